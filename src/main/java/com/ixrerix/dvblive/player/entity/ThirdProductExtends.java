/*
 * Holds a single shared product-extension code constant and no other members.
 */
package com.ixrerix.dvblive.player.entity;

public class ThirdProductExtends {
    public static final String SN_PRODUCT_EXTENDS = "P01";
}
