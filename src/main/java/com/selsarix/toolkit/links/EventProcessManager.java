package com.selsarix.toolkit.links;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.selsarix.toolkit.links.imp.ClickStartData;
import com.selsarix.toolkit.links.imp.DecodeEventJsonData;
import com.selsarix.toolkit.links.imp.DefaultEventProcess;
import com.selsarix.toolkit.links.imp.EventClickData;
import com.selsarix.toolkit.links.imp.EventJsonData;
import com.selsarix.toolkit.links.imp.IEventProcess;
import com.selsarix.toolkit.utils.CTLog;

import java.util.HashMap;
import java.util.Map;

/**
 * Runs a click action given as event JSON (dowhat/bywhat/byvalue/packagename/params): decodes it
 * and starts the activity, service or broadcast; when that fails, runs its "exception" JSON.
 */
public class EventProcessManager {
    private final Context context;
    private final IEventProcess<ClickStartData> eventProcess;

    public EventProcessManager(Context context) {
        this.context = context;
        this.eventProcess = new DefaultEventProcess(context);
    }

    public boolean decodeAndClickEvent(String json) {
        return decodeAndClickEvent(json, null);
    }

    /** extraParams are added to the event's params (extras of the started Intent). */
    public boolean decodeAndClickEvent(String json, Map<String, String> extraParams) {
        EventClickData data = decode(json, extraParams);
        if (process(data)) {
            return true;
        }
        if (data != null && !TextUtils.isEmpty(data.getExceptionJson())) {
            return process(decode(data.getExceptionJson(), extraParams));
        }
        return false;
    }

    private EventClickData decode(String json, Map<String, String> extraParams) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        EventJsonData jsonData;
        try {
            jsonData = JSON.parseObject(json, EventJsonData.class);
        } catch (Exception e) {
            CTLog.w("EventProcessManager, bad event json: " + json);
            return null;
        }
        if (jsonData == null) {
            return null;
        }
        if (extraParams != null && !extraParams.isEmpty()) {
            if (jsonData.params == null) {
                jsonData.params = new HashMap<>();
            }
            jsonData.params.putAll(extraParams);
        }
        return DecodeEventJsonData.decode(context, jsonData);
    }

    private boolean process(EventClickData data) {
        return data instanceof ClickStartData && eventProcess.processEvent((ClickStartData) data);
    }
}
