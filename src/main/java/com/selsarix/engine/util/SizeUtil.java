package com.selsarix.engine.util;

/**
 * The same scaling as ScreenUtil, under the name some callers use.
 */
public class SizeUtil extends ScreenUtil {
}
