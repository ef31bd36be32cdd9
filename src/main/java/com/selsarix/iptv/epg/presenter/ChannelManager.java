/*
 * Keeps one shared ChannelManager that holds the EPG category data, the channel now playing and a
 * flat list of every channel, which is used to step up and down through channels. updateUserRights
 * loads the category data once. updateChannelListInfo then rebuilds it in order: it strips the
 * generated often-watch and coupon categories, reinserts an often-watch category made of cloned
 * channels, moves the coupon, personal-center and join-member entries to the front, renumbers
 * every channel and re-resolves the current category. The rebuild returns early while no category
 * data is loaded, so updateUserRights must succeed first. The often-watch listener runs the same
 * rebuild in a background task. switchChannel pushes the chosen channel's id and indexes into
 * EPGSettings, getCommonChannelInfo picks a start channel, and sourceSign is cached both in memory
 * and in SpUtils2 storage.
 */
package com.selsarix.iptv.epg.presenter;

import android.text.TextUtils;

import bolts.Task;

import com.selsarix.base.utils.blankj_utils.SpUtils2;
import com.selsarix.base.utils.log.Logger;
import com.selsarix.iptv.epg.http.RightsServerModule;
import com.selsarix.iptv.epg.model.EpgDataApi;
import com.selsarix.iptv.epg.model.EpgDataSource;
import com.selsarix.iptv.epg.model.OftenWatchApi;
import com.selsarix.iptv.epg.model.ScheduleInfoApi;
import com.selsarix.iptv.epg.model.webapi.data.epg.WebChannelInfo;
import com.selsarix.iptv.epg.model.webapi.data.epg.WebClassifyData;
import com.selsarix.iptv.epg.model.webapi.data.epg.WebClassifyInfo;
import com.selsarix.iptv.epg.open.account.VipManager;
import com.selsarix.iptv.epg.open.coupon.CouponClient;
import com.selsarix.iptv.epg.open.coupon.CouponDialogData;
import com.selsarix.iptv.epg.open.coupon.CouponHolder;
import com.selsarix.iptv.epg.presenter.data.ChannelListModel;
import com.selsarix.iptv.epg.presenter.data.ClassifyListModel;
import com.selsarix.iptv.epg.presenter.data.ProgramListModel;
import com.selsarix.iptv.epg.view.epg.EPGSettings;
import com.selsarix.iptv.epg.view.epg.bean.program.EPGProgramBean;
import com.selsarix.iptv.plugin.common.http.util.ListUtils;
import com.selsarix.operate6_0.helper.CollectionUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.Callable;

public class ChannelManager {
    private final String tag = "ChannelManager";

    /**
     * Created lazily by getInstance; release sets it back to null, so the next getInstance builds
     * a new manager with empty state.
     */
    private static ChannelManager instance = null;
    private EpgDataSource dataRepository = null;  // 数据仓库
    public ScheduleInfoApi scheduleInfoApi = null;
    
    ClassifyListModel classifyStore = null; // 栏目列表数据
    ChannelListModel programCache = null;
    ProgramListModel channelListHolder = null;

    private EPGProgramBean.Program currentProgram = null;
    private EPGProgramBean.Program lastProgram = null;

    private String pendingId = null;
    private String pendingName = null;

    private WebClassifyData currClassifyData = null; //保存当前的栏目数据（已经经过优化过的数据）
    private WebClassifyInfo currClassifyInfo = null; //当前正在播放视频所在栏目ID对应的栏目信息
    private ArrayList<WebChannelInfo> oftenWatchChannels = null; //常看频道数据
    private ArrayList<WebChannelInfo> currChannelList = null;  //当前正在播放视频所在频道列表
    /**
     * Built by buildAllChannelList in category order; each entry's allChannelIndex equals its
     * position here, and getPreviousChannel and getNextChannel depend on that.
     */
    private ArrayList<WebChannelInfo> allChannelList = null; //全部频道列表
    private WebChannelInfo currChannelInfo = null; //当前正在播放视频所在频道
    /**
     * Wall-clock milliseconds of the last recordSwitchTime call, or 0 until that method first
     * runs.
     */
    private long lastSwitchTime = 0;
    private String sourceSign = null;  // 频道来源

