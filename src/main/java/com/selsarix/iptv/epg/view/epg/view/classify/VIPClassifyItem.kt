/*
 * A classify item that builds no views of its own and does nothing on refresh. clearItem removes
 * the content layer background and the content image. destroy clears the item, stops its animation
 * and removes its children before passing control to the parent.
 */
package com.selsarix.iptv.epg.view.epg.view.classify

import android.content.Context
import android.widget.ImageView
import com.selsarix.engine.ui.drawable.BorderDrawable
import com.selsarix.engine.util.ScreenUtil
import com.selsarix.iptv.epg.R

class VIPClassifyItem(context: Context) : TvClassifyItem(context) {

    var contentImage: ImageView? = null
    var backgroundDrawable: BorderDrawable = BorderDrawable(context).apply {
        setRadius(ScreenUtil.dp(16).toFloat())
        setStrokeWidth(ScreenUtil.dp(1))
        setBackgroundRes(R.drawable.b_tag_vip_1)
        setStrokeColorRes(R.color.c_brand_stroke)
    }

    override fun initViews() {

    }

    override fun refreshUI() {
    }

    override fun clearItem() {
        super.clearItem()
        contentLayer?.background = null
        contentImage?.setImageDrawable(null)
    }

    override fun destroy() {
        clearItem()
        clearAnimation()
        removeAllViews()
        super.destroy()
    }
}
