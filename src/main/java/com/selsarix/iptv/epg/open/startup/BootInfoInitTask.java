/*
 * Fetches boot information from BootPageDataApi, stores its supported IPTV provinces when present,
 * and always stores the boot info itself, then logs the elapsed time. Both server verification and
 * SkyDataer setup are listed as prerequisites.
 */
package com.selsarix.iptv.epg.open.startup;

import com.torvelia.task.base.Task;
import com.selsarix.common.log.logger.ProxyLog;
import com.selsarix.iptv.epg.model.BootPageDataApi;
import com.selsarix.iptv.epg.model.webapi.data.boot.WebBootInfo;

import java.util.ArrayList;
import java.util.List;

public class BootInfoInitTask extends Task {

    @Override
    public List<Class<? extends Task>> getDependencies() {
        ArrayList<Class<? extends Task>> arrayListOf = new ArrayList();
        arrayListOf.add(ServerVerificationInitTask.class);
        arrayListOf.add(SkyDataerInitTask.class);
        return arrayListOf;
    }

    @Override
    public boolean isEssential() {
        return false;
    }

    @Override
    public void execute() {
        long st = System.currentTimeMillis();
        BootPageDataApi bootPageDataApi = BootPageDataApi.getInstance();
        WebBootInfo bootInfo = bootPageDataApi.getBootInfo();
        // A null boot info skips only the province save; saveBootInfo below is still called,
        // receiving null in that case.
        if (bootInfo != null) {
            //保存省份信息
            bootPageDataApi.saveProvinces(bootInfo.supportIptvProvinces);
        }
        //保存启动信息
        bootPageDataApi.saveBootInfo(bootInfo);

        // The elapsed time covers the fetch and both saves.
        ProxyLog.info("Task:","BootInfoInit 执行耗时: " + (System.currentTimeMillis() - st));
    }
}