    /**
     * The instance is built on first use, and its constructor registers the often-watch listener.
     */
    public static ChannelManager getInstance() {
        if (instance == null)
            instance = new ChannelManager();
        return instance;
    }

    /* 内存回收 */
    public void release() {
        // The stored value is cleared as well as the field, so a later getSourceSign cannot fall
        // back to the old sign and must find one in the channel data.
        sourceSign = "";
        SpUtils2.getInstance().put("sourceSign", sourceSign);
        instance = null;
    }

    private ChannelManager() {
        this.dataRepository = EpgDataApi.getInstance();
        this.scheduleInfoApi = ScheduleInfoApi.getInstance();
        this.classifyStore = new ClassifyListModel();
        this.channelListHolder = new ProgramListModel();
        this.programCache = new ChannelListModel();
        // Each new instance replaces the often-watch listener, so only the latest manager is
        // rebuilt when the ids change.
        OftenWatchApi.getInstance().setListener(new OftenWatchApi.OftenWatchListener() {
            @Override
            public void onIdsLoaded(ArrayList<String> ids) {
                Logger.debug(tag, "onOftenWatchChange");
                // The often-watch callback rebuilds the category list in a background task rather than on
                // the calling thread; updateChannelListInfo is synchronized so concurrent rebuilds
                // run one at a time.
                Task.callInBackground(new Callable<Object>() {
                    @Override
                    public Object call() {
                        updateChannelListInfo();
                        return null;
                    }
                });
            }
        });
    }

    public WebChannelInfo getCurrChannelInfo() {
        return currChannelInfo;
    }

    /**
     * 获取sourceSign,先从内存中读,如果没有，再从SP中读
     */
    public String getSourceSign() {
        // Lookup order: the cached field, then the current channel, then a scan of all categories,
        // and finally the value stored in SpUtils2.
        if (!TextUtils.isEmpty(sourceSign)) return sourceSign;
        if(currChannelInfo != null) {
            if (!TextUtils.isEmpty(currChannelInfo.sourceSign)) {
                sourceSign = currChannelInfo.sourceSign;
            }
        }
        if (TextUtils.isEmpty(sourceSign)) {
            // The do-while(false) acts as a block that can be left early. The break at 123 only
            // leaves the channel loop, so later categories keep scanning. The sign kept is the
            // first one found in the last category that has any, so categories signed "x" then "y"
            // give "y".
            do {
                if (null != currClassifyData && !ListUtils.isEmpty(currClassifyData.getCategoryList())) {
                    for (int i = 0; i < currClassifyData.getCategoryList().size(); i++) {
                        WebClassifyInfo info = currClassifyData.getCategoryList().get(i);
                        if(info == null) continue;
                        if (info.channelList != null && !ListUtils.isEmpty(info.channelList)) {
                            for (int j = 0; j < info.channelList.size(); j++) {
                                WebChannelInfo channelInfo = info.channelList.get(j);
                                if (channelInfo != null) {
                                    if (!TextUtils.isEmpty(channelInfo.sourceSign)) {
                                        sourceSign = channelInfo.sourceSign;
                                        break;
                                    }
                                }
                            }
                        }
                    }
                    break;
                }
            } while (false);
        }
        // Null is turned into "" so the empty test below and the value written to storage never
        // see null.
        if (sourceSign == null)
            sourceSign = "";

        // A sign found in memory or in the data is persisted; otherwise the previously stored sign
        // is used, which defaults to "".
        if (!TextUtils.isEmpty(sourceSign)) {
            SpUtils2.getInstance().put("sourceSign", sourceSign);
        } else {
            sourceSign = SpUtils2.getInstance().getString("sourceSign", "");
        }
        return sourceSign;
    }

