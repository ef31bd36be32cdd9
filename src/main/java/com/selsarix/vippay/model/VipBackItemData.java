/*
 * Serializable item with vid, title, type and a list of image URLs tagged by style and size, which
 * getImage chooses from.
 */
package com.selsarix.vippay.model;

import java.io.Serializable;
import java.util.List;

public class VipBackItemData implements Serializable {

    public String vid;
    public String title;
    public String type;
    public List<ImageUrl> images;

    public static class ImageUrl implements Serializable {
        public String style;
        public String size;
        public String url;
    }

    /**
     * An entry fits when its own style and size occur as substrings of the requested values, so
     * with images [{style "wide", size "big"}], getImage("poster,wide", "big") returns that
     * entry's url. Null or empty arguments become "", which only entries with a "" style or size
     * can match. A null or empty list, or any exception, yields "".
     */
    public String getImage(String style, String size) {
        try {
            if (images != null && images.size() > 0) {
                if (style == null || style.equals("")) {
                    style = "";
                }
                if (size == null || size.equals("")) {
                    size = "";
                }
                for (ImageUrl imageUrl : images) {
                    if (imageUrl != null && imageUrl.style != null && imageUrl.size != null) {
                        if (style.contains(imageUrl.style) && size.contains(imageUrl.size)) {
                            return imageUrl.url;
                        }
                    }
                }
                // Second pass, reached when no entry matched both: the first entry whose style
                // alone fits is returned, whatever its size.
                for (ImageUrl imageUrl : images) {
                    if (imageUrl != null && imageUrl.style != null) {
                        if (style.contains(imageUrl.style)) {
                            return imageUrl.url;
                        }
                    }
                }
                // Last fallback is the first entry's url, even if its style and size fit nothing
                // requested.
                return images.get(0).url;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

}
