package com.selsarix.upgradeself;

/**
 * Wrapper class for the resource identifiers which have been generated.
 */
public final class R {

    public static final class xml {
        public static final int file_paths = 0x7f060000;
    }

    public static final class styleable {
        /** Attributes that can be used with a CircleImageView.
           <p>Includes the following attributes:</p>
           <table>
           <colgroup align="left" />
           <colgroup align="left" />
           <tr><th>Attribute</th><th>Description</th></tr>
           <tr><td><code>{@link #CircleImageView_border_color com.selsarix.upgradeself:border_color}</code></td><td></td></tr>
           <tr><td><code>{@link #CircleImageView_border_overlay com.selsarix.upgradeself:border_overlay}</code></td><td></td></tr>
           <tr><td><code>{@link #CircleImageView_border_width com.selsarix.upgradeself:border_width}</code></td><td></td></tr>
           <tr><td><code>{@link #CircleImageView_radiu com.selsarix.upgradeself:radiu}</code></td><td></td></tr>
           </table>
           @see #CircleImageView_border_color
           @see #CircleImageView_border_overlay
           @see #CircleImageView_border_width
           @see #CircleImageView_radiu
         */
        public static final int[] CircleImageView = {
            0x7f010039, 0x7f01003a, 0x7f01003b, 0x7f01003c
        };
        /**
          <p>This symbol is the offset where the {@link com.selsarix.upgradeself.R.attr#border_color}
          attribute's value can be found in the {@link #CircleImageView} array.
          
@attr name com.selsarix.upgradeself:border_color
        */
        public static final int CircleImageView_border_color = 1;
        /**
          <p>This symbol is the offset where the {@link com.selsarix.upgradeself.R.attr#border_overlay}
          attribute's value can be found in the {@link #CircleImageView} array.
          
@attr name com.selsarix.upgradeself:border_overlay
        */
        public static final int CircleImageView_border_overlay = 2;
        /**
          <p>This symbol is the offset where the {@link com.selsarix.upgradeself.R.attr#border_width}
          attribute's value can be found in the {@link #CircleImageView} array.
          
@attr name com.selsarix.upgradeself:border_width
        */
        public static final int CircleImageView_border_width = 0;
        /**
          <p>This symbol is the offset where the {@link com.selsarix.upgradeself.R.attr#radiu}
          attribute's value can be found in the {@link #CircleImageView} array.
          
@attr name com.selsarix.upgradeself:radiu
        */
        public static final int CircleImageView_radiu = 3;
        /** Attributes that can be used with a CircularLoadingView.
           <p>Includes the following attributes:</p>
           <table>
           <colgroup align="left" />
           <colgroup align="left" />
           <tr><th>Attribute</th><th>Description</th></tr>
           <tr><td><code>{@link #CircularLoadingView_angleAnimationDurationMillis com.selsarix.upgradeself:angleAnimationDurationMillis}</code></td><td></td></tr>
           <tr><td><code>{@link #CircularLoadingView_borderWidth com.selsarix.upgradeself:borderWidth}</code></td><td></td></tr>
           <tr><td><code>{@link #CircularLoadingView_circleBackgroundColor com.selsarix.upgradeself:circleBackgroundColor}</code></td><td></td></tr>
           <tr><td><code>{@link #CircularLoadingView_circleRunningColor com.selsarix.upgradeself:circleRunningColor}</code></td><td></td></tr>
           <tr><td><code>{@link #CircularLoadingView_minSweepAngle com.selsarix.upgradeself:minSweepAngle}</code></td><td></td></tr>
           <tr><td><code>{@link #CircularLoadingView_sweepAnimationDurationMillis com.selsarix.upgradeself:sweepAnimationDurationMillis}</code></td><td></td></tr>
           </table>
           @see #CircularLoadingView_angleAnimationDurationMillis
           @see #CircularLoadingView_borderWidth
           @see #CircularLoadingView_circleBackgroundColor
           @see #CircularLoadingView_circleRunningColor
           @see #CircularLoadingView_minSweepAngle
           @see #CircularLoadingView_sweepAnimationDurationMillis
         */
        public static final int[] CircularLoadingView = {
            0x7f01003d, 0x7f01003e, 0x7f01003f, 0x7f010040,
            0x7f010041, 0x7f010042
        };
        /**
          <p>This symbol is the offset where the {@link com.selsarix.upgradeself.R.attr#angleAnimationDurationMillis}
          attribute's value can be found in the {@link #CircularLoadingView} array.
          
@attr name com.selsarix.upgradeself:angleAnimationDurationMillis
        */
        public static final int CircularLoadingView_angleAnimationDurationMillis = 4;
        /**
          <p>This symbol is the offset where the {@link com.selsarix.upgradeself.R.attr#borderWidth}
          attribute's value can be found in the {@link #CircularLoadingView} array.
          
@attr name com.selsarix.upgradeself:borderWidth
        */
        public static final int CircularLoadingView_borderWidth = 0;
        /**
          <p>This symbol is the offset where the {@link com.selsarix.upgradeself.R.attr#circleBackgroundColor}
          attribute's value can be found in the {@link #CircularLoadingView} array.
          
@attr name com.selsarix.upgradeself:circleBackgroundColor
        */
        public static final int CircularLoadingView_circleBackgroundColor = 1;
        /**
          <p>This symbol is the offset where the {@link com.selsarix.upgradeself.R.attr#circleRunningColor}
          attribute's value can be found in the {@link #CircularLoadingView} array.
          
@attr name com.selsarix.upgradeself:circleRunningColor
        */
        public static final int CircularLoadingView_circleRunningColor = 2;
        /**
          <p>This symbol is the offset where the {@link com.selsarix.upgradeself.R.attr#minSweepAngle}
          attribute's value can be found in the {@link #CircularLoadingView} array.
          
@attr name com.selsarix.upgradeself:minSweepAngle
        */
        public static final int CircularLoadingView_minSweepAngle = 5;
        /**
          <p>This symbol is the offset where the {@link com.selsarix.upgradeself.R.attr#sweepAnimationDurationMillis}
          attribute's value can be found in the {@link #CircularLoadingView} array.
          
@attr name com.selsarix.upgradeself:sweepAnimationDurationMillis
        */
        public static final int CircularLoadingView_sweepAnimationDurationMillis = 3;
        /** Attributes that can be used with a PxBlurringView.
           <p>Includes the following attributes:</p>
           <table>
           <colgroup align="left" />
           <colgroup align="left" />
           <tr><th>Attribute</th><th>Description</th></tr>
           <tr><td><code>{@link #PxBlurringView_blurRadius com.selsarix.upgradeself:blurRadius}</code></td><td></td></tr>
           <tr><td><code>{@link #PxBlurringView_downsampleFactor com.selsarix.upgradeself:downsampleFactor}</code></td><td></td></tr>
           <tr><td><code>{@link #PxBlurringView_overlayColor com.selsarix.upgradeself:overlayColor}</code></td><td></td></tr>
           </table>
           @see #PxBlurringView_blurRadius
           @see #PxBlurringView_downsampleFactor
           @see #PxBlurringView_overlayColor
         */
        public static final int[] PxBlurringView = {
            0x7f010060, 0x7f010061, 0x7f010062
        };
        /**
          <p>This symbol is the offset where the {@link com.selsarix.upgradeself.R.attr#blurRadius}
          attribute's value can be found in the {@link #PxBlurringView} array.
          
@attr name com.selsarix.upgradeself:blurRadius
        */
        public static final int PxBlurringView_blurRadius = 0;
        /**
          <p>This symbol is the offset where the {@link com.selsarix.upgradeself.R.attr#downsampleFactor}
          attribute's value can be found in the {@link #PxBlurringView} array.
          
@attr name com.selsarix.upgradeself:downsampleFactor
        */
        public static final int PxBlurringView_downsampleFactor = 1;
        /**
          <p>This symbol is the offset where the {@link com.selsarix.upgradeself.R.attr#overlayColor}
          attribute's value can be found in the {@link #PxBlurringView} array.
          
@attr name com.selsarix.upgradeself:overlayColor
        */
        public static final int PxBlurringView_overlayColor = 2;
        /** Attributes that can be used with a RecyclerView.
           <p>Includes the following attributes:</p>
           <table>
           <colgroup align="left" />
           <colgroup align="left" />
           <tr><th>Attribute</th><th>Description</th></tr>
           <tr><td><code>{@link #RecyclerView_android_orientation android:orientation}</code></td><td></td></tr>
           <tr><td><code>{@link #RecyclerView_layoutManager com.selsarix.upgradeself:layoutManager}</code></td><td></td></tr>
           <tr><td><code>{@link #RecyclerView_reverseLayout com.selsarix.upgradeself:reverseLayout}</code></td><td></td></tr>
           <tr><td><code>{@link #RecyclerView_spanCount com.selsarix.upgradeself:spanCount}</code></td><td></td></tr>
           <tr><td><code>{@link #RecyclerView_stackFromEnd com.selsarix.upgradeself:stackFromEnd}</code></td><td></td></tr>
           </table>
           @see #RecyclerView_android_orientation
           @see #RecyclerView_layoutManager
           @see #RecyclerView_reverseLayout
           @see #RecyclerView_spanCount
           @see #RecyclerView_stackFromEnd
         */
        public static final int[] RecyclerView = {
            0x010100c4, 0x7f010063, 0x7f010064, 0x7f010065,
            0x7f010066
        };
        /**
          <p>This symbol is the offset where the {@link android.R.attr#orientation}
          attribute's value can be found in the {@link #RecyclerView} array.
          
@attr name android:orientation
        */
        public static final int RecyclerView_android_orientation = 0;
        /**
          <p>This symbol is the offset where the {@link com.selsarix.upgradeself.R.attr#layoutManager}
          attribute's value can be found in the {@link #RecyclerView} array.
          
@attr name com.selsarix.upgradeself:layoutManager
        */
        public static final int RecyclerView_layoutManager = 1;
        /**
          <p>This symbol is the offset where the {@link com.selsarix.upgradeself.R.attr#reverseLayout}
          attribute's value can be found in the {@link #RecyclerView} array.
          
@attr name com.selsarix.upgradeself:reverseLayout
        */
        public static final int RecyclerView_reverseLayout = 3;
        /**
          <p>This symbol is the offset where the {@link com.selsarix.upgradeself.R.attr#spanCount}
          attribute's value can be found in the {@link #RecyclerView} array.
          
@attr name com.selsarix.upgradeself:spanCount
        */
        public static final int RecyclerView_spanCount = 2;
        /**
          <p>This symbol is the offset where the {@link com.selsarix.upgradeself.R.attr#stackFromEnd}
          attribute's value can be found in the {@link #RecyclerView} array.
          
@attr name com.selsarix.upgradeself:stackFromEnd
        */
        public static final int RecyclerView_stackFromEnd = 4;
    }

