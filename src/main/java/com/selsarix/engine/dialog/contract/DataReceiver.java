package com.selsarix.engine.dialog.contract;

import com.selsarix.engine.dialog.params.DialogParams;

/**
 * A dialog content view that shows what the params hold.
 */
public interface DataReceiver {
    void setData(DialogParams params);
}
