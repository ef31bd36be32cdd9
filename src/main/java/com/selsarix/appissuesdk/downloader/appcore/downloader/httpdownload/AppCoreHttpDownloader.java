/*
 * Downloads one file over HTTP into local storage and can resume a partial download. prepare2 runs
 * first: it fetches the total length once, trying the cache key address and then the plain URL. It
 * then picks a save directory with enough free space and checks any partial file by comparing a
 * signed byte sum of its first getTotalSize() bytes with the sum kept in retryCount. process then
 * streams the body into savePath from that offset, updating the byte count and the byte sum for
 * every chunk. It calls itself again after a timeout or an early I/O failure. The stop and delete
 * flags, the open connection, stream and file, and timeoutCount are fields, so every attempt and
 * release() share them.
 */
package com.selsarix.appissuesdk.downloader.appcore.downloader.httpdownload;

import android.content.Context;
import android.text.TextUtils;

import com.selsarix.appissuesdk.downloader.appcore.downloader.utils.FileUtils;
import com.selsarix.appissuesdk.downloader.appcore.downloader.data.AppCoreDownTaskInfo;
import com.selsarix.appissuesdk.downloader.appcore.downloader.data.AppCoreDownloadError;
import com.selsarix.appissuesdk.downloader.appcore.downloader.data.AppCoreTableDownload;
import com.selsarix.common.log.logger.ProxyLog;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.SyncFailedException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.SocketTimeoutException;
import java.net.URL;

public class AppCoreHttpDownloader extends AppCoreDownloader
{
	/**
	 * Polled in the size lookup loop and before each chunk is written; start() clears both.
	 */
	private boolean stopRequested = false;
	private boolean deleteRequested = false;
	private String savePath= null;
	boolean timedOut = false;
	/**
	 * Kept across the recursive process() calls, so consecutive timeouts add up; it is reset only
	 * when the download switches to the URL or the limit is hit.
	 */
	int timeoutCount = 0;

	public AppCoreHttpDownloader(Context plus)
	{
		this.context = plus;
	}

	/**
	 * Returns -1 for an empty path, otherwise at most three attempts are made while no stop or
	 * delete is pending. Any exception from the connection is rethrown at once, so only a
	 * non-positive length leads to another attempt.
	 */
	private int parseFileSize(String path) throws Exception
	{
		int filesize=-1;

		if (TextUtils.isEmpty(path)) {
			return filesize;
		}

		HttpURLConnection urlconnection=null;
		int retry = 3;
		while ((filesize < 0) && (retry > 0) && (!stopRequested && !deleteRequested)){
		try {

			URL url = new URL(path);
			ProxyLog.info("xfk", "parseFileSize url: " + url.toString());
			urlconnection = (HttpURLConnection)url.openConnection();
			urlconnection.setConnectTimeout(1000*5);
			urlconnection.setRequestMethod("GET");
			urlconnection.setRequestProperty("Accept", "image/gif, image/jpeg, image/pjpeg, image/pjpeg, application/x-shockwave-flash, application/xaml+xml, application/vnd.ms-xpsdocument, application/x-ms-xbap, application/x-ms-application, application/vnd.ms-excel, application/vnd.ms-powerpoint, application/msword, */*");
			urlconnection.setRequestProperty("Accept-Language", "zh-CN");
			urlconnection.setRequestProperty("Charset", "UTF-8");
			urlconnection.setRequestProperty("Connection", "Keep-Alive");
			int filelength=-1;
			try {
				// Reading a header opens the connection. A missing or non-numeric Content-Length
				// makes parseInt throw, which gives 0 here.
				filelength = Integer.parseInt(urlconnection.getHeaderField("Content-Length"));
				ProxyLog.info("xfk", "parseFileSize nFileLength: " + filelength);
			} catch (Exception e) {
				e.printStackTrace();
				filelength = 0;
			}
			// Values under 10000, including that 0, are replaced by getContentLength(), which may
			// itself be -1.
			if(filelength < 10000){
				filelength=urlconnection.getContentLength();
				ProxyLog.info("xfk", "parseFileSize 22nFileLength: " + filelength);
			}
			filesize = filelength;
		}
		catch (Exception e)
		{
			e.printStackTrace();
			throw e;
		}
		finally {
			if (urlconnection != null) {
				urlconnection.disconnect();
			}
		}
		if (filesize > 0) {
			return filesize;
		}
		retry--;
		}
		return filesize;
	}
	
