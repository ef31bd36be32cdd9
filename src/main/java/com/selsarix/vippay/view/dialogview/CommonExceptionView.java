/*
 * Shows an image inside a frame layout, and defines a focus listener that switches a message area
 * between a larger focused style and a smaller unfocused style. The constructor creates the image
 * view and adds it, and setImage then swaps its picture. The focus handler rewrites layout params
 * on rootLayout and contentLayout, so both layouts and messageView must already exist, and
 * contentLayout must be a child of rootLayout, whenever it runs.
 */
package com.selsarix.vippay.view.dialogview;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selsarix.engine.util.ScreenUtil;
import com.selsarix.vippay.R;

public class CommonExceptionView extends FrameLayout {

    private Context context;
    private LinearLayout rootLayout;
    private LinearLayout contentLayout;

    private CommonExceptionListener listener;
    private ImageView imageView;
    private TextView messageView;

    // 焦点变化时调整提示区域的位置、大小、背景和文字颜色
    private View.OnFocusChangeListener focusListener = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            if (hasFocus) {
                // Focused state uses a top margin of 29 scaled px and a 494 by 154 message area,
                // so the message grows and moves up compared with the unfocused 432 by 92 at
                // margin 60.
                LinearLayout.LayoutParams contentLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                contentLp.gravity = Gravity.CENTER_HORIZONTAL;
                contentLp.topMargin = ScreenUtil.scaleSize(29);
                rootLayout.updateViewLayout(contentLayout, contentLp);
                LinearLayout.LayoutParams messageLp = new LinearLayout.LayoutParams(ScreenUtil.scaleSize(494),
                        ScreenUtil.scaleSize(154));
                contentLayout.updateViewLayout(messageView, messageLp);
                // The background goes on v, the view whose focus changed, while the size and
                // colour changes always go to messageView.
                v.setBackgroundResource(R.drawable.b_7);
                messageView.setTextColor(getResources().getColor(R.color.c_1));
            } else {
                // Both branches build new params each time instead of editing the current ones, so
                // any other params set earlier on contentLayout or messageView are replaced.
                LinearLayout.LayoutParams contentLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                contentLp.gravity = Gravity.CENTER_HORIZONTAL;
                contentLp.topMargin = ScreenUtil.scaleSize(60);
                rootLayout.updateViewLayout(contentLayout, contentLp);
                LinearLayout.LayoutParams messageLp = new LinearLayout.LayoutParams(ScreenUtil.scaleSize(432),
                        ScreenUtil.scaleSize(92));
                contentLayout.updateViewLayout(messageView, messageLp);
                v.setBackgroundResource(R.drawable.b_8);
                messageView.setTextColor(getResources().getColor(R.color.c_2));
            }
        }
    };

    public void setCommonEpVListener(CommonExceptionListener listener){
        this.listener = listener;
    }

    public void setImage(int resId){
        imageView.setImageResource(resId);
    }

    public CommonExceptionView(Context context) {
        super(context);
        this.context = context;
        // imageView is created in the constructor, so setImage can be called right after
        // construction.
        imageView = new ImageView(context);
        addView(imageView);
    }

    public interface CommonExceptionListener {

    }
}
