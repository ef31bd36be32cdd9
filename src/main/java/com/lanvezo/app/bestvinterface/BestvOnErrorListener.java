package com.lanvezo.app.bestvinterface;

/**
 *
 * 播放中出现的异常监听
 * 
 * <p>
 * <strong>注意：</strong>
 * </p>
 * <p>
 * 直播播放中出现此类事件<br/>
 * 1. 当期节目/频道源未就绪时，返回PlayerError.ON_INFO_BUFFERING_START<br/>
 * 2. 当准备重试时，返回PlayerError.ON_INFO_BUFFERING_START<br/>
 * 3. 当重试次数超过最大次数时，返回PlayerError.ON_INFO_BUFFERING_END<br/>
 * </p>
 * 点播播放中出现此类事件<br/>
 * 1. 当准备重试时，返回PlayerError.VIDEOTYPE_ERROR_START_REPLAY<br/>
 * 2. 当重试次数超过最大次数时，返回PlayerError.EXTERNAL_ERROR
 * </p>
 * <p/>
 * <strong>错误描述：</strong>
 * <p>
 * 0--未知错误<br/>
 * 100--播放失败，服务器出现异常，一般不会出现此问题<br/>
 * 200--播放失败，地址无效或不支持此格式，播放出现此问题时，一般需要清除videoId所在TAG的缓存，重新切入到详情页<br/>
 * 255--其他未知异常<br/>
 * 100788--重新连接视频尝试结束<br/>
 * 100789--加载视频异常<br/>
 * 100790--连续读取失败，播放失败<br/>
 * 100791--播放鉴权失败<br/>
 * 100792--当前无可用网络<br/>
 * 100793--当前无可用网络<br/>
 * 100794--当前无可用网络<br/>
 * 100795--正在缓冲视频<br/>
 * 100796--重新加载视频<br/>
 * 100800--视频开始播放<br/>
 * 100801--切换码率<br/>
 * 100802--启动播器<br/>
 * 100803--播放器播放结束<br/>
 * 100600-无播放列表,直播没有播放地址<br/>
 * 100601-当前无对应播放列表<br/>
 * 100602-当前播放列表已存在<br/>
 * 100603-key值错误<br/>
 * 100604-播放列表请求失败<br/>
 * 100607-播放列表解析错误<br/>
 * 100700-剧集无法获取播放地址<br/>
 * 100701-剧集播放地址为空<br/>
 * 100702-剧集解析错误或为空<br/>
 * 100703-剧集无效，无播放地址 <br/>
 * 100860-拉伸异常<br/>
 * 100861:拉伸失败<br/>
 *
 */
public interface BestvOnErrorListener {

	/**
	 * 视频播放错误
	 * 
	 * @param what
	 * @param extra
	 * @param msg
	 */
	public void onError(BestvIPlayerCore playerCore, int what, int extra, String msg);
}
