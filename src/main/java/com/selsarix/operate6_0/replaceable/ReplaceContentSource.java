package com.selsarix.operate6_0.replaceable;

import com.selsarix.operate6_0.replaceable.data.ReplaceContentData;

/**
 * Source of replacement content for a block; as a ReplaceEventListener it is also told when a
 * block has been replaced.
 */
public interface ReplaceContentSource extends ReplaceEventListener {

    /**
     * 根据控件id和扩展参数，获取替换数据
     *
     * @param blockId 控件id
     * @param params  url参数
     * @return 替换数据
     */
    ReplaceContentData getContent(String blockId, String params);

    /**
     * 根据控件id和扩展参数，获取替换数据
     *
     * @param blockId 控件id
     * @param params  url参数
     * @param width   数据有效宽度
     * @param height  数据有效高度
     * @return 替换数据
     */
    ReplaceContentData getSizedContent(String blockId, String params, int width, int height);

}
