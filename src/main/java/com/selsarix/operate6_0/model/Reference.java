/*
 * Extends Block with no additions. The Ad, Circle and Seckill references subclass it.
 */
package com.selsarix.operate6_0.model;

public class Reference extends Block {
}
