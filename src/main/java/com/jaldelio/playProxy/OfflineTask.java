/*
 * Serializable record of one offline m3u8 download task: ids, playlist URLs, save directory,
 * chosen bitrate, dates, segment counters and the last ProxyError. The transient fields (playlist
 * texts, segment list and speed sampling state) are dropped on serialization, so a deserialized
 * task must have them rebuilt. Speed and status are linked. setDownloadSpeed stamps each sample
 * with elapsedRealtime, and getDownloadSpeed reports 0 once that sample is stale. setStatus zeroes
 * the speed for every status except running.
 */
package com.jaldelio.playProxy;

import android.os.SystemClock;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

public class OfflineTask implements Serializable {

	public static final long serialVersionUID = 1L;

	public String _taskId;
	public OfflineTaskStatus _status;
	public String _resourceId;
	public String _m3u8MasterUrl;
	public String _m3u8IndexUrl;
	public String _saveDir;
	public int _bitrate;
	public int _bitrateIndex;
	public Date _createdDate;
	public Date _finishedDate;
	/**
	 * Downloaded and total segment counts drive getProgress; the total must be at least 1 for a
	 * nonzero ratio.
	 */
	public int _tsDownloadedNum;
	public int _tsTotalNum;
	public transient String _onlineM3u8;
	public transient String _offlineM3u8;
	public transient List<String> _tsTasks;
	/**
	 * A value of 0 means no speed was ever set, so getDownloadSpeed skips the staleness check; a
	 * deserialized task also starts at 0 because the field is transient.
	 */
	public transient long _lastSetDownloadSpeedTimestamp = 0;
	public transient int _downloadSpeed;
	public ProxyError _proxyError;

	public int getBitrate() {
		return _bitrate;
	}

	public int getBitrateIndex() {
		return _bitrateIndex;
	}

	public Date getCreatedDate() {
		return _createdDate;
	}

	public int getDownloadSpeed() {
		// Example: for a speed set at elapsedRealtime 5000, a read at 5800 returns it, while a
		// read at 6200 (1200 ms later) returns 0.
		if (_lastSetDownloadSpeedTimestamp != 0) {
			// 如果超过1秒则认为0
			if ((SystemClock.elapsedRealtime() - _lastSetDownloadSpeedTimestamp) > 1000) {
				return 0;
			}
		}
		return _downloadSpeed;
	}

	public Date getFinishedDate() {
		return _finishedDate;
	}

	public String getM3u8IndexUrl() {
		return _m3u8IndexUrl;
	}

	public String getM3u8MasterUrl() {
		return _m3u8MasterUrl;
	}

	public String getOfflineM3u8() {
		return _offlineM3u8;
	}

	public String getOnlineM3u8() {
		return _onlineM3u8;
	}

	public double getProgress() {
		double p = 0;
		// A total below 1 (unset or zero) returns 0, which also avoids dividing by zero.
		if (getTsTotalNum() < 1) {
			return p;
		}
		// The ratio is computed in float and widened to double; for example, 3 of 8 segments gives
		// 0.375.
		p = (float) getTsDownloadedNum() * 1.0f / getTsTotalNum();
		return p;
	}

	public ProxyError getProxyError() {
		return _proxyError;
	}

	public String getResourceId() {
		return _resourceId;
	}

	public String getSaveDir() {
		return _saveDir;
	}

	public OfflineTaskStatus getStatus() {
		return _status;
	}

	public String getTaskId() {
		return _taskId;
	}

	public int getTsDownloadedNum() {
		return _tsDownloadedNum;
	}

	public List<String> getTsTasks() {
		return _tsTasks;
	}

	public int getTsTotalNum() {
		return _tsTotalNum;
	}

	public void setBitrate(int bitrate) {
		this._bitrate = bitrate;
	}

	public void setBitrateIndex(int bitrateIndex) {
		this._bitrateIndex = bitrateIndex;
	}

	public void setCreatedDate(Date createdDate) {
		this._createdDate = createdDate;
	}

	public void setDownloadSpeed(int downloadSpeed) {
		// This uses elapsedRealtime, the same monotonic clock getDownloadSpeed compares against,
		// so wall-clock changes don't affect staleness.
		this._lastSetDownloadSpeedTimestamp = SystemClock.elapsedRealtime();
		this._downloadSpeed = downloadSpeed;
	}

	public void setFinishedDate(Date finishedDate) {
		this._finishedDate = finishedDate;
	}

	public void setM3u8IndexUrl(String m3u8IndexUrl) {
		this._m3u8IndexUrl = m3u8IndexUrl;
	}

	public void setM3u8MasterUrl(String m3u8MasterUrl) {
		this._m3u8MasterUrl = m3u8MasterUrl;
	}

	public void setOfflineM3u8(String offlineM3u8) {
		this._offlineM3u8 = offlineM3u8;
	}

	public void setOnlineM3u8(String onlineM3u8) {
		this._onlineM3u8 = onlineM3u8;
	}

	public void setProxyError(ProxyError proxyError) {
		this._proxyError = proxyError;
	}

	public void setResourceId(String resourceId) {
		this._resourceId = resourceId;
	}

	public void setSaveDir(String saveDir) {
		this._saveDir = saveDir;
	}

	public void setStatus(OfflineTaskStatus status) {
		// Zeroing through setDownloadSpeed also refreshes the timestamp. A paused, ready, finished
		// or failed task therefore reads 0 immediately instead of keeping its last running speed
		// for up to a second.
		if (status != OfflineTaskStatus.running) {
			setDownloadSpeed(0);
		}
		this._status = status;
	}

	public void setTaskId(String taskId) {
		this._taskId = taskId;
	}

	public void setTsDownloadedNum(int tsDownloadedNum) {
		this._tsDownloadedNum = tsDownloadedNum;
	}

	public void setTsTasks(List<String> tsTasks) {
		this._tsTasks = tsTasks;
	}

	public void setTsTotalNum(int tsTotalNum) {
		this._tsTotalNum = tsTotalNum;
	}

}
