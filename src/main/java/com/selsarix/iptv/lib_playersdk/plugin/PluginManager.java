/*
 * Picks one operator player plugin, creates it, initializes it with the given Context, and keeps
 * it for getPlugin. The choice uses the sdkType string, or the contentType string after trimming;
 * both are compared without regard to case. Branches are tested in order, so when sdkType and
 * contentType point to different plugins, the earlier branch wins. Each loadPlugin call with a
 * non-null contentType clears the previous plugin first, so a call with no match leaves getPlugin
 * returning null.
 */
package com.selsarix.iptv.lib_playersdk.plugin;

import android.content.Context;

import com.selsarix.base.utils.log.Logger;
import com.selsarix.iptv.baishitong.FuJianPlugin;
import com.selsarix.iptv.plugin.api.player.PluginPlayerProvider;
import com.selsarix.iptv.plugin.hebei.HeBeiPlugin;
import com.selsarix.iptv.plugin.hunan.HunanPlugin;
import com.selsarix.iptv.plugin_guizhou.GuiZhouPlayerProvider;
import com.selsarix.iptv.plugin_hubei.HuBeiPlugin;
import com.selsarix.iptv.plugin_jiangxi.JiangXiPlayerProvider;
import com.selsarix.iptv.plugin_platform.PlatformPlayerProvider;
import com.selsarix.iptv.plugin_yinhesdk.YinHePlugin;
import com.selsarix.iptv.plugin_yunnan.YunNanPlugin;
import com.selsarix.iptv.plugin_zhongguangkuandai.ZhongGuangKuanDaiPlugin;

/**
 * 用于加载不同运维厂商插件
 */
public class PluginManager {

    private final String tag = "PluginManager";
    private static PluginManager instance;
    /**
     * 播放插件
     */
    private PluginPlayerProvider plugin = null;

    private PluginManager() {
    }

    /**
     * 单例模式
     */
    public static PluginManager getInstance() {
        if (instance == null) {
            instance = new PluginManager();
        }
        return instance;
    }

    /**
     * 根据 sdkType 或 contentType 选择对应的插件并初始化
     */
    public void loadPlugin(Context context, String contentType, String sdkType) {
        // A null sdkType is only logged. equalsIgnoreCase on a literal returns false for null, so
        // matching then depends on contentType alone.
        if (sdkType == null) {
            Logger.e(tag, "loadPlugin, sdkType is null");
        }
        // A null contentType returns before the field is cleared, so the earlier plugin stays
        // loaded. This check also keeps the trim() calls below from failing.
        if(contentType == null){
            Logger.e(tag, "loadPlugin, contentType is null");
            return;
        }
        // Cleared before matching, so an unmatched type never leaves the previous plugin in place.
        plugin = null;
        Logger.d(tag, "contentType = " + contentType);
        Logger.d(tag, "sdkType = " + sdkType);
        // Example: sdkType "hunansdk" with contentType "hubeiLive" selects HuBeiPlugin, because
        // this branch matches on contentType before the hunan branch is tested.
        if ("hubeisdk".equalsIgnoreCase(sdkType) || "hubeiLive".equalsIgnoreCase(contentType.trim())) {
            plugin = new HuBeiPlugin();
        }
        else if("hunansdk".equalsIgnoreCase(sdkType) || "hunanLive".equalsIgnoreCase(contentType.trim())){
            plugin = new HunanPlugin();
        } else if ("guizhousdk".equalsIgnoreCase(sdkType) || "guiZhouLive".equalsIgnoreCase(contentType.trim())) {
            plugin = new GuiZhouPlayerProvider();
        } else if ("yinhesdk".equalsIgnoreCase(sdkType) ||"sichuansdk".equalsIgnoreCase(sdkType) ||"siChuanLive".equalsIgnoreCase(contentType.trim())
                || "gansuLive".equalsIgnoreCase(contentType.trim())
                || "henanLive".equalsIgnoreCase(contentType.trim())
                || "anhuiLive".equalsIgnoreCase(contentType.trim())
                || "shanXiLive".equalsIgnoreCase(contentType.trim())
                || "jiangSuLive".equalsIgnoreCase(contentType.trim())
                || "guangXiLive".equalsIgnoreCase(contentType.trim())) {
            // One plugin serves the yinhesdk and sichuansdk sdkTypes and seven province
            // contentTypes.
            plugin = new YinHePlugin();
        } else if("hebeisdk".equalsIgnoreCase(sdkType) || "heBeiLive".equalsIgnoreCase(contentType.trim())){
            plugin = new HeBeiPlugin();
        } else if ("yunnansdk".equalsIgnoreCase(sdkType) || "yunNanLive".equalsIgnoreCase(contentType.trim())) {
            plugin = new YunNanPlugin();
        } else if ("zhongguangsdk".equalsIgnoreCase(sdkType) ||"chongQingLive".equalsIgnoreCase(contentType.trim())) {
            plugin = new ZhongGuangKuanDaiPlugin();
        } else if ("jiangxisdk".equalsIgnoreCase(sdkType) || "jiangXiLive".equalsIgnoreCase(contentType.trim())) {
            plugin = new JiangXiPlayerProvider();
        } else if ("newtvsdk".equalsIgnoreCase(sdkType) || "shanDongLive".equalsIgnoreCase(contentType.trim())) {
            // 此类型不加载插件
        } else if ("iptvNewMedia".equalsIgnoreCase(sdkType)
                || "liaoningLive".equalsIgnoreCase(contentType.trim()) || "xinJiangsdk".equalsIgnoreCase(sdkType) || "xinJiangLive".equalsIgnoreCase(contentType.trim())) {
            // The iptvNewMedia and xinJiangsdk sdkTypes, and the liaoning and xinJiang
            // contentTypes, all share the platform provider.
            plugin = new PlatformPlayerProvider();
        } else if ("bestTvsdk".equalsIgnoreCase(sdkType) || "fujianLive".equalsIgnoreCase(contentType.trim())) {
            plugin = new FuJianPlugin();
        }
        // Plugin is null here when nothing matched, and also for newtvsdk or shanDongLive, whose
        // branch loads nothing. That case is logged as an error too.
        if (plugin == null) {
            Logger.e(tag, "pluginIPTV == null");
            return;
        }
        // init runs only on a newly created plugin, once per successful loadPlugin call.
        plugin.init(context);
    }

    /**
     * Returns null before any loadPlugin call, after a call with no match, or for the no-plugin
     * types. A call with a null contentType keeps the earlier plugin.
     */
    public PluginPlayerProvider getPlugin() {
        return plugin;
    }
}
