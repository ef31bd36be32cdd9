package com.selsarix.vippay.view.gift.data;

/**
 * The gift-account QR detail: each text with its top offset, and the QR with its size.
 */
public class GiftModel {
    public String title;
    public int titleTop;
    public String subtitle;
    public int subtitleTop;
    public String qrUrl;
    public int qrTop;
    public int qrSize;
    public String expireText;
    public int expireTop;
    public String nameText;
    public int nameTop;
    /** Offset of the footer's second line; the dialog draws one footer line. */
    public int footerTextTop;

    @Override
    public String toString() {
        return "GiftModel{title='" + title + "', subtitle='" + subtitle + "', qrUrl='" + qrUrl + "', qrSize=" + qrSize
                + ", expireText='" + expireText + "', nameText='" + nameText + "'}";
    }
}
