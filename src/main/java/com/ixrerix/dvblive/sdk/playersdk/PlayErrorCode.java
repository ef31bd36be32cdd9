package com.ixrerix.dvblive.sdk.playersdk;

/**
 * 播放错误码定义
 */
public interface PlayErrorCode {
	/**
	 * 成功
	 */
	String SUCESS = "0000";

	/**
	 * 未订购，有预览
	 */
	String NO_ORDER_WITH_PREVIEW = "0100";

	/**
	 * 视频不存在
	 */
	String VOD_NOT_EXIST = "0101";

	/**
	 * 视频子集不存在
	 */
	String VOD_SON_NOT_EXIST = "0102";

	/**
	 * 没有该清晰度码流
	 */
	String DEFINITION_NOT_EXIST = "0103";

	/**
	 * 用户无播放该清晰度权限
	 */
	String USER_NO_PERMISSION_DEFINITION = "0104";

	/**
	 * 播放地址获取失败
	 */
	String URL_SERVICE_EXCEPTION = "0105";

	/**
	 * 定位失败
	 */
	String LOCATION_FAIL = "0106";

	/**
	 * 未订购，无预览
	 */
	String NO_ORDER_WITHOUT_PREVIEW = "0107";

	/**
	 * 鉴权失败
	 */
	String AUTH_FAILED_DEFAULT = "0108";

	/**
	 * 鉴权失败：at信息错误
	 */
	String AUTH_FAILED_AT_ERROR = "0109";

	/**
	 * 鉴权失败：参数解析错误
	 */
	String AUTH_PARSE_PARAM_ERROR = "0110";

	/**
	 * 鉴权失败：at信息过期
	 */
	String AUTH_EXPIRED_AT = "0111";

	/**
	 * 获取片源失败
	 */
	String GET_VIDEO_SOURCE_FAILED = "0112";

	/**
	 * 视频信息错误
	 */
	String VIDEO_INFO_ERROR = "0113";

	/**
	 * 音轨切换失败
	 */
	String AUDIO_TRACK_SWITCH_ERROR = "0114";

	/**
	 * 字幕切换失败
	 */
	String SUBTITLE_SWITCH_ERROR = "0115";

	/**
	 * 鉴权失败
	 */
	String AUTH_ERROR_DEFAULT = "0199";

	// 运行时错误(0499)
	/**
	 * 运行时解析失败
	 */
	String RUNTIME_ERROR_PARSE_FAILED = "0401";

	/**
	 * 不支持该倍速播放
	 */
	String NOT_SUPPORT_PLAY_SPEED_ERROR = "0402";

	/**
	 * 运行时默认错误
	 */
	String RUNTIME_DEFAULT_ERROR = "0499";

	// 证书默认错误(0399)
	/**
	 * 证书默认错误
	 */
	String CERTIFICATE_DEFAULT_ERROR = "0399";

	/**
	 * 省份获取异常
	 */
	String GET_PROVINCES_ERROR = "0191";

	/**
	 * 网络探测禁止访问
	 */
	String DETECT_NETWORK_FORBIDDEN = "0192";

	// 网络异常默认错误(0299)
	/**
	 * 网络播放地址不合法
	 */
	String NETWORK_URL_ERROR = "0201";

	/**
	 * CDN错误
	 */
	String NETWORK_CDN_ERROR = "0202";

	/**
	 * 网络中断
	 */
	String NETWORK_INTERRUPTION_ERROR = "0203";

	/**
	 * 网络异常默认错误
	 */
	String NETWORK_DEFAULT_ERROR = "0299";

	// 广告播放错误(0699)
	/**
	 * 广告不支持跳过
	 */
	String AD_PLAY_UN_SUPPORT_SKIP = "0603";

	/**
	 * 广告播放地址获取失败
	 */
	String AD_PLAY_ADDRESS_FAILED = "0601";

	/**
	 * 广告播放网络异常
	 */
	String AD_PLAY_NETWORK_EXCEPTION = "0602";

	/**
	 * 广告播放错误，默认错误
	 */
	String AD_PLAY_DEFAULT_ERROR = "0699";

	// DLNA错误(0799)
	/**
	 * DLNA点播视频不存在
	 */
	String DLNA_VOD_NOT_EXIST = "0701";

	/**
	 * DLNA点播子集不存在
	 */
	String DLNA_VOD_SON_NOT_EXIST = "0702";

	/**
	 * DLNA播放地址获取失败
	 */
	String DLNA_URL_SERVICE_EXCEPTION = "0703";

	/**
	 * DLNA定位失败
	 */
	String DLNA_LOCATION_FAIL = "0704";

	/**
	 * 不支持DLNA
	 */
	String DLNA_NOT_SUPPORT = "0705";

	/**
	 * DLNA默认错误
	 */
	String DLNA_DEFAULT_ERROR = "0799";

	// 本地点播错误(0599)
	/**
	 * contentId错误
	 */
	String LOCAL_CONTENTID_ERROR = "0501";

	/**
	 * 找不到指定的contentId文件
	 */
	String LOCAL_CONTENTID_NOT_EXIST = "0502";

	/**
	 * 下载任务未完成
	 */
	String LOCAL_CONTENTID_TASK_UNFINISH = "0503";

	/**
	 * 本地点播默认错误
	 */
	String LOCAL_CONTENTID_DEFAULT = "0599";
}
