/*
 * Holds one watermark entry: the channel id it applies to (null for the default), the image URL
 * passed to ImageLoader, and a corner name such as TopLeft or BottomRight.
 */
package com.lanvezo.app.watermark.config;

public class WaterMarkItem {

    private String tvId;
    private String image;
    private String position;

    public String getTvId() {
        return tvId;
    }

    public void setTvId(String tvId) {
        this.tvId = tvId;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getPosition(){
        return position;
    }

    public void setPosition(String position)
    {
        this.position = position;
    }
}
