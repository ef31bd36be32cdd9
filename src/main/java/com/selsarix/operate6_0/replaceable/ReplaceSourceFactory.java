/*
 * Hands out process-wide content and recommendation sources. Each getter creates a
 * DefaultReplaceSource on its first call when its field is still null. The two getters fill
 * separate fields, so they return two distinct default instances. The default returns null for
 * every content and recommendation lookup and ignores replacement notices, so callers must handle
 * null results.
 */
package com.selsarix.operate6_0.replaceable;

import com.selsarix.operate6_0.replaceable.data.RecommendData;
import com.selsarix.operate6_0.replaceable.data.ReplaceContentData;

public class ReplaceSourceFactory {

    private static ReplaceContentSource contentSource;
    private static RecommendSource recommendSource;

    private static ReplaceSourceFactory INSTANCE = new ReplaceSourceFactory();

    private ReplaceSourceFactory() {
    }

    public static ReplaceContentSource getContentSource() {
        if (contentSource == null)
            contentSource = new DefaultReplaceSource();
        return contentSource;
    }

    public static RecommendSource getRecommendSource() {
        if (recommendSource == null)
            recommendSource = new DefaultReplaceSource();
        return recommendSource;
    }

    static class DefaultReplaceSource implements ReplaceContentSource, RecommendSource, ReplaceEventHandler {

        @Override
        public ReplaceContentData getSizedContent(String blockId, String params, int width, int height) {
            // Sized lookups go through buildContent with the "Block" type, which also yields null.
            return buildContent("Block", blockId, params, width, height);
        }

        @Override
        public RecommendData getRecommend(String blockId) {
            return null;
        }

        @Override
        public ReplaceContentData getContent(String blockId, String params) {
            return null;
        }

        public ReplaceContentData buildContent(String blockType, String blockId, String params, int width, int height) {
            return null;
        }

        @Override
        public void notifyReplaced(String blockId, String params, int position) {

        }
    }
}
