/*
 * Serializable plain holder describing an app package and its version, plus a product ID, all as
 * strings.
 */
package com.selsarix.dataer.m.data;

import java.io.Serializable;

public class Pkg implements Serializable {

    //<产品名>
    public String pkg_source;

    //<包名>
    public String pkg_name;

    //<版本>
    public String pkg_vername;

    //<版本号>
    public String pkg_vercode;

    public String productID;
}
