/*
 * Builds a coupon dialog view laid out on a 1920x1080 design grid scaled by ScreenUtil. The dialog
 * shows the price, title, note, a live expiry countdown and two buttons. bind fills it from
 * CouponDialogData and drives three repeating or delayed messages on one handler: 0 auto-closes
 * through the listener, 1 counts down the use button label, and 2 refreshes the expiry text each
 * second. Focus changes swap button styling and restart the auto-close delay.
 * setCouponViewListener and bind must both run before any click or timer fires, because those
 * paths dereference listener and couponData directly.
 */
package com.selsarix.vippay.view.dialogview;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.selsarix.engine.anim.ViewAnimations;
import com.selsarix.engine.ui.drawable.BorderDrawable;
import com.selsarix.engine.ui.widget.shadow.CCShadowView;
import com.selsarix.engine.ui.widget.text.CCTextView;
import com.selsarix.engine.util.ScreenUtil;
import com.selsarix.vippay.R;
import com.selsarix.vippay.config.PayConfig;
import com.selsarix.vippay.callback.VIPEvent;
import com.selsarix.vippay.model.CouponDialogData;
import com.selsarix.vippay.view.util.TextFormatter;
import com.obbetia.util.imageloader.ImageLoader2;

import java.lang.ref.WeakReference;
import java.text.DecimalFormat;
import java.util.Formatter;
import java.util.Locale;

public class SkyVipCouponMianView_local extends FrameLayout {
	private View bgView;

	private CCTextView symbolView; //"￥"
	private CCTextView priceView; //"99.9"
	private CCTextView reduceView; //"立减",
	private CCTextView titleView; // "标题标题标题标题 标题标题"
	private CCTextView expireView;  //"距离失效还有  00:04:35",
	private CCTextView noteView; //"注释说明注释说明注释说明 注释说明注释说明"
	
	/**
	 * Receives both button clicks and the auto-close signal; it is used without a null check, so
	 * it must be set before the view is shown.
	 */
	private CouponViewListener listener; 
	public static interface CouponViewListener {
		/**
		 * Gets R.id.vip_couponview_giveupbtn from the give-up button, or the clicked view's id
		 * from useClickListener, which is R.id.vip_backview_backbtn for the use button.
		 */
		public void onButtonClick(int id);
		public void onAutoClose();
	};
	public void setCouponViewListener(CouponViewListener listener){
		this.listener = listener;
	}
	