    /**
     * Loads category data only once: when data is already present it returns true without
     * reloading. The source is selected by sign even when the load fails.
     */
    public boolean updateUserRights() {
        Logger.debug(tag, "updateUserRights start ");
        if(currClassifyData == null) {
            currClassifyData = dataRepository.getClassifyData(dataRepository.getProvinceCode());
            RightsServerModule.getInstance().selectSourceBySign(getInstance().getSourceSign());
            if (null == currClassifyData) {
                Logger.error(tag, "updateClassifyData fail");
                return false;
            }
            return true;
        }
        return true;
    }

    /**
     * 添加常看栏目、会员栏目后，更新信息
     */
    public synchronized void updateChannelListInfo() {
        // The coupon policy is fetched and published before the null check, so CouponHolder is
        // updated even when there is no category data yet.
        CouponDialogData dialogData = new CouponClient().getPolicyList();
        CouponHolder.setCurrent(dialogData);
        Logger.debug(tag, "updateChannelListInfo, start");
        if (null == currClassifyData) {
            Logger.debug(tag, "updateChannelListInfo, currWebClassifyData is null");
            return;
        }
        // The generated categories are removed by name first, so repeated rebuilds do not stack
        // duplicate often-watch or coupon entries.
        if (!ListUtils.isEmpty(currClassifyData.getCategoryList())) {
            Iterator<WebClassifyInfo> iterator = currClassifyData.getCategoryList().iterator();
            while (iterator.hasNext()) {
                WebClassifyInfo classifyInfo = iterator.next();
                if (null == classifyInfo) {
                    continue;
                }
                if (TextUtils.equals("常看频道", classifyInfo.categoryName)) {
                    iterator.remove();
                } else if (TextUtils.equals("优惠券", classifyInfo.categoryName)) {
                    iterator.remove();
                }
            }
        }

        ArrayList<String> oftenWatchIdList = OftenWatchApi.getInstance().getCachedIds();
        if (!ListUtils.isEmpty(oftenWatchIdList)) {
            Logger.debug(tag, "updateChannelListInfo, add new");
            Logger.debug(tag, "updateChannelListInfo, oftenWatchIdList.get(0)" + oftenWatchIdList.get(0));
            WebClassifyInfo oftenWatchInfo = createOftenWatchInfo(oftenWatchIdList);
            if (null != oftenWatchInfo) {
                // Inserted at index 0, but the moves below push it back behind any entries they
                // place in front of it.
                currClassifyData.getCategoryList().add(0, oftenWatchInfo);
                currClassifyData.hadOftenWatchClassify = true;
                Logger.debug(tag, "updateChannelListInfo, true");
            } else {
                Logger.debug(tag, "updateChannelListInfo, false");
                currClassifyData.hadOftenWatchClassify = false;
            }
        } else {
            Logger.debug(tag, "updateChannelListInfo, clear");
            currClassifyData.hadOftenWatchClassify = false;
        }
        // 优惠券加在将常看频道 & 个人中心移至首页之前
        ArrayList<WebClassifyInfo> categoryList = currClassifyData.getCategoryList();
        if (CouponHolder.storeIfTouchable(dialogData)) {
            moveCategoryToTop(categoryList, "优惠券");
        }
        moveCategoryToTop(categoryList, "个人中心");
        moveCategoryToTop(categoryList, "加入会员");

        // The renumbering must run after all reordering, because updateCurrInfo uses each
        // channel's classifyIndex as a position in the category list.
        allChannelList = buildAllChannelList(currClassifyData);
        classifyStore.setClassifyData(currClassifyData);
        updateCurrInfo(currChannelInfo);
        Logger.debug(tag, "updateChannelListInfo, end, mAllChannelList size = " + allChannelList.size());
    }

    /**
     * Does nothing on an empty list. Otherwise it always adds a new WebClassifyInfo built from the
     * name at index 0, whether or not a match was found. A matching entry is dropped rather than
     * moved, so only what that constructor sets survives.
     */
    private void moveCategoryToTop(ArrayList<WebClassifyInfo> categoryData, String name) {
        if (CollectionUtils.isEmpty(categoryData)) return;

        int index = -1;
        for (int i = 0; i < categoryData.size(); i++) {
            WebClassifyInfo termInfo = categoryData.get(i);
            if (TextUtils.equals(termInfo.categoryName, name)) {
                index = i;
                break;
            }
        }
        if (index >= 0) {
            categoryData.remove(index);
        }
        categoryData.add(0, new WebClassifyInfo(name));
    }

