/*
 * Returns the problem-guide page address, picking the beta host in beta server mode and the
 * production host otherwise.
 */
package com.selsarix.iptv.epg.model.boot;

import com.selsarix.iptv.base.util.BetaModeUtils;

public class ProblemGuideUrl {

    public static String getProblemGuideUrl() {
        return BetaModeUtils.isBetaServerMode() ? "https://beta-webapp.example/app/problemGuide/#/problemGuide" : "https://webapp.example/tvPage-product/problemGuide/#/problemGuide";
    }
}
