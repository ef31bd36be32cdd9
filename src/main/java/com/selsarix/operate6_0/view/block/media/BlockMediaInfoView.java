/*
 * Shows one short media label on a block: either an episode-count string or a rating badge,
 * rebuilt by refreshMediaInfo each time setMediaInfo stores new info. Episode text wins; when it
 * is shown the view reports itself masked so its host can draw a mask behind it. Otherwise a
 * positive score is shown with its own background, bold text and side padding. getMediaInfoWidth
 * and getMediaInfoHeight report the space the label needs, and both return 0 until it has text and
 * sits in a parent. The layout params are built once in the constructor and handed out through
 * getParams.
 */
package com.selsarix.operate6_0.view.block.media;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.selsarix.operate6_0.model.Block;
import com.selsarix.operateframework.R;
import com.obbetia.ui.api.SkyText;
import com.obbetia.util.ScreenHelper;

public class BlockMediaInfoView extends SkyText implements MediaInfoDisplay {

    /**
     * Padding on each side of the score badge; getMediaInfoWidth counts it twice when the label is
     * not masked.
     */
    private static final int horizontalPadding = ScreenHelper.scaleWidth(11);

    private FrameLayout.LayoutParams layoutParams;

    private Block.BlockMediaInfo mediaInfo;
    private boolean masked;
    private boolean showingScore;
    private static final int textSize = ScreenHelper.scaleDensity(24);

    private static final int textBottomMargin = ScreenHelper.scaleWidth(3);

    private static final int textEndGap = ScreenHelper.scaleWidth(6);

    public BlockMediaInfoView(Context context) {
        super(context);
        setSingleLine(true);

        setEllipsize(TextUtils.TruncateAt.MARQUEE);
        // A repeat limit of -1 makes the marquee scroll without end once the text is selected.
        setMarqueeRepeatLimit(-1);

        setGravity(Gravity.LEFT + Gravity.CENTER_VERTICAL);
        getPaint().setFakeBoldText(true);
        setTextSize(textSize);

        // The height is the shared mediaInfoHeight constant from MediaInfoDisplay, and the label
        // is anchored to the bottom-right of its parent.
        layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                mediaInfoHeight, Gravity.RIGHT + Gravity.BOTTOM);
        layoutParams.bottomMargin = textBottomMargin;
        setLayoutParams(layoutParams);
    }

    @Override
    public void setMediaInfo(Block.BlockMediaInfo mediaInfo) {
        this.mediaInfo = mediaInfo;
        refreshMediaInfo();
    }

    @Override
    public boolean isMasked() {
        return masked;
    }

    @Override
    public FrameLayout.LayoutParams getParams() {
        return layoutParams;
    }

    /**
     * Resets masked, colour, bold, background and padding to the plain state before choosing, so a
     * score look left from an earlier bind does not carry over to episode text or to an empty
     * label.
     */
    private void refreshMediaInfo() {
        masked = false;
        if(mediaInfo == null) {
            setText("");
            setBackground(null);
        } else {
            String maskStr = getMaskMediaInfoString();
            getPaint().setFakeBoldText(false);
            setBackground(null);
            setTextColor(getResources().getColor(R.color.c_4a));
            setText(maskStr == null ? "" : maskStr);
            setPadding(0, 0, 0, 0);
            // The score is tried only when there is no episode text, so a series with a positive
            // count never shows its score.
            if(TextUtils.isEmpty(maskStr)) {
                String score = getScore();
                if(!TextUtils.isEmpty(score)) {
                    showingScore = true;
                    setTextColor(getResources().getColor(R.color.block_media_score_color));
                    setBackgroundResource(R.drawable.block_media_score_bg);
                    setText(score);
                    getPaint().setFakeBoldText(true);
                    setPadding(horizontalPadding, 0, horizontalPadding, 0);
                }
            } else {
                masked = true;
            }
        }
    }

    /**
     * Example: type "series", status "ended", series 40 gives "全40集"; not ended with 12 gives
     * "更新到12集"; a series of 0 gives null. For "variety", the variety text is returned as is, and
     * only while not ended.
     */
    private String getMaskMediaInfoString() {
        if(mediaInfo == null) return null;
        if("series".equals(mediaInfo.type)) {
            if ("ended".equals(mediaInfo.publish_status) && mediaInfo.series > 0) { //全n集
                return "全" + mediaInfo.series + "集";
            } else if (mediaInfo.series > 0) { //更新到n集
                return "更新到" + mediaInfo.series + "集";
            }
        } else if("variety".equals(mediaInfo.type)) {
            if (!TextUtils.isEmpty(mediaInfo.variety) && !"ended".equals(mediaInfo.publish_status)) {//更新到n期
                return mediaInfo.variety;
            }
        }
        return null;
    }

    /**
     * "edu" and "child" never show a score. "8" becomes "8.0", "7.5" is kept, and "0" or a
     * negative value gives null; text that does not parse throws inside parseFloat, which is
     * caught, printed, and gives null.
     */
    private String getScore() {
        if(mediaInfo == null) return null;

        try {
            if ("edu".equals(mediaInfo.type) || "child".equals(mediaInfo.type)) return null;

            if (TextUtils.isEmpty(mediaInfo.score)) return null;

            if(Float.parseFloat(mediaInfo.score) > 0) {
                if (!mediaInfo.score.contains(".")) {
                    return mediaInfo.score + ".0";
                } else {
                    return mediaInfo.score;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    @Override
    public int getMediaInfoWidth() {
        if(TextUtils.isEmpty(getText()) || getParent() == null) return 0;
        return (int) getPaint().measureText(getText().toString()) + textEndGap + (!masked ? horizontalPadding * 2 : 0);
    }

    /**
     * Fixed height plus the bottom margin, with textEndGap reused as extra vertical space; like
     * the width, it is 0 when there is no text or no parent.
     */
    public int getMediaInfoHeight() {
        if(TextUtils.isEmpty(getText()) || getParent() == null) return 0;
        return mediaInfoHeight + textBottomMargin + textEndGap;
    }

    @Override
    public View getView() {
        return this;
    }
}
