/*
 * Keeps a per-day record of which channels have been tried and answers whether another channel may
 * be tried under a daily cap of distinct channels. The record is one JSON string in shared
 * preferences, holding a date and a channel list. addWatchRecord reads it, starts a fresh list
 * when the stored date is not today, and writes it back. checkTryWatchLimit reads the same record
 * without changing it, and resetWatchRecord empties it.
 */
package com.selsarix.iptv.epg.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.selsarix.base.utils.blankj_utils.DateUtil;
import com.selsarix.common.log.logger.ProxyLog;
import com.selsarix.iptv.epg.presenter.data.TryWatchLimitModel;
import com.selsarix.iptv.plugin.api.storage.SharedPrefsUtils;
import com.selsarix.toolkit.utils.JsonUtils;
import com.obbetia.framework.skysdk.ipc.SkyContext;
import com.obbetia.framework.utils.LogUtil;

import java.util.ArrayList;
import java.util.Date;

public class TryWatchLimitManager {

	/**
	 * The holder class is loaded on the first getInstance call, so the single instance is created
	 * lazily by the class loader.
	 */
	private static class SingletonHolder {
		private static final TryWatchLimitManager instance = new TryWatchLimitManager();
	}

	private TryWatchLimitManager() {

	}

	public static TryWatchLimitManager getInstance() {
		return SingletonHolder.instance;
	}

	final void addWatchRecord(String channelId){
		try {
			if (TextUtils.isEmpty(channelId)) {
				return;
			}
			Context context = SkyContext.getContext();
			String  watchRecordModel_str = (String) SharedPrefsUtils.getValue(context, "sp.watch.record.limit.key", "");
			TryWatchLimitModel watchRecordModel = JsonUtils.fromJson(watchRecordModel_str, TryWatchLimitModel.class);
			// A missing or unparseable record, or one from an earlier day, is replaced by a new
			// list holding only this channel, which is how the count restarts each day.
			if(watchRecordModel == null
					|| !getTodayDate().equals(watchRecordModel.date)){
				watchRecordModel = new TryWatchLimitModel();
				watchRecordModel.date = getTodayDate();
				watchRecordModel.channelIds = new ArrayList<String>();
				watchRecordModel.channelIds.add(channelId);
				SharedPrefsUtils.putValue(context, "sp.watch.record.limit.key", JsonUtils.toJson(watchRecordModel));
				LogUtil.d("TryWatchLimitManager", " addWatchRecord " + " ok, channelId = " + channelId + " , watchRecordModel_str = " + watchRecordModel_str);
				return;
			}
			// Adding an already listed channel leaves the stored list unchanged, so each channel
			// counts once per day.
			if(watchRecordModel != null && !watchRecordModel.channelIds.contains(channelId)){
				watchRecordModel.channelIds.add(channelId);
				SharedPrefsUtils.putValue(context, "sp.watch.record.limit.key", JsonUtils.toJson(watchRecordModel));
				LogUtil.d("TryWatchLimitManager", " addWatchRecord " + "ok, channelId = " + channelId + " , watchRecordModel_str = " + watchRecordModel_str);
			} else {
				LogUtil.d("TryWatchLimitManager", " addWatchRecord " + "not, channelId = " + channelId + " , watchRecordModel_str = " + watchRecordModel_str);
			}

		} catch (Exception e) {
			// Any failure is swallowed, and the watch simply goes unrecorded.
			e.printStackTrace();
		}
	}

	// 0: allowed, 1: channel already watched today, 2: daily channel limit reached
	final int checkTryWatchLimit(String channelId){
		try {
			if (TextUtils.isEmpty(channelId)) {
				return 0;
			}
			Context context = SkyContext.getContext();
			String  watchRecordModel_str = (String) SharedPrefsUtils.getValue(context, "sp.watch.record.limit.key", "");
			TryWatchLimitModel watchRecordModel = JsonUtils.fromJson(watchRecordModel_str, TryWatchLimitModel.class);

			// With no usable record for today, nothing counts against the channel.
			if(watchRecordModel == null || watchRecordModel.channelIds == null || !getTodayDate().equals(watchRecordModel.date)){
				LogUtil.d("TryWatchLimitManager", " allowTryWatchLimit" + " , channelId = " + channelId + " , watchRecordModel_str = " + watchRecordModel_str);
				return 0;
			}
			// Membership is checked before the cap, so with five channels stored, one of those
			// five yields 1, while a sixth distinct channel yields 2.
			if(watchRecordModel.channelIds.contains(channelId)){
				LogUtil.d("TryWatchLimitManager", " not allowTryWatchLimit" + ", cause by : contain" +", channelId = " + channelId + " , watchRecordModel_str = " + watchRecordModel_str);
				return 1;
			} else if (watchRecordModel.channelIds.size() >= MAX_TIMES) {
				LogUtil.d("TryWatchLimitManager", " not allowTryWatchLimit" + ", cause by : useup" +", channelId = " + channelId + " , watchRecordModel_str = " + watchRecordModel_str);
				return 2;
			}
			LogUtil.d("TryWatchLimitManager", " allowTryWatchLimit" + " , channelId = " + channelId + " , watchRecordModel_str = " + watchRecordModel_str);

		} catch (Exception e) {
			e.printStackTrace();
		}
		// Also reached after a caught exception, so errors allow the watch.
		return 0;
	}

	private String getTodayDate() {
		// Dates are compared as yyyy-MM-dd strings for the current local day.
		return DateUtil.getDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis()));
	}

	public void resetWatchRecord(){
		ProxyLog.debug("TryWatchLimitManager", "reset: ");
		// An empty string fails to parse into a record, so the next check treats the day as
		// unused.
		SharedPrefsUtils.putValue(SkyContext.getContext(), "sp.watch.record.limit.key", "");
	}

	/**
	 * Maximum number of distinct channels tried per day.
	 */
	private static final int MAX_TIMES = 5;
}
