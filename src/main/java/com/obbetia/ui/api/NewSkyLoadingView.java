/*
 * Draws a row of five white dots that bounce vertically and brighten in staggered waves while
 * running, then fade back. Each dot has its own AnimatorSet that pairs a position animator with an
 * alpha animator. Static listener classes write the animated values into mCurYs and mPaints, and
 * onDraw reads them. The mStartAnim flag gates drawing, listener writes and looping, and
 * startAnim, stopAnim and setVisibility keep it in step with visibility. The last dot's end
 * callback restarts every set, so the waves repeat until stopAnim clears the flag.
 */
package com.obbetia.ui.api;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;

import com.selsarix.engine.util.ScreenUtil;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ValueAnimator;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 
 * 五个圆点跳动的loadingView
 *
 */
public class NewSkyLoadingView extends View{
	private Paint mPaintA;
	private Paint mPaintB;

	private List<Float> mCurYs;
	private List<Integer> mAlphas;
	private List<Paint> mPaints;
	private List<AnimatorSet> mAnimSets;
	
	/**
	 * Vertical travel of each dot above and below the 20dp baseline: with the 5dp radius a dot
	 * spans 0 to 40dp, which is the minimum height.
	 */
	private int mMoveOffset = ScreenUtil.dpToPx(15);
	private int mRadiu = ScreenUtil.dpToPx(5);
	private long mDuration = 1000;
	
	private boolean mStartAnim = false;//是否正在播放动画.
	private int mSize = 5;
	
	public NewSkyLoadingView(Context context) {
		super(context);
		init();
		initAnim();
	}

	private void init() {
		mPaintA = new Paint(Paint.ANTI_ALIAS_FLAG);
		mPaintB = new Paint(Paint.ANTI_ALIAS_FLAG);
		mPaintA.setColor(Color.WHITE);
		mPaintA.setAlpha(102);
		
		mCurYs = new ArrayList<Float>();
		mAlphas = new ArrayList<Integer>();
		mPaints = new ArrayList<Paint>();
		mAnimSets = new ArrayList<AnimatorSet>();
		// Each index gets its own paint and set. Start delays group dot 0 (300 ms), dots 1 and 2
		// (600 ms) and dots 3 and 4 (900 ms), so with the x offsets in onDraw each wave runs from
		// the centre outwards.
		for (int i = 0; i < mSize; i++) {
			float a = ScreenUtil.dpToPx(40)/2;
			mCurYs.add(a);
			mAlphas.add(102);
			Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
			p.setColor(Color.WHITE);
			p.setAlpha(102);
			mPaints.add(p);
			
			AnimatorSet animSet = new AnimatorSet();
			animSet.setDuration(mDuration);
			animSet.setStartDelay(300);
			animSet.setInterpolator(new DecelerateInterpolator());
			if (i == 1 || i == 2) {
				animSet.setStartDelay(600);
			}
			else if (i == 3 || i == 4) {
				animSet.setStartDelay(900);
			}
			mAnimSets.add(animSet);
		}
	}

	private void initAnim() {
		// setFrameDelay is static, so the 40 ms delay (about 25 frames per second) applies to this
		// animation library's animators across the process, not only to this view.
		ValueAnimator
		.setFrameDelay(40);
		
		for (int i = 0; i < mSize; i++) {
			mAnimSets.get(i).end();
			
			// Keyframes go baseline, 15dp lower, 15dp higher, baseline. The alpha animator stays
			// at 255 for the first two thirds and falls to 102 over the last third.
			ValueAnimator moveAnim = ValueAnimator.ofFloat(new float[]{ScreenUtil.dpToPx(40)/2, ScreenUtil.dpToPx(40)/2 + mMoveOffset, ScreenUtil.dpToPx(40)/2 - mMoveOffset, ScreenUtil.dpToPx(40)/2 });
			ValueAnimator alphaAnim = ValueAnimator.ofInt(new int[]{255, 255, 255, 102 });
			moveAnim.addUpdateListener(new UpdateListenerA(this, i));
			alphaAnim.addUpdateListener(new UpdateListenerB(this, i));
			// Only the move animator gets the lifecycle listener, so each set reports its end or
			// cancel once.
			moveAnim.addListener(new AnimListenerAdapter(this, i));
			
			moveAnim.setDuration(mDuration);
			alphaAnim.setDuration(mDuration);
			
			mAnimSets.get(i).playTogether(moveAnim, alphaAnim);
		}
	}
	
