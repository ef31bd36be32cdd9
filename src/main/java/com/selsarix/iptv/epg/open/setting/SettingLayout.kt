/*
 * Builds a full-screen settings page in code: a player icon and hint text, a title, a selectable
 * list of available player types, and a region row beneath it. Every player row shares one
 * selected value, and a row counts as chosen when that value equals its own type. Clicks and the
 * optional delayed switch from typeText both update that shared value. applySelection() is the
 * only place the choice is saved: if the chosen type differs from the type read at construction,
 * it stores it and schedules the EPG to close. It then tears the page down.
 */
package com.selsarix.iptv.epg.open.setting

import android.content.Context
import android.support.v7.widget.NewRecycleAdapter
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.Toast

import com.melvinor.loader.ResourceUtils
import com.selsarix.base.utils.PlayerType
import com.selsarix.base.utils.PlayerTypeManager
import com.selsarix.base.utils.log.Logger
import com.selsarix.engine.anim.ViewAnimations
import com.selsarix.engine.ui.drawable.BorderDrawable
import com.selsarix.engine.ui.widget.text.CCTextView
import com.selsarix.engine.util.ScreenUtil
import com.selsarix.iptv.epg.R
import com.selsarix.iptv.epg.open.theme.IResources
import com.selsarix.iptv.epg.open.theme.ThemeUtils
import com.selsarix.iptv.epg.uitls.AppGlobalUtils
import com.selsarix.iptv.epg.view.epg.view.toast.TextToast
import com.obbetia.framework.skysdk.ipc.SkyContext
import com.obbetia.ui.newrecycleview.NewRecycleAdapterItem
import com.obbetia.ui.newrecycleview.NewRecycleLayout
import com.obbetia.ui.newrecycleview.OnBoundaryListener
import com.obbetia.ui.newrecycleview.OnItemClickListener
import com.obbetia.ui.newrecycleview.OnItemFocusChangeListener
import com.obbetia.util.imageloader.ImageLoader2

import java.util.ArrayList

class SettingLayout : RelativeLayout {

    /**
     * Kotlin runs the property initializers, including list and both listeners, before this body,
     * so initPlayerList can size and bind the list here.
     */
    constructor(context: Context, typeText: String?) : super(context) {
        this.typeText = typeText
        initRoot()
        initPlayerIcon()
        initTitle()
        initPlayerList()
        initRegion()
    }

    /**
     * Returns the layout itself, so callers can add it wherever a View is needed.
     */
    fun getView(): View{
        return this
    }
    /**
     * 外部指定的播放器类型（字符串形式），延迟后自动切换
     */
    private val typeText: String?

    var icon: View? = null
    /**
     * Holds the player list; the click handler, the delayed switch and applySelection() all read
     * and refresh it.
     */
    var mRecycleLayout: NewRecycleLayout<PlayerItem>? = null
    var recycleAdapter: NewRecycleAdapter<PlayerItem>? = null
    var provinceLayout:SettingItemProvinceLayout? = null

    /**
     * Snapshot of the active player type taken at construction; applySelection() compares the
     * chosen type against it, not against the live value.
     */
    private val playerType: Int = PlayerTypeManager().currentType

    /**
     * Lets child animations and focus effects draw past bounds, and sizes the page from a
     * 1920x1080 design through ScreenUtil.
     */
    private fun initRoot() {

        clipChildren = false
        clipToPadding = false
        layoutParams = LayoutParams(ScreenUtil.px(1920), ScreenUtil.px(1080))
        val backgroundColorResource = ThemeUtils.getGlobalDrawable()
        background = backgroundColorResource
    }

