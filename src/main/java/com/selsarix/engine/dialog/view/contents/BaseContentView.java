/*
 * Abstract LinearLayout base shared by the dialog body views. It only forwards the three standard
 * view constructors, leaving each subclass to build its children and fill them from DialogParams
 * in setData.
 */
package com.selsarix.engine.dialog.view.contents;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.selsarix.engine.dialog.contract.DataReceiver;

public abstract class BaseContentView extends LinearLayout implements DataReceiver {

    public  BaseContentView(Context context){
        super(context);
    }
    public  BaseContentView(Context context, AttributeSet attrs){
        super(context, attrs);
    }
    public  BaseContentView(Context context, AttributeSet attrs, int defStyleAttr){
        super(context, attrs, defStyleAttr);
    }

}
