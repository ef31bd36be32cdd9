/*
 * Mutable record of four public fields, with no logic of its own.
 */
package com.lanvezo.app.model;

public class AuthorizeResultModel {
	public String _authorizeResult;
	public int _shikanTime;
	public boolean _needResetTime;
	public String _vid;
}
