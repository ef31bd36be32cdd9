package com.selsarix.engine.dialog.contract;

/**
 * What a dialog and its main view both offer.
 */
public interface DialogView {
    void show();

    void setContentText(String text);
}
