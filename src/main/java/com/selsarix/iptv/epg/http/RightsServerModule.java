/*
 * Finds the server's attribute record for the current TV source by matching its sign, caches it,
 * and fetches that source's rights background image. getSource returns the cached record; if there
 * is none and no lookup is running, it starts selectSourceBySign on a Bolts background task.
 * selectSourceBySign makes a blocking Retrofit call and keeps the first entry whose sign matches.
 * It saves that entry's id, or an empty string, in VipManager and downloads the image when the
 * stored URL or file differs. currentSource is assigned only at the very end, so readers see null
 * until the whole lookup has finished.
 */
package com.selsarix.iptv.epg.http;

import retrofit2.Response;
import retrofit2.Call;
import android.text.TextUtils;

import bolts.Task;


import com.selsarix.base.utils.blankj_utils.ListUtils;
import com.selsarix.base.utils.log.LogUtils;
import com.selsarix.engine.util.DeviceUtils2;
import com.selsarix.iptv.epg.http.model.SourceAttributeList;
import com.selsarix.iptv.epg.http.model.SourcesBean;
import com.selsarix.iptv.epg.open.account.VipManager;
import com.selsarix.iptv.epg.pay.bean.VipDataBean;
import com.selsarix.iptv.epg.presenter.ChannelManager;
import com.selsarix.iptv.epg.uitls.FileDownloader;
import com.selsarix.iptv.epg.webapi.VipOrderApi;
import com.selsarix.toolkit.utils.JsonUtils;
import com.rights.bgimage.BgImageStore;
import com.obbetia.framework.skysdk.ipc.SkyContext;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 服务器端权益相关
 *
 */

public class RightsServerModule {
    /**
     * Volatile for the double-checked lock in getInstance, so no thread reads a reference to a
     * half-built instance.
     */
    private static volatile RightsServerModule instance;

    /**
     * Holds the lookup result. It stays null before the first lookup finishes and after any lookup
     * that finds no matching sign.
     */
    private SourceAttributeList currentSource;

    /**
     * True while a lookup started by getSource is running, so further getSource calls return at
     * once instead of queuing another request.
     */
    private AtomicBoolean fetching = new AtomicBoolean(false);

    /**
     * The outer null check skips locking once the instance exists; the inner check stops two
     * threads that both saw null from each building one.
     */
    public static RightsServerModule getInstance() {
        if (instance == null) {
            synchronized (RightsServerModule.class) {
                if (instance == null) {
                    instance = new RightsServerModule();
                }
            }
        }
        return instance;
    }

    private RightsServerModule() {
    }

    /**
     * 获取当前处理的source(电视厂商)的状态，尚未获取时在后台发起请求
     *
     * @return SourceAttributeList, 可能为 null
     */
    public SourceAttributeList getSource() {
        if (currentSource == null) {
            // Returns null rather than waiting for the running lookup to finish.
            if (fetching.get()) {
                return null;
            }
            fetching.set(true);
            // Runs the lookup off the caller's thread, because selectSourceBySign blocks on the
            // network request.
            Task.callInBackground(new Callable<Object>() {
                @Override
                public Object call() {
                    selectSourceBySign(ChannelManager.getInstance().getSourceSign());
                    // Cleared after the lookup. If nothing matched, currentSource is still null
                    // and the next getSource call starts a new lookup.
                    fetching.set(false);
                    return null;
                }
            });
        }
        return currentSource;
    }

    /**
     * 获取已缓存的当前处理的source(电视厂商)的状态
     *
     * @return SourceAttributeList, 可能为 null
     */
    public SourceAttributeList getCachedSource() {
        return currentSource;
    }

