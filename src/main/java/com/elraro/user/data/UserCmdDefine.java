package com.elraro.user.data;

public class UserCmdDefine {

	/**
	 * Command keys for the bonus point feature; the constant names are what callers exchange, so
	 * renaming one changes the command.
	 */
	public static enum BonusPointCmd {
		BONUS_HAS_SIGNED,//是否已签到
		BONUS_SIGN_IN,//签到
		BONUS_SIGN_IN_DAYS,//签到天数
		BONUS_POINT_ADD,//增加积分
		BONUS_POINT_GET,//查询积分
		BONUS_POINT_GET_TODAY,//今日获取积分接口
		@Deprecated
		BONUS_POINT_WEB_VIEW_URL,
		/** 显示WebView*/
		BONUS_POINT_SHOW_WEB_VIEW,
	}
	/*
	 * 1.SkyUser的基本指令字
	 */
	public static enum AccountAction {
		REGISTE, BIND, FIND_PWD
	}



	/**
	 * Third-party account commands; the spellings VIRIFY and NEED_VIRIFY are part of the command
	 * name and must stay as written.
	 */
	public static enum ThirdAccountCmd {
		THIRD_ACCOUNT_LOGIN, // 使用第三方登陆时的指令
		THIRD_ACCOUNT_BIND, // 使用第三方绑定时的指令
		THIRD_ACCOUNT_UNBIND, // 使用第三方解绑时的指令
		THIRD_ACCOUNT_LOGIN_OVER, // 通知第三方登陆完成
		THIRD_ACCOUNT_VIRIFY, // 第三方登录的绑定手机验证码请求
		THIRD_ACCOUNT_INFO, // 获取第三方登录的返回值信息
		THIRD_ACCOUNT_CONFIRM, // 手机号码绑定第三方后获取返回信息
		THIRD_ACCOUNT_NEED_VIRIFY, // 需要进行手机验证码操作
		THIRD_ACCOUNT_RESET_CACHE, // 清除SDK的第三方缓存信息
		THIRD_ACCOUNT_LOGIN_SELSARIX, // 登陆酷开平台
		THIRD_ACCOUNT_SET_INFO // 第三方账户设置用户信息
	}

	/**
	 * Address commands covering both server-side operations and the local address database.
	 */
	public static enum UserAddressCmd {
		/** 添加地址 */
		ADD_ADDRESS,
		/** 删除地址 */
		DELETE_ADDRESS,
		/** 更新地址 */
		UPDATE_ADDRESS,
		/** 获取地址列表 */
		GET_ADDRESSES,
		/** 设置默认地址 */
		SET_DEFAULT_ADDRESS,
		/** 同步本地地址数据库 */
		SYNC_ADDRESS_DB,
		/** 获取需要更新的地址列表 */
		GET_UPDATED_ADDRESS,
		/** 查询地址列表是否有变化 */
		HAS_MODIFY_ADDRESS,
		/** 根据地址id获取数据库中的地址列表*/
		GET_DB_LIST_BY_ID,
		/** 查询数据库中的默认地址*/
		GET_DB_DEFAULT,
		/** 获取数据库中根默认地址*/
		GET_DB_ROOT_NODE,
	}

}
