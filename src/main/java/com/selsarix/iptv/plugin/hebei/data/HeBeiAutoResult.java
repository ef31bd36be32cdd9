/*
 * Serializable holder of four public fields (state, reason, product and the string list
 * preview_infos), each null until set.
 */
package com.selsarix.iptv.plugin.hebei.data;

import java.io.Serializable;
import java.util.ArrayList;

public class HeBeiAutoResult implements Serializable {
    private static final long serialVersionUID = 6860778765887940513L;

    public String state = null;
    public String reason = null;
    public String product = null;
    public ArrayList<String> preview_infos = null;
}