    /**
     * 创建常看栏目信息
     *
     * @return 如果是创建成功，返回创建的常看栏目，否则返回null
     */
    private WebClassifyInfo createOftenWatchInfo(ArrayList<String> oftenWatchIdList) {
        // Returns null when no ids are given, no categories are loaded, or none of the ids
        // resolves to a channel. The category is marked with categoryId -1 and isOftenWatch 1.
        if (ListUtils.isEmpty(oftenWatchIdList)) {
            return null;
        }

        if (null != currClassifyData && !ListUtils.isEmpty(currClassifyData.getCategoryList())) {
            WebClassifyInfo oftenWatchInfo = null;
            oftenWatchInfo = new WebClassifyInfo();
            oftenWatchInfo.categoryName = "常看频道";
            oftenWatchInfo.categoryId = -1;
            oftenWatchInfo.isOftenWatch = 1;
            // This also overwrites the oftenWatchChannels field, which getCommonChannelInfo scans
            // first.
            oftenWatchChannels = createOftenWatchChannelList(oftenWatchIdList, oftenWatchInfo.categoryId);
            if (!ListUtils.isEmpty(oftenWatchChannels)) {
                Logger.debug(tag, "mOftenWatchChannelList=" + oftenWatchChannels.size());
                oftenWatchInfo.channelList = oftenWatchChannels;
                oftenWatchInfo.channelTotal = oftenWatchInfo.channelList.size();
            } else {
                oftenWatchInfo = null;
                Logger.debug(tag, "mOftenWatchChannelList is null");
            }
            return oftenWatchInfo;
        }
        return null;
    }

    /**
     * @param oftenWatchCategoryId 将复制出的常看频道的categoryId设置成常看频道栏目的categoryId
     */
    private ArrayList<WebChannelInfo> createOftenWatchChannelList(ArrayList<String> oftenWatchIdList, int oftenWatchCategoryId) {
        // The output keeps the order of the ids, and ids that are not found are skipped. Lookup
        // searches every category, and the old often-watch category was already removed, so
        // matches come from regular categories.
        ArrayList<WebChannelInfo> channelList = new ArrayList<>();
        for (String id : oftenWatchIdList) {
            WebChannelInfo channelInfo = getSpecialChannelInfo(null, id);
            if (null != channelInfo) {
                try {
                    Logger.debug(tag, "createOftenWatchChannelList, channel name = " + channelInfo.ccChannelTitle);
                    // The channel is cloned so that setting its categoryId to -1 does not alter
                    // the instance listed in its home category.
                    WebChannelInfo oftenInfo = (WebChannelInfo) channelInfo.clone();
                    oftenInfo.categoryId = oftenWatchCategoryId;
                    channelList.add(oftenInfo);
                } catch (CloneNotSupportedException e) {
                    e.printStackTrace();
                }
            } else {
                Logger.debug(tag, "oftenWatch channelInfo is null");
                continue;
            }
        }
        return channelList;
    }

