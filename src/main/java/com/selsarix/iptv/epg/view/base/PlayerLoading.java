/*
 * Shows a loading strip of three dots that sweep left to right along a thin line, each fading in
 * and out, one after another. The constructor builds the whole tree: an empty background frame, a
 * centered 1400-unit line, and a 1720-unit track. The track holds three 860-unit segments offset
 * by 0, 430 and 860, each holding one dot. Three animator sets move and fade the dots with
 * staggered start delays. The last set's end handler restarts all three, so the sweep repeats
 * until stopLoading cancels it.
 */
package com.selsarix.iptv.epg.view.base;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;

import com.melvinor.loader.ResourceUtils;
import com.selsarix.engine.util.ScreenUtil;
import com.selsarix.iptv.epg.R;

public class PlayerLoading extends FrameLayout{

  private FrameLayout track;
  /**
   * One LayoutParams object is shared by all three dots. It places each 504-unit dot just outside
   * its segment's left edge, and it is reapplied after every run and in stopLoading.
   */
  private LayoutParams dotParams;
  private FrameLayout segment1;
  private View dot1;
  private FrameLayout segment2;
  private View dot2;
  private FrameLayout segment3;
  private View dot3;
  private ObjectAnimator dot1XAnim, dot2XAnim, dot3XAnim, dot1AlphaAnim, dot2AlphaAnim,dot3AlphaAnim;
  private AnimatorSet animSet1, animSet2, animSet3;
  private LayoutParams segment1Params, segment2Params, segment3Params;

  public PlayerLoading(@NonNull Context context) {
    super(context);

    FrameLayout trackBg = new FrameLayout(context);
    LayoutParams trackBgParams = new LayoutParams(ScreenUtil.scale(1720), ScreenUtil.scale(24));
    addView(trackBg, trackBgParams);
    View trackLine = new View(context);
    trackLine.setBackground(ResourceUtils.getDrawable2(R.drawable.sky_id_player_loading_bg));
    LayoutParams trackLineParams = new LayoutParams(ScreenUtil.scale(1400), ScreenUtil.scale(2));
    trackLineParams.gravity = Gravity.CENTER;
    addView(trackLine, trackLineParams);
    track = new FrameLayout(context);
    LayoutParams trackParams = new LayoutParams(ScreenUtil.scale(1720), ScreenUtil.scale(24));
    addView(track, trackParams);
    dotParams = new LayoutParams(ScreenUtil.scale(504), ScreenUtil.scale(24));
    dotParams.leftMargin = -ScreenUtil.scale(504);
    segment1 = new FrameLayout(context);
    segment1Params = new LayoutParams(ScreenUtil.scale(860), ScreenUtil.scale(24));
    track.addView(segment1, segment1Params);
    dot1 = new View(context);
    dot1.setBackground(ResourceUtils.getDrawable2(R.drawable.sky_id_player_loaing));
    segment1.addView(dot1, dotParams);
    segment2 = new FrameLayout(context);
    segment2Params = new LayoutParams(ScreenUtil.scale(860), ScreenUtil.scale(24));
    segment2Params.leftMargin = ScreenUtil.scale(430);
    track.addView(segment2, segment2Params);
    dot2 = new View(context);
    dot2.setAlpha(0);
    dot2.setBackground(ResourceUtils.getDrawable2(R.drawable.sky_id_player_loaing1));
    segment2.addView(dot2, dotParams);
    segment3 = new FrameLayout(context);
    segment3Params = new LayoutParams(ScreenUtil.scale(860), ScreenUtil.scale(24));
    // Segments start at 0, 430 and 860 and are 860 wide. Dot x runs from 0 to 356 and dots are 504
    // wide, so dot3's last frame spans 860+356=1216 to 1720, the track's right end.
    segment3Params.leftMargin = ScreenUtil.scale(860);
    track.addView(segment3, segment3Params);
    dot3 = new View(context);
    dot3.setAlpha(0);
    dot3.setBackground(ResourceUtils.getDrawable2(R.drawable.sky_id_player_loaing2));
    segment3.addView(dot3, dotParams);

    // Delays of 400, 800 and 1200 ms with 900 ms runs stagger the dots 400 ms apart. Set1 runs
    // from 400 to 1300, set2 from 800 to 1700 and set3 from 1200 to 2100, when all three restart,
    // giving a 2100 ms cycle.
    animSet1 = new AnimatorSet();
    animSet1.setStartDelay(400);
    animSet1.setInterpolator(new LinearInterpolator());
    dot1XAnim = ObjectAnimator.ofFloat(dot1, "x", 0f, ScreenUtil.scale(100), ScreenUtil.scale(178), ScreenUtil.scale(356));
    // The alpha keyframes 0, 1, 1, 0 span the same 900 ms as the x keyframes, so a dot fades in,
    // holds, and fades out while it moves.
    dot1AlphaAnim = ObjectAnimator.ofFloat(dot1, "alpha", 0f, 1f, 1f, 0f);
    animSet1.playTogether(dot1XAnim, dot1AlphaAnim);
    animSet1.setDuration(900);
    animSet1.addListener(new AnimatorListenerAdapter(){
      @Override
      public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        segment1.updateViewLayout(dot1, dotParams);
      }
    });

