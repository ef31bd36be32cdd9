/*
 * Reads the module list from BootPageDataApi and, for four fixed model names, stores the matching
 * entry's policy ids as a JSON array string through the ModuleListManager singleton, using the
 * SkyContext context. The four lists are the SoC device list, the Exo whitelist, the H264 support
 * list and the display mode list. getDependencies makes the task framework run this after
 * ServerVerificationInitTask. Each block scans the whole list on its own and stops at its first
 * match, so entry order decides which duplicate wins.
 */
package com.selsarix.iptv.epg.open.startup;

import android.text.TextUtils;

import com.torvelia.task.base.Task;
import com.selsarix.base.utils.log.Logger;
import com.selsarix.common.log.logger.ProxyLog;
import com.selsarix.iptv.epg.model.BootPageDataApi;
import com.selsarix.iptv.epg.model.webapi.modulelist.MPolicy;
import com.selsarix.iptv.epg.model.webapi.modulelist.ModuleListConfig;
import com.selsarix.iptv.plugin.common.ModuleListManager;
import com.obbetia.framework.skysdk.ipc.SkyContext;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class ConfigDevicesInitTask extends Task {

    @Override
    public List<Class<? extends Task>> getDependencies() {
        // The module list is fetched over the network, so verification and routing must be set
        // first.
        List<Class<? extends Task>> arrayListOf = new ArrayList();
        // Only one dependency is declared, so any other ordering against the remaining startup
        // tasks is left to the framework.
        arrayListOf.add(ServerVerificationInitTask.class);
        return arrayListOf;
    }

    @Override
    public boolean isEssential() {
        // Non-essential, unlike NewActivityInitTask, which returns true.
        return false;
    }

    @Override
    public void execute() {
        // Taken before getModuleList, so the logged duration includes fetching the list as well as
        // the four store steps.
        long st = System.currentTimeMillis();
        // Any exception aborts the remaining blocks, but the timing line still runs.
        try {
            //模块管控
            List<ModuleListConfig> list = BootPageDataApi.getInstance().getModuleList();
            // The list is read once and shared by all four blocks below, so each block sees the
            // same entries.
            if (list != null) {
                {
                    // 1.设置SoC设备列表
                    for (ModuleListConfig configs : list) {
                        // Logs every entry's model until a match is found, which shows the list's
                        // order when a match is missing.
                        Logger.info("ConfigDevicesInit","======getModuleList,configs.model=======" + configs.model);
                        // The constant is on the left, so an entry whose model is null fails to
                        // match instead of throwing.
                        if ("iptv-use-socmediaplay".equals(configs.model)) {
                            Logger.info("ConfigDevicesInit","======getModuleList,configs.model=======" + configs.model);
                            // A new array in each block keeps one block's ids out of another
                            // block's stored list.
                            JSONArray array = new JSONArray();
                            // When general is present, skymid values are stored and specify is
                            // ignored; otherwise skymodel values from specify are stored.
                            if (configs.general != null) {
                                // Example: general holding {skymid "A"}, null, {skymid ""},
                                // {skymid "B"} stores the string ["A","B"].
                                for (MPolicy item : configs.general) {
                                    // Null items and empty ids are dropped, so the stored list may
                                    // be "[]".
                                    if (item == null || TextUtils.isEmpty(item.skymid)) continue;
                                    array.put((item.skymid));
                                }
                                // If both general and specify are null, nothing is stored and any
                                // earlier list stays.
                                ModuleListManager.getInstance().setUseSocList(SkyContext.getContext(), array.toString());
                            } else if (configs.specify != null) {
                                // Reached only when general is null. A non-null but empty general
                                // list stores "[]", even if specify has items.
                                for (MPolicy item : configs.specify) {
                                    if (item == null || TextUtils.isEmpty(item.skymodel)) continue;
                                    array.put((item.skymodel));
                                }
                                ModuleListManager.getInstance().setUseSocList(SkyContext.getContext(), array.toString());
                            }

                            // Also logs when nothing was stored, showing "[]" if both general and
                            // specify were null.
                            Logger.debug("ConfigDevicesInit", "save socList end, array " + array);

                            // Only the first entry with this model is applied. Later entries with
                            // the same model are ignored.
                            break;
                        }
                    }
                }

                {
                    // 2.设置Exo播放白名单
                    Logger.info("ConfigDevicesInit","=======getModuleList======");
                    // A second full pass that runs whether or not the first block found its model.
                    for (ModuleListConfig configs : list) {
                        // Unlike the other blocks, this model name is matched ignoring case.
                        if ("iptv-exo-whitelist-yinhe".equalsIgnoreCase(configs.model)) {
                            Logger.info("ConfigDevicesInit","======getModuleList,moduleListConfig.model=======" + configs.model);
                            JSONArray array = new JSONArray();
                            // Same general-over-specify rule as the SoC block, with the result
                            // stored through setExoWhitelist.
                            if (configs.general != null) {
                                for (MPolicy item : configs.general) {
                                    if (item == null || TextUtils.isEmpty(item.skymid)) continue;
                                    array.put((item.skymid));
                                }
                                ModuleListManager.getInstance().setExoWhitelist(SkyContext.getContext(), array.toString());
                            } else if (configs.specify != null) {
                                for (MPolicy item : configs.specify) {
                                    if (item == null || TextUtils.isEmpty(item.skymodel)) continue;
                                    array.put((item.skymodel));
                                }
                                ModuleListManager.getInstance().setExoWhitelist(SkyContext.getContext(), array.toString());
                            }

                            Logger.debug("ConfigDevicesInit", "save switch playType List end, array " + array);

                            // Stops this block at the first matching entry, the same as the other
                            // three blocks.
                            break;
                        }
                    }
                }

                {
                    // 3. 设置H264支持列表
                    for (ModuleListConfig configs : list) {
                        // Same pattern as the first block, writing the H264 support list.
                        if ("iptv-gzgd-set-support-h264".equals(configs.model)) {
                            // Logged only when the exact, case-sensitive model name matches.
                            Logger.info("ConfigDevicesInit","======getModuleList,configs.model=======" + configs.model);
                            JSONArray array = new JSONArray();
                            if (configs.general != null) {
                                for (MPolicy item : configs.general) {
                                    if (item == null || TextUtils.isEmpty(item.skymid)) continue;
                                    array.put((item.skymid));
                                }
                                // An empty general list clears the stored H264 list to "[]" rather
                                // than leaving the earlier value.
                                ModuleListManager.getInstance().setH264SupportList(SkyContext.getContext(), array.toString());
                            } else if (configs.specify != null) {
                                for (MPolicy item : configs.specify) {
                                    if (item == null || TextUtils.isEmpty(item.skymodel)) continue;
                                    array.put((item.skymodel));
                                }
                                ModuleListManager.getInstance().setH264SupportList(SkyContext.getContext(), array.toString());
                            }

                            Logger.debug("ConfigDevicesInit", "save switchGuiZhouH264 end, array " + array);

                            break;
                        }
                    }
                }

                {
                    // 4.显示模式配置
                    for (ModuleListConfig configs : list) {
                        // Fourth and last block. Its matching and storing follow the first block,
                        // with the result kept through setDisplayModeList.
                        if ("iptv-display-mode".equals(configs.model)) {
                            Logger.info("ConfigDevicesInit","======getModuleList,configs.model=======" + configs.model);
                            JSONArray array = new JSONArray();
                            if (configs.general != null) {
                                for (MPolicy item : configs.general) {
                                    if (item == null || TextUtils.isEmpty(item.skymid)) continue;
                                    array.put((item.skymid));
                                }
                                // Stored as a JSON array string, like the other three lists.
                                ModuleListManager.getInstance().setDisplayModeList(SkyContext.getContext(), array.toString());
                            } else if (configs.specify != null) {
                                for (MPolicy item : configs.specify) {
                                    if (item == null || TextUtils.isEmpty(item.skymodel)) continue;
                                    array.put((item.skymodel));
                                }
                                ModuleListManager.getInstance().setDisplayModeList(SkyContext.getContext(), array.toString());
                            }

                            Logger.debug("ConfigDevicesInit", "save displayMode end, array " + array);
                            // After this block the method falls through to the timing log, so
                            // nothing else runs between the last store and the log.
                            break;
                        }
                    }
                }
            } else {
                // A null list only logs; nothing stored earlier is cleared.
                Logger.error("ConfigDevicesInit", "response ModuleListConfig null");
            }
        } catch (Exception e) {
            // The exception is only printed and not rethrown, so the task ends normally. Lists
            // from blocks not yet reached keep whatever value they held before.
            e.printStackTrace();
        }
        // Elapsed milliseconds. For example, st = 1000 and a current time of 1250 logs 250,
        // whether the body succeeded or threw.
        ProxyLog.info("Task:","ConfigDevicesInit 执行耗时: " + (System.currentTimeMillis() - st));
    }
}
