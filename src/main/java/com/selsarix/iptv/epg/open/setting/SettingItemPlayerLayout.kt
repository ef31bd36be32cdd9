/*
 * Builds a recycler row that shows a player option's name, with a checkbox-style icon on the right
 * and a hidden bordered frame that marks focus. The adapter framework calls onUpdateData, which
 * forwards to bindData to store the item and refresh the text and icon. It calls clearItem and
 * destroy when the row is recycled or dropped. Focus visuals are not wired to Android focus events
 * here: a caller must invoke setFocusState, which toggles the frame and scales the whole row.
 */
package com.selsarix.iptv.epg.open.setting

import android.content.Context
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView

import com.selsarix.engine.anim.ViewAnimations
import com.selsarix.engine.ui.drawable.BorderDrawable
import com.selsarix.engine.ui.widget.text.CCTextView
import com.selsarix.engine.util.ScreenUtil
import com.selsarix.iptv.epg.R
import com.selsarix.iptv.epg.open.setting.SettingLayout.PlayerItem
import com.selsarix.iptv.epg.open.theme.IResources
import com.selsarix.iptv.epg.open.theme.ThemeUtils
import com.obbetia.framework.skysdk.ipc.SkyContext
import com.obbetia.ui.newrecycleview.NewRecycleAdapterItem
import com.obbetia.util.imageloader.ImageLoader2

class SettingItemPlayerLayout : FrameLayout, NewRecycleAdapterItem<PlayerItem> {
    var txtName: CCTextView? = null
    var data: PlayerItem? = null
    var icon: View? = null
    var focus: View? = null

    constructor(context: Context) : super(context) {
        clipChildren = false
        clipToPadding = false
        this.isFocusable = true
        isFocusableInTouchMode = true

        val layout = FrameLayout(context).apply {
            clipChildren = false
            clipToPadding = false
            layoutParams = LayoutParams(
                ScreenUtil.scaleSize(820),
                ScreenUtil.scaleSize(112)
            ).apply {
                gravity = Gravity.CENTER
            }
        }
        this.addView(layout)
        // The frame is 830x122 scaled, inside an 820x112 inner layout, so it overhangs by 5 on
        // each side, the same as its 5-wide stroke. clipChildren is off on both containers, so the
        // overhang is drawn.
        focus = FrameLayout(context).apply {
            layoutParams = LayoutParams(
                ScreenUtil.scaleSize(830),
                ScreenUtil.scaleSize(122)
            ).apply {
                gravity = Gravity.CENTER
            }
            visibility = View.INVISIBLE
            background = BorderDrawable(getContext()).apply {
                setRadius(ScreenUtil.scaleSize(12).toFloat())
                setStrokeWidth(ScreenUtil.scaleSize(5))
                setBackgroundRes(R.drawable.b_area_focus)
                setStrokeColor(ThemeUtils.getColor(IResources.ColorName.c_focus_stroke))
            }
        }
        layout.addView(focus)
        txtName = CCTextView(getContext()).apply {
            setTextWeight("t_strong_m")
            gravity = Gravity.CENTER
            textSize = ScreenUtil.scaleTextSize(32)
            setTextColor(ThemeUtils.getColor(IResources.ColorName.c_text_title))
            layoutParams = LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT
            ).apply {
                gravity = Gravity.CENTER_VERTICAL
                leftMargin = ScreenUtil.scaleSize(40)
            }
        }
        layout.addView(txtName)

        icon = ImageLoader2.getInstance().createView(context).apply {
            layoutParams = LayoutParams(
                ScreenUtil.scaleSize(40),
                ScreenUtil.scaleSize(40)
            ).apply {
                gravity = Gravity.RIGHT or Gravity.CENTER_VERTICAL
                rightMargin = ScreenUtil.scaleSize(40)
            }
        }
        layout.addView(icon)
    }

    override fun onUpdateData(item: PlayerItem?, position: Int) {
        bindData(item as PlayerItem?, position)
    }

    override fun getView(): View {
        return this
    }

    override fun refreshUI() {

    }

    fun bindData(data: PlayerItem?, position: Int) {
        this.data = data
        // With null data neither the text nor the icon is touched, so both keep whatever the
        // previous bind showed.
        data?.let { txtName?.text = it.name }
        data?.let {
            // Checked icon when this entry is the selected one
            val resId = if (it.selected == it.type) R.mipmap.ic_cb_focus else R.mipmap.ic_cb_default
            // For example, an item whose selected and type are both 3 loads ic_cb_focus, while
            // selected 1 with type 3 loads ic_cb_default. Either image is forced to 40x40 scaled
            // pixels to fill the icon view.
            ImageLoader2.getInstance().with(SkyContext.getContext()).load(resId)
                .scaleType(ImageView.ScaleType.FIT_XY)
                .resize(ScreenUtil.scaleSize(40), ScreenUtil.scaleSize(40))
                .into(icon)
        }
    }

    /**
     * Only the icon is reset here; the name text stays until the next bindData call.
     */
    override fun clearItem() {
        ImageLoader2.getInstance().reset(icon)
    }

    /**
     * After the children are removed, txtName, icon and focus still point to the detached views,
     * so a later bindData or setFocusState changes nothing on screen.
     */
    override fun destroy() {
        this.removeAllViews()
        data = null
    }

    /**
     * Showing the frame and scaling the row happen in the same call, so the border grows with the
     * row on focus and both revert together.
     */
    fun setFocusState(isFocus: Boolean, focusViewId: Int) {
        if (isFocus) focus?.visibility = View.VISIBLE
        else focus?.visibility = View.INVISIBLE
        ViewAnimations.getInstance().scaleView(this, isFocus)
    }
}