    /**
     * 构建全部频道列表，并设置各频道的栏目索引、栏目内索引和全部频道索引
     */
    private ArrayList<WebChannelInfo> buildAllChannelList(WebClassifyData categoryData) {
        // Null categories are skipped without taking an index. Every other category, including the
        // skipped entries and empty ones, advances classifyIndex. Example: [join-member,
        // personal-center, often-watch with 2 channels, a category with 3 channels] gives
        // classifyIndex 2 with channelIndex 0–1 and allIndex 0–1 for the first group, then
        // classifyIndex 3 with channelIndex 0–2 and allIndex 2–4.
        ArrayList<WebChannelInfo> channels = new ArrayList<>();
        int classifyIndex = 0;
        int channelAllIndex = 0;

        for (WebClassifyInfo classifyInfo : categoryData.getCategoryList()) {
            if (classifyInfo == null) {
                continue;
            }
            // 过滤
            if (TextUtils.equals(classifyInfo.categoryName, "加入会员")) {
                classifyIndex++;
                continue;
            } else if (TextUtils.equals(classifyInfo.categoryName, "个人中心")) {
                classifyIndex++;
                continue;
            } else if (TextUtils.equals(classifyInfo.categoryName, "优惠券")) {
                classifyIndex++;
                continue;
            }

            if (ListUtils.isEmpty(classifyInfo.channelList)) {
                classifyIndex++;
                continue;
            }

            int channelIndex = 0;
            for (WebChannelInfo channelInfo : classifyInfo.channelList) {
                if (channelInfo == null) {
                    continue;
                }

                // The indexes are written onto the same objects held in the category lists, so a
                // channel kept in currChannelInfo is renumbered too. Often-watch clones get their
                // own entries in the flat list.
                channelInfo.setClassifyIndex(classifyIndex);
                channelInfo.setChannelIndex(channelIndex);
                channelInfo.setAllChannelIndex(channelAllIndex);
                ++channelAllIndex;

                channels.add(channelInfo);
                ++channelIndex;
            }
            ++classifyIndex;
        }

        return channels;
    }

    /**
     * 获取默认频道：优先返回常看频道中第一个可播放的频道，其次是第一个免费频道，
     * 再次是第一个可试看的频道，否则返回第一个频道
     *
     * @return 返回一个频道信息，没有栏目数据时返回null
     */
    public WebChannelInfo getCommonChannelInfo() {
        // Preference order: the first often-watch channel that canPlayChannel accepts, then the
        // first free channel, then the first channel with a trailer, then the first channel in the
        // list.
        if (null == currClassifyData || ListUtils.isEmpty(currClassifyData.getCategoryList())) {
            Logger.error(tag, "getCommonChannelInfo, classifyData is null");
            return null;
        }
        if (!ListUtils.isEmpty(oftenWatchChannels)) {
            for (WebChannelInfo channel : oftenWatchChannels) {
                if (canPlayChannel(channel)) {
                    return channel;
                }
            }
        }

        WebChannelInfo channelIndo = getFirstFreeChannelInfo();
        if (null != channelIndo) {
            return channelIndo;
        }

        channelIndo = getFirstCanTrailerChannelInfo();
        if (null != channelIndo) {
            return channelIndo;
        }

        // Returns null if allChannelList is null or empty, which is possible when no category holds any
        // channel.
        if (ListUtils.isEmpty(allChannelList)) {
            return null;
        }
        return allChannelList.get(0);
    }

    private WebChannelInfo getFirstFreeChannelInfo() {
        WebChannelInfo channelInfo = null;
        if (null == allChannelList || allChannelList.isEmpty()) {
            Logger.error(tag, "getFirstFreeChannelInfo, mAllChannelList is null");
            return null;
        }


        for (WebChannelInfo info : allChannelList) {
            // A paid value of 0 counts as free, the same test canPlayChannel uses.
            if (info.paid == 0) {
                channelInfo = info;
                Logger.debug(tag, "getFirstFreeChannelInfo, channelInfo.ccChannelId = " + channelInfo.ccChannelId);
                Logger.debug(tag, "getFirstFreeChannelInfo, channelInfo.classifyIndex = " + channelInfo.getClassifyIndex());
                Logger.debug(tag, "getFirstFreeChannelInfo, channelInfo.channelIndex = " + channelInfo.getChannelIndex());
                break;
            }

        }

        return channelInfo;
    }

    private WebChannelInfo getFirstCanTrailerChannelInfo() {
        WebChannelInfo channelInfo = null;
        if (null == allChannelList || allChannelList.isEmpty()) {
            Logger.error(tag, "getFirstCanPlayChannelInfo, mAllChannelList is null");
            return null;
        }


        for (WebChannelInfo info : allChannelList) {
            if (info.hasTrailer == 1) {
                channelInfo = info;
                Logger.debug(tag, "getFirstCanTrailerChannelInfo, channelInfo.ccChannelId = " + channelInfo.ccChannelId);
                Logger.debug(tag, "getFirstCanTrailerChannelInfo, channelInfo.classifyIndex = " + channelInfo.getClassifyIndex());
                Logger.debug(tag, "getFirstCanTrailerChannelInfo, channelInfo.channelIndex = " + channelInfo.getChannelIndex());
                break;
            }

        }

        return channelInfo;
    }

