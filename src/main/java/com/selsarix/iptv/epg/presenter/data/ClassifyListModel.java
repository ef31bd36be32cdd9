/*
 * Turns the web classify response into an EPGClassifyBean and keeps it for getClassify.
 * setClassifyData converts in three nested levels: categories into Classify entries, each
 * category's channels into ChannelInfo entries, and each channel's play infos into PlayInfo
 * entries, copying fields one by one. Each call replaces the stored bean, and a null input stores
 * null. getClassify returns whatever was stored last, which is null before the first
 * setClassifyData.
 */
package com.selsarix.iptv.epg.presenter.data;

import com.selsarix.base.utils.log.Logger;
import com.selsarix.iptv.epg.model.webapi.data.epg.WebChannelInfo;
import com.selsarix.iptv.epg.model.webapi.data.epg.WebClassifyData;
import com.selsarix.iptv.epg.model.webapi.data.epg.WebClassifyInfo;
import com.selsarix.iptv.epg.model.webapi.data.epg.WebPlayInfo;
import com.selsarix.iptv.epg.view.epg.bean.channel.EPGChannelBean;
import com.selsarix.iptv.epg.view.epg.bean.classify.EPGClassifyBean;
import com.selsarix.iptv.epg.view.epg.classifysource.ClassifyProvider;
import com.selsarix.iptv.plugin.common.http.util.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

public class ClassifyListModel extends ClassifyProvider {
    private final String tag = "EpgListClassifyModel";

    /**
     * Built only in setClassifyData. It stays null until then, and each later call overwrites it.
     */
    private EPGClassifyBean classifyBean;

    public ClassifyListModel() {
        classifyBean = null;
    }

    @Override
    public EPGClassifyBean getClassify() {
        Logger.info(tag, "getClassifyDatas start");
        return classifyBean;
    }

    /**
     * 从外部接收数据
     */
    public void setClassifyData(WebClassifyData webClassifyData) {
        // A null input makes createClassifyBean return null, which clears any bean stored earlier.
        classifyBean = createClassifyBean(webClassifyData);
    }

    private EPGClassifyBean createClassifyBean(WebClassifyData classifyData) {
        if (classifyData == null) {
            Logger.error(tag, "createEPGClassifyBean, classifyData is null");
            return null;
        }

        EPGClassifyBean epgClassifyBean = new EPGClassifyBean();
        // A null or empty category list leaves category_list null, not an empty list, so readers
        // must check for null.
        epgClassifyBean.setCategory_list(createClassifyList(classifyData.getCategoryList()));
        return epgClassifyBean;
    }

    /**
     * Produces one Classify per category, in the same order as the input. Each category's nested
     * channel list is converted at the same time.
     */
    private ArrayList<EPGClassifyBean.Classify> createClassifyList(ArrayList<WebClassifyInfo> categoryList) {
        if (CollectionUtils.isEmpty(categoryList)) {
            Logger.error(tag, "createEpgClassify, categoryList is null");
            return null;
        }

        Logger.error(tag, "createEpgClassify");
        ArrayList<EPGClassifyBean.Classify> epgClassifyList = new ArrayList<>();
        for (WebClassifyInfo classifyInfo : categoryList) {
            EPGClassifyBean.Classify epgClassify = new EPGClassifyBean.Classify();
            epgClassify.categoryId = classifyInfo.categoryId;
            epgClassify.title = classifyInfo.categoryName;
            epgClassify.channelTotal = classifyInfo.channelTotal;
            // Only the value 1 means true. For example, 0 or 2 both give false.
            epgClassify.isOftenWatch = (classifyInfo.isOftenWatch == 1);
            epgClassify.channel_list = createChannelList(classifyInfo.channelList);

            // Three fixed category names get types 1, 2 and 3. Matching is an exact string
            // comparison. Every other category keeps the type that a new Classify starts with.
            if (classifyInfo.categoryName.equals("加入会员")) {
                epgClassify.setType(1);
            } else if (classifyInfo.categoryName.equals("个人中心")) {
                epgClassify.setType(2);
            } else if (classifyInfo.categoryName.equals("优惠券")) {
                epgClassify.setType(3);
            }
            epgClassifyList.add(epgClassify);
        }

        return epgClassifyList;
    }

