/*
 * Builds a single fixed settings row with a bordered background, a static label and a right arrow.
 * The row handles its own Android focus and key events instead of being driven by an adapter.
 * Gaining or losing focus goes through setLayoutFocus, which toggles an inner bordered frame and
 * scales the row. Clicking calls AppGlobalUtils.clearAndRestart. Right, left and down key presses
 * are consumed with a shake animation, so focus cannot leave the row in those directions.
 */
package com.selsarix.iptv.epg.open.setting

import android.content.Context
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.widget.FrameLayout

import com.selsarix.engine.anim.ViewAnimations
import com.selsarix.engine.ui.drawable.BorderDrawable
import com.selsarix.engine.ui.widget.text.CCTextView
import com.selsarix.engine.util.ScreenUtil
import com.selsarix.iptv.epg.R
import com.selsarix.iptv.epg.open.theme.IResources
import com.selsarix.iptv.epg.open.theme.ThemeUtils
import com.selsarix.iptv.epg.uitls.AppGlobalUtils
import com.obbetia.util.imageloader.ImageLoader2

class SettingItemProvinceLayout @JvmOverloads constructor(
    context: Context
) : FrameLayout(context) {
    var focus: View? = null

    init {
        clipChildren = false
        clipToPadding = false
        isFocusable = true
        isFocusableInTouchMode = true
        // The row's resting look is this thin 1-wide stroke. The 5-wide themed stroke on the focus
        // frame appears only while the row is focused.
        background = BorderDrawable(context).apply {
            setRadius(ScreenUtil.scaleSize(12).toFloat())
            setStrokeWidth(ScreenUtil.scaleSize(1))
            setStrokeColorRes(R.color.c_area_stroke)
            setBackgroundRes(R.drawable.b_area)
        }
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
        // The 830x122 frame exceeds its 820x112 parent by 5 on each side, and both containers
        // disable clipChildren, so that edge stays visible.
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
        val txtName = CCTextView(getContext()).apply {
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
            setText("设置您所在的地区")
        }
        layout.addView(txtName)

        // The arrow is set directly as a background resource instead of going through a loader
        // request, so it shows at once with no bind step.
        val icon = ImageLoader2.getInstance().createView(context).apply {
            layoutParams = LayoutParams(
                ScreenUtil.scaleSize(32),
                ScreenUtil.scaleSize(32)
            ).apply {
                gravity = Gravity.RIGHT or Gravity.CENTER_VERTICAL
                rightMargin = ScreenUtil.scaleSize(28)
            }
            setBackgroundResource(R.mipmap.icon_right_arrow)
        }
        layout.addView(icon)

        setOnClickListener {
            AppGlobalUtils.clearAndRestart()
        }
        // This fires on every focus gain and loss, so the frame and scale always follow the row's
        // real focus without any outside caller.
        onFocusChangeListener = OnFocusChangeListener { v, hasFocus ->
            setLayoutFocus(hasFocus)
        }
        // Shake the item on these directions instead of moving focus
        setOnKeyListener { v: View?, keyCode: Int, event: KeyEvent ->
            if (event.action == KeyEvent.ACTION_DOWN) {
                // Only ACTION_DOWN events reach this switch. A held key repeats the shake on each
                // repeated down event, and the matching ACTION_UP falls through to false.
                when (keyCode) {
                    KeyEvent.KEYCODE_DPAD_RIGHT -> {
                        ViewAnimations.getInstance().shakeX(v).start()
                        return@setOnKeyListener true
                    }

                    KeyEvent.KEYCODE_DPAD_DOWN -> {
                        ViewAnimations.getInstance().shakeY(v).start()
                        return@setOnKeyListener true
                    }

                    KeyEvent.KEYCODE_DPAD_LEFT -> {
                        ViewAnimations.getInstance().shakeX(v).start()
                        return@setOnKeyListener true
                    }

                    else -> {}
                }
            }
            // The up key, every other key and every non-down action return false. Default handling
            // therefore still runs, such as moving focus upward or firing the click listener on
            // the center key.
            false
        }
    }

    /**
     * This is private, so only the focus listener above calls it. It does the same work as
     * setFocusState in the player row, but without an outside caller.
     */
    private fun setLayoutFocus(isFocus: Boolean) {
        if (isFocus) focus?.visibility = VISIBLE
        else focus?.visibility = INVISIBLE
        ViewAnimations.getInstance().scaleView(this, isFocus)

    }
}
