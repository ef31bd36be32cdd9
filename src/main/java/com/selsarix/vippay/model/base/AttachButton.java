/*
 * Serializable holder pairing a button's action type with its display text.
 */
package com.selsarix.vippay.model.base;

import java.io.Serializable;

public class AttachButton implements Serializable {
    public String action;//操作按钮行为类型
    public String title;//操作按钮文字
}
