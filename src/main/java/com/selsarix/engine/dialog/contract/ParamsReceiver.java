package com.selsarix.engine.dialog.contract;

import com.selsarix.engine.dialog.params.DialogParams;

/**
 * A dialog or dialog view that is built from params.
 */
public interface ParamsReceiver {
    void setParams(DialogParams params);
}
