/*
 * Draws one related-video card for a recycler adapter. The constructor builds a 410x230 dp frame
 * that holds, from bottom to top, a hidden focus outline, the poster image, a bottom gradient
 * mask, a VIP icon on the right and a one-line title. onUpdateData stores the item, copies its
 * title and image URLs into fields, and calls refreshUI to load both images. refreshUI runs again
 * on each attach. setLayoutFocus shows the outline and scales the card.
 */
package com.selsarix.iptv.epg.view.epg.view.menuKeyView

import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import com.selsarix.base.utils.log.Logger
import com.selsarix.engine.anim.ViewAnimations
import com.selsarix.engine.ui.drawable.BorderDrawable
import com.selsarix.engine.ui.widget.text.CCTextView
import com.selsarix.engine.util.ScreenUtil
import com.selsarix.iptv.epg.R
import com.selsarix.iptv.epg.model.webapi.data.relate.RelateVideoData
import com.selsarix.iptv.epg.open.theme.IResources
import com.selsarix.iptv.epg.open.theme.ThemeUtils
import com.selsarix.toolkit.ui.UIUtil
import com.melvinor.loader.ResourceUtils
import com.obbetia.ui.newrecycleview.NewRecycleAdapterItem
import com.obbetia.util.imageloader.ImageLoader2

/**
 * 相关推荐
 *
 */
class MovieItemView : RelativeLayout, NewRecycleAdapterItem<RelateVideoData> {

    companion object {
    }

    /**
     * Binding null leaves bgUrl and vipUrl unchanged, so refreshUI loads the previous item's
     * images again.
     */
    var currentData: RelateVideoData? = null
    /**
     * Null when the item's static icon is empty; refreshUI then releases vipImage instead of
     * loading it.
     */
    var vipUrl: String? = null
    var bgUrl: String? = null
    var text: String? = null

    var focusView: View? = null
    var bgImage: View? = null
    var vipImage: View? = null
    var title: CCTextView? = null

    constructor(context: Context) : super(context) {
        setFocusable(true)
        setFocusableInTouchMode(true)
        // Clipping is off here and on the inner frame, so the 420x240 dp outline, which is 5 dp
        // larger on each side than the 410x230 dp frame, and the focus scale can draw outside the
        // bounds.
        setClipChildren(false)
        setClipToPadding(false)

        val layout = FrameLayout(context)
        layout.setClipChildren(false)
        layout.setClipToPadding(false)
        val layoutParams = LayoutParams(ScreenUtil.dp(410), ScreenUtil.dp(230))
        layoutParams.addRule(CENTER_IN_PARENT)
        layout.setLayoutParams(layoutParams)
        addView(layout)

        // Added first, so it sits under the poster. Its 5 dp stroke lies entirely in the 5 dp
        // overhang, so only a ring around the poster's edge is seen.
        val focusImage = View(context)
        focusImage.visibility = View.INVISIBLE
        val scaleLayoutParams = FrameLayout.LayoutParams(ScreenUtil.dp(420), ScreenUtil.dp(240))
        scaleLayoutParams.gravity = Gravity.CENTER
        focusImage.setLayoutParams(scaleLayoutParams)
        val focusBackground = BorderDrawable(context).apply {
            setRadius(ScreenUtil.dp(12).toFloat())
            setFillColor(Color.TRANSPARENT)
            setStrokeWidth(ScreenUtil.dp(5))
            setStrokeColor(ThemeUtils.getColor(IResources.ColorName.c_focus_stroke))
        }
        focusImage.setBackground(focusBackground)
        layout.addView(focusImage)
        focusView = focusImage

        val backgroundImage = ImageLoader2.getInstance().createView(context)
        val lp = FrameLayout.LayoutParams(ScreenUtil.dp(410), ScreenUtil.dp(230))
        lp.gravity = Gravity.CENTER
        backgroundImage.setLayoutParams(lp)
        layout.addView(backgroundImage)
        bgImage = backgroundImage

        // Covers the lower 138 of the 230 dp, with only the bottom corners rounded to match the
        // poster's 12 dp radius. It lies under the title, which is added later.
        val maskView = View(context)
        val maskViewLayoutParams = FrameLayout.LayoutParams(ScreenUtil.dp(410), ScreenUtil.dp(138))
        maskViewLayoutParams.gravity = Gravity.BOTTOM
        maskView.setLayoutParams(maskViewLayoutParams)
        val maskBackground = BorderDrawable(context).apply {
            setStrokeWidth(0)
            setRadii(
                floatArrayOf(
                    0f, 0f,  // 左上圆角
                    0f, 0f,  // 右上圆角
                    ScreenUtil.dp(12).toFloat(), ScreenUtil.dp(12).toFloat(),  // 右下圆角
                    ScreenUtil.dp(12).toFloat(), ScreenUtil.dp(12).toFloat()   // 左下圆角
                )
            )
            setBackgroundRes(R.drawable.b_mask)
        }
        maskView.setBackground(maskBackground)
        layout.addView(maskView)

        val vipImage = ImageLoader2.getInstance().createView(context)
        val lp2 = FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
        lp2.gravity = Gravity.RIGHT
        vipImage.setLayoutParams(lp2)
        layout.addView(vipImage)
        this.vipImage = vipImage

        val titleView = CCTextView(context)
        titleView.setTextWeight("t_strong_m")
        titleView.setTextSize(UIUtil.getTextDpiValue(32).toFloat())
        titleView.setTextColor(ResourceUtils.getColor(R.color.c_text))
        titleView.setSingleLine()
        titleView.setEllipsize(TextUtils.TruncateAt.END)
        // 370 dp width plus a 20 dp left margin leaves 20 dp on the right of the 410 dp card, and
        // longer titles end in an ellipsis.
        val titleLayoutParams = FrameLayout.LayoutParams(ScreenUtil.dp(370), ScreenUtil.dp(44))
        titleLayoutParams.gravity = Gravity.BOTTOM
        titleLayoutParams.bottomMargin = ScreenUtil.dp(20)
        titleLayoutParams.leftMargin = ScreenUtil.dp(20)
        titleView.setLayoutParams(titleLayoutParams)
        layout.addView(titleView)
        this.title = titleView
    }

