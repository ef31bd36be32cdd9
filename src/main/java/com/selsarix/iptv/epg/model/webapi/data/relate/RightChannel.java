/*
 * Describes a right-hand panel configuration deserialized from JSON: untyped policy objects, a
 * policy id and a list of buy icons. Each BuyIconInfosBean turns its action JSON string into an
 * OnClickData through the OnClickDataBean shape. Each bean also rotates through its picture URLs,
 * advancing at most once per two seconds and calling StatUtils.reportChannelInfoShow each time it
 * advances. The rotation state (millis and index) lives in each bean and is changed by the getter
 * itself, so repeated reads drive the rotation.
 */
package com.selsarix.iptv.epg.model.webapi.data.relate;

import android.text.TextUtils;

import com.selsarix.base.utils.blankj_utils.ListUtils;
import com.selsarix.iptv.epg.open.stat.StatUtils;
import com.elraro.laboratory.data.OnClickData;
import com.selsarix.toolkit.utils.JsonUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class RightChannel implements Serializable {
    /**
     * button_policy_info :
     * new_button_policy_info :
     * not_focus_button_policy_info :
     * policy_id : 3
     * buy_icon_infos : [{"picture_url":"...","action":"{...}","picture_style":"full_screen","picture_size":"100"}]
     */

    private Object button_policy_info;
    /**
     * The policy info fields are typed as Object, so their JSON content is kept without further
     * structure.
     */
    private Object new_button_policy_info;
    private Object not_focus_button_policy_info;
    private String policy_id;
    private List<BuyIconInfosBean> buy_icon_infos;


    public Object getButton_policy_info() {
        return button_policy_info;
    }

    public void setButton_policy_info(Object button_policy_info) {
        this.button_policy_info = button_policy_info;
    }

    public Object getNew_button_policy_info() {
        return new_button_policy_info;
    }

    public void setNew_button_policy_info(Object new_button_policy_info) {
        this.new_button_policy_info = new_button_policy_info;
    }

    public Object getNot_focus_button_policy_info() {
        return not_focus_button_policy_info;
    }

    public void setNot_focus_button_policy_info(Object not_focus_button_policy_info) {
        this.not_focus_button_policy_info = not_focus_button_policy_info;
    }

    public String getPolicy_id() {
        return policy_id;
    }

    public void setPolicy_id(String policy_id) {
        this.policy_id = policy_id;
    }

    public List<BuyIconInfosBean> getBuy_icon_infos() {
        return buy_icon_infos;
    }

    /**
     * Returns only the first buy icon, or null when the list has no entries; the others are
     * reachable only through getBuy_icon_infos.
     */
    public BuyIconInfosBean getBuy_icon_info() {
        if (!ListUtils.isEmpty(buy_icon_infos)) {
            return buy_icon_infos.get(0);
        }
        return null;
    }

    public void setBuy_icon_infos(List<BuyIconInfosBean> buy_icon_infos) {
        this.buy_icon_infos = buy_icon_infos;
    }

    /**
     * One buy icon: its picture or pictures, size and style, the click action as raw JSON, and the
     * state for rotating through several pictures.
     */
    public static class BuyIconInfosBean implements Serializable {
        private String picture_url;

        private String action;
        private String picture_size;
        private String picture_style;
        /**
         * Start of the current display interval; set when the bean is created and reset each time
         * the rotation advances.
         */
        private long millis = System.currentTimeMillis();
        /**
         * Position in picture_url_list of the picture to return next; wraps to 0 after the last
         * entry.
         */
        private int index = 0;

        public String getPicture_url() {
            return picture_url;
        }

        public void setPicture_url(String picture_url) {
            this.picture_url = picture_url;
        }


        /**
         * Parses action with JsonUtils into OnClickDataBean and copies the launch fields into a
         * new OnClickData. Returns null when action is null, when parsing yields null, or when any
         * step throws. versioncode goes through getVersioncode, so a non-numeric value becomes 0;
         * clickEvent and actvieTitle are not copied.
         */
        public OnClickData getOnClickData() {
            try {
                OnClickData onClickData = new OnClickData();
                if (action != null) {
                    OnClickDataBean data = JsonUtils.fromJson(action, OnClickDataBean.class);
                    if (data != null) {
                        onClickData.packagename = data.packagename;
                        onClickData.versioncode = data.getVersioncode();
                        onClickData.dowhat = data.dowhat;
                        onClickData.bywhat = data.bywhat;
                        onClickData.byvalue = data.byvalue;
                        onClickData.params = data.params;
                        return onClickData;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        public void setAction(String action) {
            this.action = action;
        }

        public String getPicture_size() {
            return picture_size;
        }

        public void setPicture_size(String picture_size) {
            this.picture_size = picture_size;
        }

        public String getPicture_style() {
            return picture_style;
        }

        public void setPicture_style(String picture_style) {
            this.picture_style = picture_style;
        }

        /**
         * When set through setPicture_url_list it holds no null or empty entries.
         */
        private List<String> picture_url_list;

        public List<String> getPicture_url_list() {
            return picture_url_list;
        }

        /**
         * Returns the URL at index and advances index only when more than two seconds have passed
         * since millis, so the new picture shows from the next call on. With [A,B,C], calls within
         * two seconds return A; the first later call still returns A, reports the show, moves
         * index to 1 and resets millis; after C the index wraps to 0. A one-entry list still
         * reports every interval. If the read throws or yields an empty string, the first entry is
         * returned.
         */
        public String getPicture_urls() {
            String pictureUrl = null;
            if (!ListUtils.isEmpty(picture_url_list)) {
                try {
                    int size = picture_url_list.size();
                    pictureUrl = picture_url_list.get(index);
                    long now = System.currentTimeMillis();
                    if (now > millis + 2 * 1000) {
                        StatUtils.reportChannelInfoShow();
                        index++;
                        millis = now;
                    }
                    // Wrapping here, after the advance, keeps the next get(index) inside the list.
                    if (index >= size) {
                        index = 0;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (TextUtils.isEmpty(pictureUrl)) {
                    pictureUrl = picture_url_list.get(0);
                }

            }
            return pictureUrl;
        }

        /**
         * Keeps the given list as is when it has no null or empty entries; otherwise stores a new
         * list of only the non-empty ones, e.g. [A, "", B] becomes [A, B]. A null or empty
         * argument is stored unchanged.
         */
        public void setPicture_url_list(List<String> url_list) {
            if (!ListUtils.isEmpty(url_list)) {
                boolean hasEmpty = false;
                for (int i = 0; i < url_list.size(); i++) {
                    if (TextUtils.isEmpty(url_list.get(i))) {
                        hasEmpty = true;
                        break;
                    }
                }
                if (hasEmpty) {
                    List<String> reList = new ArrayList<>();
                    for (int i = 0; i < url_list.size(); i++) {
                        String item = url_list.get(i);
                        if (!TextUtils.isEmpty(item)) {
                            reList.add(item);
                        }
                    }
                    this.picture_url_list = reList;
                    return;
                }
            }
            this.picture_url_list = url_list;
        }
    }

    /**
     * Shape of the JSON stored in BuyIconInfosBean.action; getOnClickData copies its launch fields
     * into OnClickData.
     */
    public static class OnClickDataBean implements Serializable {
        /**
         * clickEvent : a
         * actvieTitle :
         * packagename :
         * versioncode : 3
         * params : null
         * dowhat : start
         * bywhat : classname
         * byvalue :
         */

        private String clickEvent;
        private String actvieTitle;
        private String packagename;
        private String versioncode;
        private Map<String, String> params;
        private String dowhat;
        private String bywhat;
        private String byvalue;

        public String getClickEvent() {
            return clickEvent;
        }

        public void setClickEvent(String clickEvent) {
            this.clickEvent = clickEvent;
        }

        public String getActvieTitle() {
            return actvieTitle;
        }

        public void setActvieTitle(String actvieTitle) {
            this.actvieTitle = actvieTitle;
        }

        public String getPackagename() {
            return packagename;
        }

        public void setPackagename(String packagename) {
            this.packagename = packagename;
        }

        /**
         * Parses the string version code; null or non-numeric input such as "v3" prints the
         * exception and yields 0, while "3" yields 3.
         */
        public int getVersioncode() {
            int veison = 0;
            try {
                veison = Integer.parseInt(versioncode);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return veison;
        }

        public void setVersioncode(String versioncode) {
            this.versioncode = versioncode;
        }

        public Map<String, String> getParams() {
            return params;
        }

        public void setParams(Map<String, String> params) {
            this.params = params;
        }

        public String getDowhat() {
            return dowhat;
        }

        public void setDowhat(String dowhat) {
            this.dowhat = dowhat;
        }

        public String getBywhat() {
            return bywhat;
        }

        public void setBywhat(String bywhat) {
            this.bywhat = bywhat;
        }

        public String getByvalue() {
            return byvalue;
        }

        public void setByvalue(String byvalue) {
            this.byvalue = byvalue;
        }
    }
}
