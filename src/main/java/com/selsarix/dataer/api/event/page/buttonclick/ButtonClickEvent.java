package com.selsarix.dataer.api.event.page.buttonclick;

import com.selsarix.dataer.api.event.base.IObjectParam;

import java.util.Map;

/**
 * 按钮点击事件
 *
 */
public interface ButtonClickEvent extends IObjectParam<ButtonClickEvent> {

    /** 设置通道号ID */
    public ButtonClickEvent withProductID(String productID);

    /**
     * 点击按钮名称
     */
    public ButtonClickEvent withName(String name);
    
    /**
     *  附加参数
     */
    public ButtonClickEvent withParam(String key, String param);
    
    /**
     * 附加参数
     */
    public ButtonClickEvent withParams(Map<String, String> param);

    /** 确认，提交该事件 */
    public void onClick();

}