    /**
     * A null or empty categoryID searches every category; otherwise only categories whose numeric
     * categoryId, written as a string, equals it. The first channel whose ccChannelId matches is
     * returned, and a null category entry stops the whole search.
     */
    public WebChannelInfo getSpecialChannelInfo(String categoryID, String channelID) {
        WebChannelInfo channelInfo = null;
        if (TextUtils.isEmpty(channelID)) {
            Logger.info(tag, "getSpecialChannelInfo, classifyData is null");
            return channelInfo;
        }

        if (null == currClassifyData) {
            Logger.error(tag, "currWebClassifyData is null");
            return channelInfo;
        }
        if (ListUtils.isEmpty(currClassifyData.getCategoryList())) {
            Logger.error(tag, "getSpecialChannelInfo fail by categoryList is null");
            return channelInfo;
        }
        for (WebClassifyInfo classifyInfo : currClassifyData.getCategoryList()) {
            if (categoryID != null && !categoryID.isEmpty() && !categoryID.equals(String.valueOf(classifyInfo.categoryId))) {
                continue;
            }
            if (classifyInfo == null) {
                Logger.debug(tag, "current classifyID classifyInfo is null");
                break;
            }
            if (!ListUtils.isEmpty(classifyInfo.channelList)) {
                for (WebChannelInfo info : classifyInfo.channelList) {
                    if (channelID.equals(info.ccChannelId)) {
                        channelInfo = info;
                        return channelInfo;

                    }
                }
            } else {
                Logger.debug(tag, "current classifyID classifyInfo.channelList is null");
                continue;
            }
        }
        return channelInfo;
    }

    // 切换当前频道
    public void switchChannel(WebChannelInfo channelInfo) {
        Logger.debug(tag, "switchChannel");
        // A null argument leaves the current channel unchanged.
        if (null == channelInfo) {
            Logger.error(tag, "switchChannel, channelInfo is null");
            return;
        }
        if (null != currChannelInfo) {
            Logger.debug(tag, "switchChannel, last channel id = " + currChannelInfo.ccChannelId);
            Logger.debug(tag, "switchChannel, last categoryId id = " + currChannelInfo.categoryId);
        }
        Logger.debug(tag, "switchChannel, channel id = " + channelInfo.ccChannelId);
        Logger.debug(tag, "switchChannel, categoryId id = " + channelInfo.categoryId);

        currChannelInfo = channelInfo;
        updateCurrInfo(currChannelInfo);
    }

    public WebChannelInfo getPreviousChannel(WebChannelInfo currChannelInfo) {
        if (null == allChannelList || allChannelList.isEmpty()) {
            Logger.info(tag, "getPreviousChannel, mAllChannelList is null");
            return null;
        }

        if (null == currChannelInfo) {
            Logger.info(tag, "getPreviousChannel, currChannelInfo is null");
            return null;
        }
        // There is no wrap-around: a channel at allIndex 0 gives -1, so the result is null. The
        // lookup is only correct while the indexes come from the latest buildAllChannelList.
        final int indexAllChannel = currChannelInfo.getAllChannelIndex() - 1;
        if (indexAllChannel < 0) {
            Logger.info(tag, "getPreviousChannel, is top");
            return null;
        }
        return allChannelList.get(indexAllChannel);
    }

    public WebChannelInfo getNextChannel(WebChannelInfo currChannelInfo) {
        if (null == allChannelList || allChannelList.isEmpty()) {
            Logger.info(tag, "getNextChannel, mAllChannelList is null");
            return null;
        }


        if (null == currChannelInfo) {
            Logger.info(tag, "getNextChannel, currChannelInfo is null");
            return null;
        }
        // On a 5-channel list, allIndex 4 gives 5, which is not below the size, so the result is
        // null.
        final int indexAllChannel = currChannelInfo.getAllChannelIndex() + 1;
        if (indexAllChannel >= allChannelList.size()) {
            Logger.info(tag, "getNextChannel, is last");
            return null;
        }
        return allChannelList.get(indexAllChannel);
    }

