/*
 * The base for one item of BaseNavigateLayout: a title whose color and text weight show two
 * separate states, focus and selection, while subclasses bind their data through setItemData.
 */
package com.selsarix.engine.ui.widget.navigate;

import com.selsarix.engine.ui.widget.content.BaseContentLayout;
import com.selsarix.engine.ui.widget.text.CCTextView;

public abstract class BaseNavigateItem<T> extends BaseContentLayout {
    public CCTextView titleView;
    public int contentPaddingLeft;
    public boolean selected;
    public int focusColor;
    public int normalColor;
    public int selectedColor;

    public int getTextViewWigth() {
        return this.titleView.getWidth();
    }

    public int getContentPaddingLeft() {
        return this.contentPaddingLeft;
    }

    public abstract void setItemData(T data);

    /**
     * Gaining focus applies focusColor and the medium weight. Losing focus resets to the normal
     * style only for an unselected item; a selected item keeps whatever style it currently shows.
     */
    public void setItemFocus(boolean isFocus) {
        this.setFocused(isFocus);
        if (isFocus) {
            this.titleView.setTextColor(this.focusColor);
            this.titleView.setTextWeight("t_strong_m");
        } else if (!this.selected) {
            this.titleView.setTextColor(this.normalColor);
            this.titleView.setTextWeight("t_strong_r");
        }

    }

    /**
     * Applies its style whatever the focus state is, and records selected so that later focus
     * losses leave this style alone.
     */
    public void setItemSelect(boolean isSelected) {
        this.selected = isSelected;
        if (isSelected) {
            this.titleView.setTextColor(this.selectedColor);
            this.titleView.setTextWeight("t_strong_m");
        } else {
            this.titleView.setTextColor(this.normalColor);
            this.titleView.setTextWeight("t_strong_r");
        }

    }

    protected BaseNavigateItem() {
        super(null);
    }
}