    animSet2 = new AnimatorSet();
    animSet2.setStartDelay(800);
    animSet2.setInterpolator(new LinearInterpolator());
    dot2XAnim = ObjectAnimator.ofFloat(dot2, "x", 0f, ScreenUtil.scale(100), ScreenUtil.scale(178), ScreenUtil.scale(356));
    dot2AlphaAnim = ObjectAnimator.ofFloat(dot2, "alpha", 0f, 1f, 1f, 0f);
    animSet2.playTogether(dot2XAnim, dot2AlphaAnim);
    animSet2.setDuration(900);
    animSet2.addListener(new AnimatorListenerAdapter(){
      @Override
      public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        segment2.updateViewLayout(dot2, dotParams);
      }
    });

    animSet3 = new AnimatorSet();
    animSet3.setStartDelay(1200);
    animSet3.setInterpolator(new LinearInterpolator());
    dot3XAnim = ObjectAnimator.ofFloat(dot3, "x", 0f, ScreenUtil.scale(100), ScreenUtil.scale(178), ScreenUtil.scale(356));
    dot3AlphaAnim = ObjectAnimator.ofFloat(dot3, "alpha", 0f, 1f, 1f, 0f);
    animSet3.playTogether(dot3XAnim, dot3AlphaAnim);
    animSet3.setDuration(900);
    animSet3.addListener(new AnimatorListenerAdapter(){
      // Reset when the set starts and set on cancel. Animator reports a cancel before its end, so
      // a cancelled run does not restart the cycle.
      private boolean cancelled;

      @Override
      public void onAnimationStart(Animator animation) {
        super.onAnimationStart(animation);
        cancelled = false;
      }

      @Override
      public void onAnimationCancel(Animator animation) {
        super.onAnimationCancel(animation);
        cancelled = true;
      }

      @Override
      public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        segment3.updateViewLayout(dot3, dotParams);
        if (cancelled) {
          return;
        }
        animSet1.start();
        animSet2.start();
        animSet3.start();
      }
    });

    setVisibility(GONE);
  }

  public void playLoading(){
    // Visibility doubles as the running flag, so a call while already visible does not restart the
    // sets. The constructor and stopLoading both leave the view GONE.
    if(getVisibility() != VISIBLE){
      setVisibility(VISIBLE);
      animSet1.start();
      animSet2.start();
      animSet3.start();
    }
  }

  public void stopLoading(){
    dot1.clearAnimation();
    dot2.clearAnimation();
    dot3.clearAnimation();
    // The dots are zeroed and given the shared params back before the sets are cancelled.
    // Cancelling animSet3 is what stops its end handler from restarting the others.
    dot1.setAlpha(0);
    dot1.setLayoutParams(dotParams);
    dot2.setAlpha(0);
    dot2.setLayoutParams(dotParams);
    dot3.setAlpha(0);
    dot3.setLayoutParams(dotParams);
    animSet1.cancel();
    animSet2.cancel();
    animSet3.cancel();
    setVisibility(GONE);
  }
}
