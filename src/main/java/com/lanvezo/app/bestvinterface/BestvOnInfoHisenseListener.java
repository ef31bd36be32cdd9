package com.lanvezo.app.bestvinterface;

/**
 * Receives what and extra info codes together with the player core that raised them.
 */
public interface BestvOnInfoHisenseListener {
    /**
     * 播放器信息回调
     *
     * @param what
     * @param extra
     */
    public void onInfo(BestvIPlayerCore playerCore, int what, int extra);
}
