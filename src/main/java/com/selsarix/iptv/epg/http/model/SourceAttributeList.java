/*
 * Holds one source's record as it appears in the server's source list: ids, names and the sign,
 * plus nested groups of colors, icons, images and dialog texts. RightsServerModule picks a record
 * by its sign, saves its id and downloads the image named by rights_bgimage. All nested classes
 * implement Serializable, because Java serialization of this object also needs every non-transient
 * field to be serializable. Five shortcut getters read colors through the nested ColorBean and
 * return null instead of throwing when no color group is present.
 */
package com.selsarix.iptv.epg.http.model;

import java.io.Serializable;

/**
 * Plain data holder with no validation. Absent int fields stay 0 and absent object fields stay
 * null, so callers must null-check nested groups or use the color shortcuts.
 */
public class SourceAttributeList implements Serializable {

    private int business_type;
    /**
     * Read by the five color shortcut getters below. It may be null when the record carries no
     * colors.
     */
    private ColorBean color;
    private String company;
    private String description;
    private IconBean icon;
    /**
     * Its rights_bgimage value is the URL RightsServerModule downloads when
     * DeviceUtils2.isEnabled() is true.
     */
    private ImageBean image;
    private String source_icon;
    /**
     * Written to VipManager as a decimal string after a match and sent back as the sourceId
     * parameter on the next list request.
     */
    private int source_id;
    private String source_image;
    private int source_model;
    private String source_name;
    /**
     * Compared with the sign from ChannelManager by exact, case-sensitive TextUtils.equals to
     * choose this record from the list.
     */
    private String source_sign;
    private TextBean text;

    public int getBusiness_type() {
        return business_type;
    }

    public void setBusiness_type(int business_type) {
        this.business_type = business_type;
    }

    public ColorBean getColor() {
        return color;
    }

    public void setColor(ColorBean color) {
        this.color = color;
    }

    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public IconBean getIcon() {
        return icon;
    }

    public void setIcon(IconBean icon) {
        this.icon = icon;
    }

    public ImageBean getImage() {
        return image;
    }

    public void setImage(ImageBean image) {
        this.image = image;
    }

    public String getSource_icon() {
        return source_icon;
    }

    public void setSource_icon(String source_icon) {
        this.source_icon = source_icon;
    }

    public int getSource_id() {
        return source_id;
    }

    public void setSource_id(int source_id) {
        this.source_id = source_id;
    }

    public String getSource_image() {
        return source_image;
    }

    public void setSource_image(String source_image) {
        this.source_image = source_image;
    }

    public int getSource_model() {
        return source_model;
    }

    public void setSource_model(int source_model) {
        this.source_model = source_model;
    }

    public String getSource_name() {
        return source_name;
    }

    public void setSource_name(String source_name) {
        this.source_name = source_name;
    }

    public String getSource_sign() {
        return source_sign;
    }

    public void setSource_sign(String source_sign) {
        this.source_sign = source_sign;
    }

    public TextBean getText() {
        return text;
    }

    public void setText(TextBean text) {
        this.text = text;
    }

