/*
 * Builds a focusable account card for a TV screen: a rounded, bordered panel with an avatar on the
 * left and three single-line text rows that show login and VIP state. The constructor builds the
 * view tree once. onViewAttached registers a login listener and calls refreshUserInfo, which
 * rewrites the rows, moves the name row and loads the avatar. onViewDetached and onDestroy remove
 * the listener and recycle the avatar. Key presses on the card go to the presenter's boundary
 * callbacks, focus swaps the background and shows a stroke ring, and a click starts login.
 */
package com.selsarix.iptv.epg.open.plugin_v6.layout

import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import com.selsarix.engine.anim.ViewAnimations
import com.selsarix.engine.ui.drawable.BorderDrawable
import com.selsarix.engine.ui.widget.text.CCTextView
import com.selsarix.engine.util.ScreenUtil
import com.selsarix.iptv.epg.R
import com.selsarix.iptv.epg.open.account.AccountImpl
import com.selsarix.iptv.epg.open.account.MyAccount
import com.selsarix.iptv.epg.open.account.VipManager
import com.selsarix.iptv.epg.open.theme.IResources
import com.selsarix.iptv.epg.open.theme.ThemeUtils
import com.selsarix.iptv.epg.presenter.ChannelManager
import com.obbetia.util.imageloader.ImageLoadListener
import com.obbetia.util.imageloader.ImageLoader2
import com.melvinor.loader.ResourceUtils

class AccountLayout(context: Context) : MyBaseReferenceLayout(context) {

    /**
     * Focus ring overlay, 1770x222 against the card's 1760x212, so its 5-unit stroke sits about 5
     * scaled units outside the card edge. It is visible only while roomLayout has focus.
     */
    var focusView: View? = null
    var roomLayout: FrameLayout? = null
    var tvUserName: CCTextView? = null
    var tvUserData: CCTextView? = null
    var tvDescription: CCTextView? = null
    var headPortrait: View? = null

    /**
     * Held in a field so the same instance can be removed again. Every change rebuilds the whole
     * card and ignores isLoggedIn, so the current state comes from hasLogin.
     */
    val accountCallback = object : MyAccount.LoginListener {
        override fun onLoginStateChanged(isLoggedIn: Boolean) {
            refreshUserInfo()
        }
    }

