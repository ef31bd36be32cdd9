/*
 * Subclass of Reference that adds no fields or behavior of its own.
 */
package com.selsarix.operate6_0.model;

public class CircleReference extends Reference {

}
