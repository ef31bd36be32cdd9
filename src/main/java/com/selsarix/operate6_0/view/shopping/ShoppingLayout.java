/*
 * Shopping block that overlays price labels on the base block: setBlockData takes the ShoppingData
 * from the container, moves the title below the block and hands mall_info to bindMallInfo, which
 * fills the two labels. With a non-negative seckill_price, originalPriceView shows that price and
 * currentPriceView shows the regular price struck through; otherwise only originalPriceView shows,
 * with the regular price. After binding, and after the base class resumes images or changes focus,
 * both labels are brought to the front so they are drawn over the block's other children.
 */
package com.selsarix.operate6_0.view.shopping;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.StrikethroughSpan;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.selsarix.operate6_0.model.Container;
import com.selsarix.operate6_0.model.ShoppingData;
import com.selsarix.operate6_0.model.ShoppingData.MallInfo;
import com.selsarix.operate6_0.view.block.BlockLayout;
import com.selsarix.operate6_0.view.shopping.CountDownView.CountDownView;
import com.selsarix.operateframework.R;

public class ShoppingLayout extends BlockLayout
{
    ShoppingData shoppingData;
    MallInfo mallInfo;

    CountDownView countDownView;

    TextView originalPriceView;
    TextView currentPriceView;
    private final String pageName = "HomeShopping";

    /**
     * Both labels are created and added here, so later code never finds them null.
     */
    public ShoppingLayout(Context context)
    {
        super(context);
        createOriginalPriceView();
        createCurrentPriceView();
    }

    private void createOriginalPriceView()
    {
        //创建原价label
        originalPriceView = new TextView(getContext());
        originalPriceView.setTextColor(getResources().getColor(R.color.shopping_original_price));
        originalPriceView.setTextSize(scaleHeight(24));
        originalPriceView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        addView(originalPriceView);
    }

    private void createCurrentPriceView()
    {
        currentPriceView = new TextView(getContext());
        currentPriceView.setTextColor(getResources().getColor(R.color.shopping_current_price));
        currentPriceView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        currentPriceView.setTextSize(scaleHeight(20));
        addView(currentPriceView);
    }

    private void bindMallInfo(MallInfo mallInfo)
    {
        // The field is set before the null check, so a null argument clears the stored info while
        // the labels keep their last text.
        this.mallInfo = mallInfo;
        if (mallInfo == null)
            return;
        String currentPriceStr = "";
        String originalPriceStr = "";
        SpannableString spannableString = null;
        String format = getContext().getResources().getString(R.string.shopping_current_price);
        // A negative seckill_price selects the plain path: price 1999 with seckill_price -1
        // formats "19.99" into the main label and builds no struck-through text.
        if (mallInfo.seckill_price < 0) {
            currentPriceStr = String.format(format, formatPrice(mallInfo.price));
        } else {
            originalPriceStr = String.format(getContext().getResources().getString(R.string.shopping_original_price), formatPrice(mallInfo.price)); //原价删除线
            spannableString = new SpannableString(originalPriceStr);
            StrikethroughSpan strikethroughSpan = new StrikethroughSpan();
            spannableString.setSpan(strikethroughSpan, 0, originalPriceStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            currentPriceStr = String.format(format, formatPrice(mallInfo.seckill_price)); //现价
        }

        // With no struck-through text currentPriceView is hidden; otherwise it sits at scaled left
        // margin 143, right of the main label at 20, both 40 above the bottom.
        if (spannableString == null) {
            currentPriceView.setVisibility(GONE);
        } else {
            FrameLayout.LayoutParams labelPriceParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
            labelPriceParams.leftMargin = scaleWidth(143);
            labelPriceParams.bottomMargin = scaleWidth(40);
            currentPriceView.setLayoutParams(labelPriceParams);
            currentPriceView.setVisibility(VISIBLE);
            currentPriceView.setText(spannableString);
        }
        // A negative regular price replaces either path's main text with the delisted message,
        // while a struck-through label, if built, stays visible.
        currentPriceStr = mallInfo.price < 0 ? "商品已下架" : currentPriceStr;
        originalPriceView.setText(currentPriceStr);
        FrameLayout.LayoutParams labelPriceParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
        labelPriceParams.leftMargin = scaleWidth(20);
        labelPriceParams.bottomMargin = scaleWidth(40);
        originalPriceView.setLayoutParams(labelPriceParams);
        // The constructor already added both labels, and addView throws for a view that already
        // has a parent, hence these checks.
        if (originalPriceView.getParent() == null) {
            addView(originalPriceView);
        }
        if (currentPriceView.getParent() == null) {
            addView(currentPriceView);

        }


    }

    /**
     * Turns an amount in hundredths into text with trailing zeros dropped: 1234 gives "12.34",
     * 1230 gives "12.3", 1205 gives "12.05", 1200 gives "12" and 5 gives "0.05".
     */
    private String formatPrice(int price)
    {
        String yuan = "";
        String jiao = "";
        String fen = "";
        int y = price / 100;
        yuan = "" + y;
        int fiao = price % 100;
        int j = fiao / 10;
        int f = fiao % 10;
        yuan = (y == 0 ? "0" : yuan);
        jiao = (j == 0 ? "" : "." + j);
        fen = (f == 0 ? "" : "" + f);
        // A zero tens digit with a nonzero units digit needs an explicit ".0", or 1205 would come
        // out as "125".
        if (j == 0 && f != 0) {
            jiao = ".0";
            fen = "" + f;
        }
        return yuan + jiao + fen;
    }


    @Override
    public void setBlockData(Container container)
    {
        super.setBlockData(container);
        // The cast expects contentObject to be ShoppingData; a null value returns after the base
        // call, so the labels keep their previous prices.
        shoppingData = (ShoppingData) container.contentObject;
        if (shoppingData == null)
            return;

        // Both title info and resize data are needed: the title gets the resize width minus 20
        // (scaled), is placed 20 below the container height and 20 from the left, and is aligned
        // top-left when it is a TextView.
        if (shoppingData.block_title_info != null && shoppingData.block_resize != null) {
            FrameLayout.LayoutParams containerParams = new FrameLayout.LayoutParams(shoppingData.block_resize.resize_width - scaleWidth(20), FrameLayout.LayoutParams.WRAP_CONTENT);
            containerParams.topMargin = container.height + scaleWidth(20);
            containerParams.leftMargin = scaleWidth(20);
            if (titleView.getView() instanceof TextView) {
                ((TextView) titleView.getView()).setGravity(Gravity.TOP | Gravity.LEFT);
            }
            titleView.getView().setLayoutParams(containerParams);
        }

        bindMallInfo(shoppingData.mall_info);
        // currentPriceView is raised before originalPriceView, so the main price label ends on top
        // where the two overlap.
        currentPriceView.bringToFront();
        originalPriceView.bringToFront();
    }

    @Override
    public void updateSize(Container container)
    {
        super.updateSize(container);
    }

    @Override
    public void resumePostImage(boolean reload)
    {
        super.resumePostImage(reload);
        currentPriceView.bringToFront();
        originalPriceView.bringToFront();
    }

    @Override
    public void setFocus(boolean focus)
    {
        super.setFocus(focus);
        currentPriceView.bringToFront();
        originalPriceView.bringToFront();
    }

    public void addLabels()
    {
        if (countDownView != null) {
            countDownView.stopCountDown();
        }
    }

    public void stopPosterLoad()
    {
        if (countDownView != null) {
            countDownView.startCountDown();
        }
    }

    @Override
    protected boolean shouldShowFocusBackground()
    {
        return false;
    }
}
