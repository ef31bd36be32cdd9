/*
 * Builds a two-column picker for choosing a province on a remote-driven screen: a left list of
 * group names and a right list showing the entries of whichever group is focused. Moving focus on
 * the left refills the right list from the matching row of provinces. Left and right boundary keys
 * hand focus between the columns, returning to the last highlighted item. Clicking a right-hand
 * entry turns its name into a code through ProvinceMapper and reports it to the listener; the back
 * key in either column calls onDismiss. A default code given at construction preselects the
 * matching group and entry, and defaultProvince blocks refills until it is cleared.
 */
package com.selsarix.iptv.epg.view.province;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.NewRecycleAdapter;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.melvinor.loader.ResourceUtils;
import com.selsarix.base.utils.ProvinceMapper;
import com.selsarix.base.utils.log.Logger;
import com.selsarix.common.log.logger.ProxyLog;
import com.selsarix.engine.anim.ViewAnimations;
import com.selsarix.engine.ui.drawable.BorderDrawable;
import com.selsarix.engine.ui.widget.text.CCTextView;
import com.selsarix.engine.util.ScreenUtil;
import com.selsarix.iptv.epg.R;
import com.selsarix.iptv.epg.uitls.SkyBaseDialogView;
import com.selsarix.toolkit.ui.UIUtil;
import com.obbetia.ui.newrecycleview.NewRecycleAdapterItem;
import com.obbetia.ui.newrecycleview.NewRecycleLayout;
import com.obbetia.ui.newrecycleview.OnBoundaryListener;
import com.obbetia.ui.newrecycleview.OnItemClickListener;
import com.obbetia.ui.newrecycleview.OnItemFocusChangeListener;

import java.util.ArrayList;
import java.util.Arrays;

public class ProvinceSelectView extends SkyBaseDialogView {
    /**
     * Log tag used only by the constructor's debug and info lines.
     */
    private final String TAG = "ProvinceChooseViewV2";
    private ProvinceChooseListener chooseListener;

    /**
     * Row i holds the entries shown on the right when row i of provinceNames has focus, so both
     * must keep the same order and count (seven each). Entries must match the names ProvinceMapper
     * uses, because a click converts them with getProvinceCode and the default lookup compares
     * them with getProvinceName's result.
     */
    String[][] provinces = {
            {"江西", "山东", "江苏", "上海", "安徽", "浙江", "福建", "中国台湾"},
            {"湖南", "湖北", "河南"},
            {"河北", "天津", "北京", "山西", "内蒙古"},
            {"贵州", "重庆", "四川", "西藏", "云南"},
            {"广东", "广西", "海南", "中国香港", "中国澳门"},
            {"陕西", "甘肃", "青海", "新疆", "宁夏"},
            {"黑龙江", "辽宁", "吉林"},
    };

    // 大区列表
    ArrayList<String> provinceNames = new ArrayList<>();

    // 当前大区下的省份列表
    ArrayList<String> cities = new ArrayList<>();

    private Context context;

    private CCTextView titleView;

    /**
     * Left column, backed by provinceNames; its adapter keeps that list for its whole life.
     */
    private NewRecycleLayout provinceLayout;
    /**
     * Right column, backed by the cities list object, which is cleared and refilled in place
     * rather than replaced.
     */
    private NewRecycleLayout cityLayout;

    /**
     * Name of the last focused left item. It keeps that item highlighted in refreshUI and tells
     * the right column's left boundary where to send focus.
     */
    private String selectedProvince;
    /**
     * Last focused or preset right-hand entry. The left column's right boundary looks it up in
     * cities to choose where focus lands.
     */
    private String selectedCity;

    /**
     * While non-empty, focus changes on the left do not refill the right column, so the
     * preselection made in initViews is not overwritten. It is set to "" 300 ms after a successful
     * preselection, or at once if no match is found.
     */
    private String defaultProvince;

    /**
     * provinceNames must be filled before initViews, because the left adapter and the initial
     * setSelection read it. If getProvinceName yields null or "", TextUtils.isEmpty treats it as
     * no default.
     */
    public ProvinceSelectView(@NonNull Context context, String defaultProvinceCode) {
        super(context);
        provinceNames.addAll(Arrays.asList("华东", "华中", "华北", "西南", "华南", "西北", "东北"));
        this.context = context;
        defaultProvince = ProvinceMapper.getInstance().getProvinceName(defaultProvinceCode);
        ProxyLog.debug(TAG, "ProvinceSelectView: " + defaultProvince);
        Logger.info(TAG, "province------" + ProvinceMapper.getInstance().getProvinceName(defaultProvinceCode)+"::provice---"+defaultProvinceCode);
        initViews();
    }

