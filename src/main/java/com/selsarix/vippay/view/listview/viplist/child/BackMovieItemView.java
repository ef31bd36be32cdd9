/*
 * Renders one recommendation card: a rounded poster with a single-line title below it, and a
 * border frame shown while the card has focus. The list adapter first calls onUpdateData, which
 * only stores the item. refreshUI then draws the title and loads the poster. It compares the
 * stored item with loadedData so the same poster is not fetched twice. clearItem and destroy
 * release the loaded poster and reset both fields, so the next refreshUI starts a fresh load.
 */
package com.selsarix.vippay.view.listview.viplist.child;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.selsarix.common.log.logger.ProxyLog;
import com.selsarix.engine.ui.drawable.BorderDrawable;
import com.selsarix.engine.ui.widget.text.CCTextView;
import com.selsarix.engine.util.ScreenUtil;
import com.selsarix.vippay.R;
import com.selsarix.vippay.model.VipBackItemData;
import com.obbetia.ui.newrecycleview.NewRecycleAdapterItem;
import com.obbetia.util.imageloader.ImageLoader2;

/**
 * 返回推荐场景下列表中的每一项UI
 */

public class BackMovieItemView extends FrameLayout implements NewRecycleAdapterItem
{
    /**
     * The item most recently bound; it can differ from loadedData until refreshUI runs.
     */
    private VipBackItemData data;// 传入的数据
    /**
     * The item whose poster was last requested; null means refreshUI must do a full first load.
     */
    private VipBackItemData loadedData; // 已经加载过图片的数据

    private String loadedImageUrl; // 已加载的图片地址
    private FrameLayout focusFrame;
    private CCTextView titleView; // 标题
    private Context context;
    private View imageView;
    private View coverView;
    /**
     * Applied to all four poster corners on every load.
     */
    private int cornerRadius = ScreenUtil.scaleSize(12);// 圆角


    /**
     * The sizes are scaled 217x352 for the card, with a 300-high poster, which leaves 52 units at
     * the bottom for the title.
     */
    private int itemWidth;
    private int itemHeight;
    private int imageHeight;

    @Override
    public void onUpdateData(Object o, int i)
    {
        // The cast throws ClassCastException if the adapter passes anything other than a
        // VipBackItemData.
        bindData((VipBackItemData) o, i);
    }

    public BackMovieItemView(Context context)
    {
        super(context);
        this.context = context;
        itemWidth = ScreenUtil.scaleSize(217);
        itemHeight = ScreenUtil.scaleSize(352);
        imageHeight = ScreenUtil.scaleSize(300);
        initViews(context);
        setClipChildren(false);
        setClipToPadding(false);
        // Focusable, including in touch mode, so the list can move focus onto the card and fire
        // the focus listener.
        setFocusable(true);
        setFocusableInTouchMode(true);
    }

    public VipBackItemData getCurrentData()
    {
        return data;
    }

    // 设置焦点
    public void setFocus(boolean bFocus)
    {
        // GONE when unfocused, so the border takes no layout space.
        if (bFocus)
        {
            focusFrame.setVisibility(VISIBLE);
        } else
        {
            focusFrame.setVisibility(GONE);
        }
    }

    // 初始化
    private void initViews(Context context)
    {
        // Fixed-size container with clipping off, so the focus frame's negative margins can draw
        // outside it.
        FrameLayout itemContainer = new FrameLayout(context);
        itemContainer.setClipToPadding(false);
        itemContainer.setClipChildren(false);
        itemContainer.setLayoutParams(new FrameLayout.LayoutParams(itemWidth, itemHeight));

        addView(itemContainer);

        FrameLayout.LayoutParams posterParams = new FrameLayout.LayoutParams(itemWidth, imageHeight);
        posterParams.gravity = Gravity.START;

        imageView = ImageLoader2.getInstance().createImageView(context.getApplicationContext());
        imageView.setLayoutParams(posterParams);
        itemContainer.addView(imageView);

        // 焦点view
        focusFrame = new FrameLayout(context);
        BorderDrawable focusBorder = new BorderDrawable(context);
        focusBorder.setStrokeColor(getResources().getColor(R.color.c_focus_activated)).setStrokeWidth(ScreenUtil.scaleSize(5)).setRadius((float) ScreenUtil.scaleSize(17));
        focusFrame.setBackground(focusBorder);
        // Hidden until setFocus(true) is first called.
        focusFrame.setVisibility(INVISIBLE);

        // focus 出现时的面积
        int focusWidthPadding = ScreenUtil.scaleSize(10);
        int focusHeightPadding = ScreenUtil.scaleSize(10);
        // The frame is 10 units larger than the poster each way and offset by -5, so it overhangs
        // 5 on every side; for width, 217+10=227, spanning -5 to 222.
        FrameLayout.LayoutParams focusParams = new FrameLayout.LayoutParams(itemWidth + focusWidthPadding, imageHeight + focusHeightPadding);
        focusParams.leftMargin = -ScreenUtil.scaleSize(5);
        focusParams.topMargin = -ScreenUtil.scaleSize(5);
        itemContainer.addView(focusFrame, focusParams);

        titleView = new CCTextView(context);
        titleView.setTextSize(ScreenUtil.scaleTextSize(28));
        titleView.setTextWeight("t_strong_m");
        titleView.setGravity(Gravity.CENTER_HORIZONTAL);
        titleView.setSingleLine();
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        titleView.setTextColor(getResources().getColor(R.color.c_text));

        // The title is narrower than the card by 12 units on each side, sits at the bottom centre
        // and is cut with an ellipsis.
        FrameLayout.LayoutParams titleParams = new FrameLayout.LayoutParams(itemWidth - ScreenUtil.scaleSize(12 * 2), ViewGroup.LayoutParams.WRAP_CONTENT);
        titleParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        itemContainer.addView(titleView, titleParams);
    }