    public static final class style {
        /**
         * 以底部的形式弹出的dialog
         */
        public static final int ActionSheetDialogStyle = 0x7f0d0000;
        /**
         * 设置没有Dim，即没有遮蔽层的dialog
         */
        public static final int DialogStyleNotDimEnabled = 0x7f0d0003;
        public static final int dialogWindowAnim = 0x7f0d0009;
        public static final int none_animation = 0x7f0d000c;
        public static final int toast_tran = 0x7f0d000e;
    }

    public static final class string {
        public static final int alpha_0 = 0x7f07000c;
        public static final int alpha_1 = 0x7f07000d;
        public static final int alpha_10 = 0x7f07000e;
        public static final int alpha_100 = 0x7f07000f;
        public static final int alpha_11 = 0x7f070010;
        public static final int alpha_12 = 0x7f070011;
        public static final int alpha_13 = 0x7f070012;
        public static final int alpha_14 = 0x7f070013;
        public static final int alpha_15 = 0x7f070014;
        public static final int alpha_16 = 0x7f070015;
        public static final int alpha_17 = 0x7f070016;
        public static final int alpha_18 = 0x7f070017;
        public static final int alpha_19 = 0x7f070018;
        public static final int alpha_2 = 0x7f070019;
        public static final int alpha_20 = 0x7f07001a;
        public static final int alpha_21 = 0x7f07001b;
        public static final int alpha_22 = 0x7f07001c;
        public static final int alpha_23 = 0x7f07001d;
        public static final int alpha_24 = 0x7f07001e;
        public static final int alpha_25 = 0x7f07001f;
        public static final int alpha_26 = 0x7f070020;
        public static final int alpha_27 = 0x7f070021;
        public static final int alpha_28 = 0x7f070022;
        public static final int alpha_29 = 0x7f070023;
        public static final int alpha_3 = 0x7f070024;
        public static final int alpha_30 = 0x7f070025;
        public static final int alpha_31 = 0x7f070026;
        public static final int alpha_32 = 0x7f070027;
        public static final int alpha_33 = 0x7f070028;
        public static final int alpha_34 = 0x7f070029;
        public static final int alpha_35 = 0x7f07002a;
        public static final int alpha_36 = 0x7f07002b;
        public static final int alpha_37 = 0x7f07002c;
        public static final int alpha_38 = 0x7f07002d;
        public static final int alpha_39 = 0x7f07002e;
        public static final int alpha_4 = 0x7f07002f;
        public static final int alpha_40 = 0x7f070030;
        public static final int alpha_41 = 0x7f070031;
        public static final int alpha_42 = 0x7f070032;
        public static final int alpha_43 = 0x7f070033;
        public static final int alpha_44 = 0x7f070034;
        public static final int alpha_45 = 0x7f070035;
        public static final int alpha_46 = 0x7f070036;
        public static final int alpha_47 = 0x7f070037;
        public static final int alpha_48 = 0x7f070038;
        public static final int alpha_49 = 0x7f070039;
        public static final int alpha_5 = 0x7f07003a;
        public static final int alpha_50 = 0x7f07003b;
        public static final int alpha_51 = 0x7f07003c;
        public static final int alpha_52 = 0x7f07003d;
        public static final int alpha_53 = 0x7f07003e;
        public static final int alpha_54 = 0x7f07003f;
        public static final int alpha_55 = 0x7f070040;
        public static final int alpha_56 = 0x7f070041;
        public static final int alpha_57 = 0x7f070042;
        public static final int alpha_58 = 0x7f070043;
        public static final int alpha_59 = 0x7f070044;
        public static final int alpha_6 = 0x7f070045;
        public static final int alpha_60 = 0x7f070046;
        public static final int alpha_61 = 0x7f070047;
        public static final int alpha_62 = 0x7f070048;
        public static final int alpha_63 = 0x7f070049;
        public static final int alpha_64 = 0x7f07004a;
        public static final int alpha_65 = 0x7f07004b;
        public static final int alpha_66 = 0x7f07004c;
        public static final int alpha_67 = 0x7f07004d;
        public static final int alpha_68 = 0x7f07004e;
        public static final int alpha_69 = 0x7f07004f;
        public static final int alpha_7 = 0x7f070050;
        public static final int alpha_70 = 0x7f070051;
        public static final int alpha_71 = 0x7f070052;
        public static final int alpha_72 = 0x7f070053;
        public static final int alpha_73 = 0x7f070054;
        public static final int alpha_74 = 0x7f070055;
        public static final int alpha_75 = 0x7f070056;
        public static final int alpha_76 = 0x7f070057;
        public static final int alpha_77 = 0x7f070058;
        public static final int alpha_78 = 0x7f070059;
        public static final int alpha_79 = 0x7f07005a;
        public static final int alpha_8 = 0x7f07005b;
        public static final int alpha_80 = 0x7f07005c;
        public static final int alpha_81 = 0x7f07005d;
        public static final int alpha_82 = 0x7f07005e;
        public static final int alpha_83 = 0x7f07005f;
        public static final int alpha_84 = 0x7f070060;
        public static final int alpha_85 = 0x7f070061;
        public static final int alpha_86 = 0x7f070062;
        public static final int alpha_87 = 0x7f070063;
        public static final int alpha_88 = 0x7f070064;
        public static final int alpha_89 = 0x7f070065;
        public static final int alpha_9 = 0x7f070066;
        public static final int alpha_90 = 0x7f070067;
        public static final int alpha_91 = 0x7f070068;
        public static final int alpha_92 = 0x7f070069;
        public static final int alpha_93 = 0x7f07006a;
        public static final int alpha_94 = 0x7f07006b;
        public static final int alpha_95 = 0x7f07006c;
        public static final int alpha_96 = 0x7f07006d;
        public static final int alpha_97 = 0x7f07006e;
        public static final int alpha_98 = 0x7f07006f;
        public static final int alpha_99 = 0x7f070070;
        public static final int app_name = 0x7f070071;
    }

