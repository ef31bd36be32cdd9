package com.lanvezo.app.view;

public class ThirdPartyResult {
	public int retCode;
	public String retMsg;
}