    private List<EPGChannelBean.ChannelInfo> createChannelList(ArrayList<WebChannelInfo> channelList) {
        // Returns null, not an empty list, when a category has no channels. channel_list can
        // therefore be null for a category.
        if (channelList == null || channelList.isEmpty()) {
            Logger.error(tag, "createChannelInfo, channelList is null");
            return null;
        } else {
            Logger.error(tag, "createChannelInfo");
            ArrayList<EPGChannelBean.ChannelInfo> epgChannelInfoList = new ArrayList<>();
            for(int i = 0; i < channelList.size(); i ++) {
                WebChannelInfo webChannelInfo = channelList.get(i);
                EPGChannelBean.ChannelInfo channelInfo = new EPGChannelBean.ChannelInfo();
                channelInfo.channel_id = webChannelInfo.ccChannelId;
                channelInfo.channel_name = webChannelInfo.ccChannelTitle;
                // Both values are turned into text with String.valueOf. For example, channel
                // number 5 becomes "5".
                channelInfo.channelNumber = String.valueOf(webChannelInfo.channelNumber);
                channelInfo.categoryIds = String.valueOf(webChannelInfo.categoryId);
                channelInfo.hasShift = webChannelInfo.hasShift;
                channelInfo.hasTrailer = webChannelInfo.hasTrailer;
                channelInfo.hasRecode = webChannelInfo.hasRecode;
                channelInfo.shiftTime = webChannelInfo.shiftTime;
                channelInfo.minShiftTime = webChannelInfo.minShiftTime;
                channelInfo.maxShiftTime = webChannelInfo.maxShiftTime;
                channelInfo.trailerTime = webChannelInfo.trailerTime;
                channelInfo.url_type = webChannelInfo.urlType;
                // Null when the channel has no play infos, as createPlayInfoList returns null for
                // null or empty input.
                channelInfo.playInfoList = createPlayInfoList(webChannelInfo.playInfos);
                channelInfo.paid = webChannelInfo.paid;
                channelInfo.sourceName = webChannelInfo.sourceName;
                channelInfo.sourceSign = webChannelInfo.sourceSign;
                channelInfo.showStartTime = webChannelInfo.showStartTime;
                channelInfo.showEndTime = webChannelInfo.showEndTime;

                // The VIP logo is shown only for a paid channel with no trailer. For example,
                // paid=1 and hasTrailer=0 gives true, while paid=1 and hasTrailer=1 gives false.
                if(webChannelInfo.hasTrailer == 0 && webChannelInfo.paid == 1) {
                    channelInfo.isNeedShowVipLogo = true;
                } else {
                    channelInfo.isNeedShowVipLogo = false;
                }

                epgChannelInfoList.add(channelInfo);
            }

            return epgChannelInfoList;
        }
    }

    /**
     * Copies definition, is_default and url for each play info, in order. Null or empty input
     * gives null.
     */
    private ArrayList<EPGChannelBean.PlayInfo> createPlayInfoList(ArrayList<WebPlayInfo> webPlayInfoArrayList) {
        if (webPlayInfoArrayList == null || webPlayInfoArrayList.isEmpty()) {
            Logger.error(tag, "createPlayInfo, webPlayInfo is null");
            return null;
        }

        ArrayList<EPGChannelBean.PlayInfo> playInfoList = new ArrayList<>();
        for (WebPlayInfo webPlayInfo : webPlayInfoArrayList) {
            EPGChannelBean.PlayInfo playInfo = new EPGChannelBean.PlayInfo();
            playInfo.definition = webPlayInfo.definition;
            playInfo.is_default = webPlayInfo.is_default;
            playInfo.url = webPlayInfo.url;
            playInfoList.add(playInfo);
        }
        return playInfoList;
    }
}
