/*
 * Serializable list of gift entries, each with id, name, type, content text and a
 * PayGiftItemContent block.
 */
package com.selsarix.vippay.model;

import com.selsarix.vippay.model.base.PayGiftItemContent;

import java.io.Serializable;
import java.util.List;

public class PayGiftItemModel implements Serializable {

    public List<GiftItemData> gives;

    public static class GiftItemData implements Serializable {
        public int give_id;
        public String give_name;
        public int give_type;
        public String give_content;

        @Override
        public String toString() {
            // Lists only the four scalar fields; blockContent is left out of the text.
            return "[" +
                    "give_id: " + give_id +
                    ", give_name: " + give_name +
                    ", give_type: " + give_type +
                    ", give_content: " + give_content +
                    ']';
        }

        public PayGiftItemContent blockContent;
    }

}