    /**
     * Runs the request synchronously on the calling thread. It returns early for an empty sign or
     * when a record is already cached, so once a record is set it is never refreshed here.
     */
    public void selectSourceBySign(String source_sign) {

        if (TextUtils.isEmpty(source_sign)) {
            return;
        }
        if (null != currentSource) {
            return;
        }

        SourceAttributeList suourceAttribute = null;

        HashMap<String, String> baseParam = new HashMap<>();
        // The id saved by an earlier successful lookup is sent as the sourceId parameter only when
        // it is non-empty.
        String sourceId = VipManager.getInstance().getSavedSourceId();
        if (!TextUtils.isEmpty(sourceId)) {
            baseParam.put("sourceId", sourceId);
        }

        Call<VipDataBean<SourcesBean<List<SourceAttributeList>>>> keeppayCall = VipOrderApi.getService().getSourceAttributeList(baseParam);
        if (null != keeppayCall) {
            try {
                Response<VipDataBean<SourcesBean<List<SourceAttributeList>>>> result = keeppayCall.execute();
                if (null != result && result.isSuccessful()) {
                    VipDataBean<SourcesBean<List<SourceAttributeList>>> bean = result.body();
                    // Only a response body with code 0 is read. Any other code is handled like no
                    // match.
                    if (null != bean && bean.getCode() == 0) {
                        SourcesBean<List<SourceAttributeList>> data = bean.getData();
                        if (null != data) {
                            List<SourceAttributeList> sources = data.getSources();
                            if (!ListUtils.isEmpty(sources)) {
                                // Null entries are skipped and the first match wins. For example,
                                // with entries signed "x" then "y" and source_sign "y", the second
                                // entry is chosen.
                                for (int i = 0; i < sources.size(); i++) {
                                    SourceAttributeList tmpSource = sources.get(i);
                                    if (null != tmpSource && TextUtils.equals(tmpSource.getSource_sign(), source_sign)) {
                                        suourceAttribute = tmpSource;
                                        break;
                                    }
                                }
                            }
                        }
                    }
                }
            } catch (Exception e) {
                // A failed request or parse leaves suourceAttribute null, so the branch below
                // clears the saved id.
                e.printStackTrace();
            }
        }

        if (null != suourceAttribute) {
            // The int id becomes a decimal string, e.g. 12 becomes "12", and the next request
            // sends it as sourceId.
            VipManager.getInstance().setSavedSourceId(suourceAttribute.getSource_id() + "");
            LogUtils.d("RightsServerModule", JsonUtils.toJson(suourceAttribute));
        } else {
            // An empty saved id means the next request omits the sourceId parameter.
            VipManager.getInstance().setSavedSourceId("");
        }
        if (null != suourceAttribute && DeviceUtils2.isEnabled()) {
            SourceAttributeList.ImageBean imageBean = suourceAttribute.getImage();
            if (imageBean != null && !android.text.TextUtils.isEmpty(imageBean.getRights_bgimage())) {
                final String url = imageBean.getRights_bgimage();
                // The saved URL names the last image that downloaded successfully. Its file is
                // compared below with the new URL, so a new download starts when the URL changed
                // or when the old file is missing or empty.
                String name = BgImageStore.getSavedUrl();
                final File excited = BgImageStore.getImageFile(SkyContext.getContext(), name);
                // 已下载过同一张图片时不再重复下载
                if (!TextUtils.equals(url, name) || null == excited || excited.length() <= 0) {
                    // 删除已有图片
                    if (null != excited && excited.length() > 0) {
                        // Only a non-empty old file is deleted. If the URL is unchanged but the
                        // file is empty, the new download goes to the same path.
                        excited.delete();
                    }
                    // 下载新图片
                    File saveFile = BgImageStore.getImageFile(SkyContext.getContext(), url);
                    FileDownloader.download(url, saveFile, new FileDownloader.DownloadCallback() {
                        @Override
                        public void onStart() {
                            LogUtils.d("RightsServerModule", "onStart");
                        }

                        @Override
                        public void onProgress(int progress) {
                            LogUtils.d("RightsServerModule", "onProgress" + progress);
                        }

                        @Override
                        public void onSuccess(String s) {
                            // The URL is stored only on success. After a failed download the old
                            // URL stays saved, so the next lookup that reaches this point sees a
                            // mismatch and downloads again.
                            BgImageStore.saveUrl(url);
                            LogUtils.d("RightsServerModule", "onFinish" + s);
                        }

                        @Override
                        public void onError(String s) {
                            LogUtils.d("RightsServerModule", "onFail" + s);
                        }
                    });
                }
            }
        }
        // Assigned after the image step, and also when null, so getCachedSource and getSource
        // return null until the whole method has run.
        currentSource = suourceAttribute;
    }
}
