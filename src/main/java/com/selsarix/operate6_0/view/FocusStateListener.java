/*
 * Callbacks a view receives on focus change, on click and on UI refresh.
 */
package com.selsarix.operate6_0.view;

public interface FocusStateListener {

    void setFocus(boolean hasFocus);

    void setClick();

    void refrehsUI();
}