	@Override
	public void setLayoutParams(ViewGroup.LayoutParams params) {
		// Minimum width is 90dp: the outer dots sit 40dp either side of the centre and have a 5dp
		// radius, so they reach 45dp each way.
		if (params.width < ScreenUtil.dpToPx(90)) {
			params.width = ScreenUtil.dpToPx(90);
		}
		if (params.height < ScreenUtil.dpToPx(40)) {
			params.height = ScreenUtil.dpToPx(40);
		}
		
		// A layout change puts every dot back on the 20dp baseline.
		for (int i = 0; i < mCurYs.size(); i++) {
			mCurYs.set(i, (float) (ScreenUtil.dpToPx(40)/2));
		}
		super.setLayoutParams(params);
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		
		// When idle, every dot is drawn at 20dp with alpha 102, whatever animated values are left
		// over.
		if (!mStartAnim) {
			for (int i = 0; i < mSize;i++) {
				mPaints.get(i).setAlpha(102);
				if (i == 0) {
					canvas.drawCircle(getWidth()/2,  ScreenUtil.dpToPx(40)/2, mRadiu, mPaints.get(i));
				}
				else if (i == 1) {
					canvas.drawCircle(getWidth()/2 - ScreenUtil.dpToPx(10) * 2,  ScreenUtil.dpToPx(40)/2, mRadiu, mPaints.get(i));
				}
				else if (i == 2) {
					canvas.drawCircle(getWidth()/2 + ScreenUtil.dpToPx(10) * 2,  ScreenUtil.dpToPx(40)/2, mRadiu, mPaints.get(i));
				}
				else if (i == 3) {
					canvas.drawCircle(getWidth()/2 - ScreenUtil.dpToPx(10) * 4,  ScreenUtil.dpToPx(40)/2, mRadiu, mPaints.get(i));
				}
				else {
					canvas.drawCircle(getWidth()/2 + ScreenUtil.dpToPx(10) * 4,  ScreenUtil.dpToPx(40)/2, mRadiu, mPaints.get(i));
				}
			}
			return;
		}
		
		// X offsets from the centre are 0 for dot 0, minus and plus 20dp for dots 1 and 2, and
		// minus and plus 40dp for dots 3 and 4.
		for (int i = 0; i < mSize;i++) {
			if (i == 0) {
				canvas.drawCircle(getWidth()/2, mCurYs.get(i), mRadiu, mPaints.get(i));
			}
			else if (i == 1) {
				canvas.drawCircle(getWidth()/2 - ScreenUtil.dpToPx(10)*2, mCurYs.get(i), mRadiu, mPaints.get(i));
			}
			else if (i == 2) {
				canvas.drawCircle(getWidth()/2 + ScreenUtil.dpToPx(10)*2, mCurYs.get(i), mRadiu, mPaints.get(i));
			}
			else if (i == 3) {
				canvas.drawCircle(getWidth()/2 - ScreenUtil.dpToPx(10)*4, mCurYs.get(i), mRadiu, mPaints.get(i));
			}
			else {
				canvas.drawCircle(getWidth()/2 + ScreenUtil.dpToPx(10)*4, mCurYs.get(i), mRadiu, mPaints.get(i));
			}
		}
	}
	
