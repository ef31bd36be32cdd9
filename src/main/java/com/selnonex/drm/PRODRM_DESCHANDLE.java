package com.selnonex.drm;

/**
 * A native descrambling context, filled in by the DRM client: its handle as an int and as a long.
 */
public class PRODRM_DESCHANDLE {
    public int hd;
    public long lhd;
}
