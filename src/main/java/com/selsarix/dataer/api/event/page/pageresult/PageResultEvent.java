package com.selsarix.dataer.api.event.page.pageresult;

import com.selsarix.dataer.api.event.base.IObjectParam;

/**
 * Fluent builder for one page_result log event; each with* call returns the same event, and
 * nothing is sent until onResult.
 */
public interface PageResultEvent extends IObjectParam<PageResultEvent> {

    /**
     * 构建结束，提交日志
     */
    void onResult();

    /**
     * 错误码
     *
     * @param code 错误码
     * @return Event本身
     */
    PageResultEvent withErrorcode(int code);

    /**
     * 当前的产品标记
     *
     * @param product 产品标记
     * @return Event本身
     */
    PageResultEvent withProduct(String product);

    /**
     * 内容
     *
     * @param result 结果
     * @return Event本身
     */
    PageResultEvent withResult(String result);
}