    /**
     * 初始化播放器图标
     */
    private fun initPlayerIcon() {
        // The icon view is only created here; loadIcon() fills it and releaseIcon() clears it.
        val view = ImageLoader2.getInstance().createView(context)
        val params = LayoutParams(ScreenUtil.px(360), ScreenUtil.px(360))
        params.topMargin = ScreenUtil.px(330)
        params.addRule(ALIGN_PARENT_RIGHT, -1)
        params.rightMargin = ScreenUtil.px(330)
        view.layoutParams = params
        this.addView(view)
        icon = view


        val view1 = CCTextView(context)
        view1.setTextWeight("t_strong_r")
        view1.gravity = Gravity.CENTER_HORIZONTAL
        view1.setTextSize(ScreenUtil.sp(32))
        view1.setTextColor(ResourceUtils.getColor(R.color.c_text_aide))
        val params1 = LayoutParams(ScreenUtil.px(514), LayoutParams.WRAP_CONTENT)
        params1.addRule(ALIGN_PARENT_RIGHT, -1)
        params1.addRule(ALIGN_PARENT_BOTTOM, -1)
        params1.bottomMargin = ScreenUtil.px(246)
        params1.rightMargin = ScreenUtil.px(253)
        view1.layoutParams = params1
        view1.setText("设备对播放器支持能力不同，如遇到播放器问题或者播放功能不生效，请尝试恢复默认设置")
        this.addView(view1)

        // Runs only when an external type was passed, two seconds after construction, and acts as
        // if the user had picked that type.
        if (!TextUtils.isEmpty(typeText)) {
            postDelayed(Runnable {
                // Non-numeric text gives null, and values outside 0 to 3 are ignored with no
                // toast.
                val type = typeText?.toIntOrNull()
                if (type != null && type >= 0 && type <= 3) {
                    var name: String? = null
                    // Looks the type up among the available rows first, since only these can be
                    // selected.
                    for (item in list) {
                        if (item.type == type) {
                            name = item.name
                            break
                        }
                    }

                    // The type is in range but not available on this device: the toast names it
                    // from PlayerType if a match exists, and the switch is abandoned either way.
                    if (name == null) {
                        for (value in PlayerType.values()) {
                            if (value.type == type) {
                                name = value.nameValue
                                break
                            }
                        }
                        if (name != null) {
                            TextToast.makeCustomToast(context, "当前不支持$name", Toast.LENGTH_SHORT).show()
                        }
                        return@Runnable
                    }

                    // The switch applies when the type differs from the snapshot, or when the
                    // row's name is empty. Example: typeText "2" with playerType 1 marks every row
                    // selected=2, then applySelection() saves type 2 and schedules the restart.
                    if (type != playerType || TextUtils.isEmpty(name)) {
                        list.forEachIndexed { index, playerItem ->
                            recycleAdapter?.getItem(index)?.selected = type
                            mRecycleLayout?.notifyItemChanged(index)
                        }
                        applySelection()
                        return@Runnable
                    }

                    // Reached only when the requested type is already the active one, so nothing
                    // is saved and the page stays open.
                    TextToast.makeCustomToast(context, "当前播放器已经是$name", Toast.LENGTH_SHORT).show()
                }
            }, 2000)
        }
    }

    /**
     * 初始化标题
     */
    private fun initTitle() {
        val textView = CCTextView(context)
        textView.setTextWeight("t_strong_m")
        textView.setGravity(Gravity.CENTER_VERTICAL)
        textView.setTextSize(ScreenUtil.sp(48))
        textView.setTextColor(ThemeUtils.getColor(IResources.ColorName.c_text_title))
        textView.setSingleLine()
        val params = LayoutParams(LayoutParams.WRAP_CONTENT, ScreenUtil.px(68))
        params.topMargin = ScreenUtil.px(58)
        params.leftMargin = ScreenUtil.px(80)
        textView.layoutParams = params
        textView.setText("个性化设置")
        this.addView(textView)
    }

