/*
 * Contract for an analytics backend. It covers super, dynamic and view properties, ignored views,
 * event timers, installation and event tracking (submitSync and submit), login state changes, and
 * init with a Context.
 */
package com.selsarix.dataer.analytics.sensor;

import android.content.Context;
import android.view.View;

import com.selsarix.dataer.api.event.base.NewBaseEventData;

public interface ISendDataCallBack {


    public void  registerSuperProperties(NewBaseEventData properties);
    //设置点击事件所在 View 的属性
    public void setViewProperties(View view, NewBaseEventData properties);

    public void ignoreView(View view);
    //清除计时器
    public void removeTimer(String eventName);
    //清空Event 计时
    public void clearTrackTimer();
   //启动计时器
    public void trackTimerStart(String eventName, NewBaseEventData properties);
    public void trackTimerEnd(String eventName, NewBaseEventData properties);
    public void registerDynamicSuperProperties(NewBaseEventData properties);
    public void trackInstallation(String eventName, NewBaseEventData properties,boolean disableCallback);
    public void submitSync(String eventName, NewBaseEventData properties);
    public void submit(String eventName, NewBaseEventData properties);
    public void loginOut();
    public void login(String selsarixId);
    public void userChange(String selsarixId);
     void init(Context context);
}
