/*
 * Callbacks for focus reaching each grid edge and for other keys; each returns a boolean.
 */
package com.obbetia.ui.newrecycleview;

import android.view.View;

public interface OnBoundaryListener {
    boolean onLeftBoundary(View itemView, int pos);

    boolean onRightBoundary(View itemView, int pos);

    boolean onTopBoundary(View itemView, int pos);

    boolean onDownBoundary(View itemView, int pos);

    boolean onOtherKeyEvent(View itemView, int pos, int keyCode);
}
