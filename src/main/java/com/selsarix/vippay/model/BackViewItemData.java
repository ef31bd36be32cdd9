/*
 * Serializable display settings for one item on the echo page: text color, image URLs for the left
 * and right jump buttons in default and focused state, a hint background image and a switch for
 * showing the price.
 */
package com.selsarix.vippay.model;

import java.io.Serializable;

/***
 * 回显页面--Item数据
 */
public class BackViewItemData implements Serializable {

    /*
     * 文字颜色
     */
    public String textColor;
    /*
     * 跳转按钮左边图片-默认
     */
    public String leftBtnImg;
    /*
     * 跳转按钮左边图片-焦点
     */
    public String leftBtnFocusImg;
    /*
     * 跳转按钮右边边图片-默认
     */
    public String rightBtnImg;
    /*
     * 焦点图标
     */
    public String rightBtnFocusImg;
    /*
     * 价格开关
     */
    public boolean isPriceShow;
    /*
     * 提示背景图片
     */
    public String hintBgImg;

    /**
     * Assigns each argument to the field of the same name in the same order; no value is checked
     * or given a default.
     */
    public BackViewItemData(String textColor, String leftBtnImg, String leftBtnFocusImg,
                            String rightBtnImg, String rightBtnFocusImg, boolean isPriceShow,
                            String hintBgImg) {
        this.textColor = textColor;
        this.leftBtnImg = leftBtnImg;
        this.leftBtnFocusImg = leftBtnFocusImg;
        this.rightBtnImg = rightBtnImg;
        this.rightBtnFocusImg = rightBtnFocusImg;
        this.isPriceShow = isPriceShow;
        this.hintBgImg = hintBgImg;
    }

}
