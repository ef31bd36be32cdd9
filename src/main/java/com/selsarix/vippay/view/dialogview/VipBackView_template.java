/*
 * Builds a centered retention dialog with a background image, a price row and two image buttons,
 * then fills it from a product and the settings in PayConfig.backViewConfig. bindProduct starts
 * the background image load. Only when that load reports the image size does it reveal the price
 * row and load the two button images. A shared focus listener swaps each button between its normal
 * and focused image URLs, which bindProduct stores in fields. A shared click listener forwards the
 * clicked button id, the product name and both formatted prices to VipBackViewListener, so the
 * listener and a product must be set before a button is clicked.
 */
package com.selsarix.vippay.view.dialogview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.selsarix.engine.ui.widget.text.CCTextView;
import com.selsarix.engine.util.ScreenUtil;
import com.selsarix.vippay.R;
import com.selsarix.vippay.callback.VIPEvent;
import com.selsarix.vippay.config.PayConfig;
import com.selsarix.vippay.model.base.BaseProductItem;
import com.selsarix.vippay.view.util.TextFormatter;
import com.obbetia.util.imageloader.ImageLoadListener;
import com.obbetia.util.imageloader.ImageLoader2;

/**
 * 运营挽留弹窗
 */
public class VipBackView_template extends FrameLayout {
	
	/**
	 * Wraps its content and is centered, so its size follows the background image; the price row
	 * and buttons are positioned by margins inside it.
	 */
	private FrameLayout container;		//容器
	/**
	 * Created empty by the image loader; bindProduct loads the configured background image into
	 * it.
	 */
	private View backgroundView;
	private LinearLayout priceLayout;	//价格布局
	private CCTextView limitPriceText;  //限时价
	private CCTextView originalPriceText;	//原价
	private View giveUpButton;			//放弃按钮
	private View backButton;			//返回按钮
	private VipBackViewListener listener;	//事件回调
	private BaseProductItem productItem;
	private String leftBtnImgUrl;
	private String leftBtnFocusImgUrl;
	private String rightBtnImgUrl;
	private String rightBtnFocusImgUrl;
	
	/**
	 * VIP挽留视图
	 */
	public VipBackView_template(Context context) {
		super(context);
		container = new FrameLayout(context);
		FrameLayout.LayoutParams containerLP = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		containerLP.gravity = Gravity.CENTER;
		addView(container, containerLP);
		
		//背景图
		backgroundView =  ImageLoader2.getInstance().createView(context);
		container.addView(backgroundView);
		
		//价格布局
		priceLayout = new LinearLayout(context);
		// Starts INVISIBLE and is made visible only in the background load's onImageSize callback.
		priceLayout.setVisibility(View.INVISIBLE);
		FrameLayout.LayoutParams priceLP = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		// Scaled top margin of 236 that places the price row inside the background image.
		priceLP.topMargin = ScreenUtil.getDimension(236);
		priceLP.gravity = Gravity.CENTER_HORIZONTAL;
		container.addView(priceLayout, priceLP);
		
		//限时价格
		limitPriceText = new CCTextView(context);
		limitPriceText.setTextSize(ScreenUtil.getTextSize(40));
		limitPriceText.setTextWeight("t_strong_m");
		priceLayout.addView(limitPriceText);
		
		//原价
		originalPriceText = new CCTextView(context);
		originalPriceText.setTextSize(ScreenUtil.getTextSize(40));
		originalPriceText.setTextWeight("t_strong_m");
		// Replaces the paint flags with strike-through, so the original price is drawn crossed
		// out.
		originalPriceText.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); //中划线
		LinearLayout.LayoutParams originalLP = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		originalLP.leftMargin = ScreenUtil.getDimension(10);
		priceLayout.addView(originalPriceText, originalLP);
		
