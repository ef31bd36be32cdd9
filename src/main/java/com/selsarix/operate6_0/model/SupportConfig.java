/*
 * Bundles a model class, a presenter type name and a view type integer, all set through its single
 * constructor. The fields stay public and can be changed afterwards.
 */
package com.selsarix.operate6_0.model;

import java.io.Serializable;

public class SupportConfig implements Serializable {

    public Class modelClazz = null;
    public String presenterType = "";
    public int viewType = 0;

    public SupportConfig(Class clazz, String presenter, int type){
        this.modelClazz = clazz;
        this.presenterType = presenter;
        this.viewType = type;
    }
}
