/*
 * Declares the contract between the EPG page presenter and its view, covering content display,
 * status and error messages, page lifecycle, layer setup, key dispatch and player control. It
 * holds no state or default methods, so what each call does, and any call order beyond the layer
 * setup, rests with the implementing class.
 */
package com.selsarix.iptv.epg.view;

import android.view.KeyEvent;
import android.widget.FrameLayout;

import com.selsarix.iptv.epg.model.webapi.data.relate.RelateSegmentData;
import com.selsarix.iptv.epg.model.webapi.data.relate.RelateVideoData;
import com.selsarix.iptv.epg.presenter.data.BootInfo;
import com.selsarix.iptv.epg.view.epg.channellist.ChannelListBase;
import com.selsarix.iptv.epg.view.epg.classifysource.ClassifyProvider;
import com.selsarix.iptv.epg.view.epg.programlist.ProgramListBase;
import com.selsarix.iptv.plugin.api.data.PlayConfig;

import java.util.ArrayList;

/**
 * Operations the EPG page presenter drives on its view, covering page content, reporting and
 * playback control.
 */
public interface EpgPageView {

    void showPrice(String price);
    void showSegment(int type, RelateSegmentData segmentData);
    void showBadge(String badge);
    void showNotice(String notice);
    /**
     * The three title strings arrive together in one call.
     */
    void showTitle(String title1, String title2, String title3);
    void loadPoster(String posterUrl);
    void showQrCode(String codeUrl);
    /**
     * paid and segmentType travel with the list so the view can render each related video for the
     * current entitlement and segment.
     */
    void showRelateVideos(ArrayList<RelateVideoData> relateVideoList, String mediaId, String mediaCode, String sourceCode, boolean paid, String pageId, String collectionId, int segmentType);
    /**
     * Takes a whole PlayConfig, unlike the player commands below, which take no arguments.
     */
    void playVideo(PlayConfig video);
    void showError(String msg);
    /**
     * Unlike showError, this also passes an errType string alongside the message.
     */
    void showMessage(String errType, String msg);
    void exitPage();
    void refreshPage();
    void hideLoading();
    void showContent();
    void hideContent();
    void bindData(BootInfo bootInfo);
    /**
     * Gets both the key code and the full KeyEvent, and returns a boolean to the caller.
     */
    boolean dispatchKey(int keyCode, KeyEvent event);
    /**
     * Supplies the classify, channel and program layers before key dispatch.
     */
    void setupLayers(ClassifyProvider classifyProvider, ChannelListBase channelListBase, ProgramListBase programListBase);
    void showEmpty();
    void showInfo(String category, String type);
    void showTab(int tabIndex);
    void showToast(String message);
    void showRenewButton();

  public void startPlayback();

  public void stopPlayback();

  public void pausePlayback();

  public void resumePlayback();

  public void showFullScreen();

  public void hideFullScreen();

  /**
   * Along with getPlayerContainer, this is one of only two player members that return a value.
   */
  public boolean isPlaying();

  public void resetPlayer();

  public void showControls();

  public void hideControls();

  public void showProgress();

  public void hideProgress();

  public void showSubtitle();

  public void hideSubtitle();

  public void showRecommend();

  public void hideRecommend();

  /**
   * The only member that hands a view object back to its caller.
   */
  public FrameLayout getPlayerContainer();

  /**
   * trailerTime is a long, while showTrailerFinish takes its countdown as an int.
   */
  public void showTrailer(String bgUrl, String qrUrl, long trailerTime);

  /**
   * Carries nine values in one call: two URLs, the channel id, an int countdown, channel, source
   * and program names, a banner URL and encryptId.
   */
  public void showTrailerFinish(String url1, String url2, String channelId, int countDownTime, String channelName, String sourceName, String programName, String endPageBannerUrl, String encryptId);
    
}
