/*
 * A single-line title shown at the bottom centre of a block, filled from the block's title info by
 * bind. hasTitle gates setFocus. bind clears it and sets it again when title info exists, and the
 * setText override also sets it for any non-empty text, so focus changes ellipsizing, selection
 * and colour only after a title has been set. A colour string from setNormalTextColor overrides
 * both the focused and unfocused defaults, and reset clears it.
 */
package com.selsarix.operate6_0.view.block.title;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.selsarix.operate6_0.model.Block;
import com.selsarix.operate6_0.model.Container;
import com.selsarix.operateframework.R;
import com.obbetia.ui.api.SkyText;

public class BlockBottomTitleView extends SkyText implements BlockTitleView {

    protected FrameLayout.LayoutParams layoutParams;
    private String textColor;

    private boolean hasTitle = false;

    public BlockBottomTitleView(Context context) {
        super(context);
        setSingleLine(true);

        // At rest the text is cut with an ellipsis; the marquee repeat limit only matters after
        // setFocus switches to MARQUEE.
        setEllipsize(TextUtils.TruncateAt.END);
        setMarqueeRepeatLimit(-1);

        setGravity(Gravity.CENTER_HORIZONTAL + Gravity.BOTTOM);
        setTextColor(getResources().getColor(R.color.c_4b));

        layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
    }

    /**
     * Layout is re-applied only when the width differs; the height is written alongside it in that
     * case.
     */
    public void setSize(int width, int height) {
        if (layoutParams.width != width) {
            layoutParams.width = width;
            layoutParams.height = height;
            setPadding(0, 0, 0, 0);
            setLayoutParams(layoutParams);
        }
    }

    @Override
    public void bind(Container container, Block block) {
        Block.BlockTitleInfo info = block.block_title_info;
        hasTitle = false;
        if(info != null) {

            setSize(info.t_width, info.t_height);
            setTextSize(textSize);
            setText(info.title);
            setVisibility(TextUtils.isEmpty(info.title) ? GONE : VISIBLE);
            hasTitle = true;
        } else {
            clearText(); //防止隐藏标题时focus后又显示
        }
    }

    @Override
    public void setText(CharSequence text, TextView.BufferType type) {
        super.setText(text, type);
        if (!TextUtils.isEmpty(text)) {
            hasTitle = true;
        }
    }

    @Override
    public void setFocus(boolean focus) {
        if (hasTitle) {
            setEllipsize(focus ? TextUtils.TruncateAt.MARQUEE : TextUtils.TruncateAt.END);
            // Selection is what lets the marquee actually scroll while focused.
            setSelected(focus);
            if(focus) {
                // The same custom colour is used whether focused or not; without one, focus
                // switches between c_4a and c_4b.
                setTextColor(!TextUtils.isEmpty(textColor) ? Color.parseColor(textColor)
                        : getResources().getColor(R.color.c_4a));
            } else {
                setTextColor(!TextUtils.isEmpty(textColor) ? Color.parseColor(textColor)
                        : getResources().getColor(R.color.c_4b));
            }
        }
    }

    public void clearText() {
        setText("");
    }

    @Override
    public FrameLayout.LayoutParams getParams() {
        return layoutParams;
    }

    @Override
    public View getView() {
        return this;
    }

    /**
     * The string is parsed before it is stored, so an invalid colour leaves the previous textColor
     * and colour in place and only prints the exception.
     */
    @Override
    public void setNormalTextColor(String color) {
        try {
            if(TextUtils.isEmpty(color)) {
                textColor = null;
                setTextColor(getResources().getColor(R.color.c_4b));
            } else {
                setTextColor(Color.parseColor(color));
                textColor = color;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setFocusTextColor(String color) {

    }

    @Override
    public void setBackgroundColor(String bgColor) {

    }

    @Override
    public int getTitleHeight() {
        return 0;
    }

    @Override
    public void reset() {
        // An empty string counts as unset in the isEmpty checks, the same as null.
        textColor = "";
        setTextColor(getResources().getColor(R.color.c_4b));
    }
}
