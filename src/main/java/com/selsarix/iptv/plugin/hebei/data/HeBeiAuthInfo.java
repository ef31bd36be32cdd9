/*
 * Serializable wrapper holding one HeBeiAutoResult, null until something assigns it.
 */
package com.selsarix.iptv.plugin.hebei.data;

import java.io.Serializable;

public class HeBeiAuthInfo implements Serializable {
    private static final long serialVersionUID = -5955501326891141159L;

    public HeBeiAutoResult result = null;
}
