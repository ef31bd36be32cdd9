/*
 * Status result holding a message, a code string and a success flag; toString prints all three and
 * quotes the two strings.
 */
package com.selsarix.iptv.epg.model.webapi.data.vip;

import java.io.Serializable;

public class CardSecretKeyStatus implements Serializable {
    public String message;
    public String code;
    public boolean success;

    @Override
    public String toString() {
        return "CardSecretKeyStatus{" +
                "message='" + message + '\'' +
                ", code='" + code + '\'' +
                ", success=" + success +
                '}';
    }
}
