/*
 * Shows a live-channel info strip built entirely in code. A bordered left panel holds the
 * zero-padded channel number, channel name, current and next program, key hint images and a
 * playing indicator, and a right image panel stays hidden until a picture URL is available.
 * Callers push data through updateChannelInfo and updateVideoName, which keep non-null values in
 * private fields and redraw through refreshViews. On a refresh without a right channel,
 * refreshViews fetches a RightChannel once on a background thread and redraws on the UI thread
 * when the result carries picture URLs. Detaching from the window clears the texts, the animation
 * and the loaded image.
 */
package com.selsarix.iptv.epg.view.epg.dialog

import android.content.Context
import android.graphics.Typeface
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import bolts.Continuation
import bolts.Task
import com.melvinor.loader.ResourceUtils
import com.selsarix.base.utils.log.Logger
import com.selsarix.engine.ui.drawable.BorderDrawable
import com.selsarix.engine.ui.widget.text.CCTextView
import com.selsarix.engine.util.ScreenUtil
import com.selsarix.iptv.epg.R
import com.selsarix.iptv.epg.model.webapi.data.relate.RightChannel
import com.selsarix.iptv.epg.net.api.RelateNetWorkApi
import com.selsarix.iptv.epg.open.theme.IResources
import com.selsarix.iptv.epg.open.theme.ThemeUtils
import com.obbetia.ui.api.SkyNewPlayingView
import com.obbetia.util.imageloader.ImageLoader2
import java.util.concurrent.Callable

/**
 * Lays out two children side by side at the same scaled height of 228, the left 922 wide and the
 * right 516 wide. Child clipping is off, so children may draw outside their bounds.
 */
class ChannelInfoViewV(context: Context) : LinearLayout(context) {

    var leftRoom: RelativeLayout? = null
    var rightRoom: FrameLayout? = null
    var rightRoomImage: View? = null

    var tvChannelId: CCTextView? = null
    var tvChannelName: CCTextView? = null
    var tvCurrentProGram: CCTextView? = null
    var tvNextProGram: CCTextView? = null
    private var channelId: String? = null
    private var channelName: String? = null
    private var videoName: String? = null
    private var nextProgramName: String? = null
    /**
     * Icon info taken from rightChannel when the channel id changes; it is kept when rightChannel
     * has none.
     */
    var currentIconInfosBean: RightChannel.BuyIconInfosBean? = null
    var rightChannel: RightChannel? = null
    /**
     * Set once the background load finishes, whatever its result, so the fetch is not retried for
     * this view instance.
     */
    var loadRightChannel = false
    /**
     * URL shown in the right panel; it is kept until a new picture URL is read and survives
     * clearResources.
     */
    var imageUrl: String? = null
    /**
     * Channel id whose picture was last looked up; refreshViews repeats the lookup only when
     * channelId differs from it. It is not reset on detach.
     */
    private var lastChannelId = ""

