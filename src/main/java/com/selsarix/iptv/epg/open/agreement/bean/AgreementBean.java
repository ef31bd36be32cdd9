/*
 * Carries the agreement's text, links and publication date, and decides whether the agreement
 * dialog is due by comparing public_date with the time AgreementManager has stored, where a stored
 * time of 0 means none has been recorded.
 */
package com.selsarix.iptv.epg.open.agreement.bean;

import com.selsarix.base.utils.log.Logger;
import com.selsarix.base.utils.blankj_utils.DateUtil;
import com.selsarix.iptv.epg.open.agreement.AgreementManager;
import com.selsarix.toolkit.utils.JsonUtils;

import java.io.Serializable;
import java.text.ParseException;
import java.util.Date;

public class AgreementBean implements Serializable{

    /**
     * title : 服务协议与隐私保护
     * summary : 摘要
     * service_agreement_url : 服务协议链接
     * privacy_policy_url : 隐私政策链接
     * public_date : 公示日期
     * content : 协议内容
     * key : 校验词
     * licence : 执照
     */

    public String title;
    public String summary;
    public String service_agreement_url;
    public String privacy_policy_url;
    public String public_date;
    public StringBuffer content;
    public String key;
    public String brand;
    public String licence;

    /**
     * Shows the dialog when no time is stored, or when public_date parses to a later time than the
     * stored one; an unparsable date yields 0, so it never outranks a nonzero stored time.
     */
    public boolean isNeedShowDialog(){
        long publicDateMillis = strTransformLong(public_date);
        long protocolTime = AgreementManager.getAgreementTime();
        boolean b = protocolTime==0 || (publicDateMillis > 0 && publicDateMillis > protocolTime);
        Logger.d("protocolShowTime" + protocolTime);
        return b;
    }

    /**
     * Parses a yyyy-MM-dd day into epoch milliseconds, returning 0 when parsing fails.
     */
    public long strTransformLong(String time){
        try {
            Date parse = DateUtil.getDateFormat("yyyy-MM-dd").parse(time);
            return parse.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * True whenever any agreement time has been stored.
     */
    public boolean isProtocolUpdate(){
        return AgreementManager.getAgreementTime()!=0;
    }

    @Override
    public String toString() {
        return JsonUtils.toJson(this);
    }
}
