/*
 * Serializable plain holder of device hardware and operating-system fields, with the OS kind kept
 * as an int.
 */
package com.selsarix.dataer.m.data;

import java.io.Serializable;

public class Device implements Serializable {

    public String chip;

    public String brand;

    public String barcode;

    public int os;

    public String os_vername;

    public String os_vercode;

    public String model;
}
