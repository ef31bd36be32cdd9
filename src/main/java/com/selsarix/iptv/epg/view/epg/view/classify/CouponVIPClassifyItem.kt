/*
 * Shows the current coupon as a classify item. initViews adds a 296x114 dp image view and a
 * white-bordered frame of the same size above it, hides the inherited background, reads the coupon
 * from CouponHolder and reports a show. refreshUI reads the coupon again, shows the frame only if
 * the item has focus, and loads an image into the content view. It prefers the "touchLiveImg"
 * value parsed from the coupon params and falls back to the cash background URL. clearItem and
 * destroy release that image and drop the coupon.
 */
package com.selsarix.iptv.epg.view.epg.view.classify

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import com.selsarix.base.utils.log.Logger
import com.selsarix.engine.util.ScreenUtil
import com.selsarix.iptv.epg.open.stat.StatUtils
import com.selsarix.iptv.epg.open.coupon.CouponDialogData
import com.selsarix.iptv.epg.open.coupon.CouponHolder
import com.selsarix.toolkit.utils.JsonUtils
import com.obbetia.util.imageloader.ImageLoader2

class CouponVIPClassifyItem(context: Context) : TvClassifyItem(context) {

    val TAG = "CouponVIPClassifyItem"
    var couponDialogData: CouponDialogData? = null
    var contentImage: View? = null

    var focusView: View? = null

    override fun initViews() {
        super.initViews()

        // Added before the border frame, so the frame draws on top of the image.
        val bgImage = ImageLoader2.getInstance().createView(context);
        val layoutParams = FrameLayout.LayoutParams(ScreenUtil.dp(296), ScreenUtil.dp(114))
        layoutParams.gravity = Gravity.CENTER
        bgImage.setLayoutParams(layoutParams)
        contentLayer.addView(bgImage)
        contentImage = bgImage

        val layout = FrameLayout(context)
        val strokeWidth = ScreenUtil.dp(5)
        // A 5 dp white stroke with a transparent fill, so only the outline shows over the image.
        val drawable = GradientDrawable().apply {
            cornerRadius = ScreenUtil.dp(12).toFloat()
            setStroke(strokeWidth, Color.WHITE)
            setColor(Color.TRANSPARENT)
        }
        layout.background = drawable
        val layoutParams2 = FrameLayout.LayoutParams(ScreenUtil.dp(296), ScreenUtil.dp(114))
        layoutParams2.gravity = Gravity.CENTER
        layout.layoutParams = layoutParams2
        // INVISIBLE keeps the frame laid out while hidden, so showing it on focus causes no
        // relayout.
        layout.visibility = View.INVISIBLE
        contentLayer?.addView(layout)
        focusView = layout

        this.bgImage.visibility = View.GONE
        Logger.d(TAG, "init")

        // Used here only for the show report; refreshUI reads CouponHolder again, so a later
        // change is picked up.
        couponDialogData = CouponHolder.getCurrent()
        StatUtils.reportCouponShow(couponDialogData?.couponId.toString(), "5")
    }

    override fun refreshUI() {
        couponDialogData = CouponHolder.getCurrent()
        setFocusable(true)
        setFocusableInTouchMode(true)
        this.bgImage.visibility = View.GONE
        if (hasFocus()) {
            focusView?.visibility = View.VISIBLE
        } else {
            focusView?.visibility = View.INVISIBLE
        }

        // Stays empty unless the params parse to a map whose "touchLiveImg" value is a String. A
        // missing key, a non-String value or a parse error all leave it empty and choose the
        // fallback below.
        var icon = ""
        couponDialogData?.couponParams?.let {
            try {
                val data: Map<String, Any> = JsonUtils.fromJson(it, Map::class.java) as Map<String, Any>
                data["touchLiveImg"]?.let { value ->
                    if (value is String) {
                        icon = value
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        val radius = ScreenUtil.dp(12).toFloat()
        if (!TextUtils.isEmpty(icon)) {
            ImageLoader2.getInstance().request(context)
                .url(icon)
                .topLeftRadius(radius)
                .topRightRadius(radius)
                .bottomLeftRadius(radius)
                .bottomRightRadius(radius)
                .scaleType(ImageView.ScaleType.CENTER_CROP)
                .size(ScreenUtil.dp(296), ScreenUtil.dp(114))
                .into(contentImage)
        } else {
            // If cashBackgroundUrl is also null, no request is made and contentImage keeps what it
            // showed before.
            couponDialogData?.cashBackgroundUrl?.let {
                ImageLoader2.getInstance().request(context)
                    .url(it)
                    .topLeftRadius(radius)
                    .topRightRadius(radius)
                    .bottomLeftRadius(radius)
                    .bottomRightRadius(radius)
                    .scaleType(ImageView.ScaleType.CENTER_CROP)
                    .size(ScreenUtil.dp(296), ScreenUtil.dp(114))
                    .into(contentImage)
            }
        }

    }

    override fun clearItem() {
        super.clearItem()

        if (contentImage != null) {
            ImageLoader2.getInstance().release(contentImage)
        }
    }

    override fun destroy() {
        clearItem()
        clearAnimation()

        removeAllViews()
        // Nulled after clearItem, so the destroyed item no longer holds the coupon.
        couponDialogData = null
        super.destroy()
    }
}