	/**
	 * The cache key is tried first. If only the URL yields a length, setPaused(true) makes
	 * process() download from getUrl(). A length of zero or less from both sources throws.
	 */
	private long getFileSize(AppCoreTableDownload download) throws Exception
	{
		if (!FileUtils.isNetworkAvailable(context)) {
			throw new Exception();
		}
		int filesize=parseFileSize(download.getCacheKey());
		if(filesize<=0){
			ProxyLog.info("xfk", "getFileSize use https");
			filesize=parseFileSize(download.getUrl());
			if (filesize > 0) {// download over https from now on
				download.setPaused(true);
			}
		}
		if(filesize<=0)	throw new Exception("get apk length failed");	
		return  filesize;
	}

	

	// Sums the bytes of the first datasize bytes of the saved file.
	private int computeChecksum(long datasize)
	{
		int result = 0;

		try
		{
			InputStream input = new FileInputStream(savePath);
			long dfAvailable = input.available();
			byte[] buffer = null;
			long readcount =0;
			long totalread = 0;
			while (totalread != datasize)
			{
				if(buffer != null)
				{
					for(byte tbyte : buffer)
					{
						result += tbyte;
					}
				}

				totalread += readcount;

				// read bytes to buffer
				long remain = datasize - totalread;

				if (remain / 4096 > 0) {
					buffer = new byte[4096];
				} else {
					buffer = new byte[(int) (remain % 4096)];
				}

				readcount = input.read(buffer);

				if(readcount == -1)
				{
					break;
				}
			}

			input.close();
			ProxyLog.info("AppCoreHttpDownloader", "length = " +datasize+", totalread = " + totalread + ", available = " + dfAvailable);
		}
		catch (FileNotFoundException e)
		{
			e.printStackTrace();
			ProxyLog.error("AppCoreHttpDownloader", "checksum error:" + e.getLocalizedMessage());
		}
		catch (IOException e)
		{
			e.printStackTrace();
			ProxyLog.error("AppCoreHttpDownloader", "checksum error:" + e.getLocalizedMessage());
		} catch (Exception e) {
			e.printStackTrace();
			ProxyLog.error("AppCoreHttpDownloader", "checksum error:" + e.getLocalizedMessage());
		}

		return result;
	}

	@Override
	protected AppCoreDownTaskInfo prepare2()
	{
		AppCoreTableDownload download = getDownload();
		AppCoreDownTaskInfo downloadInfo = null;
		
		ProxyLog.info("AppCoreHttpDownloader","_prepare "+ download.getCacheKey());
		// The value stored with setDownloadedSize is the total file length, fetched only when none
		// is stored yet. Any failure becomes error code -10.
		if(download.getDownloadedSize()<=0)
		{
			long realFileLength = 0;
			try
			{
				realFileLength = getFileSize(download);
				ProxyLog.info("AppCoreHttpDownloader","length = " + realFileLength);
				download.setDownloadedSize(realFileLength);
			}
			catch (Exception e) 
			{
				AppCoreDownloadError en=new AppCoreDownloadError();
				en.errorCode=-10;
				en.errorMessage=e.toString();
				throw new OnErrorException(en);
			}
		}
		
		downloadInfo = new AppCoreDownTaskInfo();
		
		downloadInfo.endOffset = download.getDownloadedSize();
		
		// An existing directory is kept unless its free space is below the total length. In that
		// case the old file is deleted and a new directory is chosen.
		if(download.getDirectory()!=null && !download.getDirectory().equals(""))
		{
			savePath=download.getFilePath();
			long sp=getAvailableSpace(download.getDirectory());
			if(sp<download.getDownloadedSize())
			{
				try {
					File file = new File(savePath);
					if (file.exists()) {
						file.delete();
	                }
				} catch (Exception e2) {
				}
				download.setDirectory(null);
				prepareSavePath(download,downloadInfo.endOffset);
			}
		}
		
		else
			prepareSavePath(download,downloadInfo.endOffset);
		
		// verify the partially downloaded data
		File file=new File(savePath);
		if (file != null && file.exists()) {

			// If the sums match, the download resumes at getTotalSize(). If they differ, both the
			// count and the sum are reset, and the download starts again from 0 into the same
			// file.
			int result = computeChecksum(download.getTotalSize());
			ProxyLog.debug("AppCoreHttpDownloader","checksum " + result + "/" + download.getRetryCount()  + "/" + download.getTotalSize());

			if (result != download.getRetryCount()) {
				ProxyLog.debug("AppCoreHttpDownloader","_prepare checksum not equal start from 0!!");
				download.setTotalSize(0L);
				download.setRetryCount(0);
			} else {
				downloadInfo.startOffset = download.getTotalSize();
			}

		}
		else
		{
			ProxyLog.debug("AppCoreHttpDownloader","file != null");
			// No partial file exists, so a directory is chosen again and the count restarts at 0.
			download.setDirectory(null);
			prepareSavePath(download,downloadInfo.endOffset);
			download.setTotalSize(0L);
		}
		
		return downloadInfo;
	}
	
