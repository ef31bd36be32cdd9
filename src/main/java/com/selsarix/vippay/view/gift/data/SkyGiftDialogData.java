/*
 * Holds the text, block geometry and block list a gift dialog is built from. The block list is
 * created empty, so callers can add to it without a null check. toString shows only the title
 * texts, the geometry and the blocks, and leaves out showBottom, remark, iconUrl, content and
 * bgUrl.
 */
package com.selsarix.vippay.view.gift.data;

import java.util.ArrayList;
import java.util.List;

public class SkyGiftDialogData {
    public String title;
    public String subTitle;
    public String bottomTitle;
    public boolean showBottom;
    // block_width
    public int blockWidth;
    // block_heigth
    public int blockHeight;
    // h_spc
    public int hSpacing;
    public List<GiftBlockData> blockDataList = new ArrayList<>();
    public String remark;
    public String iconUrl;
    public String content;
    public String bgUrl;

    @Override
    public String toString() {
        return "SkyGiftDialogData{" +
                "title='" + title + '\'' +
                ", subTitle='" + subTitle + '\'' +
                ", bottomTitle='" + bottomTitle + '\'' +
                ", block_width=" + blockWidth +
                ", block_heigth=" + blockHeight +
                ", h_spc=" + hSpacing +
                ", blockDataList=" + blockDataList +
                '}';
    }

    /**
     * One block: an image URL, an optional corner icon URL and arbitrary extra data, which
     * toString prints with its own toString.
     */
    public static class GiftBlockData {
        public String url;
        public String rightTopIconUrl;
        public Object extraData;

        @Override
        public String toString() {
            return "GiftBlockData{" +
                    "url='" + url + '\'' +
                    ", rightTopIconUrl='" + rightTopIconUrl + '\'' +
                    ", data=" + extraData +
                    '}';
        }
    }
}
