/*
 * A Serializable record of an image's url, style and size, all as strings.
 */
package com.elraro.framework.player.data;

import java.io.Serializable;

public class ImageUrl implements Serializable {
    private static final long serialVersionUID = 1L;
    public String url;
    public String style;
    public String size;
}
