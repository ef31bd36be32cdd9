package com.selsarix.operate6_0.replaceable;

import com.selsarix.operate6_0.replaceable.data.RecommendData;

/**
 * Supplies recommendation data for a block, looked up by block id.
 */
public interface RecommendSource {

    /**
     * 返回指定的控件推荐数据
     *
     * @param id 控件id
     * @return 推荐数据
     */
    RecommendData getRecommend(String id);

}