    var mPlayView: SkyNewPlayingView? = null
    init {
        orientation = HORIZONTAL
        clipChildren = false
        clipToPadding = false

        // left room
        RelativeLayout(context).apply {
            clipChildren = false
            clipToPadding = false
            // Rounded on every corner while the right panel is hidden; refreshViews rebuilds this
            // same drawable whenever it hides the right panel again.
            background = BorderDrawable(getContext()).apply {
                setStrokeWidth(1)
                setBackgroundRes(R.drawable.b_live_change_bg)
                setRadius(ScreenUtil.scale(12).toFloat())
                setStrokeColorRes(R.color.c_area_stroke)
            }
            layoutParams = LinearLayout.LayoutParams(
                ScreenUtil.scale(922), ScreenUtil.scale(228)
            )

            this@ChannelInfoViewV.addView(this)
            leftRoom = this
        }

        // right room
        FrameLayout(context).apply {
            // Stays hidden until refreshViews has a non-empty imageUrl.
            visibility = FrameLayout.GONE
            layoutParams = LinearLayout.LayoutParams(
                ScreenUtil.scale(516), ScreenUtil.scale(228)
            )

            this@ChannelInfoViewV.addView(this)
            rightRoom = this
        }

        // Image target for the right-channel picture, sized to fill the right panel exactly.
        ImageLoader2.getInstance().createImageView(getContext()).apply {
            this.layoutParams =
                FrameLayout.LayoutParams(ScreenUtil.scale(516), ScreenUtil.scale(228))
            rightRoom?.addView(this)
            rightRoomImage = this
        }

        // channel id
        var idRoom = FrameLayout(getContext()).apply {
            clipChildren = false
            clipToPadding = false
            layoutParams = RelativeLayout
                .LayoutParams(
                    ScreenUtil.scale(172), ScreenUtil.scale(86)
                ).apply {
                    topMargin = ScreenUtil.scale(40)
                    leftMargin = ScreenUtil.scale(83)
                }

            leftRoom?.addView(this)
        }
        CCTextView(getContext()).apply {
            gravity = Gravity.CENTER
            textSize = ScreenUtil.scaleTextSize(72)
            setTextColor(ThemeUtils.getColor(IResources.ColorName.c_text_title))
            layoutParams = FrameLayout
                .LayoutParams(
                    FrameLayout.LayoutParams.WRAP_CONTENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT
                ).apply {
                    gravity = Gravity.CENTER
                }

            idRoom.addView(this)
            tvChannelId = this
        }

        // createFromAsset throws when the font asset cannot be loaded; the catch leaves the
        // channel number in the default typeface.
        try {
            val typeface: Typeface =
                Typeface.createFromAsset(getContext().assets, "fonts/DIN Condensed Bold.ttf")
            tvChannelId?.typeface = typeface
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // channel name
        CCTextView(getContext()).apply {
            setTextWeight("t_strong_m")
            setIncludeFontPadding(false)
            gravity = Gravity.CENTER
            textSize = ScreenUtil.scaleTextSize(32)
            setSingleLine()
            ellipsize = TextUtils.TruncateAt.END
            setTextColor(ThemeUtils.getColor(IResources.ColorName.c_text_title))
            layoutParams = RelativeLayout
                .LayoutParams(
                    ScreenUtil.scale(210), ScreenUtil.scale(50)
                ).apply {
                    // Anchored to the panel bottom, below the channel number box: the box spans y
                    // 40 to 126 and this text spans y 138 to 188 of the 228-high panel.
                    addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
                    bottomMargin = ScreenUtil.scale(40)
                    leftMargin = ScreenUtil.scale(64)
                }

            leftRoom?.addView(this)
            tvChannelName = this
        }

        // current program
        CCTextView(getContext()).apply {
            gravity = Gravity.CENTER_VERTICAL
            textSize = ScreenUtil.scaleTextSize(40)
            setTextWeight("t_strong_m")
            setSingleLine()
            ellipsize = TextUtils.TruncateAt.END
            setTextColor(ThemeUtils.getColor(IResources.ColorName.c_text_title))
            layoutParams = RelativeLayout
                .LayoutParams(
                    ScreenUtil.scale(480), ScreenUtil.scale(50)
                ).apply {
                    topMargin = ScreenUtil.scale(38)
                    // Program texts start at x 402, just right of the playing indicator, which
                    // sits at x 354 and is 40 wide.
                    leftMargin = ScreenUtil.scale(402)
                }

            tvCurrentProGram = this
            leftRoom?.addView(this)
        }

        // next program
        CCTextView(getContext()).apply {
            gravity = Gravity.CENTER_VERTICAL
            textSize = ScreenUtil.scaleTextSize(28)
            setTextWeight("t_strong_r")
            setSingleLine()
            ellipsize = TextUtils.TruncateAt.END
            setTextColor(ResourceUtils.getColor2(R.color.c_text_weak))
            layoutParams = RelativeLayout
                .LayoutParams(
                    ScreenUtil.scale(480), ScreenUtil.scale(40)
                ).apply {
                    topMargin = ScreenUtil.scale(88)
                    leftMargin = ScreenUtil.scale(402)
                }

            leftRoom?.addView(this)
            tvNextProGram = this
        }

        // key info
        LinearLayout(getContext()).apply {
            orientation = HORIZONTAL
            layoutParams = RelativeLayout
                .LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT, ScreenUtil.scale(40)
                ).apply {
                    addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
                    bottomMargin = ScreenUtil.scale(36)
                    leftMargin = ScreenUtil.scale(402)
                }

            ImageView(getContext()).apply {
                layoutParams = LinearLayout
                    .LayoutParams(
                        ScreenUtil.scale(143), ScreenUtil.scale(40)
                    )
                setImageResource(R.mipmap.key_1)
                addView(this)
            }
            ImageView(getContext()).apply {
                layoutParams = LinearLayout
                    .LayoutParams(
                        ScreenUtil.scale(208), ScreenUtil.scale(40)
                    ).apply {
                        leftMargin = ScreenUtil.scale(24)
                    }
                setImageResource(R.mipmap.key_2)
                addView(this)
            }
            leftRoom?.addView(this)
        }

        // play view
        SkyNewPlayingView(getContext()).apply {
            setmColor(ThemeUtils.getColor((IResources.ColorName.c_text_title)))
            leftRoom?.addView(
                this, RelativeLayout
                    .LayoutParams(
                        ScreenUtil.scale(40), ScreenUtil.scale(40)
                    ).apply {
                        topMargin = ScreenUtil.scale(43)
                        leftMargin = ScreenUtil.scale(354)
                    }
            )
            mPlayView = this
        }
    }