	@Override
	public void setVisibility(int visibility) {
		super.setVisibility(visibility);
		// VISIBLE starts the animation, and any other value stops it.
		if (visibility == View.VISIBLE) startAnim();
		else stopAnim();
	}
	
	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		stopAnim();
	}
	
	/**
	 * Check whether the animation is running .
	 * @return mStartAnim
	 */
	public boolean isAnimRunning(){
		return mStartAnim;
	}
	
	public void destroy(){
		stopAnim();
	}
	
	public void startAnim(){
		// Returns early while running so the sets are not started twice. The
		// setVisibility(VISIBLE) call below re-enters this method through the override.
		if (mStartAnim) {
			return ;
		}
		if(getVisibility()!=View.VISIBLE){
			setVisibility(View.VISIBLE);
		}
		
		for (int i = 0; i < mSize;i++) {
			mAnimSets.get(i).start();
		}
		
		
		mStartAnim = true;
	}
	
	public void stopAnim(){
		if (mStartAnim) {
			// The flag is cleared before cancel and end so that the update listeners stop writing
			// values and dot 4's end callback does not restart the sets.
			mStartAnim = false;
			for (int i = 0; i < mSize;i++) {
				mAnimSets.get(i).cancel();
				mAnimSets.get(i).end();
			}
			
			// Puts every dot back on the baseline at alpha 102 and then hides the view. The GONE
			// call re-enters stopAnim, but it does nothing because the flag is already false.
			for (int i = 0; i < mSize;i++) {
				mPaints.get(i).setAlpha(102);
				mCurYs.set(i, ScreenUtil.dpToPx(40)/2.0f);
			}
			invalidate();
			
			setVisibility(View.GONE);;
		}
	}
	
	// 下面的内部类只持有弱引用,避免了内存泄露
	private static class UpdateListenerA implements ValueAnimator.AnimatorUpdateListener{
		
		public int mIndex = 0;
		private WeakReference<NewSkyLoadingView> views;
		
		public UpdateListenerA(NewSkyLoadingView view, int index){
			views = new WeakReference<NewSkyLoadingView>(view);
			mIndex = index;
		}
		
		@Override
		public void onAnimationUpdate(ValueAnimator animator) {
			if(views==null||views.get()==null) return;
			try {
				// Writes the animated y for this dot and requests a redraw. Updates that arrive
				// after stopAnim are dropped.
				if(views.get().mStartAnim){
					views.get().mCurYs.set(mIndex, (Float) animator.getAnimatedValue());
					views.get().invalidate();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	private static class UpdateListenerB implements ValueAnimator.AnimatorUpdateListener{
		
		public int mIndex = 0;
		private WeakReference<NewSkyLoadingView> views;
		
		public UpdateListenerB(NewSkyLoadingView view, int index){
			views = new WeakReference<NewSkyLoadingView>(view);
			mIndex = index;
		}
		
		@Override
		public void onAnimationUpdate(ValueAnimator animator) {
			if(views==null||views.get()==null) return;
			try {
				if(views.get().mStartAnim){
					// There is no invalidate here because the move animator in the same set
					// updates on the same frames and triggers the redraw.
					views.get().mPaints.get(mIndex).setAlpha((Integer)animator.getAnimatedValue());
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	private static class AnimListenerAdapter extends AnimatorListenerAdapter{
		private int mIndex = 0;
		private WeakReference<NewSkyLoadingView> views;
		
		public AnimListenerAdapter(NewSkyLoadingView view, int index){
			views = new WeakReference<NewSkyLoadingView>(view);
			mIndex = index;
		}
		
		@Override
		public void onAnimationEnd(Animator animation) {
			super.onAnimationEnd(animation);
			try {
				// Only dot 4 restarts the loop. It shares the longest delay (900 ms plus a 1000 ms
				// run), so it ends no earlier than the others. All sets then restart together, and
				// each waits out its start delay again.
				if (mIndex == 4 && views!=null && views.get()!=null) {
					if(views.get().mStartAnim){
						for (int i = 0; i < views.get().mSize;i++) {
							views.get().mAnimSets.get(i).start();
						}
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		@Override
		public void onAnimationCancel(Animator animation) {
			super.onAnimationCancel(animation);
			try {
				if(views==null||views.get()==null) return;
				// Only dot 0's cancel resets all five dots, so the reset and redraw happen once
				// per stop rather than five times.
				if (mIndex == 0) {
					for (int i = 0; i < views.get().mSize;i++) {
						views.get().mPaints.get(i).setAlpha(102);
						views.get().mCurYs.set(i, ScreenUtil.dpToPx(40)/2.0f);
					}
					views.get().invalidate();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
