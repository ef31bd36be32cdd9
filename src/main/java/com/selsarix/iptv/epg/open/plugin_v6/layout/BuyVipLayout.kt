/*
 * Builds a row of two focusable cards inside a centred container. One card opens the VIP purchase
 * screen; the other opens purchase records, or asks the user to log in first. Each card holds a
 * hidden rounded stroke overlay, which its focus listener shows while it also scales the card.
 * D-pad left and right move focus between the two cards. Up, down and the outer edges go to the
 * presenter's boundary handlers, along with its container and position. init sets the card
 * backgrounds, detach clears them and attach restores them.
 */
package com.selsarix.iptv.epg.open.plugin_v6.layout

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.Toast
import com.selsarix.engine.anim.ViewAnimations
import com.selsarix.engine.ui.drawable.BorderDrawable
import com.selsarix.engine.util.ScreenUtil
import com.selsarix.iptv.epg.R
import com.selsarix.iptv.epg.open.account.AccountImpl
import com.selsarix.iptv.epg.open.stat.StatUtils
import com.selsarix.iptv.epg.open.buyrecord.BuyRecordActivity
import com.selsarix.iptv.epg.open.theme.IResources
import com.selsarix.iptv.epg.open.theme.ThemeUtils
import com.selsarix.iptv.epg.pay.OpenVipActivity
import java.util.HashMap

class BuyVipLayout(context: Context) : MyBaseReferenceLayout(context) {
    var roomLayout: FrameLayout? = null
    var buyVIP: FrameLayout? = null
    var purchaseRecord: FrameLayout? = null
    /**
     * A getter rather than a stored value, so it reads presenter again on every access. Key
     * listeners therefore see the current presenter and decline keys while it is null.
     */
    private val mPresenter get() = presenter
    /**
     * Relies on init having run; init always assigns buyVIP, so the !! holds after construction.
     */
    override fun getTopFirstView(): View {
        return buyVIP!!
    }

    override fun setFocus(isFocus: Boolean) {
        if (isFocus) {
            if (buyVIP != null) {
                buyVIP!!.requestFocus()
            }
        }
    }

    /**
     * init always sets buyVIP focusable, so this is true unless other code changes it.
     */
    override fun obtainFocus(): Boolean {
        return buyVIP!!.isFocusable
    }

    /**
     * Nothing to release here; the card bitmaps are handled by the attach and detach hooks
     * instead.
     */
    override fun onDestroy() {}
    /**
     * Restores the backgrounds that onViewDetached cleared. The resources must stay in step with
     * the ones set in init.
     */
    override fun onViewAttached() {
        super.onViewAttached()
        if (purchaseRecord != null) {
            purchaseRecord!!.setBackgroundResource(R.mipmap.ic_bg_purchase_record)
        }
        if (buyVIP != null) {
            buyVIP!!.setBackgroundResource(R.mipmap.ic_bg_buy_vip)
        }
    }

    /**
     * Clears both card backgrounds so the bitmaps can be dropped while off screen. onViewAttached
     * puts them back.
     */
    override fun onViewDetached() {
        super.onViewDetached()
        if (purchaseRecord != null) {
            purchaseRecord!!.setBackgroundResource(0)
        }
        if (buyVIP != null) {
            buyVIP!!.setBackgroundResource(0)
        }
    }

    /**
     * Shows the first child while the card has focus, and scales the card. Index 0 is the stroke
     * overlay only because init adds it before anything else.
     */
    private open class FocusVisibilityListener internal constructor(private val layout: FrameLayout?) :
        View.OnFocusChangeListener {
        override fun onFocusChange(v: View, hasFocus: Boolean) {
            layout!!.getChildAt(0).visibility = if (hasFocus) View.VISIBLE else View.INVISIBLE
            ViewAnimations.getInstance().scaleView(v, hasFocus)
        }
    }

    /**
     * Does the same work as FocusVisibilityListener in the opposite order. It is used for the
     * purchase-record card.
     */
    private open class FocusAnimationListener internal constructor(private val layout: FrameLayout?) :
        View.OnFocusChangeListener {
        override fun onFocusChange(v: View, hasFocus: Boolean) {
            ViewAnimations.getInstance().scaleView(v, hasFocus)
            layout!!.getChildAt(0).visibility = if (hasFocus) View.VISIBLE else View.INVISIBLE
        }
    }

