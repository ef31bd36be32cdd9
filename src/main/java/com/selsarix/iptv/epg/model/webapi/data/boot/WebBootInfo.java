/*
 * Serializable boot response with public fields and two helpers. getBootPageInfoUrl takes the boot
 * image url from the first background image. The nested ShowSetting.ConfigBean decides from three
 * start and interval pairs whether VIP-end text should show. Most fields have initializers giving
 * empty strings, zero or null; open and showSetting rely on Java defaults.
 */
package com.selsarix.iptv.epg.model.webapi.data.boot;

import android.util.Pair;

import com.selsarix.base.utils.log.Logger;
import com.selsarix.base.utils.blankj_utils.CollectionUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 开机接口返回数据的结构
 */
public class WebBootInfo implements Serializable {

    private static final long serialVersionUID = 6397182527666552642L;
    
    private static final String TAG = "WebBootInfo";

    public boolean open;
    public String userProvincesCode = null;
    public String iptvSource = "";
    public int versionConfig = 0;
    public String crowdId = "";
    public int isReReq = 0;
    public String timestamp = null;
    public ArrayList<String> supportIptvProvinces = null;
    public ArrayList<WebBootImg> backgroundImages = null;
    public ShowSetting showSetting ;
    public String controlConfig = ""; //控制配置信息

    /**
     * 获取开机图的url 地址
     */
    public String getBootPageInfoUrl() {
        // Returns null when the image list is null or empty or its first element is null; only
        // index 0 is read, so later images are ignored even when the first has a null url.
        if (CollectionUtils.isEmpty(backgroundImages)) {
            Logger.error(TAG, "getBootPageInfoUrl, fail by data.backgroundImages is null");
            return null;
        }
        if (backgroundImages.get(0) == null) {
            Logger.error(TAG, "getBootPageInfoUrl, fail by data.backgroundImages.get(0) is null");
            return null;
        }
        return backgroundImages.get(0).url;
    }

    public List<TipBuyVIPBean> config;//tip buy vip config

    /**
     * open and config are private and reached only through accessors; they start as false and
     * null.
     */
    public static class ShowSetting implements Serializable {

        private boolean open;

        private List<ConfigBean> config;

        public boolean isOpen() {
            return open;
        }

        public void setOpen(boolean open) {
            this.open = open;
        }

        public List<ConfigBean> getConfig() {
            return config;
        }

        public void setConfig(List<ConfigBean> config) {
            this.config = config;
        }

        public static class ConfigBean implements Serializable {
            private int type;
            private String typeName;
            private int firstStartTime;
            private int firstIntervalTime;
            private int secondStartTime;
            private int secondIntervalTime;
            private int thirdStartTime;
            private int thirdIntervalTime;

            /**
             * Returns true if any enabled pair has endTimeDay at most its start value and an
             * interval at most num; pairs with interval 0 are skipped, and with none left it
             * returns false. Example: third (interval 3, start 1), second off, first (interval 1,
             * start 7); with num 2 and endTimeDay 5 the third pair fails on 5 <= 1, the first
             * passes on 5 <= 7 and 1 <= 2, so the result is true.
             */
            public boolean isShowVipEndText(int num, int endTimeDay) {
                Logger.debug("VipEndTips", "num=" + num + "endTimeDay=" + endTimeDay);
                List<Pair<Integer, Integer>> pairList = new ArrayList();
                // Pairs are stored as (interval, start) and added third, second, first; any match
                // returns true, so the order only decides which pair is checked first, not the
                // result.
                if (thirdIntervalTime != 0) {
                    pairList.add(new Pair<>(thirdIntervalTime, thirdStartTime));
                }
                if (secondIntervalTime != 0) {
                    pairList.add(new Pair<>(secondIntervalTime, secondStartTime));
                }
                if (firstIntervalTime != 0) {
                    pairList.add(new Pair<>(firstIntervalTime, firstStartTime));
                }

                if (CollectionUtils.isEmpty(pairList)) {
                    return false;
                }
                for (int currentIndex = 0; currentIndex < pairList.size(); currentIndex++) {
                    Pair<Integer, Integer> pair = pairList.get(currentIndex);
                    // The Integer pair fields unbox for these comparisons: second holds the start
                    // value and first the interval.
                    if (endTimeDay <= pair.second && pair.first <= num ) {
                        return true;
                    }
                }
                return false;

            }

            public int getFirstIntervalTime() {
                return firstIntervalTime;
            }

            public void setFirstIntervalTime(int firstIntervalTime) {
                this.firstIntervalTime = firstIntervalTime;
            }

            public int getFirstStartTime() {
                return firstStartTime;
            }

            public void setFirstStartTime(int firstStartTime) {
                this.firstStartTime = firstStartTime;
            }

            public int getSecondIntervalTime() {
                return secondIntervalTime;
            }

            public void setSecondIntervalTime(int secondIntervalTime) {
                this.secondIntervalTime = secondIntervalTime;
            }

            public int getSecondStartTime() {
                return secondStartTime;
            }

            public void setSecondStartTime(int secondStartTime) {
                this.secondStartTime = secondStartTime;
            }

            public int getThirdIntervalTime() {
                return thirdIntervalTime;
            }

            public void setThirdIntervalTime(int thirdIntervalTime) {
                this.thirdIntervalTime = thirdIntervalTime;
            }

            public int getThirdStartTime() {
                return thirdStartTime;
            }

            public void setThirdStartTime(int thirdStartTime) {
                this.thirdStartTime = thirdStartTime;
            }

            public int getType() {
                return type;
            }

            public void setType(int type) {
                this.type = type;
            }

            public String getTypeName() {
                return typeName;
            }

            public void setTypeName(String typeName) {
                this.typeName = typeName;
            }


        }
    }
}
