/*
 * Receives a schedule request result: per-day program lists on success, or a failure message.
 */
package com.ixrevan.living.sdk.api.interfaces;

import com.ixrevan.living.sdk.api.model.OneDayProgramItem;

import java.util.List;

/**
 * description：获取节目单接口
 */
public interface ProgramListener {
    void onGetSuccess(List<OneDayProgramItem> list);

    void onGetFailed(String msg);
}
