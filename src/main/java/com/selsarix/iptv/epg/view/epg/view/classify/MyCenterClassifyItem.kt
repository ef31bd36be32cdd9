/*
 * Shows an icon and a marquee title as a classify item, with a look that depends on focus.
 * initViews places a 40 dp icon 32 dp from the left and a single-line title 80 dp from the left,
 * both centred vertically in the inherited content layer. refreshUI copies the classify title into
 * the text view. On focus it shows the inherited background and tints the icon and text with the
 * theme focus colour and weight "t_strong_m". Otherwise it hides the background and uses the weak
 * text colour with "t_strong_r".
 */
package com.selsarix.iptv.epg.view.epg.view.classify

import android.content.Context
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import com.melvinor.loader.ResourceUtils
import com.selsarix.engine.ui.widget.text.CCTextView
import com.selsarix.engine.util.ScreenUtil
import com.selsarix.iptv.epg.R
import com.selsarix.iptv.epg.open.theme.IResources
import com.selsarix.iptv.epg.open.theme.ThemeUtils
import com.selsarix.iptv.epg.uitls.DrawableUtils
import com.selsarix.iptv.epg.view.epg.view.AlwaysMarqueeTextView

class MyCenterClassifyItem(context: Context) : TvClassifyItem(context) {

    var mTitleView: CCTextView? = null
    var imaIcon: ImageView? = null

    override fun initViews() {
        super.initViews()
        val iconImage = ImageView(context)
        val layoutParams = FrameLayout.LayoutParams(ScreenUtil.dp(40), ScreenUtil.dp(40))
        layoutParams.leftMargin = ScreenUtil.dp(32)
        layoutParams.gravity = Gravity.CENTER_VERTICAL
        iconImage.setLayoutParams(layoutParams)
        contentLayer?.addView(iconImage)
        this.imaIcon = iconImage

        val textView = AlwaysMarqueeTextView(context)
        textView.gravity = Gravity.CENTER_VERTICAL
        textView.setTextWeight("t_strong_r")
        textView.setTextSize(ScreenUtil.sp(36))
        textView.setTextColor(ResourceUtils.getColor(R.color.c_text_weak))
        textView.setSingleLine(true)
        val layoutParams2 = FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, ScreenUtil.dp(50))
        layoutParams2.gravity = Gravity.CENTER_VERTICAL
        // 80 dp clears the icon: its 32 dp margin plus 40 dp width leave an 8 dp gap.
        layoutParams2.leftMargin = ScreenUtil.dp(80)
        textView.setLayoutParams(layoutParams2)
        contentLayer?.addView(textView)
        mTitleView = textView
    }

    override fun refreshUI() {
        setFocusable(true)
        setFocusableInTouchMode(true)
        // With no classify set, the title keeps its previous text.
        classify?.let { mTitleView?.let { title -> title.text = it.title } }
        if (hasFocus()) {
            bgImage.visibility = View.VISIBLE
            // Both states tint the same icon resource, and only the colour differs.
            val iconDrawable = DrawableUtils.tint(
                ResourceUtils.getDrawable(R.mipmap.icon_account_focus),
                ThemeUtils.getColor(IResources.ColorName.c_text_focus)
            )
            // The tinted icon is set as the view background, not as its image drawable.
            imaIcon?.setBackground(iconDrawable)
            mTitleView?.setTextWeight("t_strong_m")
            mTitleView?.setTextColor(ThemeUtils.getColor(IResources.ColorName.c_text_focus))
        } else {
            bgImage.visibility = View.GONE
            val iconDrawable = DrawableUtils.tint(
                ResourceUtils.getDrawable(R.mipmap.icon_account_focus),
                ResourceUtils.getColor(R.color.c_text_weak)
            )
            imaIcon?.setBackground(iconDrawable)
            mTitleView?.setTextWeight("t_strong_r")
            mTitleView?.setTextColor(ResourceUtils.getColor(R.color.c_text_weak))
        }
    }

    override fun clearItem() {
        super.clearItem()
        // Blanks the title, and refreshUI fills it again from classify.
        mTitleView?.text = ""
        imaIcon?.setImageDrawable(null)
    }

    override fun destroy() {
        super.destroy()
        clearItem()
        clearAnimation()
        removeAllViews()
    }
}
