package com.selsarix.vippay.view.gift.data;

/**
 * What a gift result view shows: its texts, the QR with its title and size, and the value its
 * button hands back.
 */
public class GiftInfo {
    public String title;
    public String subTitle;
    public String name;
    public String detail;
    public String hint;
    public String buttonText;
    public Object actionValue;
    public String qrTitle;
    public String qrContent;
    public int qrSize;
    public String scanTip;
    public String amount;
    public String expireTime;
    public String giftDesc;
    public String packageName;
    public String packageDesc;

    @Override
    public String toString() {
        return "GiftInfo{title='" + title + "', name='" + name + "', qrContent='" + qrContent + "', qrSize=" + qrSize + "}";
    }
}
