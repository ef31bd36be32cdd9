/*
 * Product list item that shows promotion images from a product's activity data: one full-width
 * banner when one entry matches, or left and right halves when two do. bindProduct filters the
 * product's moreItems by their position tag and reports a show event for each match. refreshUI
 * then reveals and loads the matching images, which start invisible. Each image takes focus on its
 * own, with a rounded focus frame overlaid in the outer layout. It forwards focus to the list
 * listener, clicks to SkyAction plus a click report, and edge key presses to the boundary
 * listener.
 */
package com.selsarix.vippay.view.listview;

import android.content.Context;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.selsarix.engine.ui.widget.focus.CCFocusView;
import com.selsarix.engine.util.ScreenUtil;
import com.selsarix.engine.anim.ViewAnimations;
import com.selsarix.vippay.config.PayConfig;
import com.selsarix.vippay.callback.VIPEvent;
import com.selsarix.vippay.model.VipActivityData;
import com.selsarix.vippay.model.base.BaseProductItem;
import com.obbetia.ui.newrecycleview.NewRecycleAdapterItem;
import com.obbetia.ui.newrecycleview.OnBoundaryListener;
import com.obbetia.util.imageloader.ImageLoader2;
import com.elraro.media.action.SkyAction;

import java.util.ArrayList;
import java.util.List;

public class ProductItemView_Activity extends ProductItemBaseLayout implements NewRecycleAdapterItem {

    private CCFocusView bannerFocus;
    private CCFocusView leftFocus;
    private CCFocusView rightFocus;
    private View bannerView;
    private View leftImage;
    private View rightImage;

    /**
     * Entries from the last bind whose position matches the tag; refreshUI picks the layout from
     * their count.
     */
    private List<VipActivityData.ActivityItemData> activityItems;