	/**
	 * A null directory is replaced by getSaveDirectory for the given length. If that is still
	 * null, the directory becomes "" before error -1000 is thrown. On success savePath follows the
	 * record's file path.
	 */
	private void prepareSavePath(AppCoreTableDownload status,long filelength) 
	{
		if (status.getDirectory()==null) 
		{
			status.setDirectory(getSaveDirectory(filelength));
		}

		if (status.getDirectory()==null) {
			status.setDirectory("");
			AppCoreDownloadError de =new AppCoreDownloadError();
			de.errorCode=-1000;
			de.errorMessage="saveDir:"+status.getDirectory()+" filelength:"+filelength;
			throw new OnErrorException(de);

		}
		
		savePath = status.getFilePath();

		ProxyLog.debug("AppCoreHttpDownloader","%%%%%%%%%%%%%%%%%%%%%%%%%% used savepath:" + savePath);
	}
	
	private HttpURLConnection httpUrl = null;
	private InputStream input = null;
	private BufferedRandomAccessFile oSavedFile = null;

	AppCoreDownloadError lastError;
	boolean retryPending = false;
	boolean syncFailed = false;

	@Override
	protected void process()
	{
		AppCoreTableDownload download = getDownload();
		// Reset on each attempt, so the finally block reacts only to what this attempt caught.
		retryPending = false;
		syncFailed = false;
		timedOut = false;
		try
		{
			String pathtouse;
			ProxyLog.info("xfk","_process isHttpsDownload: " + download.isPaused());
			// isPaused() means the plain URL is in use, not a paused task.
			if (download.isPaused()) {
				pathtouse = download.getUrl();
			} else {
				pathtouse = download.getCacheKey();
			}
			URL url=new URL(pathtouse);

			// Mode "rws" makes every write reach the device synchronously. Seeking to
			// getTotalSize() appends after the bytes already verified.
			oSavedFile = new BufferedRandomAccessFile(savePath, "rws");

			oSavedFile.seek(download.getTotalSize());
			ProxyLog.debug("xfk", "pointer:" + oSavedFile.getFilePointer()+ "   current:" + download.getTotalSize());
			httpUrl = (HttpURLConnection) url.openConnection();
			httpUrl.setReadTimeout(1000 * 10);
			httpUrl.setConnectTimeout(1000 * 10);
			ProxyLog.info("xfk", "ConnectTimeout 1000 * 10");

			// A Range header is sent only when resuming, for example "bytes=5000-" after 5000
			// bytes.
			if(download.getTotalSize()>0)
			{
				httpUrl.setRequestProperty("RANGE", "bytes=" + download.getTotalSize()+ "-");
			}
			ProxyLog.info("xfk","getResponseCode: " + httpUrl.getResponseCode());

			// A status other than 200 or 206 on the cache key address closes everything and
			// retries once on the URL. On the URL the body is read whatever the status is.
			if (httpUrl.getResponseCode() != HttpURLConnection.HTTP_OK
					&& httpUrl.getResponseCode() != HttpURLConnection.HTTP_PARTIAL &&
					!download.isPaused()) {
				try {
					if (oSavedFile != null) {
						oSavedFile.close();
					}
					if (httpUrl != null) {
						httpUrl.disconnect();
					}
					if (input != null) {
						input.close();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				download.setPaused(true);
				process();
				return;
			}
			// A 200 reply to a ranged request holds the whole file, so writing starts again at
			// offset 0 with the count and sum cleared.
			if (download.getTotalSize() > 0 && httpUrl.getResponseCode() == HttpURLConnection.HTTP_OK) {
				oSavedFile.seek(0);
				download.setTotalSize(0L);
				download.setRetryCount(0);
			}
			input = httpUrl.getInputStream();
			int loadTotal = 0;
			byte[] bytes = new byte[1024];
			while (true) {
				int len = input.read(bytes);
				if (len <= 0) {
					break;
				}
				loadTotal++;
				// Stop and delete are checked after each read but before the write, so no chunk is
				// written after a request. Deletion removes the partial file first.
				if (stopRequested) {
					throw new OnStopException();
				}
				if (deleteRequested) {
					if (savePath != null) {
						File file = new File(savePath);
						if (file.exists()) {
							file.delete();
						}
					}
					throw new OnDeleteException();
				}
				// The file, the byte count and the running sum advance together for each chunk.
				// That keeps the pair that prepare2 checks consistent.
				oSavedFile.write(bytes, 0, len);
				int checkSum = 0;
				for (int i = 0; i < len; i++) {
					checkSum += bytes[i];
				}
				download.setRetryCount(download.getRetryCount()+ checkSum);
				download.setTotalSize(download.getTotalSize() + len);
				if (loadTotal == 1000) {
					loadTotal = 0;
				}
			}
		} catch (OnStopException e) {
			ProxyLog.info("xfk","OnStopException");
			throw e;
		} catch (OnDeleteException e) {
			ProxyLog.info("xfk","OnDeleteException");
			throw e;
		} catch (OnErrorException e) {
			ProxyLog.info("xfk","OnErrorException");
			throw e;
		} catch (MalformedURLException e) {
			e.printStackTrace();
			lastError = new AppCoreDownloadError();
			lastError.errorMessage = e.getMessage();
			throw new OnErrorException(lastError);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			AppCoreDownloadError en = new AppCoreDownloadError();
			en.errorMessage = e.getMessage();
			throw new OnErrorException(en);
		} catch (SocketTimeoutException e) {
			ProxyLog.info("xfk","java.net.SocketTimeoutException");
			timedOut = true;
			retryPending = true;
			lastError = new AppCoreDownloadError();
			lastError.errorCode = -1004;
			lastError.errorMessage = "ERRCODE_TIMEOUT_MAX";
		} catch (ProtocolException e) {
			ProxyLog.info("xfk","ProtocolException: " + e.toString());
			lastError = new AppCoreDownloadError();
			lastError.errorCode = -1003;
			lastError.errorMessage = "ERRCODE_END_OF_STREAM";
			timedOut = true;
			retryPending = true;
		} catch (SyncFailedException e) {
			// The flag makes the finally block close the file without flushing.
			syncFailed = true;
			ProxyLog.info("xfk",""+ e.toString());
			e.printStackTrace();
			AppCoreDownloadError en = new AppCoreDownloadError();
			en.errorMessage = e.getMessage();
			throw new OnErrorException(en);
		} catch (IOException e) {
			// The first I/O failure on the cache key address switches to the URL and retries
			// without counting a timeout. A failure on the URL clears the paused flag and ends
			// with an error.
			if (!download.isPaused() && download.isHttpUrl()) {
				download.setPaused(true);
				retryPending = true;
				timeoutCount = 0;
			} else {
				download.setPaused(false);
				e.printStackTrace();
				AppCoreDownloadError en = new AppCoreDownloadError();
				en.errorMessage = e.getMessage();
				throw new OnErrorException(en);
			}
		} catch (Exception e) {
			ProxyLog.info("xfk", e.toString());
			if (!download.isPaused() && download.isHttpUrl()) {
				download.setPaused(true);
				retryPending = true;
				timeoutCount = 0;
			} else {
				download.setPaused(false);
				e.printStackTrace();
				AppCoreDownloadError en = new AppCoreDownloadError();
				en.errorMessage = e.getMessage();
				throw new OnErrorException(en);
			}
		} finally {
			// Retry path: stop or delete is honoured first, then the timeout limit, then the
			// network check. The resources are closed before process() is called again, and each
			// retry adds a stack frame.
			if (retryPending) {
				ProxyLog.info("xfk", "finally retry");
				if (stopRequested) {
					throw new OnStopException();
				}
				if (deleteRequested) {
					if (savePath != null) {
						try {
							File file = new File(savePath);
							if (file.exists()) {
								file.delete();
							}
						} catch (Exception e2) {
						}
					}
					throw new OnDeleteException();
				}
				if (timedOut) {
					// From 0, timeouts one to ten each add one and retry. The eleventh sees 10,
					// resets the counter and fails with the last error.
					if (timeoutCount >= 10) {
						// 如果重试10次都是超时，判定为下载失败。
						timeoutCount = 0;
						ProxyLog.info("xfk", "timeout num is greater than 10.");
						if (lastError == null) {
							lastError = new AppCoreDownloadError();
							lastError.errorMessage = "timeout num is greater than 10";
						}
						throw new OnErrorException(lastError);
					} else {
						timeoutCount++;
						ProxyLog.info("xfk", "timeout num = " + timeoutCount+ ", taskId = " + download.getFileSize());
					}
				}
				if (!FileUtils.isNetworkAvailable(context)) {
					AppCoreDownloadError en = new AppCoreDownloadError();
					throw new OnErrorException(en);
				}
				try {
					if (oSavedFile != null) {
						oSavedFile.close();
					}
					if (httpUrl != null) {
						httpUrl.disconnect();
					}
					if (input != null) {
						input.close();
					}
				} catch (Exception e2) {
					e2.printStackTrace();
				}
				process();
				return;
			}

			// Normal end or an error: the resources are closed. A SyncFailedException raised while
			// closing is only logged.
			try {
				ProxyLog.info("xfk","oSavedFile check: "+ syncFailed);
				if (oSavedFile != null) {
					if (syncFailed) {
						oSavedFile.closeWithoutFlush();
					} else {
						oSavedFile.close();
					}
				}
				ProxyLog.info("xfk","httpUrl.disconnect");
				if (httpUrl != null) {
					httpUrl.disconnect();
				}
				ProxyLog.info("xfk","input.close");
				if (input != null) {
					input.close();
				}
			} catch (SyncFailedException e2) {
				ProxyLog.info("xfk","SyncFailedException: " + e2.toString());
			} catch (Exception e2) {
				e2.printStackTrace();
			}
		}
	}

	@Override
	protected float getProgress()
	{
		AppCoreTableDownload download =getDownload();		
		// Returns the number of bytes downloaded so far as a float, not a fraction.
		return download.getTotalSize();
	}

	@Override
	protected void start()
	{
		ProxyLog.info("xlj1114","_start: bDelete = " + deleteRequested);
		// Clearing both flags lets a task that was stopped or deleted run again.
		stopRequested = false;
		deleteRequested = false;
	}

	@Override
	protected void delete2()
	{
		ProxyLog.info("xlj1734","_delete: ");
		// The flag only takes effect when process() or the size lookup next checks it.
		deleteRequested = true;
	}
	
	@Override
	protected void release()
	{
		try
		{
			// An exception while closing is only logged.
			if (input != null) {
				input.close();
			}

			if (oSavedFile != null) {
				// This close always flushes, unlike the close used after a failed sync in
				// process().
				oSavedFile.close();
			}
			
			if (httpUrl != null) {
				httpUrl.disconnect();
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
			ProxyLog.info("AppCoreHttpDownloader","_release Exception");
		}
	}

	@Override
	protected void clean()
	{
		// Deletes the partial file. If no save path is set yet, the record's path is used and kept
		// in savePath. Any exception is ignored.
		try
		{
			if(savePath != null)
			{
				File file=new File(savePath);
				if(file.exists())
				{
					file.delete();
			    }
			}
			else
			{
				AppCoreTableDownload download=getDownload();
				if(download == null) return;
				
				savePath=download.getFilePath();
				if(savePath!=null){
					File file=new File(savePath);
					if(file.exists())
					{
						file.delete();
					}
				}
			}
		}
		catch (Exception e)
		{
			
		}
	}
}
