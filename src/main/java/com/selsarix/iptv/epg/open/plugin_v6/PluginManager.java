/*
 * Registers three container type keys as Reference containers and wires PresenterFactory's
 * instance into PresenterFactory2. It also builds one container per key and holds the width that
 * the plugin presenters apply. The static block runs when the class loads, so the keys are
 * registered before init or getContainers can run. init then replaces containerWidth, so
 * presenters that read it afterwards get the wider value.
 */
package com.selsarix.iptv.epg.open.plugin_v6;

import android.content.Context;

import com.selsarix.engine.util.ScreenUtil;
import com.selsarix.iptv.epg.uitls.ReflectUtils;
import com.selsarix.operate6_0.helper.ContainerManager;
import com.selsarix.operate6_0.model.Container;
import com.selsarix.operate6_0.model.Reference;
import com.selsarix.operate6_0.presenter.PresenterFactory2;

import java.util.ArrayList;

public class PluginManager {

    /**
     * Static and mutable: this starts as the scaled 1720 and becomes the scaled 1760 once init
     * runs. It is read by the presenters' setContainer, so the value they apply depends on whether
     * init has run.
     */
    public static int containerWidth = ScreenUtil.scale(1720);

    //注册reference型Container
    static {
        ContainerManager.register("USER_INFO", Reference.class);
        ContainerManager.register("BuyVipBlock", Reference.class);
        ContainerManager.register("COMMON_PRESENTER", Reference.class);
    }

    public static void init(Context context) {
        ContainerManager.init(context);
        //注册插件的Presenter工厂
        PresenterFactory2.getInstance().register(PresenterFactory.getInstance());
        containerWidth = ScreenUtil.scale(1760);
    }

    public static ArrayList<Container> getContainers() {
        ArrayList<Container> list = new ArrayList<>();

        Container c = new Container();
        // Set through reflection; the string must match a key registered in the static block
        // above.
        ReflectUtils.wrap(c).setField("confirmType","USER_INFO");
        list.add(c);

        c = new Container();
        ReflectUtils.wrap(c).setField("confirmType","BuyVipBlock");
        list.add(c);

        c = new Container();
        ReflectUtils.wrap(c).setField("confirmType","COMMON_PRESENTER");
        list.add(c);

        return list;
    }
}