    /**
     * Creates the title, hint text and hint icon, then both columns. cityLayout is built before
     * any setSelection call at the end, because the left focus listener touches cityLayout as soon
     * as focus moves.
     */
    private void initViews() {
        setBackground(ResourceUtils.getDrawable2(R.drawable.b_global));
        titleView = new CCTextView(context);
        titleView.setTextSize(ScreenUtil.scaleTextSize(56));
        titleView.setTextWeight("t_strong_m");
        titleView.setText(R.string.str_province_select);
        titleView.setTextColor(ResourceUtils.getColor2(R.color.c_text_title));
        FrameLayout.LayoutParams layoutParams_title = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ScreenUtil.scaleSize(78));
        layoutParams_title.setMargins(UIUtil.getResolutionValue(200), UIUtil.getResolutionValue(318), 0, 0);
        titleView.setLayoutParams(layoutParams_title);
        addView(titleView);

        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ScreenUtil.scaleSize(720), ScreenUtil.scaleSize(88));
        params.leftMargin = UIUtil.getResolutionValue(200);
        params.topMargin = UIUtil.getResolutionValue(418);
        CCTextView reminderTV = new CCTextView(getContext());
        reminderTV.setLayoutParams(params);
        reminderTV.setTextColor(ResourceUtils.getColor2(R.color.c_text_weak));
        reminderTV.setTextSize(UIUtil.getTextDpiValue(32));
        reminderTV.setText(R.string.select_province_reminder);
        addView(reminderTV);

        ImageView reminderBtn = new ImageView(getContext());
        reminderBtn.setImageResource(R.mipmap.icon_explain_ok);
        FrameLayout.LayoutParams reminderParams = new FrameLayout.LayoutParams(ScreenUtil.scaleSize(291), ScreenUtil.scaleSize(40));
        reminderParams.gravity = Gravity.BOTTOM;
        reminderParams.bottomMargin = ScreenUtil.scaleSize(334);
        reminderParams.leftMargin = ScreenUtil.scaleSize(200);
        addView(reminderBtn, reminderParams);

        provinceLayout = new NewRecycleLayout(context, 1);
        provinceLayout.setClipChildren(false);
        provinceLayout.setMiddleScroll(true);
        provinceLayout.setClipToPadding(false);
        // Runs for both focus gain and focus loss; the item restyles itself first, and shared
        // selection state changes only on gain.
        provinceLayout.setmItemFocusChangeListener(new OnItemFocusChangeListener() {
            @Override
            public void focusChange(View view, int position, boolean hasFocus) {
                ProvinceItemView adapter = (ProvinceItemView) view;
                adapter.handleFocusChange(view, hasFocus);

                if (hasFocus) {
                    // Refills only when the focused group differs from the last one. For example,
                    // focusing index 3 (five entries) sets selectedCity to entry 5 / 2 = 2, the
                    // middle one, and scrolls there. Even groups pick the upper middle, e.g. 8 / 2
                    // = 4.
                    if (!TextUtils.equals(selectedProvince, provinceNames.get(position))) {   // 左边获焦时才更换省
                        if (TextUtils.isEmpty(defaultProvince)) {
                            // The list is cleared and refilled in place because cityAdapter holds
                            // this same cities object; notifyDataSetChanged then redraws the right
                            // column.
                            cityLayout.onDestroy();
                            cities.clear();
                            selectedCity = provinces[position][provinces[position].length / 2]; // 找到城市中间的标签
                            cities.addAll(Arrays.asList(provinces[position]));
                            cityLayout.notifyDataSetChanged();
                            cityLayout.scrollToPosition(provinces[position].length / 2);
                        }
                    }

                    // Assigned only after the comparison above, so that check sees the previously
                    // focused group.
                    selectedProvince = provinceNames.get(position);

                    // The previously focused item is restyled now that selectedProvince has
                    // changed, so it drops to plain styling, or keeps the selected look if it is
                    // still the selected one.
                    if (focusedProvinceItem != null) {
                        focusedProvinceItem.refreshUI();
                    }
                    focusedProvinceItem = adapter;
                }
            }
        });
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ScreenUtil.scaleSize(380), ScreenUtil.scaleSize(492));
        layoutParams.gravity = Gravity.RIGHT;
        layoutParams.rightMargin = ScreenUtil.scaleSize(530);
        layoutParams.topMargin = ScreenUtil.scaleSize(284);

        provinceLayout.setPadding(ScreenUtil.scaleSize(30), ScreenUtil.scaleSize(30), ScreenUtil.scaleSize(30), ScreenUtil.scaleSize(30));
        addView(provinceLayout, layoutParams);
        // Top, bottom and left edges only shake the focused item. The right edge moves focus
        // across, and back is consumed only when a listener exists.
        provinceLayout.setmBoundaryListener(new OnBoundaryListener() {
            @Override
            public boolean onLeftBoundary(View view, int i) {
                ViewAnimations.getInstance().shakeX(view).start();
                return true;
            }

            @Override
            public boolean onTopBoundary(View view, int index) {
                ViewAnimations.getInstance().shakeY(view).start();
                return true;
            }

            @Override
            public boolean onDownBoundary(View view, int index) {
                ViewAnimations.getInstance().shakeY(view).start();
                return true;
            }

            @Override
            public boolean onRightBoundary(View view, int index) {
                // Sends focus to the entry last focused or preset on the right, rather than to the
                // first one.
                int cityIndex = cities.indexOf(selectedCity);
                cityLayout.setSelection(cityIndex);
                return true;
            }

            @Override
            public boolean onOtherKeyEvent(View view, int index, int keyCode) {
                // Returning false when no listener is set leaves the back key unhandled, so it can
                // be processed elsewhere.
                if (KeyEvent.KEYCODE_BACK == keyCode) {
                    if (chooseListener != null) {
                        chooseListener.onDismiss();
                        return true;
                    }
                }
                return false;
            }
        });

        // Every left item is a ProvinceItemView that reads selection state from this view when
        // restyling.
        NewRecycleAdapter provinceAdapter = new NewRecycleAdapter(provinceNames, 1) {
            @Override
            public NewRecycleAdapterItem onCreateItem(Object o) {
                return new ProvinceItemView(context, ProvinceSelectView.this, true);
            }
        };
        provinceLayout.setRecyclerAdapter(provinceAdapter);
        provinceLayout.setItemSpace(0, ScreenUtil.scaleSize(8));

        // 省份列表
        cityLayout = new NewRecycleLayout(context, 1);
        cityLayout.setClipChildren(false);
        cityLayout.setMiddleScroll(true);
        cityLayout.setClipToPadding(false);
        // Ignores empty names, such as a row cleared by clearItem, and reports the mapped code,
        // not the displayed name.
        cityLayout.setmItemClickListener(new OnItemClickListener() {
            @Override
            public void click(View view, int position) {
                String province = cities.get(position);
                if (chooseListener != null && !TextUtils.isEmpty(province)) {
                    chooseListener.onChoose(ProvinceMapper.getInstance().getProvinceCode(province));
                }
            }
        });
        cityLayout.setmItemFocusChangeListener(new OnItemFocusChangeListener() {
            @Override
            public void focusChange(View view, int position, boolean hasFocus) {
                ProvinceItemView adapter = (ProvinceItemView) view;
                adapter.handleFocusChange(view, hasFocus);
                // The position check guards the cities lookup against a negative index.
                if (hasFocus && position >= 0) {
                    selectedCity = cities.get(position);
                    if (focusedCityItem != null) {
                        focusedCityItem.refreshUI();
                    }
                    focusedCityItem = adapter;
                }
            }
        });
        FrameLayout.LayoutParams params1 = new FrameLayout.LayoutParams(ScreenUtil.scaleSize(380), ScreenUtil.scaleSize(492));
        params1.gravity = Gravity.RIGHT;
        params1.rightMargin = ScreenUtil.scaleSize(170);
        params1.topMargin = ScreenUtil.scaleSize(284);
        cityLayout.setPadding(ScreenUtil.scaleSize(30), ScreenUtil.scaleSize(30), ScreenUtil.scaleSize(30), ScreenUtil.scaleSize(30));
        addView(cityLayout, params1);
        // Mirrors the left column's boundaries. Here the left edge returns focus to the selected
        // group, and the right edge shakes.
        cityLayout.setmBoundaryListener(new OnBoundaryListener() {
            @Override
            public boolean onLeftBoundary(View view, int i) {
                // Finds the group that owns the current right list, so focus returns to the item
                // that matches it.
                int provinceIndex = provinceNames.indexOf(selectedProvince);
                provinceLayout.setSelection(provinceIndex);
                return true;
            }

            @Override
            public boolean onTopBoundary(View view, int index) {
                ViewAnimations.getInstance().shakeY(view).start();
                return true;
            }

            @Override
            public boolean onDownBoundary(View view, int index) {
                ViewAnimations.getInstance().shakeY(view).start();
                return true;
            }

            @Override
            public boolean onRightBoundary(View view, int index) {
                ViewAnimations.getInstance().shakeX(view).start();
                return true;
            }

            @Override
            public boolean onOtherKeyEvent(View view, int index, int keyCode) {
                if (KeyEvent.KEYCODE_BACK == keyCode) {
                    if (chooseListener != null) {
                        chooseListener.onDismiss();
                        return true;
                    }
                }
                return false;
            }
        });
        NewRecycleAdapter cityAdapter = new NewRecycleAdapter(cities, 1) {
            @Override
            public NewRecycleAdapterItem onCreateItem(Object o) {
                return new ProvinceItemView(context, ProvinceSelectView.this, false);
            }
        };
        cityLayout.setRecyclerAdapter(cityAdapter);
        cityLayout.setItemSpace(0, ScreenUtil.scaleSize(8));

        // Searches every row for an entry equal to the default name. break leaves only the inner
        // loop, so the outer loop keeps scanning, and a later duplicate would win. For example, a
        // match at row 4, position 1 gives provinceIndex = 4 and cityIndex = 1.
        if (!TextUtils.isEmpty(defaultProvince)) {
            boolean needResetView = false;
            int provinceIndex = 0, cityIndex = 0;
            for (int index = 0; index < provinces.length; index++) {
                String[] cityList = provinces[index];
                for (int cityIndex0 = 0; cityIndex0 < cityList.length; cityIndex0++) {
                    String city = cityList[cityIndex0];
                    if (TextUtils.equals(city, defaultProvince)) {
                        provinceIndex = index;
                        needResetView = true;
                        cityIndex = cityIndex0;
                        break;
                    }
                }
            }

            if (needResetView) {
                // Focusing the group fires the left focus listener, but defaultProvince is still
                // set, so it skips its middle-entry refill. The steps below fill the list and pick
                // the exact matching entry instead.
                provinceLayout.setSelection(provinceIndex);

                cityLayout.onDestroy();
                cities.clear();
                selectedCity = provinces[provinceIndex][cityIndex];
                cities.addAll(Arrays.asList(provinces[provinceIndex]));
                cityLayout.notifyDataSetChanged();
                cityLayout.setSelection(cityIndex);
                // Focus callbacks that arrive within 300 ms still skip the refill. After that,
                // normal left-focus refilling resumes.
                postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        defaultProvince = "";
                    }
                }, 300);
            } else {
                // Cleared before selecting, so the focus listener fills the right column with row
                // 3, centred on its middle entry.
                defaultProvince = "";
                provinceLayout.setSelection(3);
            }
        } else {
            // With no default, group index 3 is focused first, and its entries fill the right
            // column through the focus listener.
            provinceLayout.setSelection(3);
        }
    }

    /**
     * One reference per column to the item that last gained focus; the listeners use it to restyle
     * that item once focus moves on.
     */
    ProvinceItemView focusedProvinceItem = null;
    ProvinceItemView focusedCityItem = null;

    @Override
    public void onDialogShown() {

    }

    @Override
    public void onDialogDismissed() {

    }


    /**
     * The listener may stay null; clicks are then ignored, and the back key is not consumed.
     */
    public void setOnProvinceChooseListener(ProvinceChooseListener listener) {
        this.chooseListener = listener;
    }

    /**
     * onChoose receives the code produced by ProvinceMapper for the clicked name. onDismiss comes
     * from the back key in either column.
     */
    public interface ProvinceChooseListener {
        void onChoose(String provinceCode);

        void onDismiss();
    }

    /**
     * A single row item used by both columns. It shows one of three looks (focused, selected, or
     * plain) and reads its owner's selectedProvince and selectedCity to tell which applies.
     */
    private static class ProvinceItemView extends FrameLayout implements NewRecycleAdapterItem<String> {
        ProvinceSelectView owner;

        private final FrameLayout textContainer;
        private final CCTextView label;
        private final BorderDrawable selectedBackground;
        private final BorderDrawable focusBackground;

        @Override
        public void onUpdateData(String s, int i) {
            bindText(s, i);
        }

        public ProvinceItemView(@NonNull Context context, ProvinceSelectView provinceSelectView, boolean clipChildren) {
            super(context);
            owner = provinceSelectView;
            setClipChildren(false);
            setClipToPadding(false);
            setFocusable(true);
            setFocusableInTouchMode(true);
            // 76 is the base container height; refreshUI raises it to 96 for the focused and
            // selected looks.
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ScreenUtil.scaleSize(320), ScreenUtil.scaleSize(76));

            textContainer = new FrameLayout(context);
            textContainer.setClipChildren(false);
            textContainer.setClipToPadding(false);
            addView(textContainer, params);

            label = new CCTextView(getContext());
            label.setTextSize(ScreenUtil.scaleTextSize(40));
            label.setTextColor(ResourceUtils.getColor2(R.color.c_text_weak));
            label.setTextWeight("t_strong_r");
            label.setGravity(Gravity.CENTER);
            FrameLayout.LayoutParams textParams = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            textParams.gravity = Gravity.CENTER;
            textContainer.addView(label, textParams);


            // Both backgrounds are built once per item and only swapped in refreshUI, so restyling
            // creates no new drawables.
            selectedBackground = new BorderDrawable(getContext());
            selectedBackground.setStrokeWidth(ScreenUtil.scaleSize(1));
            selectedBackground.setRadius((float) ScreenUtil.scaleSize(48));
            selectedBackground.setBackgroundRes(R.drawable.b_area);
            selectedBackground.setStrokeColorRes(R.color.c_area_stroke);

            focusBackground = new BorderDrawable(getContext());
            focusBackground.setStrokeWidth(ScreenUtil.scaleSize(1));
            focusBackground.setRadius((float) ScreenUtil.scaleSize(48));
            focusBackground.setBackgroundRes(R.drawable.b_focus);
            focusBackground.setStrokeColorRes(R.color.c_brand_stroke);
        }

        public void bindText(String text, int i) {
            label.setText(text);
        }

        @Override
        public void clearItem() {
            label.setText("");
        }

        /**
         * Checks focus first, then compares the label against both selectedProvince and
         * selectedCity. So any label equal to either value gets the selected look, whichever
         * column it sits in.
         */
        @Override
        public void refreshUI() {
            if (hasFocus()) {
                FrameLayout.LayoutParams containerParams = (LayoutParams) textContainer.getLayoutParams();
                containerParams.height = ScreenUtil.scaleSize(96);
                textContainer.setLayoutParams(containerParams);

                textContainer.setBackground(focusBackground);
                label.setTextWeight("t_strong_m");
                label.setTextSize(ScreenUtil.scaleTextSize(40));
                label.setTextColor(ResourceUtils.getColor2(R.color.c_text_title));
            } else {
                // An unfocused item keeps the highlight while its text matches the current
                // selection. This is how the chosen group stays marked after focus moves to the
                // right column.
                if (owner != null && (TextUtils.equals(owner.selectedProvince, label.getText()) || TextUtils.equals(owner.selectedCity, label.getText()))) {
                    FrameLayout.LayoutParams containerParams = (LayoutParams) textContainer.getLayoutParams();
                    containerParams.height = ScreenUtil.scaleSize(96);
                    textContainer.setLayoutParams(containerParams);

                    textContainer.setBackground(selectedBackground);
                    label.setTextWeight("t_strong_m");
                    label.setTextSize(ScreenUtil.scaleTextSize(40));
                    label.setTextColor(ResourceUtils.getColor2(R.color.c_text_title));
                } else {
                    FrameLayout.LayoutParams containerParams = (LayoutParams) textContainer.getLayoutParams();
                    containerParams.height = ScreenUtil.scaleSize(76);
                    textContainer.setLayoutParams(containerParams);

                    textContainer.setBackground(null);
                    label.setTextSize(ScreenUtil.scaleTextSize(32));
                    label.setTextWeight("t_strong_r");
                    label.setTextColor(ResourceUtils.getColor2(R.color.c_text_weak));
                }
            }
        }

        /**
         * Both arguments are ignored; styling depends only on this item's current focus and its
         * owner's selection fields.
         */
        public void handleFocusChange(View view, boolean hasFocus) {
            refreshUI();
        }

        @Override
        public void destroy() {

        }

        @Override
        public View getView() {
            return this;
        }
    }
}
