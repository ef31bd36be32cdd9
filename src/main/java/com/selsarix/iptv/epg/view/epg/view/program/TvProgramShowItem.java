/*
 * Draws one row of the EPG program list: a title, a day-and-time range and an animated playing
 * icon over a focus background. The adapter feeds each row through onUpdateData to bindData, which
 * stores the program and calls updateFocusState. That method rewrites both texts, applies focused
 * or unfocused styling and ends in setPlay, which shows or hides the icon and shifts the text to
 * make room for it. The stored program is the shared state: setFocus and updateFocusState do
 * nothing while it is null, and clearItem sets it back to null, so a row must be bound again
 * before it redraws.
 */
package com.selsarix.iptv.epg.view.epg.view.program;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.melvinor.loader.ResourceUtils;
import com.selsarix.base.utils.log.Logger;
import com.selsarix.base.utils.blankj_utils.DateUtil;
import com.selsarix.engine.util.ScreenUtil;
import com.selsarix.iptv.epg.R;
import com.selsarix.iptv.epg.open.theme.IResources;
import com.selsarix.iptv.epg.open.theme.ThemeUtils;
import com.selsarix.iptv.epg.view.epg.bean.program.EPGProgramBean;
import com.selsarix.iptv.epg.view.epg.view.AlwaysMarqueeTextView;
import com.selsarix.iptv.epg.view.epg.view.EpgBaseItem;
import com.obbetia.ui.api.SkyNewPlayingView;
import com.obbetia.ui.newrecycleview.NewRecycleAdapterItem;

import java.text.ParseException;
import java.text.DateFormat;
import java.util.Calendar;
import java.util.Date;

