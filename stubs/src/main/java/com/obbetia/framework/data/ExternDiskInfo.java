package com.obbetia.framework.data;

import java.io.Serializable;

/**
 * Stand-in for the TV vendor system SDK (ExternDiskInfo): a device service, not rebuilt.
 */
public class ExternDiskInfo implements Serializable {
    public String path;
    public String devPath;
    public String label;
}