    /**
     * When color is null, the inner call throws NullPointerException; it is caught and printed,
     * and null is returned. Otherwise the stored string is returned unchanged, and it may itself
     * be null.
     */
    public String getLine_focus_color() {
        String hexString = null;
        try {
            ColorBean colorBean = getColor();
            hexString = colorBean.getLine_focus_color();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return hexString;
    }

    /**
     * Same null-tolerant read as getLine_focus_color, for focus_later_color.
     */
    public String getFocus_later_color() {
        String hexString = null;
        try {
            ColorBean colorBean = getColor();
            hexString = colorBean.getFocus_later_color();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return hexString;
    }

    /**
     * Same null-tolerant read, for focus_before_color.
     */
    public String getFocus_before_color() {
        String hexString = null;
        try {
            ColorBean colorBean = getColor();
            hexString = colorBean.getFocus_before_color();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return hexString;
    }

    /**
     * Same null-tolerant read, for surface_color.
     */
    public String getSurface_color(){
        String hexString = null;
        try {
            ColorBean colorBean = getColor();
            hexString = colorBean.getSurface_color();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return hexString;
    }

    /**
     * Same null-tolerant read, for surface_two_color. The other six ColorBean fields have no
     * shortcut and must be read through getColor() with a null check.
     */
    public String getSurface_two_color(){
        String hexString = null;
        try {
            ColorBean colorBean = getColor();
            hexString = colorBean.getSurface_two_color();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return hexString;
    }

    /**
     * Eight string fields with plain accessors and no logic. Each one is null when the record
     * omits it.
     */
    public static class IconBean implements Serializable{

        private String home_page_icon;
        private String vip_icon;
        private String vip_tab_icon;
        private String episode_icon;
        private String home_page_media_icon;
        private String home_page_media_merge_icon;
        private String home_page_media_pay_icon;
        private String vip_dialog_icon;

        public String getVip_dialog_icon() {
            return vip_dialog_icon;
        }

        public void setVip_dialog_icon(String vip_dialog_icon) {
            this.vip_dialog_icon = vip_dialog_icon;
        }

        public String getHome_page_media_pay_icon() {
            return home_page_media_pay_icon;
        }

        public void setHome_page_media_pay_icon(String home_page_media_pay_icon) {
            this.home_page_media_pay_icon = home_page_media_pay_icon;
        }


        public String getVip_tab_icon() {
            return vip_tab_icon;
        }

        public void setVip_tab_icon(String vip_tab_icon) {
            this.vip_tab_icon = vip_tab_icon;
        }

        public String getHome_page_media_icon() {
            return home_page_media_icon;
        }

        public void setHome_page_media_icon(String home_page_media_icon) {
            this.home_page_media_icon = home_page_media_icon;
        }

        public String getEpisode_icon() {
            return episode_icon;
        }

        public void setEpisode_icon(String episode_icon) {
            this.episode_icon = episode_icon;
        }


        public String getVip_icon() {
            return vip_icon;
        }

        public void setVip_icon(String vip_icon) {
            this.vip_icon = vip_icon;
        }

        public String getHome_page_icon() {
            return home_page_icon;
        }

        public void setHome_page_icon(String home_page_icon) {
            this.home_page_icon = home_page_icon;
        }

        public String getHome_page_media_merge_icon() {
            return home_page_media_merge_icon;
        }

        public void setHome_page_media_merge_icon(String home_page_media_merge_icon) {
            this.home_page_media_merge_icon = home_page_media_merge_icon;
        }
    }

    /**
     * Image strings for this source. Only rights_bgimage is used within this document: it is
     * handed to FileDownloader as a URL and compared with the URL saved in BgImageStore.
     */
    public static class ImageBean  implements Serializable{

        private String vip_image;
        private String vip_btn_bgimage;
        private String vip_focus_image;
        /**
         * An empty or null value skips the background image step in RightsServerModule entirely,
         * leaving any earlier file and saved URL in place.
         */
        private String rights_bgimage;
        private String statusbar_image;
        private String vip_info_image;
        private String vip_solid_image;
        private String vip_tov_bgimage;
        private String single_pay_image;
        private String vip_single_card_image;
        private String vip_more_card_image;
        /**
         * Public and without accessors, so callers read the field directly.
         */
        public String rights_recmd_image;
        private String statusbar_focus_image;
        public String getStatusbar_focus_image() {
            return statusbar_focus_image;
        }

        public void setStatusbar_focus_image(String statusbar_focus_image) {
            this.statusbar_focus_image = statusbar_focus_image;
        }

        public String getVip_more_card_image() {
            return vip_more_card_image;
        }

        public void setVip_more_card_image(String vip_more_card_image) {
            this.vip_more_card_image = vip_more_card_image;
        }

        public String getVip_single_card_image() {
            return vip_single_card_image;
        }

        public void setVip_single_card_image(String vip_single_card_image) {
            this.vip_single_card_image = vip_single_card_image;
        }


        public String getStatusbar_image() {
            return statusbar_image;
        }

        public void setStatusbar_image(String statusbar_image) {
            this.statusbar_image = statusbar_image;
        }

        public String getVip_btn_bgimage() {
            return vip_btn_bgimage;
        }

        public void setVip_btn_bgimage(String vip_btn_bgimage) {
            this.vip_btn_bgimage = vip_btn_bgimage;
        }

        public String getVip_info_image() {
            return vip_info_image;
        }

        public void setVip_info_image(String vip_info_image) {
            this.vip_info_image = vip_info_image;
        }

        public String getRights_bgimage() {
            return rights_bgimage;
        }

        public void setRights_bgimage(String rights_bgimage) {
            this.rights_bgimage = rights_bgimage;
        }


        public String getVip_focus_image() {
            return vip_focus_image;
        }

        public void setVip_focus_image(String vip_focus_image) {
            this.vip_focus_image = vip_focus_image;
        }


        public String getVip_solid_image() {
            return vip_solid_image;
        }

        public void setVip_solid_image(String vip_solid_image) {
            this.vip_solid_image = vip_solid_image;
        }

        public String getVip_image() {
            return vip_image;
        }

        public void setVip_image(String vip_image) {
            this.vip_image = vip_image;
        }


        public String getVip_tov_bgimage() {
            return vip_tov_bgimage;
        }

        public void setVip_tov_bgimage(String vip_tov_bgimage) {
            this.vip_tov_bgimage = vip_tov_bgimage;
        }

        public String getSingle_pay_image() {
            return single_pay_image;
        }

        public void setSingle_pay_image(String single_pay_image) {
            this.single_pay_image = single_pay_image;
        }
    }

    /**
     * Dialog texts for this source. Two fields have accessors and one is public.
     */
    public static class TextBean  implements Serializable{

        private String first_dialog_text;
        private String expire_dialog_text;
        /**
         * Public and without accessors, so callers read this field directly.
         */
        public String source_explain_text;

        public String getFirst_dialog_text() {
            return first_dialog_text;
        }

        public void setFirst_dialog_text(String first_dialog_text) {
            this.first_dialog_text = first_dialog_text;
        }

        public String getExpire_dialog_text() {
            return expire_dialog_text;
        }

        public void setExpire_dialog_text(String expire_dialog_text) {
            this.expire_dialog_text = expire_dialog_text;
        }
    }

    /**
     * Holds colors as raw strings with no parsing or checking here. Callers convert them, and a
     * malformed value surfaces only where it is parsed.
     */
    public static class ColorBean implements Serializable {

        private String line_focus_color;
        private String low_side_two_color;
        private String surface_color;
        private String vip_color;
        private String vip_tov_color;
        private String low_side_one_color;
        private String line_focus_two_color;
        private String focus_later_color;
        private String vip_btn_focus_color;
        private String surface_two_color;
        private String focus_before_color;

        public String getLow_side_two_color() {
            return low_side_two_color;
        }

        public void setLow_side_two_color(String low_side_two_color) {
            this.low_side_two_color = low_side_two_color;
        }

        public String getSurface_color() {
            return surface_color;
        }

        public void setSurface_color(String surface_color) {
            this.surface_color = surface_color;
        }

        public String getVip_color() {
            return vip_color;
        }

        public void setVip_color(String vip_color) {
            this.vip_color = vip_color;
        }

        public String getVip_tov_color() {
            return vip_tov_color;
        }

        public void setVip_tov_color(String vip_tov_color) {
            this.vip_tov_color = vip_tov_color;
        }

        public String getFocus_later_color() {
            return focus_later_color;
        }

        public void setFocus_later_color(String focus_later_color) {
            this.focus_later_color = focus_later_color;
        }

        public String getVip_btn_focus_color() {
            return vip_btn_focus_color;
        }

        public void setVip_btn_focus_color(String vip_btn_focus_color) {
            this.vip_btn_focus_color = vip_btn_focus_color;
        }

        public String getSurface_two_color() {
            return surface_two_color;
        }

        public void setSurface_two_color(String surface_two_color) {
            this.surface_two_color = surface_two_color;
        }

        public String getFocus_before_color() {
            return focus_before_color;
        }

        public void setFocus_before_color(String focus_before_color) {
            this.focus_before_color = focus_before_color;
        }

        public String getLine_focus_color() {
            return line_focus_color;
        }

        public void setLine_focus_color(String line_focus_color) {
            this.line_focus_color = line_focus_color;
        }

        public String getLine_focus_two_color() {
            return line_focus_two_color;
        }

        public void setLine_focus_two_color(String line_focus_two_color) {
            this.line_focus_two_color = line_focus_two_color;
        }

        public String getLow_side_one_color() {
            return low_side_one_color;
        }

        public void setLow_side_one_color(String low_side_one_color) {
            this.low_side_one_color = low_side_one_color;
        }
    }
}
