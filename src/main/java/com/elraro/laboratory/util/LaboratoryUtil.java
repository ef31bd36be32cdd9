/*
 * Groups shared types: setting kinds for usage-time limits, eye-protection, forbidden content and
 * times, and parent lock, plus connection outcomes with a listener that receives one of them and a
 * message.
 */
package com.elraro.laboratory.util;

public class LaboratoryUtil {
	public static enum CustomBoardType {
		/** 单次使用时长 **/
		SINGLE_TIME,
		/** 累计使用时长 **/
		ALL_TIME,
		/** 护眼提醒 **/
		SPACE_REMIND,

		PROTECT_EYE_SWITCH,
		/** 禁看内容 **/
		FORBID_CONTENT,
		/** 禁看时间段 **/
		FORBID_TIME,

		/** 家长锁 **/
		PARENT_LOCK,

		/** 全部 **/
		ALL_SETTING
	}

	public static enum ConnectState {
		CONNECT_SUCCESS, DISCONNECT, CONNECT_FAILED;
	}

	public interface ConnectStateListener {
		public abstract void onConnectStateChanged(ConnectState state, String message);
	}
}
