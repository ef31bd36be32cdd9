package com.selsarix.operate6_0.dmp;

import com.selsarix.operate6_0.model.DmpInfo;

/**
 * One DMP entry waiting to be submitted, tagged with where it was collected.
 */
public class DmpRecord {
    public DmpInfo dmpInfo;
    public String source; // source of dmp info
}
