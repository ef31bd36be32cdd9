/*
 * Abstract source that produces an EPGClassifyBean holding the category list.
 */
package com.selsarix.iptv.epg.view.epg.classifysource;

import com.selsarix.iptv.epg.view.epg.bean.classify.EPGClassifyBean;

public abstract class ClassifyProvider {
    public abstract EPGClassifyBean getClassify();
}
