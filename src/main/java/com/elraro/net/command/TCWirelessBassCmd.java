package com.elraro.net.command;

/**
 * @Title 无线低音炮命令
 */
public enum TCWirelessBassCmd {
	/** 获取无线低音炮状态*/
	TC_WIRELESS_BASS_CMD_GET_STATE,
	/** 无线低音炮状态*/
	TC_WIRELESS_BASS_CMD_STATE,
	/** 无线环绕状态*/
	TC_WIRELESS_AROUND_CMD_STATE,
	/** 无线低音炮连接成功*/
	TC_WIRELESS_BASS_CMD_CONNECT_SUCCESS,
	/** 无线低音炮连接失败*/
	TC_WIRELESS_BASS_CMD_CONNECT_FAILED,
	/** 无效类型*/
    TC_WIRELESS_BASS_OUT;
}
