package com.selsarix.engine.dialog.params;

import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.CompoundButton;

import com.selsarix.engine.dialog.CommonDialog;
import com.selsarix.engine.dialog.contract.OnButtonClickListener;

import java.util.List;

/**
 * Everything a dialog is built from. NormalDialogView and its content views read several fields
 * in their own sense (see there): cancelable shows the header, width is the default focus button.
 */
public class DialogParams {
    public String title;
    public String message;
    public String hint;
    public String contentText;
    public String negativeText;
    public String positiveText;
    public String tag;

    public int titleColor;
    public int textColor;
    public int textSize;
    public int width;
    public Point size;

    public Drawable titleIcon;
    public Drawable buttonIcon;
    public Drawable contentIcon;
    public Bitmap contentBitmap;
    public Bitmap iconBitmap;
    public int iconResId;

    public CommonDialog.ContentTypeEnum contentType = CommonDialog.ContentTypeEnum.TEXT;
    public boolean showClose;
    public Drawable backgroundDrawable;
    public int[] paddings;
    public View customView;

    public boolean cancelable = true;
    public boolean cancelableOnTouch;
    public boolean autoDismiss;
    public boolean systemWindow;

    public OnButtonClickListener buttonListener;
    public CompoundButton.OnCheckedChangeListener checkListener;
    public List<String> buttonTexts;
}