    /**
     * 初始化播放器选项
     */
    private fun initPlayerList() {
        val view = CCTextView(context)
        view.setTextWeight("t_strong_m")
        view.setGravity(Gravity.CENTER_VERTICAL)
        view.setTextSize(ScreenUtil.sp(36))
        view.setTextColor(ResourceUtils.getColor(R.color.c_text_weak))
        view.setSingleLine()
        val params = LayoutParams(LayoutParams.WRAP_CONTENT, ScreenUtil.px(50))
        params.topMargin = ScreenUtil.px(168)
        params.leftMargin = ScreenUtil.px(80)
        view.layoutParams = params
        view.setText("播放器选择")
        this.addView(view)
        val localLayout = FrameLayout(context)
        localLayout.id = R.id.setting_recycleLayout
        localLayout.clipChildren = false
        localLayout.clipToPadding = false
        // The container is 112 px high per row, so three player types give 336 px; the region
        // label is placed below it through its id.
        val params1 = LayoutParams(ScreenUtil.px(820), ScreenUtil.px(112 * list.size))
        params1.topMargin = ScreenUtil.px(238)
        params1.leftMargin = ScreenUtil.px(80)
        localLayout.layoutParams = params1
        val playerTypeLayout = NewRecycleLayout<PlayerItem>(context, 1, 1)
        playerTypeLayout.setMiddleScroll(true)
        playerTypeLayout.clipChildren = false
        playerTypeLayout.clipToPadding = false
        playerTypeLayout.setCanSelecttion(true)
        playerTypeLayout.setItemSpace(0, ScreenUtil.px(0), false)
        playerTypeLayout.layoutParams = RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
            LayoutParams.WRAP_CONTENT)

        playerTypeLayout.background = BorderDrawable(context).apply {
            setRadius(ScreenUtil.px(12).toFloat())
            setStrokeWidth(ScreenUtil.px(1))
            setStrokeColorRes(R.color.c_area_stroke)
            setBackgroundRes(R.drawable.b_area)
        }

        // Edge key presses on the list go to BoundaryListener, which shakes the item or passes
        // focus down to the region row.
        playerTypeLayout.setmBoundaryListener(BoundaryListener(localLayout, this))
        localLayout.addView(playerTypeLayout)
        mRecycleLayout = playerTypeLayout
        this.addView(localLayout)
        mRecycleLayout?.setmItemFocusChangeListener(focusListener)
        mRecycleLayout?.setmItemClickListener(clickListener)