    /**
     * Only records the item; nothing is drawn until refreshUI. A null item is still stored, after
     * a log line.
     */
    public void bindData(VipBackItemData data, int position)
    {
        this.data = data;
        if (data == null)
            ProxyLog.info("MovieItemView", "data is null");
    }

    @Override
    public void clearItem()
    {
        releaseImages();
    }

    public void releaseImages()
    {
        try
        {
            // Release only happens if a poster was loaded; both fields are then cleared so a later
            // refreshUI reloads from scratch.
            if (loadedData != null)
            {
                if (loadedData.images != null && loadedData.images.size() > 0)
                {
                    // The same "v" key is used everywhere in this class to pick the poster URL.
                    if (!TextUtils.isEmpty(loadedData.getImage("v", ""))) // 使用海报
                        ImageLoader2.getInstance().releaseImage(loadedData.getImage("v", ""));

                }
                ImageLoader2.getInstance().clearImage(imageView);
                ImageLoader2.getInstance().clearImage(coverView);
            }
            data = null;
            loadedData = null;
        } catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    @Override
    public void refreshUI()
    {
        // First load: sets the title and marks the item loaded even when it has no poster URL; an
        // image is requested only for a non-empty URL.
        if (loadedData == null)
        {
            if (data != null)
            {
                titleView.setText(data.title);
                loadedData = data;
                loadedImageUrl = data.getImage("v", "");


                if (!TextUtils.isEmpty(loadedImageUrl))
                {
                    ImageLoader2.getInstance()
                            .with(context.getApplicationContext())
                            .load(Uri.parse(loadedImageUrl))
                            .topLeftCorner((float) cornerRadius).topRightCorner(cornerRadius).bottomLeftCorner((float) cornerRadius).bottomRightCorner(cornerRadius)
                            .into(imageView);
                }
            }
        } else
        {
            // The title always follows the new item, but the poster reloads only when both URLs
            // are non-empty and differ; with equal URLs, loadedData keeps the older object and
            // nothing is fetched.
            if (data != null)
            { // data 和 loadedData 都存在，那么需要判断两者是否相同，如果图片不一致，则要加载新的图片
                titleView.setText(data.title);
                String posterUrl = data.getImage("v", "");
                String loadedPosterUrl = loadedData.getImage("v", "");
                if (!TextUtils.isEmpty(posterUrl) && !TextUtils.isEmpty(loadedPosterUrl) && !loadedPosterUrl.equals(posterUrl)) // 图片不相同
                {
                    // 设置loadedData, loadeImageUrl, 加载图片
                    loadedData = data;
                    loadedImageUrl = posterUrl;
                    if (!TextUtils.isEmpty(loadedImageUrl))
                    {
                        ImageLoader2.getInstance().with(context)
                                .load(Uri.parse(loadedImageUrl))
                                .topLeftCorner((float) cornerRadius).topRightCorner(cornerRadius).bottomLeftCorner((float) cornerRadius).bottomRightCorner(cornerRadius)
                                .into(imageView);
                    }
                }
            }
        }
    }


    @Override
    public void destroy()
    {
        try
        {
            // Does the same as releaseImages and also blanks the title and removes this view's
            // background.
            if (loadedData != null)
            {
                if (loadedData.images != null && loadedData.images.size() > 0)
                {
                    if (!TextUtils.isEmpty(loadedData.getImage("v", ""))) // 使用海报
                        ImageLoader2.getInstance().releaseImage(loadedData.getImage("v", ""));

                }
                ImageLoader2.getInstance().clearImage(imageView);
                ImageLoader2.getInstance().clearImage(coverView);
            }
            titleView.setText("");

            data = null;
            loadedData = null;
            setBackground(null);

        } catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    @Override
    public View getView()
    {
        // The adapter shows the card itself as the row view.
        return this;
    }
}