    public ProductItemView_Activity(Context context, final OnBoundaryListener scrollListener, final ProductListView.VipListClickListener focusListener) {
        super(context);

        // The item itself takes neither focus nor clicks, so focus lands on the inner images;
        // unclipped children let the scale animation draw past the bounds.
        setClipToPadding(false);
        setClipChildren(false);
        setFocusable(false);
        setClickable(false);

        FrameLayout bannerContainer = new FrameLayout(context);
        addView(bannerContainer, new LayoutParams(ScreenUtil.scaleSize(1200), ScreenUtil.scaleSize(148)));

        bannerView = ImageLoader2.getInstance().createImageView(getContext());
        bannerView.setFocusable(true);
        bannerView.setClickable(true);
        bannerContainer.addView(bannerView, new LayoutParams(ScreenUtil.scaleSize(1200), ScreenUtil.scaleSize(128)));

        bannerFocus = new CCFocusView(context, false, true);
        bannerFocus.setFocusRadius(ScreenUtil.scaleSize(12));
        // Focus frames go into this outer layout rather than the container, overlaying the image
        // at the same top-left and size.
        addView(bannerFocus, new LayoutParams(ScreenUtil.scaleSize(1200),
                ScreenUtil.scaleSize(128)));
        // Hidden until refreshUI finds exactly one entry.
        bannerView.setVisibility(View.INVISIBLE);
        bannerFocus.setVisibility(View.INVISIBLE);

        // Shows the banner's frame on focus and hides it on loss, scaling image and frame together
        // so they stay aligned.
        bannerView.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    // Every image reports index 0 to the listener.
                    focusListener.onItemFocused(product, 0, ProductItemView_Activity.this);
                    bannerFocus.setVisibility(View.VISIBLE);
                } else {
                    bannerFocus.setVisibility(View.INVISIBLE);
                }
                ViewAnimations.getInstance().scaleView(v, hasFocus);
                ViewAnimations.getInstance().scaleView(bannerFocus, hasFocus);
            }
        });
        bannerView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                SkyAction.exec(ProductItemView_Activity.this.getContext(), ProductItemView_Activity.this.product.skyAction);
                // The click report indexes the unfiltered moreItems list, not activityItems: entry
                // 0 for the banner and the left image, entry 1 for the right image.
                VIPEvent.getInstance().reportVipActivityClick("新运营位", PayConfig.payProductModel.getSource_name(), ProductItemView_Activity.this.product.vipActivityData.moreItems.get(0).activeTitle);
            }
        });
        bannerView.setOnKeyListener(new OnKeyListener() {
            @Override
            public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
                // Only ACTION_DOWN of up, right or left is routed. The boundary listener's return
                // value decides whether the key is consumed, and other keys fall through to
                // default handling.
                if (keyEvent.getAction() == KeyEvent.ACTION_DOWN && keyEvent.getKeyCode() == KeyEvent.KEYCODE_DPAD_UP) {
                    return scrollListener.onTopBoundary(ProductItemView_Activity.this, 0);
                }
                if (keyEvent.getAction() == KeyEvent.ACTION_DOWN && keyEvent.getKeyCode() == KeyEvent.KEYCODE_DPAD_RIGHT) {
                    return scrollListener.onRightBoundary(ProductItemView_Activity.this, 0);
                }
                if (keyEvent.getAction() == KeyEvent.ACTION_DOWN && keyEvent.getKeyCode() == KeyEvent.KEYCODE_DPAD_LEFT) {
                    return scrollListener.onLeftBoundary(ProductItemView_Activity.this, 0);
                }
                return false;
            }
        });

        leftImage = ImageLoader2.getInstance().createImageView(getContext());
        leftImage.setFocusable(true);
        leftImage.setClickable(true);
        bannerContainer.addView(leftImage, new LayoutParams(ScreenUtil.scaleSize(590),
                ScreenUtil.scaleSize(128)));

        leftFocus = new CCFocusView(context, false, true);
        leftFocus.setFocusRadius(ScreenUtil.scaleSize(12));
        addView(leftFocus, new LayoutParams(ScreenUtil.scaleSize(590), ScreenUtil.scaleSize(128)));
        // Both halves stay hidden until refreshUI finds exactly two entries.
        leftImage.setVisibility(View.INVISIBLE);
        leftFocus.setVisibility(View.INVISIBLE);

        // Same focus pattern as the banner, driving leftFocus.
        leftImage.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    focusListener.onItemFocused(product, 0, ProductItemView_Activity.this);
                    leftFocus.setVisibility(View.VISIBLE);
                } else {
                    leftFocus.setVisibility(View.INVISIBLE);
                }
                ViewAnimations.getInstance().scaleView(v, hasFocus);
                ViewAnimations.getInstance().scaleView(leftFocus, hasFocus);
            }
        });
        leftImage.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Runs the bound product's skyAction, the same action for every image.
                SkyAction.exec(ProductItemView_Activity.this.getContext(), ProductItemView_Activity.this.product.skyAction);
                VIPEvent.getInstance().reportVipActivityClick("新运营位", PayConfig.payProductModel.getSource_name(), ProductItemView_Activity.this.product.vipActivityData.moreItems.get(0).activeTitle);
            }
        });
        // The left half routes up and left only; right is left to default handling.
        leftImage.setOnKeyListener(new OnKeyListener() {
            @Override
            public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
                if (keyEvent.getAction() == KeyEvent.ACTION_DOWN && keyEvent.getKeyCode() == KeyEvent.KEYCODE_DPAD_UP) {
                    return scrollListener.onTopBoundary(ProductItemView_Activity.this, 0);
                }
                if (keyEvent.getAction() == KeyEvent.ACTION_DOWN && keyEvent.getKeyCode() == KeyEvent.KEYCODE_DPAD_LEFT) {
                    return scrollListener.onLeftBoundary(ProductItemView_Activity.this, 0);
                }
                return false;
            }
        });

        rightImage = ImageLoader2.getInstance().createImageView(getContext());
        rightImage.setFocusable(true);
        rightImage.setClickable(true);
        // Right gravity in the 1200-wide container puts this 590-wide half at x 610. That matches
        // rightFocus's leftMargin below and leaves a 20-unit gap between the halves.
        bannerContainer.addView(rightImage, new LayoutParams(ScreenUtil.scaleSize(590),
                ScreenUtil.scaleSize(128), Gravity.RIGHT));

        rightFocus = new CCFocusView(context, false, true);
        rightFocus.setFocusRadius(ScreenUtil.scaleSize(12));
        LayoutParams lp = new LayoutParams(ScreenUtil.scaleSize(590), ScreenUtil.scaleSize(128));
        lp.leftMargin = ScreenUtil.scaleSize(610);
        addView(rightFocus, lp);
        rightImage.setVisibility(View.INVISIBLE);
        rightFocus.setVisibility(View.INVISIBLE);

        // Same focus pattern, driving rightFocus.
        rightImage.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    focusListener.onItemFocused(product, 0, ProductItemView_Activity.this);
                    rightFocus.setVisibility(View.VISIBLE);
                } else {
                    rightFocus.setVisibility(View.INVISIBLE);
                }
                ViewAnimations.getInstance().scaleView(v, hasFocus);
                ViewAnimations.getInstance().scaleView(rightFocus, hasFocus);
            }
        });
        rightImage.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                SkyAction.exec(ProductItemView_Activity.this.getContext(), ProductItemView_Activity.this.product.skyAction);
                VIPEvent.getInstance().reportVipActivityClick("新运营位", PayConfig.payProductModel.getSource_name(), ProductItemView_Activity.this.product.vipActivityData.moreItems.get(1).activeTitle);
            }
        });
        rightImage.setOnKeyListener(new OnKeyListener() {
            @Override
            public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
                // The right half routes up and right only; left is left to default handling.
                if (keyEvent.getAction() == KeyEvent.ACTION_DOWN && keyEvent.getKeyCode() == KeyEvent.KEYCODE_DPAD_UP) {
                    return scrollListener.onTopBoundary(ProductItemView_Activity.this, 0);
                }
                if (keyEvent.getAction() == KeyEvent.ACTION_DOWN && keyEvent.getKeyCode() == KeyEvent.KEYCODE_DPAD_RIGHT) {
                    return scrollListener.onRightBoundary(ProductItemView_Activity.this, 0);
                }
                return false;
            }
        });
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void onUpdateData(Object data, int position) {
        // data must be a BaseProductItem, or the cast throws.
        bindProduct((BaseProductItem) data, position);
    }

    public void bindProduct(BaseProductItem product, int position) {
        this.product = product;

        // activityItems is replaced only when the product has activity data with moreItems;
        // otherwise the previous list stays.
        VipActivityData data = this.product.vipActivityData;
        if (data != null && data.moreItems != null) {
            activityItems = new ArrayList<>();
            for (VipActivityData.ActivityItemData item : data.moreItems) {
                // Keeps only entries whose position equals the tag also used in click reports, and
                // reports a show event for each kept entry.
                if (item.position.equals("新运营位")) {
                    activityItems.add(item);
                    VIPEvent.getInstance().reportVipActivityShow("新运营位", PayConfig.payProductModel.getSource_name(), item.activeTitle, 0);
                }
            }
        }
    }

    @Override
    public void clearItem() {
        // Only the product is cleared; activityItems stays until the next bind.
        product = null;
    }

    @Override
    public void refreshUI() {
        // Any exception during the update is printed, and the remaining views are left as they
        // were.
        try {
            // Exactly one entry loads the 1200-wide banner, and exactly two load the 590-wide
            // halves from entries 0 and 1; any other count reveals nothing.
            if (activityItems.size() == 1) {
                bannerView.setVisibility(View.VISIBLE);
                ImageLoader2.getInstance().with(getContext()).load(activityItems.get(0).bgImage)
                        .resize(ScreenUtil.scaleSize(1200), ScreenUtil.scaleSize(128)).into(bannerView);
            } else if (activityItems.size() == 2) {
                leftImage.setVisibility(View.VISIBLE);
                rightImage.setVisibility(View.VISIBLE);
                ImageLoader2.getInstance().with(getContext()).load(activityItems.get(0).bgImage).resize(ScreenUtil.scaleSize(590), ScreenUtil.scaleSize(128)).into(leftImage);
                ImageLoader2.getInstance().with(getContext()).load(activityItems.get(1).bgImage).resize(ScreenUtil.scaleSize(590), ScreenUtil.scaleSize(128)).into(rightImage);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void destroy() {

    }

    @Override
    public void animateFocusIn() {

    }

    @Override
    public void animateFocusOut() {

    }

}
