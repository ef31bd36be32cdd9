/*
 * Immutable serializable pair of a language string and a country string, set once in the
 * constructor and only read back through the two getters.
 */
package com.elraro.system.data;

import java.io.Serializable;

public class LanguageData implements Serializable {
	private static final long serialVersionUID = 8584254054076017560L;
	/**
	 * 语言
	 */
	private final String mLanguage;
	/**
	 * 地区
	 */
	private final String mCountry;
	
	public LanguageData(String language, String country) {
		this.mLanguage = language;
		this.mCountry = country;
	}
	
	public String getLanguage() {
		return mLanguage;
	}
	
	public String getCountry() {
		return mCountry;
	}
}