    init {
        layoutParams = FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        // Clipping is off so the focused cards' scaling and the overlay can draw past their
        // bounds. The overlay is 870x210 on an 860x200 card, so 5 scaled pixels stick out on each
        // side, matching the 5 stroke width.
        roomLayout = FrameLayout(context)
        roomLayout!!.clipToPadding = false
        roomLayout!!.clipChildren = false
        // Width 1760 fits both 860-wide cards with a 40 gap between them: 1760 - 2 * 860 = 40, all
        // values scaled.
        var params = FrameLayout.LayoutParams(
            ScreenUtil.scale(1760),
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        params.gravity = Gravity.CENTER
        params.topMargin = ScreenUtil.scale(15)
        params.bottomMargin = ScreenUtil.scale(15)
        roomLayout!!.layoutParams = params
        addView(roomLayout)

//       buy VIP
        clipChildren = false
        clipToPadding = false
        buyVIP = FrameLayout(context)
        buyVIP!!.clipChildren = false
        buyVIP!!.clipToPadding = false
        buyVIP!!.isFocusable = true
        buyVIP!!.setBackgroundResource(R.mipmap.ic_bg_buy_vip)
        buyVIP!!.isFocusableInTouchMode = true
        // No gravity is set here, so the buy card stays at the container's left edge.
        params = FrameLayout.LayoutParams(
            ScreenUtil.scale(860), ScreenUtil.scale(200)
        )
        val view = View(context)
        var frameParams = FrameLayout.LayoutParams(
            ScreenUtil.scale(870),
            ScreenUtil.scale(210)
        )
        // Centring the larger overlay in the smaller card is what spreads the 10-pixel overhang
        // evenly, 5 on each side.
        frameParams.gravity = Gravity.CENTER
        view.layoutParams = frameParams
        val drawable = BorderDrawable(context)
        drawable.setRadius(ScreenUtil.scale(12).toFloat())
        drawable.setFillColor(Color.TRANSPARENT)
        drawable.setStrokeWidth(ScreenUtil.scale(5))
        val focusStrokeColor = ThemeUtils.getColor(IResources.ColorName.c_focus_stroke)
        drawable.setStrokeColor(focusStrokeColor)
        view.background = drawable
        view.visibility = View.INVISIBLE
        buyVIP!!.addView(view)
        buyVIP!!.layoutParams = params
        buyVIP!!.onFocusChangeListener = FocusVisibilityListener(buyVIP)
        buyVIP!!.setOnClickListener {
            // The string is passed to OpenVipActivity unchanged, and the click is then reported to
            // StatUtils.
            OpenVipActivity.startActivity(context, "centerToBuy")
            StatUtils.reportUserCenterBuyVipBtnClick()
        }
        buyVIP!!.setOnKeyListener(object : View.OnKeyListener {
            override fun onKey(
                v: View,
                keyCode: Int,
                event: KeyEvent
            ): Boolean {
                // With no presenter the key is not consumed, so the framework's default focus
                // search handles it.
                if (mPresenter == null) {
                    return false
                }
                // Only key-down events are acted on; key-up events fall through to return false.
                if (event.action == KeyEvent.ACTION_DOWN) {
                    when (keyCode) {
                        KeyEvent.KEYCODE_DPAD_LEFT -> return mPresenter!!.onLeftBoundary(
                            v, mPresenter!!.container,
                            mPresenter!!.position
                        )
                        // Consumed even when purchaseRecord is null, so right never leaves the buy
                        // card through default focus search.
                        KeyEvent.KEYCODE_DPAD_RIGHT -> {
                            if (purchaseRecord != null) {
                                purchaseRecord!!.requestFocus()
                            }
                            return true
                        }
                        KeyEvent.KEYCODE_DPAD_DOWN -> return mPresenter!!.onDownBoundary(
                            v, mPresenter!!.container,
                            mPresenter!!.position
                        )
                        KeyEvent.KEYCODE_DPAD_UP -> return mPresenter!!.onTopBoundary(
                            v, mPresenter!!.container,
                            mPresenter!!.position
                        )
                    }
                }
                // Other keys, such as the centre key, are not consumed and reach the normal click
                // handling.
                return false
            }
        })
        roomLayout!!.addView(buyVIP)
        //购买记录
        purchaseRecord = FrameLayout(context)
        purchaseRecord!!.isFocusable = true
        purchaseRecord!!.clipChildren = false
        purchaseRecord!!.clipToPadding = false
        purchaseRecord!!.isFocusableInTouchMode = true
        purchaseRecord!!.setBackgroundResource(R.mipmap.ic_bg_purchase_record)
        params = FrameLayout.LayoutParams(
            ScreenUtil.scale(860), ScreenUtil.scale(200)
        )
        // RIGHT gravity pins this card to the container's right edge: offset 1760 - 860 = 900
        // scaled.
        params.gravity = Gravity.RIGHT
        val purchaseRecordView = View(context)
        frameParams = FrameLayout.LayoutParams(
            ScreenUtil.scale(870),
            ScreenUtil.scale(210)
        )
        frameParams.gravity = Gravity.CENTER
        purchaseRecordView.layoutParams = frameParams
        val drawableRecord = BorderDrawable(context)
        drawableRecord.setRadius(ScreenUtil.scale(12).toFloat())
        drawableRecord.setFillColor(Color.TRANSPARENT)
        drawableRecord.setStrokeWidth(ScreenUtil.scale(5))
        val focusStrokeColorRecord = ThemeUtils.getColor(IResources.ColorName.c_focus_stroke)
        drawableRecord.setStrokeColor(focusStrokeColorRecord)
        purchaseRecordView.background = drawableRecord
        purchaseRecordView.visibility = View.INVISIBLE
        purchaseRecord!!.addView(purchaseRecordView)
        purchaseRecord!!.layoutParams = params
        // Uses the same first-child overlay as the buy card, which is added just above.
        purchaseRecord!!.onFocusChangeListener = FocusAnimationListener(purchaseRecord)
        purchaseRecord!!.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // A logged-out user gets a toast and a login request. This handler does not open
                // the records screen in that case.
                if (!AccountImpl.getInstance().hasLogin()) {
                    Toast.makeText(
                        context,
                        R.string.str_km_login_user,
                        Toast.LENGTH_SHORT
                    ).show()
                    // This local map shadows the outer layout params variable of the same name
                    // inside the click handler.
                    val params: MutableMap<String?, String?> = HashMap()
                    // The map is passed straight into the login call, together with the context
                    // and true.
                    params["type"] = "NORMAL"
                    AccountImpl.getInstance().login(context, true, params)
                } else {
                    // Only a logged-in user reaches the records screen, started from the layout's
                    // own context.
                    val intent = Intent(context, BuyRecordActivity::class.java)
                    context.startActivity(intent)
                }
            }
        })
        purchaseRecord!!.setOnKeyListener(object : View.OnKeyListener {
            override fun onKey(
                v: View,
                keyCode: Int,
                event: KeyEvent
            ): Boolean {
                // Mirrors the buy card: with no presenter, the key falls back to default handling.
                if (mPresenter == null) {
                    return false
                }
                if (event.action == KeyEvent.ACTION_DOWN) {
                    when (keyCode) {
                        // Mirror of the buy card's right key. Left is always consumed, so focus
                        // moves only to buyVIP and never through default search.
                        KeyEvent.KEYCODE_DPAD_LEFT -> {
                            if (buyVIP != null) {
                                buyVIP!!.requestFocus()
                            }
                            return true
                        }
                        // Right is the outer edge of the row, so the presenter decides where focus
                        // goes next.
                        KeyEvent.KEYCODE_DPAD_RIGHT -> return mPresenter!!.onRightBoundary(
                            v, mPresenter!!.container,
                            mPresenter!!.position
                        )
                        KeyEvent.KEYCODE_DPAD_DOWN -> return mPresenter!!.onDownBoundary(
                            v, mPresenter!!.container,
                            mPresenter!!.position
                        )
                        KeyEvent.KEYCODE_DPAD_UP -> return mPresenter!!.onTopBoundary(
                            v, mPresenter!!.container,
                            mPresenter!!.position
                        )
                    }
                }
                return false
            }
        })
        // Added second, so in the FrameLayout's child order it comes after the buy card.
        roomLayout!!.addView(purchaseRecord)
    }
}