    /**
     * Null arguments keep the previous value, so a caller can update one field without knowing the
     * other; every call redraws through refreshViews.
     */
    fun updateChannelInfo(channel: String?, imei: String?) { // imei->channel name
        Logger.d("ChannelInfoViewV", "updateChannelInfo")
        if (channel != null && channel != channelId) {
            channelId = channel
        }
        if (imei != null) {
            channelName = imei
        }
        refreshViews()
    }

    /**
     * A null name or nextProgram keeps the stored value; every call redraws all views through
     * refreshViews.
     */
    fun updateVideoName(name: String?, id: String?, nextProgram: String?) {
        Logger.d("ChannelInfoViewV", "updateVideoName")
        if (name != null) {
            videoName = name
        }
        if (nextProgram != null) {
            nextProgramName = nextProgram
        }
        refreshViews()
    }

    private fun refreshViews() {
        // Normalizing to empty strings lets the text views and emptiness checks below treat a
        // program that was never set as blank.
        if (videoName == null) {
            videoName = ""
        }
        if (nextProgramName == null) {
            nextProgramName = ""
        }
        Logger.d(
            "videoName=" + videoName + " nextProgram=" + nextProgramName + " channelID=" + channelId + " channelName=" + channelName + " imageUrl "
        )
        // Starts the indicator only if it is idle and a program name exists; it is never stopped
        // here, only in clearResources.
        mPlayView?.let {
            if (!it.isAnimRunning && !TextUtils.isEmpty(videoName)) {
                it.startAnim()
                it.visibility = VISIBLE
            }
        }
        tvCurrentProGram?.text = videoName
        if (!TextUtils.isEmpty(nextProgramName)) {
            tvNextProGram?.text = "即将播出：$nextProgramName"
        } else {
            tvNextProGram?.text = ""
        }

        tvChannelName?.text = channelName
        // Non-numeric or missing ids become 0. For example, "7" shows as 007 and "abc" as 000,
        // while "1234" stays 1234 because %03d only pads.
        val idInt = channelId?.toIntOrNull() ?: 0
        tvChannelId?.text = String.format("%03d", idInt)
        // Without a right channel, the right panel is hidden and the left panel keeps uniform
        // rounded corners.
        if (rightChannel == null) {
            rightRoom?.visibility = GONE
            leftRoom?.background = BorderDrawable(getContext()).apply {
                setStrokeWidth(1)
                setBackgroundRes(R.drawable.b_live_change_bg)
                setRadius(ScreenUtil.scale(12).toFloat())
                setStrokeColorRes(R.color.c_area_stroke)
            }

            if (!loadRightChannel) {

                // The fetch runs on a Bolts background thread and the continuation on the UI
                // thread, so the continuation may touch views and fields directly. If the fetch
                // throws, the task is faulted and its result is null.
                Task.callInBackground(RightChannelLoader.instance)
                    .continueWith(object : Continuation<RightChannel?, Any?> {
                        override fun then(task: Task<RightChannel?>): Any? {
                            val result = task.result
                            // Only a result whose icon info has picture URLs is kept; otherwise
                            // rightChannel stays null and the right panel stays hidden for the
                            // life of this view.
                            if (result != null && result.getBuy_icon_info() != null) {
                                val bean = result.getBuy_icon_info()
                                if (bean?.getPicture_urls() != null) {
                                    rightChannel = task.result
                                }
                            }
                            if (rightChannel != null) {
                                // Redraws so the else branch below can read the picture URL. The
                                // flag is set only after this call, but the nested refresh skips
                                // loading because rightChannel is no longer null.
                                refreshViews()
                            }
                            loadRightChannel = true
                            return null
                        }
                    }, Task.UI_THREAD_EXECUTOR)
            }
        } else {
            // Looks up the picture only when the channel changes; repeated refreshes of the same
            // channel reuse the stored imageUrl. Each lookup reads the same rightChannel, because
            // it is set only once.
            if (!TextUtils.isEmpty(channelId) && !TextUtils.equals(lastChannelId, channelId)) {
                lastChannelId = channelId ?: ""
                val bean = rightChannel?.getBuy_icon_info()
                if (bean != null) {
                    currentIconInfosBean = bean
                }
                currentIconInfosBean?.getPicture_urls()?.let {
                    imageUrl = it
                }
            }
            if (!TextUtils.isEmpty(imageUrl)) {
                rightRoom?.visibility = VISIBLE
                // With the picture shown, the left panel gets a per-corner radius array instead of
                // one radius. The image is rounded only on its right corners, so it stays square
                // on the side where it meets the left panel.
                leftRoom?.background = BorderDrawable(getContext()).apply {
                    setStrokeWidth(1)
                    setBackgroundRes(R.drawable.b_live_change_bg)
                    ScreenUtil.scale(12).toFloat().apply {
                        setRadii(
                            floatArrayOf(
                                this, this, 0f, 0f, 0f, 0f, this, this
                            )
                        )
                    }
                    setStrokeColorRes(R.color.c_area_stroke)
                }

                try {
                    // Loads the picture at the right panel's exact scaled size with center crop;
                    // exceptions thrown by the call are caught and printed.
                    ImageLoader2.getInstance().with(getContext()).load(imageUrl).topRightCorner(ScreenUtil.scale(12))
                        .bottomRightCorner(ScreenUtil.scale(12)).topLeftCorner(0f).bottomLeftCorner(0f)
                        .resize(ScreenUtil.scale(516), ScreenUtil.scale(228))
                        .scaleType(ImageView.ScaleType.CENTER_CROP).into(rightRoomImage)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            } else {
                rightRoom?.visibility = GONE
                leftRoom?.background = BorderDrawable(getContext()).apply {
                    setStrokeWidth(1)
                    setBackgroundRes(R.drawable.b_live_change_bg)
                    setRadius(ScreenUtil.scale(12).toFloat())
                    setStrokeColorRes(R.color.c_area_stroke)
                }
                // Clears any earlier picture so a stale image is not shown when the panel becomes
                // visible again.
                ImageLoader2.getInstance().clear(rightRoomImage)
            }
        }
    }

    companion object {}


    /**
     * Because fields are cleared on detach, a reattached view shows empty texts until the next
     * update call.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        clearResources()
        Logger.d("ChannelInfoViewV", "onDetachedFromWindow")
    }

    /**
     * Resets the texts and stops the indicator but keeps rightChannel, imageUrl, lastChannelId and
     * loadRightChannel. A later refresh therefore reloads the same picture without a new network
     * fetch.
     */
    fun clearResources() {
        Logger.d("ChannelInfoViewV", "onDetached")
        channelId = ""
        channelName = ""
        videoName = ""
        nextProgramName = ""
        tvChannelId?.text = ""
        tvChannelName?.text = ""
        tvCurrentProGram?.text = ""
        tvNextProGram?.text = ""
        mPlayView?.let {
            if (it.isAnimRunning) {
                it.stopAnim()
                it.visibility = GONE
            }
        }
        rightRoomImage?.let {
            ImageLoader2.getInstance().clear(it)
        }
    }

    /**
     * A stateless Callable shared through one instance, which lets Task.callInBackground run the
     * network API call off the UI thread.
     */
    private class RightChannelLoader : Callable<RightChannel?> {
        companion object {
            val instance = RightChannelLoader()
        }

        @Throws(Exception::class) override fun call(): RightChannel? {
            return fetchRightChannel()
        }

        fun fetchRightChannel(): RightChannel? {
            val api = RelateNetWorkApi.getInstance()
            return api.getRightChannel()
        }
    }
}