    /**
     * The current category is found by position, using classifyIndex. Any exception, such as
     * missing category data or an index out of range, is caught and logged. In that case
     * EPGSettings is not updated and currChannelList keeps its previous value.
     */
    private void updateCurrInfo(WebChannelInfo channelInfo) {
        currChannelInfo = channelInfo;
        Logger.info(tag, "updateCurrInfo ");
        if (null == currChannelInfo) {
            Logger.info(tag, "updateCurrInfo, channelInfo is null");
        } else {
            try {
                currClassifyInfo = currClassifyData.getCategoryList().get(currChannelInfo.getClassifyIndex());
                if (null != currClassifyInfo) {
                    currChannelList = currClassifyInfo.channelList;
                }

                EPGSettings.getInstance().setPlayUrl(currChannelInfo.ccChannelId);
                // EPGSettings receives the category position as its channel index and the position
                // within the category as its program index.
                EPGSettings.getInstance().setChannelIndex(currChannelInfo.getClassifyIndex());
                EPGSettings.getInstance().setProgramIndex(currChannelInfo.getChannelIndex());
                Logger.debug(tag, "currChannelInfo.ccChannelId  = " + currChannelInfo.ccChannelId);
                Logger.debug(tag, "currChannelInfo.channelIndex  = " + currChannelInfo.getChannelIndex());
                Logger.debug(tag, "currChannelInfo.classifyIndex  = " + currChannelInfo.getClassifyIndex());
            } catch (Exception e) {
                Logger.error(tag, "updateCurrInfo error");
                e.printStackTrace();
            }
        }

        if (null == currChannelList) {
            Logger.error(tag, "updateCurrInfo, currChannelList is null");
        }
    }

    /**
     * 获取另外一个可以试看的频道，通过比较ccChannelId字段排除当前频道
     */
    public WebChannelInfo getOtherTrailerChannel(WebChannelInfo currChannelInfo) {
        // Returns the first channel with a trailer whose ccChannelId differs from the given
        // channel's. Because ids are compared, an often-watch clone of the given channel is also
        // skipped. The argument must be non-null.
        if (null == allChannelList) {
            Logger.info(tag, "getOtherTrailerChannel, mAllChannelList is null");
            return null;
        }
        for (WebChannelInfo channel : allChannelList) {
            if (1 == channel.hasTrailer) {
                if(channel.ccChannelId.equals(currChannelInfo.ccChannelId))
                    continue;
                Logger.debug(tag, "getOtherTrailerChannel, find one");
                return channel;
            }
        }

        return null;
    }

    /**
     * Checks run in this order: free, then VIP status from syncSourceSign, then trailer
     * availability. A paid channel with no trailer and no VIP is never playable.
     */
    boolean canPlayChannel(WebChannelInfo channelInfo) {
        if(null == channelInfo) {
            Logger.error(tag, "canPlayChannel, channelInfo is null");
            return false;
        }
        if(0 == channelInfo.paid) {
            Logger.debug(tag, "canPlayChannel, free channel");
            return true;
        }
        if(VipManager.getInstance().syncSourceSign()) {
            Logger.debug(tag, "canPlayChannel, vip user");
            return true;
        }
        if(1 == channelInfo.hasTrailer) {
            Logger.debug(tag, "canPlayChannel, can trailer");
            // Only a result of 0 from checkTryWatchLimit makes a trailer channel count as
            // playable.
            if(TryWatchLimitManager.getInstance().checkTryWatchLimit(channelInfo.ccChannelId) == 0) {
                return true;
            }
            return false;
        }
        Logger.debug(tag, "canPlayChannel, can not play");
        return false;
    }

    public void recordSwitchTime() {
        // The current channel is recorded as watched, even if it is null, before the timestamp is
        // taken.
        OftenWatchApi.getInstance().recordWatch(currChannelInfo);
        lastSwitchTime = System.currentTimeMillis();
    }

    public long getLastSwitchTime() {
        return lastSwitchTime;
    }
}
