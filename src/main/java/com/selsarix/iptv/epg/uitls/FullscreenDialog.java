/*
 * Dialog subclass that configures its window when it is built: a translucent full-screen style by
 * default, no enter or exit animation, centered gravity, an ordinary application window type,
 * hardware acceleration and the current ThemeManager theme.
 */
package com.selsarix.iptv.epg.uitls;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.StyleRes;
import android.view.Gravity;
import android.view.WindowManager;

import com.selsarix.iptv.epg.R;
import com.obbetia.theme.ThemeManager;

/**
 * 提供便捷的配置全屏对话框的支持。可以继承此类来构造自己的Dialog。
 */
public class FullscreenDialog extends Dialog {
    public FullscreenDialog(@NonNull Context context) {
        this(context, R.style.dialog_translucent_notitlebar_fullscreen);
    }

    public FullscreenDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
        // The window is set up in the constructor, so every subclass and caller gets this
        // configuration before show is first called.
        setupWindow();
    }

    private void setupWindow() {
        getWindow().setWindowAnimations(R.style.none_enter_animation); // 设置进入/退出动画。
        getWindow().setGravity(Gravity.CENTER);
        getWindow().setType(WindowManager.LayoutParams.TYPE_APPLICATION);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED, WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        ThemeManager.getInstance().applyTheme(this);
    }
}
