/*
 * A horizontal tab item that shows an optional remote icon before a single-line title, and changes
 * its text size, weight, color, ellipsizing and rounded background when told it is selected. The
 * constructor builds the background drawable once and then calls initViews, so iconView and
 * titleView exist before setTitle, setIconUrl or setSelectedState can be used. The URL passed to
 * setIconUrl is kept so that onDetachedFromWindow can cancel a load that is still pending.
 */
package com.selsarix.vippay.topic;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.selsarix.engine.ui.drawable.FocusDrawable;
import com.selsarix.engine.ui.widget.text.CCTextView;
import com.selsarix.vippay.R;
import com.selsarix.vippay.topic.util.TabAnimUtil;
import com.obbetia.util.imageloader.ImageLoader2;

@SuppressLint("ViewConstructor")
class TabTopicItemView extends LinearLayout {
    private CCTextView titleView;
    private View iconView;
    private String iconUrl;

    /**
     * Set only by the constructor's color comparison, and used only to choose which background is
     * built; setSelectedState's parameter shadows this field and never writes it.
     */
    private boolean selected = false;

    /**
     * Built once in the constructor and attached only while setSelectedState(true) is in effect.
     */
    private FocusDrawable background;

    private final boolean lightTheme;

    public TabTopicItemView(Context context, boolean lightTheme, String tabTextColor) {
        super(context);

        // An exact, case-sensitive match with this string picks the resource-backed background;
        // any other value goes to Color.parseColor, which throws IllegalArgumentException for a
        // string it cannot parse, and a null tabTextColor fails here with NullPointerException.
        if (tabTextColor.equals("#EAB44F")) {
            selected = true;
        }
        this.lightTheme = lightTheme;
        if (selected) {
            background = new FocusDrawable(context);
            background.setRadius(TabAnimUtil.scaleSize(12)).setBackgroundRes(R.drawable.b_focus).refresh(R.color.c_area_stroke);
        } else {
            background = new FocusDrawable(context);
            background.setRadius(TabAnimUtil.scaleSize(12)).setColor(Color.parseColor(tabTextColor)).refresh(R.color.c_area_stroke);
        }
        setPadding(TabAnimUtil.scaleSize(10), 0, TabAnimUtil.scaleSize(10), 0);
        setClipChildren(false);
        // Children are not clipped, so scaled text or the focus background can draw past the
        // padded bounds.
        setClipToPadding(false);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);

        initViews();
    }

    private void initViews() {
        // The icon slot is a scaled 42x42 square with a right margin, and it stays GONE until
        // setIconUrl receives a non-empty URL.
        iconView = ImageLoader2.getInstance().createIconView(getContext());
        LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(TabAnimUtil.scaleSize(42), TabAnimUtil.scaleSize(42));
        p.rightMargin = TabAnimUtil.scaleSize(10);
        addView(iconView, p);
        iconView.setVisibility(View.GONE);

        titleView = new CCTextView(getContext());
        titleView.setSingleLine();
        // A limit of -1 makes the marquee repeat without end once setSelectedState switches to
        // MARQUEE; until then the title is cut with an ellipsis.
        titleView.setMarqueeRepeatLimit(-1);
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        titleView.setTextSize(TabAnimUtil.scaleFontSize(28));
        titleView.setGravity(Gravity.CENTER);
        titleView.setTextColor(lightTheme ? getResources().getColor(R.color.c_text_title) : getResources().getColor(R.color.c_w_text_title));
        addView(titleView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public void setIconUrl(String url) {
        iconUrl = url;
        // A null or empty URL hides the icon and clears it, so an image from an earlier URL is not
        // left visible.
        if (!TextUtils.isEmpty(url)) {
            iconView.setVisibility(View.VISIBLE);
            ImageLoader2.getInstance().with(getContext()).load(Uri.parse(url)).scaleType(ImageView.ScaleType.FIT_XY).resize(TabAnimUtil.scaleSize(42), TabAnimUtil.scaleSize(42))
                    .into(iconView);
        } else {
            iconView.setVisibility(View.GONE);
            ImageLoader2.getInstance().clearImage(iconView);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Clears the icon and cancels its in-flight load by URL, so a late result is not delivered
        // to a detached view.
        ImageLoader2.getInstance().clearImage(iconView);
        if (!TextUtils.isEmpty(iconUrl)) {
            ImageLoader2.getInstance().cancelLoad(iconUrl);
        }
    }

    public void setSelectedState(boolean selected) {
        titleView.setEllipsize(selected ? TextUtils.TruncateAt.MARQUEE : TextUtils.TruncateAt.END);
        // A TextView scrolls a MARQUEE title only while it is selected, so setSelected must go
        // with the ellipsize change.
        titleView.setSelected(selected);
        // The title grows from a scaled size of 28 to 32 while selected and returns to 28 when
        // deselected.
        titleView.setTextSize(TabAnimUtil.scaleFontSize(selected ? 32 : 28));
        titleView.setTextWeight(selected ? "t_strong_m" : "t_strong_r");
        if (selected) {
            // A selected title uses the light-theme title color whatever the theme is; an
            // unselected title uses the theme's own color.
            titleView.setTextColor(getResources().getColor(R.color.c_text_title));
        } else {
            titleView.setTextColor(lightTheme ? getResources().getColor(R.color.c_text_title) : getResources().getColor(R.color.c_w_text_title));
        }
        // Passing null removes the background, so only the selected item shows the rounded
        // drawable.
        setBackground(selected ? background : null);
    }

    /**
     * Restores only the theme's title color, leaving size, weight, ellipsizing and background
     * unchanged.
     */
    public void applyNormalTextColor() {
        titleView.setTextColor(lightTheme ? getResources().getColor(R.color.c_text_title) : getResources().getColor(R.color.c_w_text_title));
    }
}
