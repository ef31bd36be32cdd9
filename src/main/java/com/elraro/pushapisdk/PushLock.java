/*
 * Empty class whose package-private constructor limits creation to this package.
 */
package com.elraro.pushapisdk;

public class PushLock {
    PushLock() {
    }
}
