package com.obsavio.live.mvp.model.entity;

/**
 * 服务器时间
 */
public class TimeEntity extends BaseEntity {
}
