package com.selsarix.operate6_0.replaceable;

/**
 * Callback fired after a block shows replaced content.
 */
public interface ReplaceEventListener {

    /**
     * 控件被替换成指定data#param里的内容后的通知
     *
     * @param blockId  控件id
     * @param params   url参数
     * @param position 被替换内容所在位置，如薄荷轮播位时，此处为轮播上具体的某个位数
     */
    void notifyReplaced(String blockId, String params, int position);
}