    override fun onUpdateData(data: RelateVideoData?, position: Int) {
        bindData(data as RelateVideoData?, position)
    }

    override fun getView(): View {
        return this
    }

    fun bindData(data: RelateVideoData?, position: Int) {
        currentData = data
        currentData?.let {
            title?.setText(it.title)
            // Empty strings become null, so after bindData the checks in refreshUI only ever see
            // null or a real URL.
            bgUrl = if (TextUtils.isEmpty(it.getHImageurl())) null else it.getHImageurl()
            vipUrl = if (TextUtils.isEmpty(it.getStaticIcon())) null else it.getStaticIcon()
        }
        refreshUI()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Requests both images again from the stored URLs each time the view returns to a window.
        refreshUI()
        Logger.d("MovieItemView1", "onAttachedToWindow")
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        Logger.d("MovieItemView1", "onDetachedFromWindow")
    }

    /**
     * Only the images and the title are cleared. currentData and the URL fields remain, so a later
     * refreshUI asks for the same images.
     */
    override fun clearItem() {
        ImageLoader2.getInstance().release(vipImage)
        ImageLoader2.getInstance().release(bgImage)
        if (title != null) {
            title!!.setText("")
        }
    }

    override fun refreshUI() {
        val radius = ScreenUtil.dp(12).toFloat()
        if (TextUtils.isEmpty(bgUrl)) {
            ImageLoader2.getInstance().release(bgImage)
        } else {
            ImageLoader2.getInstance().request(context)
                .url(bgUrl)
                .scaleType(ImageView.ScaleType.CENTER_CROP)
                .size(ScreenUtil.dp(410), ScreenUtil.dp(230))
                .topLeftRadius(radius)
                .topRightRadius(radius)
                .bottomLeftRadius(radius)
                .bottomRightRadius(radius)
                .into(bgImage)
        }

        if (TextUtils.isEmpty(vipUrl)) {
            ImageLoader2.getInstance().release(vipImage)
        } else {
            // The VIP icon uses a smaller 6 dp radius and the loader's defaults with no fixed
            // size, unlike the 12 dp, 410x230 dp poster.
            val r = ScreenUtil.dp(6).toFloat()
            ImageLoader2.getInstance().request(context)
                .url(vipUrl)
                .useDefaults()
                .topLeftRadius(r)
                .topRightRadius(r)
                .bottomLeftRadius(r)
                .bottomRightRadius(r)
                .into(vipImage)
        }
    }

    override fun destroy() {
        clearItem()
        // The fields still point at the removed children afterwards.
        removeAllViews()
    }

    fun setLayoutFocus(focus: Boolean) {
        if (focus) {
            if (focusView != null) {
                focusView!!.visibility = View.VISIBLE
            }
        } else {
            if (focusView != null) {
                focusView!!.visibility = View.INVISIBLE
            }
        }
        // The whole card is scaled, and the unclipped layouts let the scaled card draw past its
        // bounds.
        ViewAnimations.getInstance().scaleView(this, focus)
        Logger.d("MovieItemView1", "focusable=" + focus)
    }
}
