package com.selsarix.vippay.model.base;

import java.io.Serializable;

/**
 * Same shape as AttachButton (action and title) but a separate type, so the two are not
 * interchangeable.
 */
public class SourceButton implements Serializable {
    public String action;//操作按钮行为类型
    public String title;//操作按钮文字
}