	private CCShadowView giveUpShadow;
	private CCTextView giveUpButton;
	private CCShadowView useShadow;
	private CCTextView useButton;
	/**
	 * Created lazily by formatCountdown and reused on every once-per-second tick, so formatting
	 * allocates no new builder.
	 */
	private StringBuilder timeBuilder; 
	private Formatter formatter; 
	private String pageId;
	private String extra;
	/**
	 * Assigned by bind; both click listeners and expiry message 2 read couponId or endTime from
	 * it.
	 */
	private CouponDialogData couponData; 
	private String scene; 
	/**
	 * Reports the click with the coupon id, then forwards the view id; the countdown in
	 * CouponHandler also reaches this through callOnClick.
	 */
	private OnClickListener useClickListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			VIPEvent.getInstance().reportPayPageCouponDialogClick(scene, "立即使用", String.valueOf(couponData.couponId));
			listener.onButtonClick(v.getId());
		} 
	};
	private Context context;
	/**
	 * Both drawables are shared by the two buttons; focusListener moves the focused one onto
	 * whichever button holds focus.
	 */
	private BorderDrawable unfocusedBackground;
	private BorderDrawable focusedBackground;

	public SkyVipCouponMianView_local(@NonNull Context context) {
		super(context);
		this.context = context;
		initResource(context);
	}
	
	/**
	 * Children are added in drawing order, since FrameLayout paints later children on top. bgView
	 * goes first so it sits behind everything, and each shadow is added before its button so it
	 * renders underneath.
	 */
	private void initResource(Context context) {
		{
			unfocusedBackground = new BorderDrawable(context);
			unfocusedBackground.setRadius((float) ScreenUtil.scale(36)).setStrokeWidth(0);
			unfocusedBackground.setFillColor(Color.parseColor("#EA8076"));
			
			focusedBackground = new BorderDrawable(context);
			focusedBackground.setRadius((float) ScreenUtil.scale(36)).setStrokeWidth(0);
			focusedBackground.setGradientColors(Color.parseColor("#FFE6B6"), Color.parseColor("#FFD29A"));

		}
		{
			bgView = ImageLoader2.getInstance().createView(context);
			// Fixed to the scaled 1920x1080 canvas that all margins below are measured against.
			addView(bgView, new LayoutParams(ScreenUtil.scale(1920), ScreenUtil.scale(1080)));
		}
		{
			titleView = new CCTextView(context);
			titleView.setTextWeight("t_strong_b");
			titleView.setTextSize(ScreenUtil.scaleText(48));
			titleView.setSingleLine();
			titleView.setTextColor(Color.parseColor("#78462B"));
			titleView.setEllipsize(TextUtils.TruncateAt.END);
			titleView.setMaxWidth(ScreenUtil.scale(432));
			LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			params.topMargin = ScreenUtil.scale(205);
			params.gravity = Gravity.CENTER_HORIZONTAL;
			addView(titleView , params);
		}
		{//左横线
			FrameLayout line = new FrameLayout(context);
			line.setBackgroundColor(Color.parseColor("#996236"));
			LayoutParams params = new LayoutParams(ScreenUtil.scale(44) , ScreenUtil.scale(2));
			params.topMargin = ScreenUtil.scale(307);
			// Mirrors the right line at rightMargin 744, so the two 44-wide lines flank the
			// centred expiry text.
			params.leftMargin = ScreenUtil.scale(744);
			addView(line, params);
		}
		{//周期文字
			expireView = new CCTextView(context);
			expireView.setTextSize(ScreenUtil.scaleText(32));
			expireView.setSingleLine();
			expireView.setTextColor(Color.parseColor("#996236"));
			LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			params.topMargin = ScreenUtil.scale(287);
			params.gravity = Gravity.CENTER_HORIZONTAL;
			addView(expireView, params);
		}
		{//右横线
			FrameLayout line = new FrameLayout(context);
			line.setBackgroundColor(Color.parseColor("#996236"));
			LayoutParams params = new LayoutParams(ScreenUtil.scale(44) , ScreenUtil.scale(2));
			params.topMargin = ScreenUtil.scale(307);
			params.rightMargin = ScreenUtil.scale(744);
			params.gravity = Gravity.RIGHT;
			addView(line, params);
		}
		{//说明
			noteView = new CCTextView(context);
			noteView.setTextSize(ScreenUtil.scaleText(26));
			noteView.setSingleLine();
			noteView.setEllipsize(TextUtils.TruncateAt.END);
			noteView.setTextColor(Color.parseColor("#996236"));
			noteView.setMaxWidth(ScreenUtil.scale(432));
			LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			params.topMargin = ScreenUtil.scale(517);
			params.gravity = Gravity.CENTER_HORIZONTAL;
			addView(noteView , params);
		}
		LinearLayout priceLayout = new LinearLayout(context);
		{//价格行
			LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			params.gravity = Gravity.CENTER_HORIZONTAL;
			params.topMargin = ScreenUtil.scale(280);
			addView(priceLayout, params);
		}
		{//￥
			symbolView = new CCTextView(context);
			symbolView.setTextSize(ScreenUtil.scaleText(48));
			symbolView.setText("￥");
			symbolView.setTextColor(Color.parseColor("#F62742"));
			symbolView.setTextWeight("t_strong_m");
			// If the font file cannot be loaded, the exception is printed and the text keeps its
			// default typeface.
			try {
				Typeface tf = Typeface.createFromFile("/system/fonts/RobotoCondensed-Bold.ttf");
				symbolView.setTypeface(tf);
			} catch (Exception e) {
				e.printStackTrace();
			}
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			priceLayout.addView(symbolView, params);
		}
		{//99.9
			priceView = new CCTextView(context);
			priceView.setTextSize(ScreenUtil.scaleText(204));
			priceView.setGravity(Gravity.CENTER_VERTICAL);
			priceView.setTextColor(Color.parseColor("#F62742"));
			try {
				Typeface tf = Typeface.createFromFile("/system/fonts/RobotoCondensed-Bold.ttf");
				priceView.setTypeface(tf);
			} catch (Exception e) {
				e.printStackTrace();
			}
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			params.leftMargin = ScreenUtil.scale(20);
			priceLayout.addView(priceView, params);
		}
		{//立减
			reduceView = new CCTextView(context);
			reduceView.setTextSize(ScreenUtil.scaleText(36));
			reduceView.setText("立减");
			reduceView.setTextColor(Color.parseColor("#88481A"));
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			priceLayout.addView(reduceView, params);
		}
		{
			giveUpShadow = new CCShadowView(context);
			LayoutParams params = new LayoutParams(ScreenUtil.scale(208) , ScreenUtil.scale(72));
			// Give-up sits 732 from the left and use sits 732 from the right, both 208 wide,
			// leaving a gap of 1920-2*732-2*208 = 40 design units between them.
			params.leftMargin = ScreenUtil.scale(732);
			params.topMargin = ScreenUtil.scale(766);
			addView(giveUpShadow, params);
			giveUpShadow.setShadowColor(Color.parseColor("#40000000"));
			// Both shadows start hidden; focusListener shows only the one under the focused
			// button.
			giveUpShadow.setVisibility(View.GONE);
		}
		{
			giveUpButton = new CCTextView(context);
			giveUpButton.setText("我要退出");
			giveUpButton.setFocusable(true);
			giveUpButton.setClickable(true);
			giveUpButton.setId(R.id.vip_couponview_giveupbtn);
			giveUpButton.setGravity(Gravity.CENTER);
			giveUpButton.setTextColor(Color.parseColor("#B12818"));
			giveUpButton.setTextSize(ScreenUtil.scaleText(32));
			giveUpButton.setTextWeight("t_strong_m");
			giveUpButton.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					VIPEvent.getInstance().reportPayPageCouponDialogClick(scene, "我要退出", String.valueOf(couponData.couponId));
					listener.onButtonClick(R.id.vip_couponview_giveupbtn);
				}
			});
			LayoutParams params = new LayoutParams(ScreenUtil.scale(208) , ScreenUtil.scale(72));
			params.leftMargin = ScreenUtil.scale(732);
			params.topMargin = ScreenUtil.scale(766);
			addView(giveUpButton, params);
			// Starts unfocused while the use button starts focused, matching bind's posted
			// requestFocus on the use button.
			giveUpButton.setBackground(unfocusedBackground);
			giveUpButton.setOnFocusChangeListener(focusListener);
		}
		{
			useShadow = new CCShadowView(context);
			LayoutParams params = new LayoutParams(ScreenUtil.scale(208) , ScreenUtil.scale(72));
			params.gravity = Gravity.RIGHT;
			params.topMargin = ScreenUtil.scale(766);
			params.rightMargin = ScreenUtil.scale(732);
			addView(useShadow, params);
			useShadow.setShadowColor(Color.parseColor("#40000000"));
			useShadow.setVisibility(View.GONE);
		}
		{
			useButton = new CCTextView(context);
			useButton.setText("立即使用");
			useButton.setId(R.id.vip_backview_backbtn);
			useButton.setFocusable(true);
			useButton.setClickable(true);
			useButton.setTag(1); 
			useButton.setTextColor(Color.parseColor("#C62424"));
			useButton.setTextSize(ScreenUtil.scaleText(32));
			useButton.setTextWeight("t_strong_m");
			useButton.setGravity(Gravity.CENTER);
			
			LayoutParams params = new LayoutParams(ScreenUtil.scale(208) , ScreenUtil.scale(72));
			params.gravity = Gravity.RIGHT;
			params.topMargin = ScreenUtil.scale(766);
			params.rightMargin = ScreenUtil.scale(732);
			addView(useButton, params);
			useButton.setBackground(focusedBackground);
			useButton.setOnFocusChangeListener(focusListener);
			useButton.setOnClickListener(useClickListener);
		}
		// Row of hint text with a bordered key label, centred below the buttons.
		LinearLayout linearLayout = new LinearLayout(context);
		{
			LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			params.topMargin = ScreenUtil.scale(918);
			params.gravity = Gravity.CENTER_HORIZONTAL;
			addView(linearLayout, params);
		}
		{//按
			CCTextView tv = new CCTextView(context);
			tv.setTextSize(ScreenUtil.scaleText(28));
			tv.setTextColor(getResources().getColor(R.color.c_text_aide));
			tv.setText("按");
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			params.gravity = Gravity.CENTER_VERTICAL;
			linearLayout.addView(tv, params);
		}
		{//返回
			CCTextView tv = new CCTextView(context);
			tv.setTextSize(ScreenUtil.scaleText(24));
			tv.setTextWeight("t_strong_m");
			tv.setTextColor(getResources().getColor(R.color.c_text_weak));
			tv.setGravity(Gravity.CENTER);
			tv.setText("返回");
			BorderDrawable drawable = new BorderDrawable(getContext()) ;
			drawable.setRadius((float) ScreenUtil.scale(8));
			drawable.setFillColor(Color.TRANSPARENT);
			drawable.setStrokeWidth(ScreenUtil.scale(2));
			drawable.setStrokeColor(getResources().getColor(R.color.c_text_aide));
			tv.setBackground(drawable);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ScreenUtil.scale(64), ScreenUtil.scale(40));
			params.gravity = Gravity.CENTER_VERTICAL;
			params.leftMargin = ScreenUtil.scale(8);
			params.rightMargin = ScreenUtil.scale(8);
			linearLayout.addView(tv, params);
		}
		{//关闭
			CCTextView tv = new CCTextView(context);
			tv.setTextSize(ScreenUtil.scaleText(28));
			tv.setTextColor(getResources().getColor(R.color.c_text_aide));
			tv.setText("关闭");
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			params.gravity = Gravity.CENTER_VERTICAL;
			linearLayout.addView(tv, params);
		}
	}
	
	/**
	 * On focus, shows the matching shadow and applies the focused look. It then restarts the 5
	 * second auto-close so that navigating between buttons postpones closing; losing focus
	 * restores the unfocused look. This field initializer runs before the constructor body, so it
	 * already exists when initResource registers it.
	 */
	private OnFocusChangeListener focusListener = new OnFocusChangeListener() {
		@Override
		public void onFocusChange(View view, boolean hasFocus) {
			// Only the two CCTextView buttons register this listener, so the cast holds.
			CCTextView button = (CCTextView) view;
			if (hasFocus) {
				if (view.getId() == R.id.vip_couponview_giveupbtn) {
					giveUpShadow.setVisibility(View.VISIBLE);
					useShadow.setVisibility(View.GONE);
				} else {
					useShadow.setVisibility(View.VISIBLE);
					giveUpShadow.setVisibility(View.GONE);
				}
				button.setBackground(focusedBackground);
				button.setTextColor(Color.parseColor("#C62424"));
				// Removing first keeps at most one pending close; focus at 0s and again at 3s
				// closes at 8s, not at 5s.
				if (handler.hasMessages(0)) {
					handler.removeMessages(0);
				}
				handler.sendEmptyMessageDelayed(0, 5000);

			} else {
				button.setBackground(unfocusedBackground);
				button.setTextColor(Color.parseColor("#B12818"));
			}
			ViewAnimations.getInstance().scaleView(button, hasFocus);
		}
	};
 
	/**
	 * Static with a WeakReference so delayed messages in the queue do not keep the view alive;
	 * messages arriving after collection are dropped.
	 */
	private static class CouponHandler extends Handler {
		private WeakReference<SkyVipCouponMianView_local> viewRef;

		public CouponHandler(SkyVipCouponMianView_local view) {
			this.viewRef = new WeakReference<SkyVipCouponMianView_local>(view);
		}

		@Override
		public void handleMessage(Message msg) {
			SkyVipCouponMianView_local view = viewRef.get();
			if (view == null) {
				return;
			}

			switch (msg.what) {
			// Scheduled by bind outside the cashier scene and by every focus gain.
			case 0:
				view.listener.onAutoClose();
				break;
			case 1:
				// Starting from 5, ticks at 1s through 4s show 4 down to 1. At 5s the label resets
				// and, if a pending coupon id is set in PayConfig, the use button clicks itself.
				view.countdown -- ;
				if (view.countdown == 0) { 
					view.useButton.setText("立即使用");
					if (!TextUtils.isEmpty(PayConfig.pendingCouponId)) {
						view.useButton.callOnClick();
					}
				}else{
					view.useButton.setText("立即使用（" + view.countdown + "s）");
					sendEmptyMessageDelayed(1, 1000);
				}
				break;
			case 2:
				// endTime is compared in whole seconds since the epoch, and the remaining seconds
				// are formatted as HH:MM:SS.
				String timeString = view.formatCountdown(view.couponData.endTime - (System.currentTimeMillis() / 1000));
				String leftString = "距离失效还有  " + timeString;
				view.expireView.setText(leftString);
				// Finishing requires the view to have been built with an Activity context;
				// otherwise the message reschedules itself every second.
				if (timeString.equals("00:00:00")) {
					((Activity)view.context).finish();
				} else {
					sendEmptyMessageDelayed(2, 1000);
				}
				break;
			}
		}
	}
	/**
	 * Created during field initialization, before the constructor body calls initResource.
	 */
	private CouponHandler handler = new CouponHandler(SkyVipCouponMianView_local.this);
	/**
	 * Splits seconds into hours, minutes and seconds; for example 3725 gives 1, 2, 5 and the
	 * string "01:02:05". Hours are not wrapped, so 90000 gives "25:00:00".
	 */
	private String formatCountdown(long time) {
		if (timeBuilder == null) {
			timeBuilder = new StringBuilder();
			formatter = new Formatter(timeBuilder, Locale.getDefault());
		}
		long remainder = time % 60;
		long minute = (time / 60) % 60;
		long hour = time / 3600;

		// Formatter appends to timeBuilder, so it is cleared first or each tick would accumulate
		// text.
		timeBuilder.setLength(0);
		return formatter.format("%02d:%02d:%02d", hour, minute, remainder).toString();
	}

	/**
	 * Has two layouts chosen by scene. The cashier-entry scene centres a padded, auto-sizing use
	 * button with a 5 second label countdown and hides give-up while keeping its space. Any other
	 * scene restores the right-hand fixed-width position and schedules auto-close. Both then fill
	 * the content, start the expiry ticks and focus the use button.
	 */
	public void bind(String pageId, String scene, CouponDialogData data , String extra) {
		this.couponData = data;
		this.scene = scene;
		this.pageId = pageId;
		this.extra = extra;
		if ("收银台进入弹窗".equals(scene)) {
			// Reset because an earlier bind may have left the field at 0.
			countdown = 5;
			useButton.setText("立即使用（" + countdown + "s）");
			handler.sendEmptyMessageDelayed(1, 1000);
			LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, ScreenUtil.scale(72));
			useButton.setPadding(ScreenUtil.scale(62), 0, ScreenUtil.scale(62), 0);
			params.gravity = Gravity.CENTER_HORIZONTAL;
			params.topMargin = ScreenUtil.scale(766);
			// Replaces the button's params; the shadow keeps its original right-side position.
			updateViewLayout(useButton, params);
			giveUpButton.setVisibility(View.INVISIBLE); 
		}else {
			useButton.setText("立即使用"); 
			giveUpButton.setVisibility(View.VISIBLE);
			LayoutParams params = new LayoutParams(ScreenUtil.scale(208) , ScreenUtil.scale(72));
			useButton.setPadding(0, 0, 0, 0); 
			params.gravity = Gravity.RIGHT;
			params.topMargin = ScreenUtil.scale(766);
			params.rightMargin = ScreenUtil.scale(732);
			updateViewLayout(useButton, params);
			// Sets a global flag in PayConfig that the popup has been shown; the cashier-entry
			// branch does not set it.
			PayConfig.couponPopupShown = true;
			handler.sendEmptyMessageDelayed(0, 5000);
		}
		titleView.setText(data.couponTitle);
		noteView.setText(data.couponNote);
		// Restored on every bind because a previous discount coupon hides it.
		symbolView.setVisibility(View.VISIBLE);
		if ("discount".equals(data.couponPreferentialType)) {
			symbolView.setVisibility(View.GONE);
			reduceView.setVisibility(View.GONE);
			// couponPrice is in tenths here: 85 shows "8.5折" and 80 shows "8折".
			priceView.setText(formatPrice(data.couponPrice) + "折");
		}else if ("free".equals(data.couponPreferentialType)){
			// Free coupons show their quota amount rather than the price.
			priceView.setText(TextFormatter.formatPrice(data.couponQuota));
		}
		else {
			priceView.setText(TextFormatter.formatPrice(data.couponPrice));
		}
		if (!TextUtils.isEmpty(data.popupBackgroundUrl)) {
			ImageLoader2.getInstance().with(getContext()).load(data.popupBackgroundUrl).setScaleType(ImageView.ScaleType.FIT_XY).into(bgView);
		}else{
			// Falls back to a bundled image set as this view's own background, which is drawn
			// beneath bgView.
			setBackgroundResource(R.mipmap.id_coupon_bg);
		}
		// Runs the first expiry update at once; each run then reschedules the next one a second
		// later.
		handler.sendEmptyMessage(2);
		VIPEvent.getInstance().reportPayPageCouponDialogShow(scene, String.valueOf(data.couponId));
		// Posted so the focus request runs after the view is attached and laid out. If the button
		// gains focus, focusListener also schedules the 5 second auto-close, in either scene.
		SkyVipCouponMianView_local.this.post(new Runnable() {
			@Override
			public void run() {
				useButton.requestFocus();
			}
		});
	}

	/**
	 * Divides tenths by ten, dropping the decimal when it is zero: 90 gives "9" and 95 gives
	 * "9.5".
	 */
	private String formatPrice(long l) {
		if (l % 10 == 0) {
			return String.valueOf(l / 10);
		}
		DecimalFormat decimalFormat = new DecimalFormat("0.0");
		return decimalFormat.format(l / 10f) ;
	}
	/**
	 * Clears every pending message (0, 1 and 2), so no close, countdown or Activity finish fires
	 * once the dialog is gone.
	 */
	public void cancelTimers() {
		handler.removeCallbacksAndMessages(null);
	}
	/**
	 * Decremented by message 1; bind sets it back to 5 in the cashier-entry scene.
	 */
	private int countdown = 5;
}