		//放弃按钮
		giveUpButton = ImageLoader2.getInstance().createView(context);
		giveUpButton.setFocusable(true);
		giveUpButton.setClickable(true);
		giveUpButton.setId(R.id.vip_backview_giveupbtn);
		giveUpButton.setOnFocusChangeListener(focusListener);
		giveUpButton.setOnClickListener(clickListener);
		// Right moves focus to backButton. Left, up and down are consumed, so focus cannot leave
		// the dialog. Other keys and key-up events return false and get default handling.
		giveUpButton.setOnKeyListener(new OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				if (event.getAction() == KeyEvent.ACTION_DOWN) {
		        	if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
		        		backButton.requestFocus();
		        		return true;
		        	} else if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT || 
		        			keyCode == KeyEvent.KEYCODE_DPAD_DOWN ||
		        			keyCode == KeyEvent.KEYCODE_DPAD_UP) {
		        		return true;
		        	}
				}
				return false;
			}
		});
		FrameLayout.LayoutParams giveupLP = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		giveupLP.bottomMargin = ScreenUtil.getDimension(50);
		giveupLP.leftMargin = ScreenUtil.getDimension(50);
		giveupLP.gravity = Gravity.BOTTOM;
		container.addView(giveUpButton, giveupLP);
		
		//返回按钮
		backButton = ImageLoader2.getInstance().createView(context);
		backButton.setId(R.id.vip_backview_backbtn);
		backButton.setFocusable(true);
		backButton.setClickable(true);
		backButton.setOnFocusChangeListener(focusListener);
		backButton.setOnClickListener(clickListener);
		// Mirror of the give-up handler: left returns focus to giveUpButton, and right, up and
		// down are consumed.
		backButton.setOnKeyListener(new OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				if (event.getAction() == KeyEvent.ACTION_DOWN) {
		        	if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
		        		giveUpButton.requestFocus();
		        		return true;
		        	} else if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT || 
		        			keyCode == KeyEvent.KEYCODE_DPAD_DOWN ||
		        			keyCode == KeyEvent.KEYCODE_DPAD_UP) {
		        		return true;
		        	}
				}
				return false;
			}
		});
		FrameLayout.LayoutParams backLP = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		backLP.bottomMargin = ScreenUtil.getDimension(50);
		backLP.rightMargin = ScreenUtil.getDimension(50);
		backLP.gravity = Gravity.BOTTOM | Gravity.RIGHT;
		container.addView(backButton, backLP);
	}
	
	/**
	 * 设置事件回调
	 * @param listener 监听对象
	 */
	public void setVipBackViewListener(VipBackViewListener listener) {
		// The click listener calls this listener with no null check, so it must be set before any
		// button is clicked.
		this.listener = listener;
	}
	
	/**
	 * 展示或关闭时的汇报数据上报
	 */
	public void reportShowState(boolean isShow) {
		//上报展示或关闭埋点数据
		if (productItem != null) {
			// Reports only after bindProduct has stored a product. The unit fee is sent as the
			// original price and the discount fee as the limited-time price.
			VIPEvent.getInstance().reportStayPush("运营挽留弹窗", isShow, 
					productItem.getProduct_name(), TextFormatter.formatPrice(productItem.getUnit_fee()), 
					TextFormatter.formatPrice(productItem.getDiscount_fee()));
		}
	}
	
	/**
	 * 设置数据
	 * @param product 商品对象
	 */
	public void bindProduct(BaseProductItem product) {
		// Kept for later use by the click listener and by reportShowState.
		productItem = product;
		
		// These URL fields must be set before requestFocus below, because the resulting focus
		// change runs focusListener, which reads them.
		leftBtnImgUrl = PayConfig.backViewConfig.leftBtnImg;
		leftBtnFocusImgUrl = PayConfig.backViewConfig.leftBtnFocusImg;
		rightBtnFocusImgUrl = PayConfig.backViewConfig.rightBtnFocusImg;
		rightBtnImgUrl = PayConfig.backViewConfig.rightBtnImg;
		// Gives initial focus to the give-up button, so its focused image is the one shown.
		giveUpButton.requestFocus();
		
		//价格 字体颜色 是否显示价格
		if (PayConfig.backViewConfig.isPriceShow) {
			limitPriceText.setText("限时价：￥" + TextFormatter.formatPrice(product.getDiscount_fee()));
			originalPriceText.setText("原价：￥" + TextFormatter.formatPrice(product.getUnit_fee()));
			limitPriceText.setTextColor(Color.parseColor(PayConfig.backViewConfig.textColor));
			originalPriceText.setTextColor(Color.parseColor(PayConfig.backViewConfig.textColor));
			limitPriceText.setVisibility(View.VISIBLE);
			originalPriceText.setVisibility(View.VISIBLE);
		} else {
			limitPriceText.setVisibility(View.GONE);
			originalPriceText.setVisibility(View.GONE);
		}
		
		// onImageSize fires once the background's dimensions are known; the rest of the dialog is
		// revealed from there.
		ImageLoader2.getInstance().with(getContext()).load(PayConfig.backViewConfig.hintBgImg).setListener(new ImageLoadListener() {
			
			@Override
			public void onImageSize(String url, int w, int h) {
				// Posts the visibility change to priceLayout's message queue rather than setting
				// it inside the loader callback.
				priceLayout.post(new Runnable() {
					public void run() {
						priceLayout.setVisibility(View.VISIBLE);
					}
				});
				
				// giveUpButton gets its focused image because it took focus in bindProduct;
				// backButton gets its normal image.
				ImageLoader2.getInstance().with(getContext()).load(leftBtnFocusImgUrl).build().into(giveUpButton);
				ImageLoader2.getInstance().with(getContext()).load(rightBtnImgUrl).build().into(backButton);
			}
			
			// Failures are ignored. The price row then stays invisible, and button images load
			// only through later focus changes.
			@Override
			public void onError(String url, Throwable e) {
			}
		}).build().into(backgroundView);
		
		//上报数据
		VIPEvent.getInstance().reportVipBackViewShow();
	}
	
	//焦点改变事件
	private OnFocusChangeListener focusListener = new OnFocusChangeListener() {
		// Matches the give-up id; any other view is treated as backButton. Gaining focus loads the
		// focus URL and losing focus loads the normal one.
		@Override
		public void onFocusChange(View v, boolean hasFocus) {
			if (hasFocus) {
				if (v.getId() == R.id.vip_backview_giveupbtn) {
					ImageLoader2.getInstance().with(getContext()).load(leftBtnFocusImgUrl).build().into(giveUpButton);
				} else {
					ImageLoader2.getInstance().with(getContext()).load(rightBtnFocusImgUrl).build().into(backButton);
				}
			} else {
				if (v.getId() == R.id.vip_backview_giveupbtn) {
					ImageLoader2.getInstance().with(getContext()).load(leftBtnImgUrl).build().into(giveUpButton);
				} else {
					ImageLoader2.getInstance().with(getContext()).load(rightBtnImgUrl).build().into(backButton);
				}
			}
		}
	};
	
	//点击事件
	private OnClickListener clickListener = new OnClickListener() {
		// The view id (vip_backview_giveupbtn or vip_backview_backbtn) tells the listener which
		// button was pressed. Prices are formatted the same way as in reportShowState.
		@Override
		public void onClick(View v) {
			listener.onButtonClick(v.getId(), productItem.getProduct_name(), 
					TextFormatter.formatPrice(productItem.getUnit_fee()), 
					TextFormatter.formatPrice(productItem.getDiscount_fee()));
		}
	};
	
	public interface VipBackViewListener {
		/**
		 * 按钮点击
		 * @param buttonId 按钮id
		 */
		void onButtonClick(int buttonId, String title, String oPrice, String pPrice);
	}
}
