/*
 * String codes "1", "2" and "3" for review, time-shift and live playback.
 */
package com.obsavio.live.interfaces;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface PlayerCoreType {

    String REVIEW= "1";

    String TIMESHIFT= "2";

    String LIVE= "3";
}
