/*
 * Base dialog for the gift screens. It sizes its window to the given pixel width and height and
 * puts a FrameLayout with the given background in as its content. Closing the dialog through back
 * or through onShow runs doBack and then finishCurActivity, which dismisses the dialog if it is
 * showing and finishes the host Activity. Subclasses build their views in onHide, which runs
 * during construction.
 */
package com.selsarix.vippay.view.gift.base;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.widget.FrameLayout;

import com.selsarix.common.log.logger.ProxyLog;
import com.selsarix.engine.ui.drawable.BorderDrawable;
import com.selsarix.engine.util.ScreenUtil;
import com.selsarix.vippay.R;

public abstract class GiftDialog extends Dialog {
    protected int width;
    protected int height;
    protected Context context;
    protected FrameLayout contentLayout;

    public GiftDialog(Context context, int width, int height){
        // The default background is a 24dp rounded border with a transparent fill.
        this(context, width, height, new BorderDrawable(context)
                .setRadius((float) ScreenUtil.dp2px(24)).setFillColor(Color.TRANSPARENT).setStrokeColor(Color.parseColor("#F74C4945")));
    }

    public GiftDialog(Context context, int width, int height, Drawable contentDrawable){
        super(context, R.style.gift_dialog_style);
        this.width = width;
        this.height = height;
        this.context = context;
        contentLayout = new FrameLayout(context);
        contentLayout.setBackground(contentDrawable);
        // This runs inside the base constructor, so a subclass's field initializers and its own
        // constructor body have not run yet when onHide is called.
        onHide();
        setContentView(contentLayout);
        // The size is applied after setContentView, so the window takes exactly width by height.
        getWindow().setLayout(width, height);
    }

    @Override
    public void onBackPressed() {
        // The default Dialog handling cancels the dialog first, and then the host activity is
        // finished as well.
        super.onBackPressed();
        doBack();
        finishCurActivity();
    }

    protected void finishCurActivity(){
        ProxyLog.debug("ccapi-vip", "finishCurActivity: " + getClass().getSimpleName() + " mContext: " + context);
        try{
            // The isShowing check skips dismiss when back has already cancelled the dialog. The
            // try block means a failed dismiss still lets the activity finish.
            if (isShowing()) {
                dismiss();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        // A non-Activity context is left running; only the dialog closes.
        if (context instanceof Activity) {
            ((Activity)context).finish();
        }
    }

    public void showDialog() {
        show();
    }

    // Leaves the page: subclasses call it when the user declines what the dialog offers.
    protected void onShow() {
        doBack();
        finishCurActivity();
    }

    protected void doBack() {
        ProxyLog.debug("ccapi-vip", "doBack: " + getClass().getSimpleName());
    }

    // Called from the constructor before the content layout is set
    protected abstract void onHide();
}
