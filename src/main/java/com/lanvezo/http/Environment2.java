/*
 * Server environment; it maps to a native host value and to the release default field.
 */
package com.lanvezo.http;

public enum Environment2 {
    HOST_develop,
    HOST_beta,
    HOST_release,
}