public class TvProgramShowItem extends EpgBaseItem
    implements NewRecycleAdapterItem {
  private final String TAG = "TvProgramShowItem";
  private EPGProgramBean.Program program;
  private AlwaysMarqueeTextView titleView;
  private AlwaysMarqueeTextView timeView;
  private SkyNewPlayingView playingView;
  @Override
  public void onUpdateData(Object data, int pos) {
    // The adapter passes an untyped object, so any non-null value that is not a Program fails this
    // cast with a ClassCastException.
    bindData((EPGProgramBean.Program) data, pos);
  }

  public TvProgramShowItem(Context context) {
    super(context);
  }

  @Override
  protected void initViews() {
    contentLayer.setClipChildren(false);
    contentLayer.setClipToPadding(false);
    setFocusable(true);
    setFocusableInTouchMode(true);
    // 焦点背景
    bgParams.width = ScreenUtil.scaleSize(428);
    bgParams.height = ScreenUtil.scaleSize(136);
    bgParams.gravity = Gravity.CENTER;
    bgImage.setLayoutParams(bgParams);
    // 内容区域
    contentParams.width = ScreenUtil.scaleSize(428);
    contentParams.height = ScreenUtil.scaleSize(136);
    contentParams.gravity = Gravity.CENTER;
    contentLayer.setLayoutParams(contentParams);
    // 正在播放icon
    playingView = new SkyNewPlayingView(getContext());
    playingView.setVisibility(View.INVISIBLE);
    playingView.setmColor(ThemeUtils.getColor(IResources.ColorName.c_focus_activated));
    FrameLayout.LayoutParams playingLParams = new FrameLayout.LayoutParams(ScreenUtil.scaleSize(40), ScreenUtil.scaleSize(40));
    playingLParams.gravity = Gravity.CENTER_VERTICAL;
    playingLParams.leftMargin = ScreenUtil.scaleSize(32);
    contentLayer.addView(playingView,playingLParams);
    // title
    titleView = new AlwaysMarqueeTextView(getContext());
    titleView.setGravity(Gravity.CENTER_VERTICAL);
    titleView.setTextSize(ScreenUtil.scaleTextSize(36));
    titleView.setEllipsize(TextUtils.TruncateAt.END);
    titleView.setTextWeight("t_strong_r");
    titleView.setTextColor(ResourceUtils.getColor2(R.color.c_text_weak));
    titleView.setSingleLine(true);
    // The title starts 25 down and is 50 tall, so it ends at 75. The time row is bottom-anchored
    // 25 up and 36 tall in a 136-high row, so it starts at 136 - 25 - 36 = 75, and the two rows
    // meet without overlapping.
    FrameLayout.LayoutParams titleLParams = new FrameLayout.LayoutParams(ScreenUtil.scaleSize(364),
        ScreenUtil.scaleSize(50));
    titleLParams.leftMargin = ScreenUtil.scaleSize(32);
    titleLParams.topMargin = ScreenUtil.scaleSize(25);
    contentLayer.addView(titleView,titleLParams);
    // time
    timeView = new AlwaysMarqueeTextView(getContext());
    timeView.setGravity(Gravity.CENTER_VERTICAL);
    timeView.setTextSize(ScreenUtil.scaleTextSize(26));
    timeView.setEllipsize(TextUtils.TruncateAt.END);
    timeView.setTextWeight("t_strong_r");
    timeView.setTextColor(ResourceUtils.getColor2(R.color.c_text_aide));
    timeView.setSingleLine(true);
    FrameLayout.LayoutParams timeLParams = new FrameLayout.LayoutParams(ScreenUtil.scaleSize(364),
        ScreenUtil.scaleSize(36));
    timeLParams.gravity = Gravity.BOTTOM;
    timeLParams.leftMargin = ScreenUtil.scaleSize(32);
    timeLParams.bottomMargin = ScreenUtil.scaleSize(25);
    contentLayer.addView(timeView,timeLParams);
  }

  /**
   * A null program is stored and logged, and the previous texts stay on screen; after that, focus
   * changes are ignored until a real program is bound.
   */
  public void bindData(EPGProgramBean.Program data, int pos) {
    this.program = data;
    if (null == program) {
      Logger.error(TAG, "onUpdateData, data is null");
      return;
    }
    // This passes the view's current focus, so a row that is rebound while it holds focus keeps
    // its focused styling.
    updateFocusState(program.isPlaying,hasFocus());
  }

  /**
   * Resets the row for reuse: empty texts, END ellipsis and a stopped icon animation. Because
   * program becomes null, later setFocus calls do nothing until bindData runs again.
   */
  @Override
  public void clearItem() {
    Logger.debug(TAG, "clearItem");
    this.program = null;
    titleView.setText("");
    titleView.setEllipsize(TextUtils.TruncateAt.END);
    timeView.setEllipsize(TextUtils.TruncateAt.END);
    timeView.setText("");
    if (playingView != null && playingView.isAnimRunning()) {
      playingView.stopAnim();
    }
  }

  /**
   * clearItem runs before removeAllViews, so the child views are still attached when their text
   * and animation are reset.
   */
  @Override
  public void destroy() {
    super.destroy();
    clearItem();
    clearAnimation();
    removeAllViews();
  }

  @Override
  public void setFocus(boolean hasFocus) {
    if (null == program) {
      Logger.error(TAG, "onUpdateData, data is null");
      return;
    }
    updateFocusState(this.program.isPlaying, hasFocus());
  }

  /**
   * Both texts are rewritten on every call, so the text and the styling always come from the same
   * program. When focused, both texts switch to MARQUEE together with setSelected(true), which an
   * Android TextView needs before a marquee will scroll. When not focused, the background is GONE
   * and the texts go back to END ellipsis with the fixed weak and aide colours.
   */
  private void updateFocusState(boolean isPlaying, boolean hasFocus){
    if (null == this.program) return;
    titleView.setText(this.program.thirdScheduleTitle);
    String timePlayText = formatTimeRange(this.program.startTime, this.program.endTime);
    timeView.setText(timePlayText);
    if (hasFocus) {
      bgImage.setBackground(normalBg);
      bgImage.setVisibility(VISIBLE);
      titleView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
      titleView.setSelected(true);
      titleView.setTextWeight("t_strong_m");
      titleView.setTextColor(ThemeUtils.getColor(IResources.ColorName.c_text_focus));
      timeView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
      timeView.setSelected(true);
      timeView.setTextWeight("t_strong_m");
      timeView.setTextColor(ThemeUtils.getColor(IResources.ColorName.c_text_focus));
      playingView.setmColor(ThemeUtils.getColor(IResources.ColorName.c_text_focus));
    } else {
      bgImage.setVisibility(GONE);
      titleView.setTextWeight("t_strong_r");
      titleView.setSelected(false);
      titleView.setEllipsize(TextUtils.TruncateAt.END);
      titleView.setTextColor(ResourceUtils.getColor2(R.color.c_text_weak));
      timeView.setTextWeight("t_strong_r");
      timeView.setEllipsize(TextUtils.TruncateAt.END);
      timeView.setSelected(false);
      timeView.setTextColor(ResourceUtils.getColor2(R.color.c_text_aide));
      playingView.setmColor(ResourceUtils.getColor2(R.color.c_text_weak));
    }
    setPlay(isPlaying);
  }

  /**
   * Playing moves both texts from left 32 to 80 and narrows them from 364 to 316, so the right
   * edge stays at 396. The 40-wide icon at 32 ends at 72, which leaves an 8 gap before the text.
   * The isAnimRunning guards stop repeated focus changes from restarting the animation.
   */
  private void setPlay(boolean isPlay){
    if (null == playingView) return;
    if (isPlay) {
      playingView.setVisibility(VISIBLE);
      if (!playingView.isAnimRunning()) {
        playingView.startAnim();
      }
      // layout params
      FrameLayout.LayoutParams titleLParams = (FrameLayout.LayoutParams) titleView.getLayoutParams();
      titleLParams.leftMargin = ScreenUtil.scaleSize(80);
      titleLParams.width = ScreenUtil.scaleSize(316);
      titleView.setLayoutParams(titleLParams);
      FrameLayout.LayoutParams timeLParams =(FrameLayout.LayoutParams) timeView.getLayoutParams();
      timeLParams.width = ScreenUtil.scaleSize(316);
      timeLParams.leftMargin = ScreenUtil.scaleSize(80);
      timeView.setLayoutParams(timeLParams);
    } else {
      // layout params
      FrameLayout.LayoutParams titleLParams = (FrameLayout.LayoutParams) titleView.getLayoutParams();
      titleLParams.width = ScreenUtil.scaleSize(364);
      titleLParams.leftMargin = ScreenUtil.scaleSize(32);
      titleView.setLayoutParams(titleLParams);
      FrameLayout.LayoutParams timeLParams =(FrameLayout.LayoutParams) timeView.getLayoutParams();
      timeLParams.width = ScreenUtil.scaleSize(364);
      timeLParams.leftMargin = ScreenUtil.scaleSize(32);
      timeView.setLayoutParams(timeLParams);
      playingView.setVisibility(INVISIBLE);
      if (playingView.isAnimRunning()) {
        playingView.stopAnim();
      }
    }
  }

  /**
   * Both inputs are parsed as yyyyMMddHHmmss text. The result is the start day label, a space,
   * then the start and end HH:mm joined by a dash; for example, a program today from 20:30 to
   * 21:15 gives 今天 20:30-21:15. If either string fails to parse, the empty result is returned and
   * the time row stays blank.
   */
  private String formatTimeRange(String startTime, String endTime) {
    String result = "";
    DateFormat sdf = DateUtil.getDateFormat("yyyyMMddHHmmss");
    try {
      Date startDate = sdf.parse(startTime);
      String startTimeText = formatHourMinute(startDate);
      Date endDate = sdf.parse(endTime);
      String endTimeText = formatHourMinute(endDate);
      // Only the start date picks the day label, so a program that runs past midnight still shows
      // its start day.
      result = formatDayLabel(startDate)
          + " " + startTimeText
          + "-" + endTimeText;
    } catch (ParseException e) {
      e.printStackTrace();
    }
    return result;
  }

  private String formatHourMinute(Date date) {
    DateFormat sdf = DateUtil.getDateFormat("HH:mm");
    return sdf.format(date);
  }

  /**
   * Labels exist only within the current calendar year. The day-of-year difference from today,
   * from -2 to 2, maps to the five relative-day words, and any other difference gives month and
   * day text. A date in another year gets an empty label, so formatTimeRange then begins with a
   * space.
   */
  private String formatDayLabel(Date date) {
    Calendar calendar = Calendar.getInstance();
    calendar.setTimeInMillis(System.currentTimeMillis());
    Calendar cTime = Calendar.getInstance();
    cTime.setTime(date);
    int result;
    if(cTime.get(Calendar.YEAR)==calendar.get(Calendar.YEAR)) {
      result = cTime.get(Calendar.DAY_OF_YEAR) - calendar.get(Calendar.DAY_OF_YEAR);
      switch (result) {
        // 前天
        case -2:
          return "前天";
        // 昨天
        case -1:
          return "昨天";
        // 今天
        case 0:
          return "今天";
        // 明天
        case 1:
          return "明天";
        // 后天
        case 2:
          return "后天";
        default:
          // 非近期：月 日
          DateFormat format = DateUtil.getDateFormat("M月d日");
          return format.format(date);
      }
    }else{
      return "";
    }

  }

  @Override
  public void refreshUI() {
    // 这里不作资源换肤处理
  }

  @Override
  public View getView() {
    return this;
  }

}
