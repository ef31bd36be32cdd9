/*
 * Each accessor yields the builder for one kind of page event: page switch result, pause, resume,
 * button click and custom page events; EventIndex.pageEvent returns one shared implementation of
 * this interface.
 */
package com.selsarix.dataer.api.event.page;

import com.selsarix.dataer.api.event.page.buttonclick.ButtonClickEvent;
import com.selsarix.dataer.api.event.page.custom.PageCustomEvent;
import com.selsarix.dataer.api.event.page.lifecycle.PagePausedEvent;
import com.selsarix.dataer.api.event.page.lifecycle.PageResumeEvent;
import com.selsarix.dataer.api.event.page.pageresult.PageResultEvent;

public interface IPageEventIndex {
    /**
     * App当前界面切换
     */
    public PageResultEvent pageResultEvent();

    /**
     * App当前界面暂停
     */
    public PagePausedEvent pagePausedEvent();

    /**
     * App当前界面开始
     */
    public PageResumeEvent pageResumeEvent();

    /**
     * 按钮点击事件
     */
    public ButtonClickEvent clickEvent();
    
    public PageCustomEvent pageCustomEvent();
}
