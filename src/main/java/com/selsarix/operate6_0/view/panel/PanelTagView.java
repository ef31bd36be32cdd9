/*
 * Holds a horizontal row of plain text views, one per tag, rebuilt from scratch by setTags.
 */
package com.selsarix.operate6_0.view.panel;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selsarix.operate6_0.model.Tag;
import com.obbetia.util.ScreenHelper;

import java.util.ArrayList;
import java.util.List;

public class PanelTagView extends LinearLayout {

    private int currentIndex = 0;
    private List<TextView> tagViews = new ArrayList<>();
    public PanelTagView(@NonNull Context context) {
        super(context);
        setOrientation(HORIZONTAL);
    }

    public void setTags(List<Tag> tags){
        // A null or empty list leaves the existing views in place rather than clearing them.
        if(tags == null || tags.size() < 1) return;
        tagViews.clear();
        removeAllViews();
        for (int i=0;i < tags.size();i++){
            // After the loop, currentIndex holds the last tag's index. Each view also stores its
            // own position as its view tag and sits scaleWidth(100) from its neighbour.
            currentIndex = i;
            TextView textView = new TextView(getContext());
            textView.setText(tags.get(i).category_name);
            textView.setTag(i);
            LayoutParams layoutParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.leftMargin = ScreenHelper.scaleWidth(100);
            addView(textView,layoutParams);
            tagViews.add(textView);
        }
    }

}