        // All rows share one item layout, so the view type passed to onCreateItem is not used.
        recycleAdapter = object: NewRecycleAdapter<PlayerItem>(list, 1) {
            override fun onCreateItem(type: Any): NewRecycleAdapterItem<PlayerItem> {
                return SettingItemPlayerLayout(context)
            }
        }
        mRecycleLayout?.setRecyclerAdapter(recycleAdapter)
    }

    /**
     * Adds the region label and the province row, chained by BELOW rules: recycle container, then
     * label, then row.
     */
    private fun initRegion() {
        val view = CCTextView(context).apply {
            id = R.id.setting_regional
            setTextWeight("t_strong_m")
            setGravity(Gravity.CENTER_VERTICAL)
            setTextSize(ScreenUtil.sp(36))
            setTextColor(ResourceUtils.getColor(R.color.c_text_weak))
            setSingleLine()
            layoutParams = LayoutParams(LayoutParams.WRAP_CONTENT, ScreenUtil.px(50)).apply {
                addRule(BELOW, R.id.setting_recycleLayout)
                topMargin = ScreenUtil.px(40)
                leftMargin = ScreenUtil.px(80)
            }
            setText("地区设置")
        }
        this.addView(view)

        provinceLayout =  SettingItemProvinceLayout(context).apply {
            layoutParams = LayoutParams(ScreenUtil.px(820), ScreenUtil.px(112)).apply {
                addRule(BELOW, R.id.setting_regional)
                topMargin = ScreenUtil.px(20)
                leftMargin = ScreenUtil.px(80)
            }
        }
        this.addView(provinceLayout)
    }

    /**
     * Loads only the placeholder image at 360x360 into icon, using the SkyContext context rather
     * than this view's context.
     */
    fun loadIcon() {
        ImageLoader2.getInstance().load(SkyContext.getContext())
            .placeholder(R.mipmap.icon_player).scaleType(
                ImageView.ScaleType.FIT_XY).size(ScreenUtil.px(360), ScreenUtil.px(360)).into(icon)
    }

    fun releaseIcon() {
        ImageLoader2.getInstance().clear(icon)
    }

    /**
     * Saves the chosen player type if it changed, then dismantles the page; after this call the
     * layout has no children.
     */
    fun applySelection() {
        val data = recycleAdapter?.data
        if (data != null) {
            var current: PlayerItem? = null
            // The row whose type equals the shared selected value is the choice; if several match,
            // the last one wins, and if none match nothing is saved.
            data.forEach {
                if (it.selected == it.type) {
                    current = it
                }
            }

            var select: PlayerType? = null
            // The choice is accepted only if its type is still in the available list.
            PlayerTypeManager().getAvailableTypes().forEach {
                if (current != null && it.type == current!!.type) {
                    select = it
                }
            }

            // Saves only a real change: a toast says it takes effect after restart, and the EPG is
            // closed one second later.
            if (select != null && playerType != select!!.type) {
                PlayerTypeManager().setCurrentType(select!!)
                TextToast.makeCustomToast(context, "播放器已切换，重启后生效！", Toast.LENGTH_SHORT).show()
                postDelayed(PlayerRestartTask, 1000)
            }
        }

        // This teardown runs on every call, even when nothing was saved.
        releaseIcon()
        mRecycleLayout?.onDestroy()
        removeAllViews()
    }

    /**
     * PlayerType的List封装
     */
    class PlayerItem(
        val name: String,
        val type: Int,
        var selected: Int
    ) {
        /**
         * Creates one row per available type, in the order getAvailableTypes returns them.
         */
        companion object {

            fun buildList(): List<PlayerItem> {
                val arrayList = ArrayList<PlayerItem>()
                val availTypes = PlayerTypeManager().getAvailableTypes()
                val currentType = PlayerTypeManager().currentType
                availTypes.forEach {
                    // Every row starts with selected set to the active type, so exactly the active
                    // row shows as chosen.
                    arrayList.add(PlayerItem(it.nameValue, it.type, currentType))
                }

                return arrayList
            }

        }
    }


    /**
     * Declared late in the class, but still initialized before the constructor body runs.
     */
    val list: List<PlayerItem> = PlayerItem.buildList()

    private val focusListener = object: OnItemFocusChangeListener{
        override fun focusChange(view: View?, position: Int, hasFocus: Boolean) {
            // Assumes every item view comes from this adapter's SettingItemPlayerLayout, and
            // passes the focus state and position through.
            val layout = view as SettingItemPlayerLayout
            if (hasFocus) {
                layout.setFocusState(true, position)
            } else {
                layout.setFocusState(false, position)
            }
        }
    }

    private val clickListener = object: OnItemClickListener {
        override fun click(view: View?, position: Int) {
            Logger.log("BuyRecordLayout", position.toString())
            // Copies the clicked row's type into the selected field of every row and refreshes
            // each row. Nothing is saved until applySelection().
            val selectType = list[position].type
            list.forEachIndexed { index, playerItem ->
                recycleAdapter?.getItem(index)?.selected = selectType
                mRecycleLayout?.notifyItemChanged(index)
            }
        }
    }

    /**
     * Closes the EPG so the newly stored player type is used on the next start.
     */
    private object PlayerRestartTask: Runnable {
        override fun run() {
            AppGlobalUtils.finishEpg()
        }
    }

    private  class BoundaryListener(private val frameLayout: FrameLayout,
                                    private val settingLayout: SettingLayout) : OnBoundaryListener {
        /**
         * Left and right edges have no target, so the item shakes and the key is consumed.
         */
        override fun onLeftBoundary(view: View?, position: Int): Boolean {
            ViewAnimations.getInstance().shakeX(view).start()
            return true
        }

        /**
         * Only the first row shakes on up; other positions return false and leave the key to the
         * layout.
         */
        override fun onTopBoundary(view: View?, position: Int): Boolean {
            if (position == 0) {
                ViewAnimations.getInstance().shakeY(view).start()
                return true
            }
            return false
        }

        /**
         * Down from the last row moves focus to the province row; returns false if the adapter is
         * not set yet.
         */
        override fun onDownBoundary(view: View?, position: Int): Boolean {
            val adapter = settingLayout.recycleAdapter?: return false
            if (position == adapter.itemCount - 1) {
                settingLayout.provinceLayout?.requestFocus()
                return true
            }
            return false
        }

        override fun onRightBoundary(view: View?, position: Int): Boolean {
            ViewAnimations.getInstance().shakeX(view).start()
            return true
        }

        override fun onOtherKeyEvent(view: View?, position: Int, keyCode: Int): Boolean {
            return false
        }
    }
}
