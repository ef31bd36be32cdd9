/*
 * Provides the card frame for a dialog: a fixed-width vertical panel centered in a FrameLayout,
 * with padding, a minimum size and a background supplied by the subclass. Subclasses answer the
 * abstract hooks, and buildLayout calls them in a set order to fill the panel once their data is
 * ready.
 */
package com.selsarix.engine.dialog.view.mian;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.selsarix.engine.dialog.contract.DialogView;
import com.selsarix.engine.dialog.contract.ParamsReceiver;
import com.selsarix.engine.util.ScreenUtil;

public abstract class BaseDialogView extends FrameLayout implements DialogView, ParamsReceiver{
    /**
     * Centered vertical panel, 696 scaled units wide with 48-unit padding on every side. It
     * receives every section that buildLayout adds.
     */
    protected LinearLayout contentLayout;

    protected abstract void addTitleViews(LinearLayout layout);
    protected abstract boolean hasTitle();
    protected abstract boolean hasCheckItems();
    protected abstract View createContentView();
    protected abstract View createCheckView();
    protected abstract View createButtons();
    protected abstract Drawable getCustomBgDrawable();

    protected BaseDialogView(Context context) {
        super(context);
        initView();
    }

    public BaseDialogView(Context context, AttributeSet attrs){
        super(context, attrs);
        initView();
    }
    public BaseDialogView(Context context, AttributeSet attrs, int defStyleAttr){
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView(){
        contentLayout = new LinearLayout(getContext());
        contentLayout.setGravity(Gravity.CENTER_HORIZONTAL);
        contentLayout.setOrientation(LinearLayout.VERTICAL);
        int padding = ScreenUtil.scale(48);
        contentLayout.setPadding(padding, padding, padding, padding);
        contentLayout.setMinimumWidth(ScreenUtil.scale(696));
        contentLayout.setMinimumHeight(ScreenUtil.scale(290));
        // This runs inside the constructor, before any subclass fields are assigned, so
        // getCustomBgDrawable must cope with its data not being set yet.
        applyBackground();
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                ScreenUtil.scale(696), ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.CENTER;
        addView(contentLayout, lp);
        contentLayout.setClipChildren(false);
        contentLayout.setClipToPadding(false);

        setClipChildren(false);
        setClipToPadding(false);
    }

    /**
     * Subclasses can call this again after their data changes, to replace the background chosen
     * during construction.
     */
    protected void applyBackground(){
            Drawable bg = getCustomBgDrawable();
            contentLayout.setBackground(bg);
    }

    /**
     * Appends sections in this order: title views when hasTitle is true, the content view, the
     * check view when hasCheckItems is true, then the buttons. It removes nothing first, so a
     * second call adds a second set of sections.
     */
    public void buildLayout() {
        if (hasTitle()){
            addTitleViews(contentLayout);
        }
        View contentView = createContentView();
        contentLayout.addView(contentView);
        if (hasCheckItems()){
            View checkView = createCheckView();
            contentLayout.addView(checkView);
        }

        View buttonsView = createButtons();
        contentLayout.addView(buttonsView);
    }
}
