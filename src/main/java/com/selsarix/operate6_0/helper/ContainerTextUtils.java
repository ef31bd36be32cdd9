/*
 * Text helpers for containers: a Block's content title or an empty string, and a position list
 * formatted as a label.
 */
package com.selsarix.operate6_0.helper;

import android.text.TextUtils;

import com.selsarix.operate6_0.model.Block;
import com.selsarix.operate6_0.model.Container;

import java.util.List;

public class ContainerTextUtils {

    public static String getTitle(Container container) {
        if (container.contentObject != null &&
                container.contentObject instanceof Block &&
                ((Block) container.contentObject).block_content_info != null) {
            if (!TextUtils.isEmpty(((Block) container.contentObject).block_content_info.title)) {
                return ((Block) container.contentObject).block_content_info.title;
            }
        }
        return "";
    }

    public static String formatPosition(List<Integer> position) {
        // A non-negative first entry is returned as is, or the second entry is returned when the
        // list has more than four entries; an empty list throws here.
        int value = position.get(0);
        if (value >= 0) {
            try {
                if (position.size() > 4) {
                    value = position.get(1);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return String.valueOf(value);
        } else {
            return padNumber(value);
        }
    }

    private static String padNumber(Integer value) {
        // Negative values map to -(value+1), with a leading zero added below 10: -1 gives "00", -5
        // gives "04", and -12 gives "11".
        value = -(value + 1);
        if (value < 10) {
            return "0" + String.valueOf(value);
        } else {
            return String.valueOf(value);
        }
    }
}
