package com.elraro.laboratory.data;

import java.io.Serializable;

/**
 * The launch to fall back on when an OnClickData's own launch fails (OnClickData.exception).
 */
public class Exception<T> implements Serializable {
	public T value;

	public T getValue() {
		return value;
	}
}
