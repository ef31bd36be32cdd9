/*
 * Serializable holder for one control's recommendation: an id, a source tag, a count and a list of
 * replaceable content items.
 */
package com.selsarix.operate6_0.replaceable.data;

import java.io.Serializable;
import java.util.List;

public class RecommendData implements Serializable {
    public String id;
    public String source;
    public int count;
    public List<ReplaceContentData> content;

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("RecommendData={");
        sb.append("id=");
        sb.append(id);
        sb.append(", source=");
        sb.append(source);
        sb.append(", list=[");
        // A null list prints as empty brackets. Each item is followed by ", ", including the last
        // one, and count is not printed.
        if (content != null) {
            for (ReplaceContentData item : content) {
                sb.append(item);
                sb.append(", ");
            }
        }
        sb.append("]}");
        return sb.toString();
    }
}
