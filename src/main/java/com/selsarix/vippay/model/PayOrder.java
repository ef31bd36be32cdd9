/*
 * Serializable order description: an int option and string fields for price, discount, count,
 * product, movie, node, auth type, title and third id.
 */
package com.selsarix.vippay.model;

import java.io.Serializable;

public class PayOrder implements Serializable {

    public int option;
    public String discount_price;
    public String node_type;
    public String product_id;
    public String movie_id;
    public String auth_type;
    public String title;
    public String discount_info;
    public String price;
    public String count;
    public String third_id;
}