    init {
        setLayoutParams(FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT))
        setClipToPadding(false)
        // Clipping is off here and on roomLayout so the focus scale animation and the larger focus
        // ring are not cut off at the bounds.
        setClipChildren(false)
        roomLayout = FrameLayout(context).apply {
            setClipToPadding(false)
            setClipChildren(false)
            setFocusableInTouchMode(true)
            setFocusable(true)
            id = this.hashCode()
            // The card is 1760x212, centered horizontally, with 60 above and 15 below. The child
            // positions below are offsets inside these 212 units of height.
            layoutParams = FrameLayout.LayoutParams(ScreenUtil.scale(1760), ScreenUtil.scale(212)).apply {
                gravity = Gravity.CENTER_HORIZONTAL
                topMargin = ScreenUtil.scale(60)
                bottomMargin = ScreenUtil.scale(15)
            }
            background = BorderDrawable(context).apply {
                setRadius(ScreenUtil.scale(12).toFloat())
                setBackgroundRes(R.drawable.b_area)
                setStrokeColorRes(R.color.c_area_stroke)
                setStrokeWidth(ScreenUtil.scale(1))
            }
            // Hands D-pad moves at the edges over to the presenter's boundary handling
            setOnKeyListener { view, keyCode, event ->
                val p = presenter
                // With no presenter, every key falls through to false, so the framework's default
                // focus search handles the arrows.
                if (p != null) {
                    // Only ACTION_DOWN is routed. The matching ACTION_UP returns false, and on a
                    // down event the boundary callback's return value decides whether the key is
                    // consumed.
                    if (event.action == KeyEvent.ACTION_DOWN) {
                        when (keyCode) {
                            KeyEvent.KEYCODE_DPAD_LEFT -> return@setOnKeyListener p.onLeftBoundary(
                                view,
                                p.container,
                                p.position
                            )

                            KeyEvent.KEYCODE_DPAD_RIGHT -> return@setOnKeyListener p.onRightBoundary(
                                view,
                                p.container,
                                p.position
                            )

                            KeyEvent.KEYCODE_DPAD_UP -> return@setOnKeyListener p.onTopBoundary(
                                view,
                                p.container,
                                p.position
                            )

                            KeyEvent.KEYCODE_DPAD_DOWN -> return@setOnKeyListener p.onDownBoundary(
                                view,
                                p.container,
                                p.position
                            )

                            else -> {}
                        }
                    }
                }
                false
            }
            setOnFocusChangeListener { v, hasFocus ->
                ViewAnimations.getInstance().scaleView(v, hasFocus)
                // The cast relies on the background still being the BorderDrawable set above.
                // Replacing roomLayout's background elsewhere would make this throw.
                val border = v.background as BorderDrawable
                if (hasFocus) {
                    border.setBackgroundRes(R.drawable.b_area_focus)
                } else {
                    border.setBackgroundRes(R.drawable.b_area)
                }
                v.setBackground(border)
                // The ring follows the focus state, so it stays invisible while the card is
                // unfocused.
                focusView?.apply { setVisibility(if (hasFocus) View.VISIBLE else View.INVISIBLE) }
            }
            // An empty nickname starts a normal login, and a non-empty one asks to switch
            // accounts. The choice is passed as the "type" entry.
            setOnClickListener {
                val param = HashMap<String?, String?>()
                if (TextUtils.isEmpty(AccountImpl.getInstance().getNickName())) {
                    param.put("type", "NORMAL")
                } else {
                    param.put("type", "SWITCH")
                }
                AccountImpl.getInstance().login(context, true, param)
            }

            focusView = View(context).apply {
                layoutParams = FrameLayout.LayoutParams(ScreenUtil.scale(1770), ScreenUtil.scale(222)).apply {
                    gravity = Gravity.CENTER
                }
                background = BorderDrawable(context).apply {
                    setRadius(ScreenUtil.scale(12).toFloat())
                    setFillColor(Color.TRANSPARENT)
                    setStrokeWidth(ScreenUtil.scale(5))
                    setStrokeColor(ThemeUtils.getColor(IResources.ColorName.c_focus_stroke))
                }
                setVisibility(View.INVISIBLE)
            }
            // focusView is added before the text rows and the avatar, so in this FrameLayout those
            // later children draw on top of the ring.
            addView(focusView)

        }
        addView(roomLayout)
        // All three rows start at left 212: avatar margin 32 plus width 148 leaves a 32-unit gap.
        // This top margin of 37 is replaced by 81 or 38 on each refreshUserInfo call.
        tvUserName = CCTextView(context).apply {
            setTextWeight("t_strong_m")
            setGravity(Gravity.CENTER_VERTICAL)
            setTextSize(ScreenUtil.scaleTextSize(36))
            setTextColor(ResourceUtils.getColor2(R.color.c_text))
            setSingleLine()
            layoutParams = FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, ScreenUtil.scale(50)).apply {
                topMargin = ScreenUtil.scale(37)
                leftMargin = ScreenUtil.scale(212)
            }
            roomLayout?.addView(this)
        }
        // The data row spans 99 to 135 and the description row 138 to 174, under a name row that
        // spans 38 to 88 once logged in.
        tvUserData = CCTextView(context).apply {
            setTextWeight("t_strong_r")
            setGravity(Gravity.CENTER_VERTICAL)
            setTextSize(ScreenUtil.scaleTextSize(26))
            setTextColor(ResourceUtils.getColor2(R.color.c_text_weak))
            setSingleLine()
            layoutParams = FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, ScreenUtil.scale(36)).apply {
                topMargin = ScreenUtil.scale(99)
                leftMargin = ScreenUtil.scale(212)
            }
            roomLayout?.addView(this)

        }
        tvDescription = CCTextView(context).apply {
            setTextWeight("t_strong_r")
            setGravity(Gravity.CENTER_VERTICAL)
            setTextSize(ScreenUtil.scaleTextSize(26))
            setTextColor(ResourceUtils.getColor2(R.color.c_text_aide))
            setSingleLine()
            layoutParams = FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, ScreenUtil.scale(36)).apply {
                topMargin = ScreenUtil.scale(138)
                leftMargin = ScreenUtil.scale(212)
            }
            roomLayout?.addView(this)

        }
        // The 148-square avatar is centered vertically: (212 - 148) / 2 = 32, the same as its left
        // margin.
        headPortrait = ImageLoader2.getInstance().createView(context).apply {
            layoutParams = FrameLayout.LayoutParams(ScreenUtil.scale(148), ScreenUtil.scale(148)).apply {
                leftMargin = ScreenUtil.scale(32)
                gravity = Gravity.CENTER_VERTICAL
            }
            roomLayout?.addView(this)

        }

    }

    /**
     * Clearing presenter makes later key presses fall through to false in the key listener.
     */
    override fun onDestroy() {
        AccountImpl.getInstance().removeLoginListener(accountCallback)
        ImageLoader2.getInstance().recycleView(headPortrait)
        presenter = null
    }


    override fun onViewAttached() {
        super.onViewAttached()
        // The listener is registered only while shown and removed in onViewDetached and onDestroy.
        // Refreshing here picks up login changes made while hidden.
        AccountImpl.getInstance().addLoginListener(accountCallback)
        refreshUserInfo()
    }

    override fun onViewDetached() {
        super.onViewDetached()
        // The avatar view is recycled on hide, so onViewAttached must reload it through refreshUserInfo.
        AccountImpl.getInstance().removeLoginListener(accountCallback)
        ImageLoader2.getInstance().recycleView(headPortrait)
    }


    /**
     * Has three outcomes: logged out, logged in with a synced source sign and a non-empty expiry
     * date, or logged in otherwise. Each outcome sets all three rows and the name position, so no
     * earlier state remains.
     */
    private fun refreshUserInfo() {
        val login = AccountImpl.getInstance().hasLogin()
        if (!login) {
            // The cast picks the CharSequence overload of setText for a null value, which clears
            // the row.
            tvUserData?.setText(null as CharSequence?)
            tvDescription?.setText(null as CharSequence?)
            tvUserName?.setText("点击登录")
            tvUserName?.apply {
                val params = layoutParams
                if (params is FrameLayout.LayoutParams) {
                    // With the other rows empty, 81 centers the 50-tall name row in the 212 card:
                    // (212 - 50) / 2 = 81.
                    params.topMargin = ScreenUtil.scale(81)
                }
                // Setting the params again makes the margin change take effect, because
                // setLayoutParams requests a new layout.
                setLayoutParams(params)
            }

            // A logged-out user gets the bundled default avatar, with no URL request.
            ImageLoader2.getInstance().newRequest(context)
                .resize(ScreenUtil.scale(148), ScreenUtil.scale(148))
                .setImageResId(R.mipmap.avater)
                .into(headPortrait)
        } else {
            // The VIP branch needs both the sync check and a non-empty expiry date for the current
            // source sign. If either fails, it falls through to the non-VIP rows below.
            if (VipManager.getInstance().syncSourceSign()) {
                if (!TextUtils.isEmpty(
                        VipManager.getInstance()
                            .getExpireDate(ChannelManager.getInstance().getSourceSign())
                    )
                ) {
                    tvUserData?.setText(
                        "会员到期时间：" + VipManager.getInstance()
                            .getExpireDate(ChannelManager.getInstance().getSourceSign())
                    )
                    tvDescription?.setText(context.resources.getString(R.string.str_vip_tip))
                    tvUserName?.setText(AccountImpl.getInstance().getNickName())
                    tvUserName?.apply {
                        val params = layoutParams
                        if (params is FrameLayout.LayoutParams) {
                            // A margin of 38 places the name row above the data row, which starts
                            // at 99.
                            params.topMargin = ScreenUtil.scale(38)
                        }
                        setLayoutParams(params)
                    }
                    // 74 is half of the 148 avatar size, so a corner radius of 74 rounds the image
                    // into a circle.
                    val roundRadius = ScreenUtil.scale(74).toFloat()
                    ImageLoader2.getInstance().newRequest(context)
                        .setUrl(AccountImpl.getInstance().getAvatar())
                        .resize(ScreenUtil.scale(148), ScreenUtil.scale(148))
                        .setScaleType(ImageView.ScaleType.CENTER_CROP)
                        .setAspectRatio(roundRadius)
                        .setCornerRadius(roundRadius)
                        .setBorderWidth(roundRadius)
                        .setBlurRadius(roundRadius)
                        .setPlaceholderResId(R.mipmap.avater)
                        .setLoadListener(object : ImageLoadListener {
                            override fun onError(key: String, error: Throwable) {
                                // On a load failure, the default avatar is set as the view's
                                // background resource, in addition to the placeholder given to the
                                // request.
                                headPortrait?.apply { setBackgroundResource(R.mipmap.avater) }
                            }

                            override fun onImageSize(key: String, width: Int, height: Int) {}
                        })
                        .into(headPortrait)
                    // The return keeps the non-VIP rows below from overwriting the VIP rows set
                    // above.
                    return
                }
            }
            // The empty string clears the data row, so a non-VIP user shows only a name and a tip.
            tvUserData?.setText("")
            val s = resources.getString(R.string.str_not_vip_tip)
            tvDescription?.setText(s)
            tvUserName?.setText(AccountImpl.getInstance().getNickName())
            tvUserName?.apply {
                val params = layoutParams
                if (params is FrameLayout.LayoutParams) {
                    params.topMargin = ScreenUtil.scale(38)
                }
                setLayoutParams(params)
            }
            val roundRadius = ScreenUtil.scale(74).toFloat()
            // This avatar request is the same as the one in the VIP branch, so a change to one
            // should be made to both.
            ImageLoader2.getInstance().newRequest(context)
                .setUrl(AccountImpl.getInstance().getAvatar())
                .resize(ScreenUtil.scale(148), ScreenUtil.scale(148))
                .setScaleType(ImageView.ScaleType.CENTER_CROP)
                .setAspectRatio(roundRadius)
                .setCornerRadius(roundRadius)
                .setBorderWidth(roundRadius)
                .setBlurRadius(roundRadius)
                .setPlaceholderResId(R.mipmap.avater)
                .setLoadListener(object : ImageLoadListener {
                    override fun onError(key: String, error: Throwable) {
                        headPortrait?.apply { setBackgroundResource(R.mipmap.avater) }
                    }

                    override fun onImageSize(key: String, width: Int, height: Int) {}
                })
                .into(headPortrait)
        }
    }

    override fun getTopFirstView(): View? {
        // roomLayout is assigned in init, so the non-null assertion holds once the object is
        // built.
        return roomLayout!!
    }

    override fun setFocus(focus: Boolean) {
        // false does nothing here: focus is only requested, never cleared.
        if (focus)
            roomLayout?.requestFocus()
    }

    override fun obtainFocus(): Boolean {
        // roomLayout is made focusable in init, so this returns true unless something changes it
        // later.
        return roomLayout!!.isFocusable()
    }

}