    public static final class layout {
        public static final int version_scrollbar_layout = 0x7f040006;
    }

    public static final class integer {
        public static final int circular_default_angleAnimationDurationMillis = 0x7f0c0000;
        public static final int circular_default_miniSweepAngle = 0x7f0c0001;
        public static final int circular_default_sweepAnimationDuration = 0x7f0c0002;
        public static final int default_blur_radius = 0x7f0c0003;
        public static final int default_downsample_factor = 0x7f0c0004;
    }

    public static final class id {
        public static final int item_touch_helper_previous_elevation = 0x7f0b000e;
        public static final int scrollview = 0x7f0b0078;
        public static final int tag_view_to_window = 0x7f0b0023;
    }

    public static final class drawable {
        public static final int b_area = 0x7f020055;
        public static final int b_area_aide = 0x7f020056;
        public static final int b_area_focus = 0x7f020057;
        public static final int b_area_stroke_img = 0x7f020058;
        public static final int b_brand = 0x7f02005a;
        public static final int b_disabled = 0x7f02005b;
        public static final int b_disabled_2 = 0x7f02005c;
        public static final int b_focus = 0x7f02005d;
        public static final int b_global = 0x7f02005e;
        public static final int b_live_bg_1 = 0x7f02005f;
        public static final int b_live_bg_2 = 0x7f020060;
        public static final int b_live_change_bg = 0x7f020061;
        public static final int b_live_home_bg_1 = 0x7f020062;
        public static final int b_live_home_bg_2 = 0x7f020063;
        public static final int b_mask = 0x7f020064;
        public static final int b_overlay = 0x7f020065;
        public static final int b_popup = 0x7f020069;
        public static final int b_ranking_num = 0x7f02006a;
        public static final int b_ranking_num_focus = 0x7f02006b;
        public static final int b_splash = 0x7f02006c;
        public static final int b_tab_mask_left = 0x7f02006d;
        public static final int b_tab_mask_right = 0x7f02006e;
        public static final int b_tag_red = 0x7f02006f;
        public static final int b_tag_vip_1 = 0x7f020070;
        public static final int b_tag_vip_2 = 0x7f020071;
        public static final int b_tag_vip_3 = 0x7f020072;
        public static final int b_tag_vip_4 = 0x7f020073;
        public static final int b_tag_vip_5 = 0x7f020074;
        public static final int b_tag_vip_6 = 0x7f020075;
        public static final int b_tag_vip_7 = 0x7f020076;
        public static final int b_tag_vip_8 = 0x7f020077;
        public static final int b_tips = 0x7f020078;
        public static final int b_vip_1 = 0x7f02007c;
        public static final int card_light = 0x7f020089;
        public static final int cc_bg_fill = 0x7f02008a;
        public static final int ic_cb_check_default = 0x7f020091;
        public static final int ic_cb_check_focus = 0x7f020092;
        public static final int ic_cb_uncheck_default = 0x7f020093;
        public static final int ic_cb_uncheck_focus = 0x7f020094;
        public static final int version_scrollbar_thumb = 0x7f0200da;
        public static final int version_scrollbar_track = 0x7f0200db;
    }

