/*
 * On attach, schedules the loader to unload this view after 500 ms; on detach, detaches the view
 * and cancels that task if it has not run yet. It also picks a webp URL when memory is low.
 */
package com.selsarix.operate6_0.view.block.image;

import android.content.Context;

import com.obbetia.util.MemoryInfo;
import com.obbetia.util.imageloader.ImageLoader2;

import java.util.List;

/**
 附加后延迟 500ms 执行视图任务，分离时取消该任务
 */
public class DelayedImageBlock extends BaseImageBlock {

    private Runnable unloadTask = new Runnable() {
        @Override
        public void run() {
            ImageLoader2.getInstance().unloadView(view);
        }
    };

    public DelayedImageBlock(Context context) {
        super(context);
    }

    @Override
    public void onDetach() {
        ImageLoader2.getInstance().detachView(view);
        // The handler is shared, but only this block's runnable is removed, so tasks from other
        // blocks are unaffected.
        mainHandler.removeCallbacks(unloadTask);
    }

    @Override
    public void onAttach() {
        mainHandler.postDelayed(unloadTask, 500);
    }

    @Override
    public String selectImageUrl(List<String> urls) {
        if (urls == null) return null;
        if (urls.size() == 0) return null;
        if (urls.size() == 1) {
            return urls.get(0);
        }

        //如果是低内存，选择webp格式的图片
        boolean isWebp = MemoryInfo.isLowMemory();
        // Unlike the base method, png and jpg are not preferred; without low memory or a webp
        // match, the first URL is used.
        if (isWebp) {
            for (String url : urls) {
                if (url.endsWith("webp"))
                    return url;
            }
        }
        return urls.get(0);
    }
}
