/*
 * Declares an empty class with no fields or methods.
 */
package com.selsarix.toolkit.net.xxhttp.volly;

public class VollyHttpManager {
}
