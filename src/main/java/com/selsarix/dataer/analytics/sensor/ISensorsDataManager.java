/*
 * Base for Sensors-backed managers that supplies the account methods of ISendDataCallBack and
 * leaves the rest to subclasses. login logs in under the device id and stores the selsarix id as a
 * profile property. loginOut clears that id and marks is_login false, and userChange only
 * overwrites the profile id.
 */
package com.selsarix.dataer.analytics.sensor;

import com.selsarix.common.log.logger.ProxyLog;
import com.selsarix.dataer.api.ccc.impl.DeviceInfoManager;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class ISensorsDataManager implements ISendDataCallBack {

    @Override
    public void login(String selsarixId){
        ProxyLog.debug("ISensorsDataManager","login-------id====" +selsarixId);
        try{
        JSONObject object = new JSONObject();
        // Login is sent with level 1 under the device id, not the selsarix id.
        object.put("level",1);
        SensorsDataAPI.sharedInstance().login(DeviceInfoManager.getInstance().getDeviceId(),object);
        }catch (Exception e){
            e.printStackTrace();
        }
        // Runs even if the login call above threw, so the profile id is still set.
        SensorsDataAPI.sharedInstance().profileSet("selsarix_id",selsarixId);
    }
    @Override
    public void loginOut(){
        ProxyLog.debug("ISensorsDataManager","loginOut-------");
        JSONObject object = new JSONObject();
        try {
            // Both fields go out in a single profileSet call; if a put throws, nothing is sent.
            object.put("is_login", false);
            object.put("selsarix_id", "");
            SensorsDataAPI.sharedInstance().profileSet(object);
        }catch (JSONException e){
            e.printStackTrace();
        }

    }
    @Override
    public void userChange(String selsarixId){
        SensorsDataAPI.sharedInstance().profileSet("selsarix_id",selsarixId);
    }
}
