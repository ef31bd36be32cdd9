/*
 * Serializable list of activity tiles, each with normal and focused background images, position,
 * target package and version code, the fields bywhat, byvalue and dowhat, a title and a Params
 * block with a source id and URL.
 */
package com.selsarix.vippay.model;

import java.io.Serializable;
import java.util.List;

public class VipActivityData implements Serializable {

    public List<ActivityItemData> moreItems;

    public static class ActivityItemData implements Serializable {
        public String bgImage;
        public String focusBgImage;
        public String position;
        public String versioncode;
        public String packagename;
        public String byvalue;
        public String bywhat;
        public String dowhat;
        public String activeTitle;

        public Params params;
    }

    public static class Params implements Serializable {
        public String source_id;
        public String url;
    }

}
