package com.selsarix.vippay.view.gift.data;

/**
 * A two-button choice: its title, the buttons' words and which button takes focus (0 = left).
 */
public class DialogModel {
    public String title;
    public String leftText;
    public String rightText;
    public int focusIndex;

    public DialogModel(String title, String leftText, String rightText, int focusIndex) {
        this.title = title;
        this.leftText = leftText;
        this.rightText = rightText;
        this.focusIndex = focusIndex;
    }
}