    public static final class dimen {
        public static final int circular_default_border_width = 0x7f080029;
        public static final int item_touch_helper_max_drag_scroll_per_frame = 0x7f080034;
        public static final int item_touch_helper_swipe_escape_max_velocity = 0x7f080035;
        public static final int item_touch_helper_swipe_escape_velocity = 0x7f080036;
    }

    public static final class color {
        public static final int b_grey_3a = 0x7f0a000b;
        public static final int c_activated_stroke = 0x7f0a0091;
        public static final int c_area_activated = 0x7f0a0092;
        public static final int c_area_stroke = 0x7f0a0093;
        public static final int c_area_stroke_bottom = 0x7f0a0094;
        public static final int c_area_stroke_middle = 0x7f0a0095;
        public static final int c_area_stroke_test = 0x7f0a0096;
        public static final int c_area_stroke_top = 0x7f0a0097;
        public static final int c_area_test = 0x7f0a0098;
        public static final int c_area_video = 0x7f0a0099;
        public static final int c_black = 0x7f0a009a;
        public static final int c_brand_contrast = 0x7f0a009b;
        public static final int c_brand_foil = 0x7f0a009c;
        public static final int c_brand_stroke = 0x7f0a009d;
        public static final int c_card_stroke = 0x7f0a009e;
        public static final int c_contrast_aide = 0x7f0a009f;
        public static final int c_focus_activated = 0x7f0a00a0;
        public static final int c_focus_stroke = 0x7f0a00a1;
        public static final int c_line = 0x7f0a00a2;
        public static final int c_loading = 0x7f0a00a3;
        public static final int c_loading_brand = 0x7f0a00a4;
        public static final int c_mask_button = 0x7f0a00a5;
        public static final int c_mask_card = 0x7f0a00a6;
        public static final int c_message = 0x7f0a00a7;
        public static final int c_negative = 0x7f0a00a8;
        public static final int c_negative_stroke = 0x7f0a00a9;
        public static final int c_popup_area = 0x7f0a00aa;
        public static final int c_popup_button = 0x7f0a00ab;
        public static final int c_popup_input = 0x7f0a00ac;
        public static final int c_popup_stroke = 0x7f0a00ad;
        public static final int c_positive = 0x7f0a00ae;
        public static final int c_positive_stroke = 0x7f0a00af;
        public static final int c_shadow_brand = 0x7f0a00b0;
        public static final int c_shadow_brand_mini = 0x7f0a00b1;
        public static final int c_shadow_card = 0x7f0a00b2;
        public static final int c_shadow_overlay = 0x7f0a00b3;
        public static final int c_shadow_popup = 0x7f0a00b4;
        public static final int c_shadow_toast = 0x7f0a00b5;
        public static final int c_stroke = 0x7f0a00b6;
        public static final int c_tag = 0x7f0a00b7;
        public static final int c_text = 0x7f0a00b8;
        public static final int c_text_aide = 0x7f0a00b9;
        public static final int c_text_help = 0x7f0a00bb;
        public static final int c_text_important = 0x7f0a00bc;
        public static final int c_text_important_aide = 0x7f0a00bd;
        public static final int c_text_search_key = 0x7f0a00be;
        public static final int c_text_tag_vip_1 = 0x7f0a00bf;
        public static final int c_text_tips = 0x7f0a00c0;
        public static final int c_text_title = 0x7f0a00c1;
        public static final int c_text_vip = 0x7f0a00c2;
        public static final int c_text_vip_2 = 0x7f0a00c3;
        public static final int c_text_vip_3 = 0x7f0a00c4;
        public static final int c_text_weak = 0x7f0a00c5;
        public static final int c_text_weakest = 0x7f0a00c6;
        public static final int c_toast = 0x7f0a00c7;
        public static final int c_toast_2 = 0x7f0a00c8;
        public static final int c_unavailable = 0x7f0a00c9;
        public static final int c_unavailable_fill = 0x7f0a00ca;
        public static final int c_unavailable_stroke = 0x7f0a00cb;
        public static final int c_w_text = 0x7f0a00cc;
        public static final int c_w_text_aide = 0x7f0a00cd;
        public static final int c_w_text_title = 0x7f0a00ce;
        public static final int c_w_text_weak = 0x7f0a00cf;
        public static final int c_w_text_weakest = 0x7f0a00d0;
        public static final int c_w_unavailable_fill = 0x7f0a00d1;
        public static final int c_warning = 0x7f0a00d2;
        public static final int c_warning_stroke = 0x7f0a00d3;
        public static final int c_white = 0x7f0a00d4;
        public static final int c_white_2a = 0x7f0a0042;
        public static final int c_white_4b = 0x7f0a0043;
        public static final int circlular_default_bg_color = 0x7f0a0044;
        public static final int default_overlay_color = 0x7f0a004f;
        public static final int gradient_blue = 0x7f0a0052;
    }

