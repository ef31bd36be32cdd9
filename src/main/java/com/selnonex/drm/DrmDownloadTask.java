/*
 * Serves one player connection as a local HTTP proxy for segment and playlist requests. run reads
 * the player's GET request, and readRequest turns its path into a request id, session, channel,
 * sequence and three timeouts, then fetches the DrmApi handle stored for that id. downloadDecrypt
 * opens the upstream URL with the player's headers and sends a 2xx response either to
 * downloadTsDecrypt, which decrypts the media body chunk by chunk through per-request
 * DataBufferManager buffers, or to downloadM3u8Decrypt, which swaps the playlist text for what
 * requestLicense returns. Other responses are relayed with Location rewritten to point back
 * through the proxy. closeSession ends every run, reporting a nonzero code to ProgramManager and
 * closing the socket. The static fields are shared by every task; the instance fields hold one
 * request's state and are filled in the order readRequest, downloadDecrypt, handler.
 */
package com.selnonex.drm;

import com.selnonex.util.DrmLog;
import com.selnonex.util.LocalUrlUtil;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class DrmDownloadTask
  implements Runnable
{
  /**
   * Millisecond limit on one receive burst in downloadTsDecrypt; being static, a change applies to
   * every task at once.
   */
  public static int maxUseDownTime = 100;
  public static long lastDownloadTime = 0;
  public static long pauseTime = 5;
  String channelId;
  /**
   * The defaults of this and the two timeouts below are replaced by values parsed from the request
   * path in readRequest.
   */
  int connectTimeout = 10000;
  /**
   * Set at the start of run, so request parsing counts toward totalTimeout and the rate logs
   * measure the whole task.
   */
  long startTime;
  /**
   * Opened by downloadDecrypt and read by both handlers, which therefore run only after connect
   * has succeeded.
   */
  HttpURLConnection connection = null;
  String requestFile;
  String requestMethod;
  int readTimeout = 10000;
  /**
   * Total budget in milliseconds, checked in downloadTsDecrypt only for entries whose encrypted
   * flag is false.
   */
  int totalTimeout = 10000;
  /**
   * Key for the ProgramManager callbacks, the DrmApi handle and both DataBufferManager buffers of
   * this request.
   */
  long requestId = 0L;
  /**
   * Starts empty because readRequest appends to it; setRequestHeaders later splits this same text
   * into header lines.
   */
  String rawRequest = "";
  private Socket playerSocket = null;
  long sequence;
  String sessionId;
  static String TAG = "HttpProxyWorkK";
  /**
   * Null until readRequest finds a handle; run only calls downloadDecrypt when it is set.
   */
  DrmApi m3u8Obj = null;
  String urlString;

  /**
   * The task owns the socket. closeSession closes it when run ends.
   */
  public DrmDownloadTask(Socket paramSocket) {
    this.playerSocket = paramSocket;
  }

  private void closeSession(int paramInt )
 {  
	try
	{
      // Zero means success and is not reported; any other code is passed as both arguments to
      // onError and logged in hex.
      if(paramInt!=0){
      	ProgramManager.onError(this.requestId, paramInt,paramInt);
          DrmLog.logError(TAG, "errCode=" + Integer.toHexString(paramInt));
      }
      // The socket is closed on the success path too; an exception from onError or close is only
      // logged.
      this.playerSocket.close();
    }
    catch (Exception localException) {
    	DrmLog.logError(TAG, "Exception :" + localException.getMessage());
    }
    DrmLog.logInfo(TAG, "playerSocket close end");
  }

  private void setRequestHeaders(HttpURLConnection paramHttpURLConnection, String paramString) {
    // Each CRLF-separated line of the raw request is tried as a header; lines without a colon,
    // such as the blank line ending the headers, are skipped.
    String[] strings = paramString.split("\\r\\n");
	    for (int i = 0; i < strings.length; ++i) {
	      // The limit of 2 keeps values that contain colons whole, e.g. "Range: bytes=0-99" gives
	      // the key "Range" and the value " bytes=0-99".
	      String[] ss = strings[i].split(":", 2);
	      if (ss.length != 2) continue;
	      DrmLog.logInfo(TAG, "---+++request field [" + ss[0] + "] value[" + ss[1] + "]");

	      // User-Agent gets a fixed suffix appended. Host and Cookie are not forwarded, so
	      // HttpURLConnection builds Host from the upstream URL instead.
	      if (ss[0].equals("User-Agent"))
	        paramHttpURLConnection.setRequestProperty(ss[0], ss[1].trim() + " CProDRMAgent/1.0.2.20220621");
	      else if ((ss[0].equals("Host")) || (ss[0].equals("Cookie")))
	        continue;
	      else
	        paramHttpURLConnection.setRequestProperty(ss[0], ss[1].trim());
	    }
	    // Asks upstream for an uncompressed body, since the handlers decrypt the raw bytes and
	    // count them against Content-Length.
	    paramHttpURLConnection.setRequestProperty("Accept-Encoding", "identity");
   	    // getRequestProperties may only be called before connect, which holds here because
   	    // downloadDecrypt calls this method before connect.
   	    Iterator localIterator = paramHttpURLConnection.getRequestProperties().entrySet().iterator();
	    while (localIterator.hasNext())
	    {
	      Map.Entry localEntry = (Map.Entry)localIterator.next();

	      DrmLog.logInfo(TAG, "RequestPropertiesMap  " + (String)localEntry.getKey() + ": " + (String)((List)localEntry.getValue()).get(0));
	    } 
  
  }

  /**
   * Rewrites the upstream headers for the player. Content-Length is replaced only when a payload
   * is given, and Transfer-Encoding is dropped, as the body goes out unchunked; every other entry
   * is copied with only its first value.
   */
  private void writeResponseHeaders(Map<String, List<String>> paramMap, long paramLong, DrmApi.Payload paramPayload)
    throws IOException
  {
    // True until the first non-skipped entry is written; that entry goes out as a bare status
    // line.
    boolean bool = true;
    StringBuffer localStringBuffer = new StringBuffer();

    Iterator localIterator = paramMap.entrySet().iterator();
    while (localIterator.hasNext())
    {
      Object localObject;
      Map.Entry localEntry = (Map.Entry)localIterator.next();
      DrmLog.logVerbose(TAG, "mapHead---" + (String)localEntry.getKey() + ": " + (String)((List<String>)localEntry.getValue()).get(0));
      if ("Transfer-Encoding".equals(localEntry.getKey()))
        continue;
      // This branch takes every entry except Content-Length when a payload exists; a null key,
      // which HttpURLConnection uses for the status line, also lands here.
      if ((localEntry.getKey() == null) || (!("Content-Length".equals(localEntry.getKey()))) || (paramPayload == null))
      {
        // the first entry is the status line and is written without a key
        if (bool) {
          localStringBuffer.append((String)((List<String>)localEntry.getValue()).get(0) + "\r\n");
          bool = false;
          continue; 
        }
        
        localObject = (String)localEntry.getKey() + ": " + (String)((List<String>)localEntry.getValue()).get(0) + "\r\n";
        localStringBuffer.append((String)localObject);
      }
      else
      {
    	  // round Content-Length down to whole 188-byte TS packets
    	  paramLong = paramLong/188*188;
    	  // Example: an original length of 1,000,000 becomes 999,972, that is 5,319 packets, and
    	  // the 28-byte tail is dropped from the advertised size.
    	  DrmLog.logInfo(TAG, "The new Content-Length: " + paramLong);
        localObject = "Content-Length: " + paramLong + "\r\n";
        localStringBuffer.append((String)localObject);
      } 
    }
    StringBuffer localStringBuffer1 = localStringBuffer.append("\r\n");
    // All headers go out before the first body byte that downloadTsDecrypt writes.
    this.playerSocket.getOutputStream().write(localStringBuffer1.toString().getBytes());
  }

  private boolean readRequest()
  {
    try
    {
      // At most 4096 bytes are read; reading stops at the first blank line, at end of stream or
      // when the buffer is full, and anything past that is not seen.
      byte[] arrayOfByte = new byte[4096];
      int i = 0;
      while ((!this.playerSocket.isClosed()) && (this.playerSocket.isConnected()) && (i < 4096))
      {
        int j = this.playerSocket.getInputStream().read(arrayOfByte, i, 4096 - i);
        if (j == -1) {
          break;
        }
        // Each read appends only its new bytes, decoded with the platform default charset.
        this.rawRequest += new String(arrayOfByte, i, j);
        i += j;
        if (this.rawRequest.contains("\r\n\r\n"))
          break; 
      }
      // A failed parse is only logged; the steps below then work on an empty requestFile, and any
      // exception they raise is caught and yields false.
      if (!parseRequestLine(this.rawRequest)) {
        DrmLog.logDebug(TAG, "parseRequest failed " + this.rawRequest);
      }
      DrmLog.logDebug(TAG, "Receive Request " + this.requestFile);
      // Integer.parseInt throws on a non-numeric segment, which the catch below turns into false.
      this.requestId = Integer.parseInt(LocalUrlUtil.getStringSegment2(this.requestFile));
      this.sessionId = LocalUrlUtil.getStringSegment3(this.requestFile);
      this.channelId = LocalUrlUtil.getStringSegment1(this.requestFile);

      this.sequence = LocalUrlUtil.getLongSegment(this.requestFile);
      // The three timeouts parsed from the path replace the 10000 ms defaults and are used for the
      // upstream connection and the total-time check.
      this.connectTimeout = LocalUrlUtil.getIntSegment1(this.requestFile);
      this.readTimeout = LocalUrlUtil.getIntSegment2(this.requestFile);
      this.totalTimeout = LocalUrlUtil.getIntSegment3(this.requestFile);
      // Every other step depends on this handle. Without one, run never starts a download.
      this.m3u8Obj = ProgramManager.getM3u8Handle(this.requestId);
      if (this.m3u8Obj == null)
      {
        DrmLog.logError(TAG, "get m3U8Obj failed! m3U8Obj = null");
        return false;
      }       
      return true;
    }
    catch (Exception localException)
    {
    	DrmLog.logError(TAG, "check Request failed:" + localException.getMessage());
    }
    return false;
  }

  private boolean parseRequestLine(String paramString)
  {
    DrmLog.logDebug(TAG, "parseRequest rStr[" + paramString + "]");
    // Both fields are reset to empty, so a request that is not a GET leaves them empty instead of
    // null.
    this.requestFile = "";
    this.requestMethod = "";
    if (paramString.startsWith("GET"))
    {
      // The whole raw request is split on spaces, but the second token is still the path: "GET
      // /a/b.ts HTTP/1.1" gives method "GET" and file "/a/b.ts".
      String[] arrayOfString = paramString.split(" ");
      if (arrayOfString.length < 2) {
        return false;
      }
      this.requestMethod = arrayOfString[0];
      this.requestFile = arrayOfString[1];
      DrmLog.logDebug(TAG, "reqFile = " + this.requestFile);
      return true;
    }
    return false;
  }

  private int downloadTsDecrypt()
  {

	    // The 16-byte IV passed to every decryptWithIv call, seeded from the payload bytes and,
	    // for AES-128, moved forward after each chunk.
	    byte[] arrayOfByte1 = new byte[16];
	    int bodyLen = 0;
	    TsDecrypter tsDecrypter = null;
	    DataOutputStream out = null;
	    FileOutputStream fileOut = null;
	    DataOutputStream out1 = null;
	    FileOutputStream fileOut1 = null;
	    try
	    {
	    	DrmLog.logDebug(TAG, "ts file = " + requestFile);
	      TsDecrypterManager.TsEntry tsEntry = this.m3u8Obj.getInfo(requestFile);
	      // With no entry nothing has been written to the player yet, and returning 0 makes run
	      // close the socket without reporting an error.
	      if (tsEntry == null)
	      {
	        DrmLog.logError(TAG, "downloadTSDecrypt error m3u8Info == null");
	        return 0;
	      }
	      tsDecrypter = tsEntry.decrypter;
	      int totalDownloadTime = Math.max(10000, tsEntry.sequence*2*1000);
	      DrmLog.logInfo(TAG, "isEndSet:" + tsEntry.encrypted + "  maxDownloadTime:" + totalDownloadTime + "ms  tsDuration:" + tsEntry.sequence + "s");
	      // A missing payload is replaced below, so payload is non-null before
	      // writeResponseHeaders and Content-Length is then always rewritten to whole packets.
	      DrmApi.Payload payload = this.m3u8Obj.getPayload(this.requestFile);
	      // Debug copies of the stream go to two files named after the part of requestFile after
	      // the last slash, up to and including ".ts".
	      if (CDRMAgentImp.WRIT_TS_TO_SDCARD) {
	    	  DrmLog.logInfo(TAG, "WRIT_TS_TO_SDCARD:" + CDRMAgentImp.WRIT_TS_TO_SDCARD);
	        fileOut1 = new FileOutputStream("/mnt/sdcard/com.novel.drmclient/tsin" + this.requestFile.substring(this.requestFile.lastIndexOf("/") + 1, this.requestFile.lastIndexOf(".ts") + 3));

	        out1 = new DataOutputStream(fileOut1);
	        fileOut = new FileOutputStream("/mnt/sdcard/com.novel.drmclient/tsout" + this.requestFile.substring(this.requestFile.lastIndexOf("/") + 1, this.requestFile.lastIndexOf(".ts") + 3));

	        out = new DataOutputStream(fileOut);
	        DrmLog.logInfo(TAG, "/mnt/sdcard/com.novel.drmclient/tsout" + this.requestFile.substring(this.requestFile.lastIndexOf("/") + 1, this.requestFile.lastIndexOf(".ts") + 3));
	      }
	      if (payload == null)
	      {
	        payload = new DrmApi.Payload()
	        {
	          @Override
	          public byte[] getBytes() {
	            return new byte[16]; }

	          @Override
	          public String getMimeType() {
	            return "IPTV-AES";
	          }
	        };
	      }
	      // AES-128 is decrypted in 16-byte blocks, everything else in whole TS packets
	      int segmentLen = 0;
	      switch (payload.getMimeType()) {
	      case "AES-128":
	      	segmentLen = 16;
	      	break;
	      case "IPTV-AES":
	      default:
	      	segmentLen = 188;
	      break;
	      }     

	      int totalRead = 0;
	      int byteRead = 0;
	      int fillSize = 0;
	      int readCount = 0;
	      int sentLen = 0;
	      long length = 0;
			// getContentLength returns -1 when upstream sends no length, as with chunked transfer;
			// the loop below handles that case.
			Map<String, List<String>> map = this.connection.getHeaderFields();
			length = this.connection.getContentLength();
			DrmLog.logInfo(TAG, "The orginal Content-Length: " + length);
			writeResponseHeaders(map, length, payload);
			int MAX_RECV_BUFF;
			int mSize = 2 * 1024 * 1024;
			// Below 2 MiB, including the unknown length -1, the buffer is 188*2784 = 523,392
			// bytes, otherwise 188*8192 = 1,540,096. Both sizes are multiples of 188 and 16, so a
			// full buffer always drains completely; the DataBufferManager segment buffer must hold
			// at least this many bytes.
			if (length / mSize < 1L) {
				MAX_RECV_BUFF = 188 * 2784;
			} else {
				MAX_RECV_BUFF = 188 * 8192;
			}
			DrmLog.logInfo(TAG, "MAX_RECV_BUFF " + MAX_RECV_BUFF);
			DrmLog.logInfo(TAG, "cl / MAX_RECV_BUFF =  " + length / MAX_RECV_BUFF);
		      byte[] arrayOfByte2 = payload.getBytes();
		      // The payload must have at least 16 bytes, or arraycopy throws and the generic catch
		      // returns 0 before any body is sent.
		      System.arraycopy(arrayOfByte2, 0, arrayOfByte1, 0, 16);
		    // Runs until Content-Length bytes have been read or, for an unknown length, until end
		    // of stream.
		    while((length < 0 || totalRead < length) && byteRead != -1) {    
	      int endLen;
	        DrmLog.logDebug(TAG, "Receive " + readCount + "  ,buffer pos=" + fillSize);

	        long startTime2 = System.currentTimeMillis();
	        // bodyLen restarts from the running total each burst and counts the bytes received in
	        // it.
	        bodyLen = totalRead;
	        int curReadCount = 0;
	        long useDownTime = 0L;
	        // fill the receive buffer until it is full, the read takes too long or the stream ends
	        while (true) {
	          // The read is capped by both the free buffer space and the bytes left before
	          // Content-Length. Example: length 1,000,000, bodyLen 900,000, fillSize 20 gives
	          // min(523,372, 100,000) = 100,000.
	          byteRead = connection.getInputStream().read(DataBufferManager.getInstance()
	            .getSegmentBuffer(this.requestId), fillSize, Math.min(MAX_RECV_BUFF - fillSize, length < 0 || length - bodyLen > Integer.MAX_VALUE ? Integer.MAX_VALUE : (int)(length - bodyLen)));
	          if (byteRead == -1) {
	            break;
	          }
	          // The total-time check applies only when the entry's encrypted flag is false; on
	          // expiry the decrypter gets the same length -1 call used to end the stream, code 10
	          // is sent to ProgramManager and 0 is returned.
	          if (!tsEntry.encrypted) {
	            if (System.currentTimeMillis() - this.startTime > this.totalTimeout) {
	              DrmLog.logError(TAG, "total Download timeout, use time:" + (System.currentTimeMillis() - this.startTime) + " > totalTimeout:" + this.totalTimeout);
	              tsDecrypter.decryptWithIv(arrayOfByte1, new byte[] { -1 }, -1, DataBufferManager.getInstance().getTsBuffer(this.requestId));
	              ProgramManager.onCDRMMsg(this.requestId, 10, sequence);
	              return 0;
	            }
	          }
	          fillSize += byteRead;
	          bodyLen += byteRead;
	          curReadCount++;

	          // The limit is checked after each read, so one slow blocking read can still make a
	          // burst longer than maxUseDownTime.
	          useDownTime = System.currentTimeMillis() - startTime2;
	          if (useDownTime > maxUseDownTime) {
	            DrmLog.logDebug(TAG, "break: useDownTime(" + useDownTime + " ms) > " + maxUseDownTime);
	            break;
	          }
	          if (fillSize < MAX_RECV_BUFF)
	            continue;
	          DrmLog.logDebug(TAG, "break: pos(" + fillSize + " bytes) >= " + MAX_RECV_BUFF); 
	          break;
	        }
	          DrmLog.logDebug(TAG, "Receive " + (bodyLen - totalRead) + " bytes success call read() count = " + curReadCount + " useDownTime =" + useDownTime + " rate=" + (useDownTime == 0L ? "INF" : Long.valueOf((bodyLen - totalRead) * 8 / useDownTime)) + "kbps total read=" + bodyLen);

	        // Only whole units are decrypted. Example: segmentLen 188 and fillSize 1000 give
	        // endLen 940, five packets, and 60 bytes are kept for the next burst.
	        endLen = fillSize - fillSize % segmentLen;
	        DrmLog.logDebug(TAG, "now buffer len = " + fillSize + " decLen=" + endLen + " minBlock=" + segmentLen);
	        if (endLen > 0) {
	          arrayOfByte2 = new byte[1024];
	          // The last cipher block is copied before the call and becomes the IV only after
	          // success, chaining chunks as in CBC.
	          if (segmentLen == 16) {
	            // the last cipher block becomes the IV of the next chunk
	            System.arraycopy(DataBufferManager.getInstance().getSegmentBuffer(this.requestId), endLen - 16, arrayOfByte2, 0, 16);
	          }
	          Result localResult;
	          int ret = (localResult = tsDecrypter.decryptWithIv(arrayOfByte1, DataBufferManager.getInstance()
	            .getSegmentBuffer(this.requestId), endLen, DataBufferManager.getInstance().getTsBuffer(requestId))).result;
	          if (ret != 0) {
	            DrmLog.logError(TAG, "decrypt 111  failure ret =" + Integer.toHexString(ret));              
	            // This one code is turned into 0 so run reports no error; any other nonzero code
	            // reaches closeSession, and this chunk is not sent.
	            if (ret == 1073741841) {
					ret = 0;
				}
	            return ret;
	          }
	          if (segmentLen == 16)
	          {
	            System.arraycopy(arrayOfByte2, 0, arrayOfByte1, 0, 16);
	          }
	 	      if (segmentLen == 16) {
			          DrmLog.logInfo(TAG, "IV " + LocalUrlUtil.dumpHex(arrayOfByte1, 0, 16));
			        }
	          DrmLog.logDebug(TAG, "Send " + endLen + " bytes to client begin");
	          // The decrypter reports how many bytes it put in the TS buffer, which may differ
	          // from endLen; sentLen sums these counts for the padding check.
	          int dataLen = (Integer) localResult.data;
	          sentLen += dataLen;
	          this.playerSocket.getOutputStream().write
	            (DataBufferManager.getInstance().getTsBuffer(this.requestId), 0, dataLen);
	          DrmLog.logDebug(TAG, "Send " + endLen + " bytes to client success");
	            // move the undecrypted remainder to the start of the buffer
	            for (int i = endLen; i < fillSize; i++)
		            {
		              // Continuing the example, the 60 bytes at 940..999 move to 0..59 and
		              // fillSize becomes 60.
		              DataBufferManager.getInstance().getSegmentBuffer(this.requestId)[(i - endLen)] = 
		                DataBufferManager.getInstance().getSegmentBuffer(this.requestId)[i];
		            }	            
		            fillSize -= endLen;
	        }
	        readCount++;
	        totalRead = bodyLen;
	}
	      // Leftover or missing bytes are only logged; the final decryptWithIv call below still
	      // runs.
	      if ((fillSize != 0) || (totalRead < length)) {
	        DrmLog.logWarn(TAG, "not send all file data, because: pos=" + fillSize + " offset=" + totalRead + " cl=" + length + " rLen=" + byteRead);
	      }
	    	  // The call with length -1 and a single byte ends the stream; whatever it returns in
	    	  // the TS buffer is sent as the last data.
	    	  Result localResult = tsDecrypter.decryptWithIv(arrayOfByte1, new byte[] { -1 }, -1,
	    		      DataBufferManager.getInstance().getTsBuffer(this.requestId));
	    		    int ret = localResult.result;
	    		    if (ret != 0) {
	    		      if (ret == 1073741841) {
						ret = 0;
					  }
	    		      DrmLog.logError(TAG, "decrypt last catched stream failure, ret =" + Integer.toHexString(ret));
	    		      return ret;
	    		    }
	    		      int sentTotal = sentLen + ((Integer)localResult.data).intValue();
	    		      this.playerSocket.getOutputStream().write(DataBufferManager.getInstance().getTsBuffer(this.requestId), 0, ((Integer)localResult.data).intValue());    		      
	    	          long totalSpendTime = System.currentTimeMillis() - this.startTime;
	    	          DrmLog.logInfo(TAG, "total read " + totalRead + " bytes, total deal time=" + totalSpendTime + "ms, deal aver rate=" + (totalSpendTime == 0L ? "INF" : Long.valueOf(totalRead * 8 / totalSpendTime)) + "kbps");

	    		    // pad the response up to Content-Length with null TS packets
	    		    while (this.playerSocket.isConnected() && sentTotal < length / 188 * 188)
	    		    {
	    		      byte[] localObject = new byte[188]; 
	    		      localObject[0] = 'G';
			      	  localObject[1] = '\037';
			      	  localObject[2] = -1;
			      	  localObject[3] = 3;
			      	  localObject[4] = -1;
			      	  localObject[5] = -1;
			      	  localObject[6] = -1;
			      	  localObject[7] = -1;
			      	  localObject[8] = -1;
			      	  localObject[9] = -1;
			      	  localObject[10] = -1;
			      	  localObject[11] = -1;
			      	  localObject[12] = -1;
			      	  localObject[13] = -1;
			      	  localObject[14] = -1;
			      	  localObject[15] = -1;
			      	  localObject[16] = -1;
			      	  localObject[17] = -1;
			      	  localObject[18] = -1;
			      	  localObject[19] = -1;
			      	  localObject[20] = -1;
			      	  localObject[21] = -1;
			      	  localObject[22] = -1;
			      	  localObject[23] = -1;
			      	  localObject[24] = -1;
			      	  localObject[25] = -1;
			      	  localObject[26] = -1;
			      	  localObject[27] = -1;
			      	  localObject[28] = -1;
			      	  localObject[29] = -1;
			      	  localObject[30] = -1;
			      	  localObject[31] = -1;
			      	  localObject[32] = -1;
			      	  localObject[33] = -1;
			      	  localObject[34] = -1;
			      	  localObject[35] = -1;
			      	  localObject[36] = -1;
			      	  localObject[37] = -1;
			      	  localObject[38] = -1;
			      	  localObject[39] = -1;
			      	  localObject[40] = -1;
			      	  localObject[41] = -1;
			      	  localObject[42] = -1;
			      	  localObject[43] = -1;
			      	  localObject[44] = -1;
			      	  localObject[45] = -1;
			      	  localObject[46] = -1;
			      	  localObject[47] = -1;
			      	  localObject[48] = -1;
			      	  localObject[49] = -1;
			      	  localObject[50] = -1;
			      	  localObject[51] = -1;
			      	  localObject[52] = -1;
			      	  localObject[53] = -1;
			      	  localObject[54] = -1;
			      	  localObject[55] = -1;
			      	  localObject[56] = -1;
			      	  localObject[57] = -1;
			      	  localObject[58] = -1;
			      	  localObject[59] = -1;
			      	  localObject[60] = -1;
			      	  localObject[61] = -1;
			      	  localObject[62] = -1;
			      	  localObject[63] = -1;
			      	  localObject[64] = -1;
			      	  localObject[65] = -1;
			      	  localObject[66] = -1;
			      	  localObject[67] = -1;
			      	  localObject[68] = -1;
			      	  localObject[69] = -1;
			      	  localObject[70] = -1;
			      	  localObject[71] = -1;
			      	  localObject[72] = -1;
			      	  localObject[73] = -1;
			      	  localObject[74] = -1;
			      	  localObject[75] = -1;
			      	  localObject[76] = -1;
			      	  localObject[77] = -1;
			      	  localObject[78] = -1;
			      	  localObject[79] = -1;
			      	  localObject[80] = -1;
			      	  localObject[81] = -1;
			      	  localObject[82] = -1;
			      	  localObject[83] = -1;
			      	  localObject[84] = -1;
			      	  localObject[85] = -1;
			      	  localObject[86] = -1;
			      	  localObject[87] = -1;
			      	  localObject[88] = -1;
			      	  localObject[89] = -1;
			      	  localObject[90] = -1;
			      	  localObject[91] = -1;
			      	  localObject[92] = -1;
			      	  localObject[93] = -1;
			      	  localObject[94] = -1;
			      	  localObject[95] = -1;
			      	  localObject[96] = -1;
			      	  localObject[97] = -1;
			      	  localObject[98] = -1;
			      	  localObject[99] = -1;
			      	  localObject[100] = -1;
			      	  localObject[101] = -1;
			      	  localObject[102] = -1;
			      	  localObject[103] = -1;
			      	  localObject[104] = -1;
			      	  localObject[105] = -1;
			      	  localObject[106] = -1;
			      	  localObject[107] = -1;
			      	  localObject[108] = -1;
			      	  localObject[109] = -1;
			      	  localObject[110] = -1;
			      	  localObject[111] = -1;
			      	  localObject[112] = -1;
			      	  localObject[113] = -1;
			      	  localObject[114] = -1;
			      	  localObject[115] = -1;
			      	  localObject[116] = -1;
			      	  localObject[117] = -1;
			      	  localObject[118] = -1;
			      	  localObject[119] = -1;
			      	  localObject[120] = -1;
			      	  localObject[121] = -1;
			      	  localObject[122] = -1;
			      	  localObject[123] = -1;
			      	  localObject[124] = -1;
			      	  localObject[125] = -1;
			      	  localObject[126] = -1;
			      	  localObject[127] = -1;
			      	  localObject[128] = -1;
			      	  localObject[129] = -1;
			      	  localObject[130] = -1;
			      	  localObject[131] = -1;
			      	  localObject[132] = -1;
			      	  localObject[133] = -1;
			      	  localObject[134] = -1;
			      	  localObject[135] = -1;
			      	  localObject[136] = -1;
			      	  localObject[137] = -1;
			      	  localObject[138] = -1;
			      	  localObject[139] = -1;
			      	  localObject[140] = -1;
			      	  localObject[141] = -1;
			      	  localObject[142] = -1;
			      	  localObject[143] = -1;
			      	  localObject[144] = -1;
			      	  localObject[145] = -1;
			      	  localObject[146] = -1;
			      	  localObject[147] = -1;
			      	  localObject[148] = -1;
			      	  localObject[149] = -1;
			      	  localObject[150] = -1;
			      	  localObject[151] = -1;
			      	  localObject[152] = -1;
			      	  localObject[153] = -1;
			      	  localObject[154] = -1;
			      	  localObject[155] = -1;
			      	  localObject[156] = -1;
			      	  localObject[157] = -1;
			      	  localObject[158] = -1;
			      	  localObject[159] = -1;
			      	  localObject[160] = -1;
			      	  localObject[161] = -1;
			      	  localObject[162] = -1;
			      	  localObject[163] = -1;
			      	  localObject[164] = -1;
			      	  localObject[165] = -1;
			      	  localObject[166] = -1;
			      	  localObject[167] = -1;
			      	  localObject[168] = -1;
			      	  localObject[169] = -1;
			      	  localObject[170] = -1;
			      	  localObject[171] = -1;
			      	  localObject[172] = -1;
			      	  localObject[173] = -1;
			      	  localObject[174] = -1;
			      	  localObject[175] = -1;
			      	  localObject[176] = -1;
			      	  localObject[177] = -1;
			      	  localObject[178] = -1;
			      	  localObject[179] = -1;
			      	  localObject[180] = -1;
			      	  localObject[181] = -1;
			      	  localObject[182] = -1;
			      	  localObject[183] = -1;
			      	  localObject[184] = -1;
			      	  localObject[185] = -1;
			      	  localObject[186] = -1;
			      	  localObject[187] = -1;
			      	  // The same packet also goes to the tsout debug file when the flag is set.
			      	  this.playerSocket.getOutputStream().write(localObject);
	    		      
	    		      sentTotal += 188;
	    		      if (CDRMAgentImp.WRIT_TS_TO_SDCARD) {
	    		        out.write(localObject, 0, 188);
					    }
	    		    } 
	      return 0;
	    }  

	    catch (SocketTimeoutException localSocketTimeoutException)
	    {
	      DrmLog.logError(TAG, "downloadTSDecrypt Timeout" + localSocketTimeoutException.getMessage());
	      // A read timeout set by setReadTimeout ends here: the decrypter gets the length -1 call,
	      // code 9 goes to ProgramManager, and 0 means run reports no error.
	      tsDecrypter.decryptWithIv(arrayOfByte1, new byte[] { -1 }, -1, DataBufferManager.getInstance().getTsBuffer(this.requestId));
	      ProgramManager.onCDRMMsg(this.requestId, 9,this.sequence);
	      return 0;
	    }
	    catch (Exception localException)
	    {
	      // Any other failure, including a failed write to the player, also returns 0.
	      DrmLog.logError(TAG, "downloadTSDecrypt Exception" + localException.getMessage());
	      return 0;
	    }
	      finally
	      {
	        long totalSpendTime = System.currentTimeMillis() - this.startTime;
	        DrmLog.logInfo(TAG, "final total ts read " + bodyLen + " bytes, final total deal time=" + totalSpendTime + "ms, final deal aver rate=" + (totalSpendTime == 0L ? "INF" : Long.valueOf(bodyLen * 8 / totalSpendTime)) + "kbps");
	        // The debug files are closed here on every path, including the early returns.
	        if (CDRMAgentImp.WRIT_TS_TO_SDCARD) {
	          try {
	            if (fileOut1 != null) {
	              fileOut1.close();
	            }
	            if (out1 != null) {
	              out1.close();
	            }
	            if (fileOut != null) {
	              fileOut.close();
	            }
	            if (out != null)
	              out.close();
	          } catch (IOException localIOException8) {
	            localIOException8.printStackTrace();
	            DrmLog.logError(TAG, "IOException = " + localIOException8.getMessage());
	          }
	        }
	      }
	  }

  /**
   * Reads the whole playlist body, passes it to requestLicense, and, if that returns nonempty
   * text, sends that text instead of the upstream body. Content-Length and Content-Range are
   * rebuilt to match the new text; Transfer-Encoding is dropped, as the text goes out unchunked.
   */
  private int downloadM3u8Decrypt() {
	    int res = 0;
	    int fileLength = 0;
	    // This local startTime times only the playlist handling, unlike the field set in run.
	    long startTime = System.currentTimeMillis();
	    InputStream inputstream = null;
	    try {

    	  // Content length -1 makes readBody read to end of stream.
    	  fileLength = connection.getContentLength();
	      inputstream = connection.getInputStream();
	      DrmLog.logVerbose(TAG, "------------ download urlStr[" + this.urlString + "] 222 fileLength=[" + fileLength + "]------------");
	      byte[] byteBuffer = readBody(inputstream, fileLength);
	      DrmLog.logVerbose(TAG, "------------ download urlStr[" + this.urlString + "]  333 buffer=[" + byteBuffer + "] buffer.length=[" + byteBuffer.length + "] ------------");
	      Result res_m3u8Content = this.m3u8Obj.requestLicense(this.requestFile, byteBuffer, this.urlString, this.sessionId, this.sequence, this.connectTimeout, this.readTimeout, this.totalTimeout);
	      res = res_m3u8Content.result;
	      DrmLog.logVerbose(TAG, "res_m3u8Content.result:" + res_m3u8Content.result + " content: " + (String)res_m3u8Content.data);
	      // A nonzero result returns before anything is written to the player, and run passes it
	      // to closeSession.
	      if (res != 0)
	      {
	        return res;
	      }
	      // A null or empty result writes nothing to the player and returns 0. Every exception
	      // path also returns 0, since any nonzero result has already returned.
	      if ((res_m3u8Content.data != null) && (!((String)res_m3u8Content.data).equals(""))) { 
	        StringBuffer headerBuffer = new StringBuffer();
	        Iterator localIterator = this.connection.getHeaderFields().entrySet().iterator();
	        while (localIterator.hasNext())
	        {
	          Map.Entry localEntry = (Map.Entry)localIterator.next();
	          String str;
	          // The null key holds the status line, which is written first without a key.
	          if (localEntry.getKey() == null)
	              str = (String)((List)localEntry.getValue()).get(0) + "\r\n";
	            else if (((String)localEntry.getKey()).equals("Transfer-Encoding"))
	              continue;
	            else if (((String)localEntry.getKey()).equals("Content-Length"))
	              str = "Content-Length: " + ((String)res_m3u8Content.data).length() + "\r\n";
	            else if (((String)localEntry.getKey()).equals("Content-Range"))
	              str = "Content-Range: bytes 0-" + (((String)res_m3u8Content.data).length() - 1) + "/" + ((String)res_m3u8Content.data).length() + "\r\n";
	            else
	            	str = (String)localEntry.getKey() + ": " + (String)((List)localEntry.getValue()).get(0) + "\r\n";

	          // Example: a 120-character text gets "Content-Length: 120" and "Content-Range: bytes
	          // 0-119/120".
	          headerBuffer.append(str);
	        }
	        headerBuffer.append("\r\n");
	        DrmLog.logVerbose(TAG, "getRequestHeader: \r\n" + headerBuffer.toString());
	        this.playerSocket.getOutputStream().write(headerBuffer.toString().getBytes());

	        // The new text follows the headers; the upstream body read above is not sent.
	        this.playerSocket.getOutputStream().write(((String)res_m3u8Content.data).getBytes(), 0, ((String)res_m3u8Content.data).length());

	      }
	      return res;
	      } catch (SocketTimeoutException localSocketTimeoutException)
    {
    		    DrmLog.logError(TAG, "downloadM3u8Decrypt timeout   " + localSocketTimeoutException.getMessage());
    		    // Code 9 is sent for a timeout while reading the playlist.
    		    ProgramManager.onCDRMMsg(this.requestId, 9, this.sequence);
   }
	      catch (Exception localException)
    {
    		    DrmLog.logError(TAG, "downloadM3u8Decrypt Exception   " + localException.getMessage());
   }
    finally
    {
      long totalSpendTime = System.currentTimeMillis() - startTime;
      DrmLog.logInfo(TAG, "final total m3u8 read " + fileLength + " bytes, final total deal time=" + totalSpendTime + "ms, final deal aver rate=" + (totalSpendTime == 0L ? "INF" : Long.valueOf(fileLength * 8 / totalSpendTime)) + "kbps");


    }
    return res;
  }

 

  /**
   * Opens the upstream request. A 2xx response with a positive or unknown (chunked) length goes to
   * the .ts or playlist handler. Any other response is relayed with its headers, and its body is
   * read only when a length is given.
   */
  private int downloadDecrypt()
  {	
	  DrmLog.logInfo(TAG, "======================downloadDecrypt start======================");
	    int res = 0; 
	    try {
	      // The upstream URL comes from LocalUrlUtil.normalizeUrl applied to the request path.
	      this.urlString = LocalUrlUtil.normalizeUrl(this.requestFile);
	      URL url = new URL(this.urlString);
	      DrmLog.logDebug(TAG, "======================downloadDecrypt urlStr = " + this.urlString);
	      this.connection = ((HttpURLConnection)url.openConnection());
	      this.connection.setConnectTimeout(this.connectTimeout);
	      this.connection.setReadTimeout(this.readTimeout);

	      // Redirects are not followed, so the Location header can be rewritten below and the
	      // player's next request comes back through this proxy.
	      this.connection.setInstanceFollowRedirects(false);
	      // Headers must be set before connect, as setRequestProperty and getRequestProperties
	      // fail once the connection is open.
	      setRequestHeaders(this.connection, this.rawRequest);
	      this.connection.connect();
	      DrmLog.logInfo(TAG, "conn.connect() success");
	      int httpRetCode = this.connection.getResponseCode();
	      // A length of -1, as with a chunked body, passes this test; a 2xx with length 0, such as
	      // 204, is relayed unchanged below.
	      if ((httpRetCode >= 200) && (httpRetCode < 300) && (this.connection.getContentLength() != 0))
	      {
	         DrmLog.logDebug(TAG, "responseCode = " + httpRetCode + "-----url= " + this.urlString);
	          // Only paths ending in .ts are decrypted as media; every other 2xx path goes to the
	          // playlist handler.
	          if (LocalUrlUtil.pathEndsWith(this.urlString, ".ts"))
	            return downloadTsDecrypt();
	         return (downloadM3u8Decrypt());
	      }
	      // pass other responses through, rewriting redirects to the local proxy
	      StringBuffer localStringBuffer = new StringBuffer();
	      DrmLog.logDebug(TAG, "responseCode = " + httpRetCode + "-----url= " + this.urlString);
	      Iterator localIterator = this.connection.getHeaderFields().entrySet().iterator();
	      while (localIterator.hasNext())
	      {
	        Map.Entry localEntry = (Map.Entry)localIterator.next();
	          String str1;
	          if (localEntry.getKey() == null)
	            str1 = (String)((List)localEntry.getValue()).get(0) + "\r\n";
	          else if (localEntry.getKey().equals("Location")) {
	            str1 = this.connection.getHeaderField("Location");
	            DrmLog.logDebug(TAG, "Location = " + str1);
	            String localHost;
	            // A relative Location starting with "/" or "." is first resolved against the
	            // upstream URL; either way buildHttpUrl wraps it with this request's id, session,
	            // sequence and timeouts.
	            if ((str1.startsWith("/")) || (str1.startsWith("."))) {
	              localHost = LocalUrlUtil.buildHttpUrl(this.requestId, this.sessionId, this.sequence, this.connectTimeout, this.readTimeout, this.totalTimeout, LocalUrlUtil.resolveUrl(this.urlString, str1), false);

	                } else {
	              localHost = LocalUrlUtil.buildHttpUrl(this.requestId, this.sessionId, this.sequence, this.connectTimeout, this.readTimeout, this.totalTimeout, str1, false);

	            }
	            localStringBuffer.append("Location: " + localHost + "\r\n");
	            DrmLog.logDebug(TAG, "localHost = " + localHost);
	            continue;
	          } else {
	            str1 = (String)localEntry.getKey() + ": " + (String)((List)localEntry.getValue()).get(0) + "\r\n";
	          }
	        localStringBuffer.append(str1);
	      }
	      localStringBuffer.append("\r\n");
	      int i = this.connection.getContentLength();
	      // The body is relayed only for a positive length; status 400 or above reads the error
	      // stream, and a null input stream also falls back to it.
	      if (i > 0) { 
	        InputStream localInputStream2 = httpRetCode >= 400 ? this.connection.getErrorStream() : this.connection.getInputStream();
	        if (localInputStream2 == null)
	          localInputStream2 = this.connection.getErrorStream();
	        byte[] arrayOfByte = readBody(localInputStream2, i);
	        localStringBuffer.append(new String(arrayOfByte));
	      }
	      DrmLog.logVerbose(TAG, "getRequestHeader: \r\n" + localStringBuffer.toString());
	      this.playerSocket.getOutputStream().write(localStringBuffer.toString().getBytes());
	      return 0;
	    } catch (MalformedURLException localMalformedURLException)
	    {
	    	DrmLog.logError(TAG, "MalformedURLException = " + localMalformedURLException.getMessage());
	    }
	    catch (SocketTimeoutException localSocketTimeoutException){
	    	DrmLog.logError(TAG, "SocketTimeoutException = " + localSocketTimeoutException.getMessage());
	    	// Code 8 reports a timeout while connecting or waiting for the response.
	    	ProgramManager.onCDRMMsg(this.requestId, 8,this.sequence);
	    }
	    catch (IOException localIOException){
	    	DrmLog.logError(TAG, "IOException = " + localIOException.getMessage());
	    }
	    catch (Exception localException)
	    {
	    	DrmLog.logError(TAG, "Exception = " + localException.getMessage());
	    }
	    finally
	    {
	      try {
	        // getInputStream throws for error statuses and failed connections; each close has its
	        // own try, so the steps after it still run.
	        if (this.connection.getInputStream() != null)
	          this.connection.getInputStream().close();
	      }
	      catch (Exception localException2) {
	    	  DrmLog.logError(TAG, "conn.getInputStream() Exception = " + localException2.getMessage());
	      }
	      try {
	        if (this.connection.getErrorStream() != null)
	          this.connection.getErrorStream().close();
	      }
	      catch (Exception localException3) {
	    	  DrmLog.logError(TAG, "conn.getErrorStream() Exception = " + localException3.getMessage());
	      }
	      // connection is still null when the URL could not be built, so disconnect is skipped.
	      if (this.connection != null)
	        this.connection.disconnect();
	    }
	    return res;

  }

  /**
   * Reads up to length bytes and returns fewer if the stream ends early. A length of zero returns an
   * empty array; an unknown (negative) length reads to the end of the stream.
   */
  private static byte[] readBody(InputStream in, int length) throws IOException {
    byte[] chunk = new byte[8192];
    // The initial capacity is at most 8192, and 0 for a zero or negative length.
    ByteArrayOutputStream body = new ByteArrayOutputStream(Math.max(0, Math.min(length, chunk.length)));
    // Example: a length of 20,000 reads 8192, 8192 and then 3616 bytes, assuming full reads.
    int remaining = length < 0 ? Integer.MAX_VALUE : length;
    while (remaining > 0) {
      // A read may return fewer bytes than asked; remaining only drops by what actually arrived.
      int n = in.read(chunk, 0, Math.min(chunk.length, remaining));
      if (n == -1) {
        break;
      }
      body.write(chunk, 0, n);
      remaining -= n;
    }
    return body.toByteArray();
  }

  /**
   * errCode stays 0 when readRequest fails, so the socket closes without an error report;
   * closeSession runs on every path through run.
   */
  @Override
  public void run()
  {
    DrmLog.logInfo(TAG, "thread start");
    int errCode = 0;
    this.startTime = System.currentTimeMillis();
    // When the request cannot be read or has no handle, the socket is closed and no error is
    // reported.
    if (readRequest()) {
      errCode = downloadDecrypt();
    }
    closeSession(errCode);
    
    DrmLog.logInfo(TAG, "thread end errCode=" + Integer.toHexString(errCode));
  }
}