    public static final class attr {
        public static final int angleAnimationDurationMillis = 0x7f010041;
        public static final int blurRadius = 0x7f010060;
        public static final int borderWidth = 0x7f01003d;
        public static final int border_color = 0x7f01003a;
        public static final int border_overlay = 0x7f01003b;
        public static final int border_width = 0x7f010039;
        public static final int circleBackgroundColor = 0x7f01003e;
        public static final int circleRunningColor = 0x7f01003f;
        public static final int downsampleFactor = 0x7f010061;
        public static final int layoutManager = 0x7f010063;
        public static final int minSweepAngle = 0x7f010042;
        public static final int overlayColor = 0x7f010062;
        public static final int radiu = 0x7f01003c;
        public static final int reverseLayout = 0x7f010065;
        public static final int spanCount = 0x7f010064;
        public static final int stackFromEnd = 0x7f010066;
        public static final int sweepAnimationDurationMillis = 0x7f010040;
    }

    public static final class anim {
        public static final int dialog_enter = 0x7f050000;
        public static final int dialog_enter_anim = 0x7f050001;
        public static final int dialog_exit = 0x7f050002;
        public static final int dialog_exit_anim = 0x7f050003;
        public static final int sky_tip_hide = 0x7f050004;
        public static final int sky_tip_show = 0x7f050005;
        public static final int toast_exit = 0x7f050006;
    }
}
