/*
 * Runs as one thread per accepted local client socket and acts as an HTTP proxy. It fetches a
 * playlist or segment from a remote server and returns it to the client after passing it through
 * the task's DrmApi. run reads and parses the client's GET request, pulls the task id, host,
 * segment index and three timeouts out of the path through LocalUrlUtil, and looks up the DrmApi
 * for the task. downloadDecrypt opens the upstream connection and relays non-2xx or empty replies
 * itself, rewriting any Location header. Otherwise it sends paths ending in .ts to downloadTs and
 * all other paths to downloadM3u8. The instance fields carry request state between these steps, so
 * each worker serves a single request, and closeSocket ends it.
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
import java.util.List;
import java.util.Map;

public class HttpProxyWorker implements Runnable {
	private Socket clientSocket = null;
	/**
	 * Id of the task that owns this request, parsed from the request path; used to find the DrmApi
	 * and to tag each ProgramManager callback.
	 */
	long taskId = 0L;
	String requestPath;
	public static long totalTime;
	/**
	 * Budget in ms for one inner read burst in downloadTs; once a burst has run longer, the bytes
	 * gathered so far are decrypted and sent. Public static, so it is shared by every worker.
	 */
	public static int maxDownloadTimeMs = 100;
	/**
	 * Raw request text as received from the client, header lines included; built by readRequest
	 * and later split into headers for the upstream request.
	 */
	String requestHeaders = "";
	DrmApi contentSource = null;
	/**
	 * Set at the start of run; downloadTs measures totalTimeout and its rate logs from this
	 * moment, so the time spent reading the request counts too.
	 */
	long startTime;
	/**
	 * The three timeout defaults hold only until readRequest overwrites them from the request
	 * path. Connect and read timeouts go to the HttpURLConnection; totalTimeout caps a whole
	 * segment download that is not marked encrypted.
	 */
	int connectTimeout = 10000;
	int readTimeout = 10000;
	int totalTimeout = 10000;
	/**
	 * Opened by downloadDecrypt, read by downloadTs and downloadM3u8, and disconnected in
	 * downloadDecrypt's finally block.
	 */
	HttpURLConnection connection = null;
	String method;
	String host;
	String key;
	String targetUrl;
	long segmentIndex;
	public static long retryDelay = 5;
	static String logTag = "HttpProxyWorkI";

	public HttpProxyWorker(Socket clientSocket) {
		this.clientSocket = clientSocket;
	}

	/**
	 * Reports a nonzero result to ProgramManager, passing it as both codes, then closes the client
	 * socket; errors from either step are logged and swallowed so the thread can still end.
	 */
	private void closeSocket(int retCode) {
		try {
			if (retCode != 0) {
				ProgramManager.onError(taskId, retCode, retCode);
				DrmLog.logError(logTag, "errCode=" + Integer.toHexString(retCode));
			}
			clientSocket.close();
		} catch (Exception e) {
			DrmLog.logError(logTag, "Exception :" + e.getMessage());
		}
		DrmLog.logInfo(logTag, "playerSocket close end");
	}

	/**
	 * Reads up to fileLength bytes into one array in 8192-byte chunks, stopping early if the
	 * stream ends. Example: fileLength 20000 reads 8192, then 8192, then asks for only 3616. The
	 * initial capacity is capped at 8192, so an unknown length does not allocate Integer.MAX_VALUE
	 * bytes up front.
	 */
	private static byte[] readBody(InputStream is, int fileLength) throws IOException {
		if (fileLength < 0) { // unknown (chunked) length: read to the end of the stream
			fileLength = Integer.MAX_VALUE;
		}
		ByteArrayOutputStream bos = new ByteArrayOutputStream(Math.min(fileLength, 8192));
		byte[] chunk = new byte[8192];
		int rc = 0;
		int len;
		// The min keeps each read from crossing fileLength, so no bytes past the announced length
		// are consumed from the stream.
		while ((rc < fileLength) && ((len = is.read(chunk, 0, Math.min(chunk.length, fileLength - rc))) != -1)) {
			bos.write(chunk, 0, len);
			rc += len;
		}
		return bos.toByteArray();
	}

	/**
	 * Copies the client's header lines onto the upstream request. Lines that do not split into a
	 * name and a value at the first colon are skipped. Names are compared exactly and
	 * case-sensitively; only values are trimmed. Host and Cookie are dropped, so the connection
	 * sets Host from the target URL, and User-Agent gets an agent token appended.
	 */
	private void applyRequestHeaders(HttpURLConnection conn, String requestHeader) {
		String[] headers = requestHeader.split("\\r\\n");
		for (int i = 0; i < headers.length; i++) {
			String[] fields = headers[i].split(":", 2);
			if (fields.length == 2) {
				DrmLog.logInfo(logTag, "---+++request field [" + fields[0] + "] value[" + fields[1] + "]");
				if (fields[0].equals("User-Agent")) {
					conn.setRequestProperty(fields[0], fields[1].trim() + " CProDRMAgent/1.0.2.20220621");
				} else if ((!fields[0].equals("Host")) && (!fields[0].equals("Cookie"))) {
					conn.setRequestProperty(fields[0], fields[1].trim());
				}
			}
		}
		// Set after the copy loop, so it overrides any Accept-Encoding the client sent and the
		// body can be handled as raw bytes.
		conn.setRequestProperty("Accept-Encoding", "identity");
		for (Map.Entry<String, List<String>> entries : conn.getRequestProperties().entrySet()) {
			DrmLog.logInfo(logTag, "RequestPropertiesMap  " + (String) entries.getKey() + ": "
					+ (String) ((List) entries.getValue()).get(0));
		}
	}

	/**
	 * Rebuilds the upstream response header for the client. HttpURLConnection keeps the status
	 * line under a null key. Here the first entry that is neither Transfer-Encoding nor a
	 * rewritten Content-Length is written as that line, which needs the status entry to come first
	 * in the map's iteration order.
	 */
	private void writeResponseHeaders(Map<String, List<String>> headers, long cl, DrmApi.Payload drmInfo) throws IOException {
		StringBuffer sb_responseHeader = new StringBuffer();
		boolean HTTPFlag = true;
		for (Map.Entry<String, List<String>> entries : headers.entrySet()) {
			DrmLog.logVerbose(logTag, "mapHead---" + entries.getKey() + ": " + (String) ((List) entries.getValue()).get(0));
			if ("Transfer-Encoding".equals(entries.getKey())) {
				continue; // the body goes out unchunked
			}
			// Content-Length is cut down to whole 188-byte TS packets
			if ((entries.getKey() != null) && ("Content-Length".equals(entries.getKey())) && (drmInfo != null)) {
				// Example: cl 1000000 gives 1000000 / 188 = 5319 whole packets, and 5319 * 188 =
				// 999972.
				long lengthClip = cl / 188L * 188L;
				DrmLog.logInfo(logTag, "The new Content-Length: " + lengthClip);
				sb_responseHeader.append("Content-Length: " + lengthClip + "\r\n");
			} else {
				// the first other entry is written as the status line
				if (HTTPFlag) {
					sb_responseHeader.append(((List) entries.getValue()).get(0) + "\r\n");
					HTTPFlag = false;
				} else {
					sb_responseHeader.append(entries.getKey() + ": " + ((List) entries.getValue()).get(0) + "\r\n");
				}
			}
		}
		// The blank line ends the header block; the body bytes follow on the same socket stream.
		sb_responseHeader.append("\r\n");

		this.clientSocket.getOutputStream().write(sb_responseHeader.toString().getBytes());
	}

	/**
	 * Reads at most 4096 bytes, stopping once the header terminator appears, then parses the path.
	 * Returns false if any segment fails to parse or no DrmApi is registered for the task.
	 */
	private boolean readRequest() {
		try {
			byte[] recvBuff = new byte[64 * 64];
			int len = 0;
			int len_total = 0;
			while ((!this.clientSocket.isClosed()) && (this.clientSocket.isConnected()) && (len_total < 64 * 64)
					&& ((len = this.clientSocket.getInputStream().read(recvBuff, len_total, recvBuff.length - len_total)) != -1)) {
				// Each chunk is decoded on its own with the platform charset and appended, so the
				// terminator check sees everything read so far.
				this.requestHeaders += new String(recvBuff, len_total, len);
				len_total += len;
				if (this.requestHeaders.contains("\r\n\r\n")) {
					break;
				}
			}
			// A failed parse only logs. requestPath is then empty, so the segment parsing below
			// throws and the catch turns that into false.
			if (!parseRequest(this.requestHeaders)) {
				DrmLog.logDebug(logTag, "parseRequest failed " + this.requestHeaders);
			}
			DrmLog.logDebug(logTag, "Receive Request " + this.requestPath);
			// taskId and key come from the same path segment; taskId must parse as an int, or the
			// request is rejected through the catch.
			this.taskId = Integer.parseInt(LocalUrlUtil.getStringSegment2(this.requestPath));
			this.host = LocalUrlUtil.getStringSegment3(this.requestPath);
			this.key = LocalUrlUtil.getStringSegment2(this.requestPath);
			this.segmentIndex = LocalUrlUtil.getLongSegment(this.requestPath);
			this.connectTimeout = LocalUrlUtil.getIntSegment1(this.requestPath);
			this.readTimeout = LocalUrlUtil.getIntSegment2(this.requestPath);
			this.totalTimeout = LocalUrlUtil.getIntSegment3(this.requestPath);

			contentSource = ProgramManager.getM3u8Handle(taskId);
			if (this.contentSource == null) {
				DrmLog.logError(logTag, "get m3U8Obj failed! m3U8Obj = null");
				return false;
			}
			return true;
		} catch (Exception e) {
			DrmLog.logError(logTag, "check Request failed:" + e.getMessage());
			return false;
		}
	}

	/**
	 * Accepts only text starting with GET. It splits the whole text, header lines included, on
	 * spaces, so the method is the first token and the path is the second.
	 */
	private boolean parseRequest(String rStr) {
		DrmLog.logDebug(logTag, "parseRequest rStr[" + rStr + "]");
		this.method = "";
		this.requestPath = "";
		if (rStr.startsWith("GET")) {
			String[] strArray = rStr.split(" ");
			if (strArray.length >= 2) {
				this.method = strArray[0];
				this.requestPath = strArray[1];
				DrmLog.logDebug(logTag, "reqFile = " + this.requestPath);
				return true;
			}
		}
		return false;
	}

	/**
	 * Streams one segment to the client. It writes rewritten headers, reads the body in bursts
	 * into a buffer, decrypts whole blocks and sends the plaintext. It then flushes the decrypter
	 * and pads with null packets up to len. Returns 0 on success and when an exception is caught.
	 * A nonzero decrypt result is returned instead, unless it is the one code mapped to success.
	 */
	private int downloadTs() {
		DrmApi.Payload res_tsContent = null;
		TsDecrypter ts_dec = null;
		long len = 0L;
		int rLen = 0;
		int ret = 0;
		int offset = 0;
		byte[] key = new byte[16];
		DataOutputStream diout = null;
		DataOutputStream doout = null;
		FileOutputStream tsin = null;
		FileOutputStream tsout = null;
		try {
			DrmLog.logDebug(logTag, "ts file = " + this.requestPath);
			// With no entry for the path, nothing is written to the client and the request ends
			// with 0.
			TsDecrypterManager.TsEntry tsEntry = this.contentSource.getInfo(this.requestPath);
			if (tsEntry == null) {
				DrmLog.logError(logTag, "downloadTSDecrypt error m3u8Info == null");
				ret = 0;

				return ret;
			}
			ts_dec = tsEntry.decrypter;
			// Example: a sequence of 8 gives 16000 ms; a sequence of 3 gives 6000, which the max
			// raises to 10000.
			int maxDownloadTime = Math.max(10000, tsEntry.sequence * 2 * 1000);
			DrmLog.logInfo(logTag, "isEndSet:" + tsEntry.encrypted + "  maxDownloadTime:" + maxDownloadTime
					+ "ms  tsDuration:" + tsEntry.sequence + "s");

			res_tsContent = this.contentSource.getPayload(this.requestPath);
			// Debug copies of the received and the decrypted bytes go to files named after the
			// segment, from after the last slash through ".ts".
			if (CDRMAgentImp.WRIT_TS_TO_SDCARD) {
				DrmLog.logInfo(logTag, "WRIT_TS_TO_SDCARD:" + CDRMAgentImp.WRIT_TS_TO_SDCARD);
				tsin = new FileOutputStream("/mnt/sdcard/com.example.drmclient/tsin"
						+ this.requestPath.substring(this.requestPath.lastIndexOf("/") + 1,
								this.requestPath.lastIndexOf(".ts") + 3));
				diout = new DataOutputStream(tsin);
				tsout = new FileOutputStream("/mnt/sdcard/com.example.drmclient/tsout"
						+ this.requestPath.substring(this.requestPath.lastIndexOf("/") + 1,
								this.requestPath.lastIndexOf(".ts") + 3));
				doout = new DataOutputStream(tsout);
				DrmLog.logInfo(logTag,
						"/mnt/sdcard/com.example.drmclient/tsout" + this.requestPath.substring(this.requestPath.lastIndexOf("/") + 1,
								this.requestPath.lastIndexOf(".ts") + 3));
			}
			// When the source returns no payload, a default of type IPTV-AES with a new 16-byte
			// array is used, so the code below always has a mime type and 16 bytes to copy into
			// key.
			if (res_tsContent == null) {
				res_tsContent = new DrmApi.Payload() {
					@Override
					public String getMimeType() {
						return "IPTV-AES";
					}

					@Override
					public byte[] getBytes() {
						return new byte[16];
					}
				};
			}

			int decrypt_block = 16;
			// AES-128 payloads are decrypted in 16-byte units; IPTV-AES and any other type use
			// 188-byte packets.
			switch (res_tsContent.getMimeType()) {
			case "IPTV-AES":
				decrypt_block = 188;
				break;
			case "AES-128":
				decrypt_block = 16;
				break;
			default:
				decrypt_block = 188;
			}
			Map<String, List<String>> headers = this.connection.getHeaderFields();
			len = this.connection.getContentLength();
			DrmLog.logInfo(logTag, "The orginal Content-Length: " + len);

			writeResponseHeaders(headers, len, res_tsContent);

			// receive buffer sized in whole 188-byte TS packets
			int maxRecv = 0;
			// Example: len 1500000 gives 1500000 / 2097152 = 0, so 188 * 2784 = 523392 bytes; len
			// 5000000 gives 2, so 188 * 8192 = 1540096. An unknown length of -1 also divides to 0
			// and gets the small buffer.
			if (len / 2097152L < 1L) {
				maxRecv = 188 * 2784;
			} else {
				maxRecv = 188 * 8192;
			}
			DrmLog.logInfo(logTag, "MAX_RECV_BUFF " + maxRecv);
			byte[] buffer = new byte[maxRecv];
			DrmLog.logInfo(logTag, "cl / MAX_RECV_BUFF =  " + len / maxRecv);

			// The first 16 payload bytes; in 16-byte mode this array is replaced after each round,
			// so it carries the chaining value forward.
			System.arraycopy(res_tsContent.getBytes(), 0, key, 0, 16);

			int posV = 0;
			int off = 0;
			int seq = 0;
			int sendByteSize = 0;
			// With an unknown length (len < 0) the loop runs until end of stream; off is the
			// offset reached by the previous round.
			while ((len < 0 || off < len) && (rLen != -1)) {
				DrmLog.logDebug(logTag, "Receive " + seq + "  ,buffer pos=" + posV);

				long t2 = 0L;
				int cnt = 0;
				long startRead = System.currentTimeMillis();
				// One burst reads until end of stream, maxDownloadTimeMs has passed or the buffer
				// is full. Each read is capped by the free space and by the bytes left before len.
				while (true) {
					rLen = this.connection.getInputStream().read(buffer, posV, (int) Math.min(maxRecv - posV, len < 0 || len - offset > Integer.MAX_VALUE ? Integer.MAX_VALUE : (int) (len - offset)));
					if (rLen == -1) {
						break;
					}

					// Segments not marked encrypted are checked against totalTimeout after each
					// read. On expiry the decrypter gets the flush call, ProgramManager gets code
					// 10, and the method returns 0 without sending the rest.
					if ((tsEntry.encrypted) || (System.currentTimeMillis() - this.startTime <= this.totalTimeout)) {
						posV += rLen;
						offset += rLen;
						cnt++;
					} else {
						DrmLog.logError(logTag, "total Download timeout, use time:" + (System.currentTimeMillis() - this.startTime) + " > totalTimeout:" + this.totalTimeout);
						ts_dec.decrypt(key, new byte[] { -1 }, -1);
						ProgramManager.onCDRMMsg(taskId, 10, segmentIndex);
						return 0;
					}
					t2 = System.currentTimeMillis() - startRead;
					if (t2 > maxDownloadTimeMs) {
						DrmLog.logDebug(logTag, "break: useDownTime(" + t2 + " ms) > " + maxDownloadTimeMs);
						break;
					}
					if (posV >= maxRecv) {
						DrmLog.logDebug(logTag, "break: pos(" + posV + " bytes) >= " + maxRecv);
						break;
					}
				}
				DrmLog.logDebug(logTag, "Receive " + (offset - off) + " bytes success call read() count = " + cnt
						+ " useDownTime =" + t2 + " rate=" + (t2 == 0L ? "INF" : Long.valueOf((offset - off) * 8 / t2))
						+ "kbps" + " total read=" + offset);
				if (CDRMAgentImp.WRIT_TS_TO_SDCARD) {
					diout.write(buffer, 0, posV);
				}
				// Only whole blocks are decrypted. Example: posV 1000 with 188-byte packets gives
				// 1000 - 60 = 940, and 60 bytes carry over to the next round.
				int decLen = posV - posV % decrypt_block;
				DrmLog.logDebug(logTag, "now buffer len = " + posV + " decLen=" + decLen + " minBlock=" + decrypt_block);
				if (decLen > 0) {
					byte[] ps = new byte[1024];
					// In 16-byte mode the last ciphertext block is saved before the call and
					// copied into key after a successful decrypt, so the next round continues from
					// it.
					if (decrypt_block == 16) {
						System.arraycopy(buffer, decLen - 16, ps, 0, 16);
					}
					Result ret1 = ts_dec.decrypt(key, buffer, decLen);
					ret = ret1.result;
					if (ret != 0) {
						DrmLog.logError(logTag, "decrypt 111  failure ret =" + Integer.toHexString(ret));
						// this result code is reported as success
						if (ret == 1073741841) {
							ret = 0;
						}
						return ret;
					}
					if (decrypt_block == 16) {
						System.arraycopy(ps, 0, key, 0, 16);
					}
					if (decrypt_block == 16) {
						DrmLog.logInfo(logTag, "IV " + LocalUrlUtil.dumpHex(key, 0, 16));
					}
					DrmLog.logDebug(logTag, "Send " + decLen + " bytes to client begin");
					// The plaintext comes back in Result.data and its length may differ from
					// decLen. sendByteSize counts what was actually written, and the padding loop
					// compares it with len.
					byte[] plain = (byte[]) ret1.data;
					if (plain != null) {
						sendByteSize += plain.length;
						this.clientSocket.getOutputStream().write(plain, 0, plain.length);
					}
					DrmLog.logDebug(logTag, "Send " + decLen + " bytes to client success");
					if ((CDRMAgentImp.WRIT_TS_TO_SDCARD) && (plain != null)) {
						doout.write(plain, 0, plain.length);
					}
					// Shifts the leftover partial block to the start of the buffer, so the next
					// burst appends right after it.
					for (int i = decLen; i < posV; i++) {
						buffer[(i - decLen)] = buffer[i];
					}
					posV -= decLen;
				}
				seq++;
				off = offset;
			}
			// Bytes still in the buffer or a read that ended short of len are only logged; the
			// flush below still runs.
			if ((posV != 0) || (off < len)) {
				DrmLog.logWarn(logTag, "not send all file data, because: pos=" + posV + " offset=" + off + " cl="
						+ len + " rLen=" + rLen);
			}
			// final call for the data left in the decrypter
			Result ret1 = ts_dec.decrypt(key, new byte[]{-1}, -1);
			ret = ret1.result;
			if (ret != 0) {
				if (ret == 1073741841) {
					ret = 0;
				}
				DrmLog.logError(logTag, "decrypt last catched stream failure, ret =" + Integer.toHexString(ret));
				return ret;
			}
			byte[] plain = (byte[]) ret1.data;
			if (plain != null)
			{
				sendByteSize += plain.length;

				this.clientSocket.getOutputStream().write(plain, 0, plain.length);

				if ((CDRMAgentImp.WRIT_TS_TO_SDCARD) && (plain != null)) {
					doout.write(plain, 0, plain.length);
				}
			}
			long t2 = System.currentTimeMillis() - startTime;
			DrmLog.logInfo(logTag, "total read " + offset + " bytes, total deal time=" + t2 + "ms, deal aver rate="
					+ (t2 == 0L ? "INF" : Long.valueOf(offset * 8 / t2)) + "kbps");
			// pad with null TS packets (PID 0x1FFF) up to the announced length
			while ((clientSocket.isConnected()) && (sendByteSize < len)) {
				byte[] pad = new byte[188];
				pad[0] = 71;pad[1] = 31;pad[2] = -1;pad[3] = 3;pad[4] = -1;pad[5] = -1;pad[6] = -1;pad[7] = -1;pad[8] = -1;
				pad[9] = -1;pad[10] = -1;pad[11] = -1;pad[12] = -1;pad[13] = -1;pad[14] = -1;pad[15] = -1;pad[16] = -1;pad[17] = -1;pad[18] = -1;pad[19] = -1;pad[20] = -1;pad[21] = -1;pad[22] = -1;pad[23] = -1;pad[24] = -1;pad[25] = -1;pad[26] = -1;pad[27] = -1;pad[28] = -1;pad[29] = -1;pad[30] = -1;pad[31] = -1;pad[32] = -1;pad[33] = -1;pad[34] = -1;pad[35] = -1;pad[36] = -1;pad[37] = -1;pad[38] = -1;pad[39] = -1;pad[40] = -1;pad[41] = -1;pad[42] = -1;pad[43] = -1;pad[44] = -1;pad[45] = -1;pad[46] = -1;pad[47] = -1;pad[48] = -1;pad[49] = -1;pad[50] = -1;pad[51] = -1;pad[52] = -1;pad[53] = -1;pad[54] = -1;pad[55] = -1;pad[56] = -1;pad[57] = -1;pad[58] = -1;pad[59] = -1;pad[60] = -1;pad[61] = -1;pad[62] = -1;pad[63] = -1;pad[64] = -1;pad[65] = -1;pad[66] = -1;pad[67] = -1;pad[68] = -1;pad[69] = -1;pad[70] = -1;pad[71] = -1;pad[72] = -1;pad[73] = -1;pad[74] = -1;pad[75] = -1;pad[76] = -1;pad[77] = -1;pad[78] = -1;pad[79] = -1;pad[80] = -1;pad[81] = -1;pad[82] = -1;pad[83] = -1;pad[84] = -1;pad[85] = -1;pad[86] = -1;pad[87] = -1;pad[88] = -1;pad[89] = -1;pad[90] = -1;pad[91] = -1;pad[92] = -1;pad[93] = -1;pad[94] = -1;pad[95] = -1;pad[96] = -1;pad[97] = -1;pad[98] = -1;pad[99] = -1;pad[100] = -1;pad[101] = -1;pad[102] = -1;pad[103] = -1;pad[104] = -1;pad[105] = -1;pad[106] = -1;pad[107] = -1;pad[108] = -1;pad[109] = -1;pad[110] = -1;pad[111] = -1;pad[112] = -1;pad[113] = -1;pad[114] = -1;pad[115] = -1;pad[116] = -1;pad[117] = -1;pad[118] = -1;pad[119] = -1;pad[120] = -1;pad[121] = -1;pad[122] = -1;pad[123] = -1;pad[124] = -1;pad[125] = -1;pad[126] = -1;pad[127] = -1;pad[128] = -1;pad[129] = -1;pad[130] = -1;pad[131] = -1;pad[132] = -1;pad[133] = -1;pad[134] = -1;pad[135] = -1;pad[136] = -1;pad[137] = -1;pad[138] = -1;pad[139] = -1;pad[140] = -1;pad[141] = -1;pad[142] = -1;pad[143] = -1;pad[144] = -1;pad[145] = -1;pad[146] = -1;pad[147] = -1;pad[148] = -1;pad[149] = -1;pad[150] = -1;pad[151] = -1;pad[152] = -1;pad[153] = -1;pad[154] = -1;pad[155] = -1;pad[156] = -1;pad[157] = -1;pad[158] = -1;pad[159] = -1;pad[160] = -1;pad[161] = -1;pad[162] = -1;pad[163] = -1;pad[164] = -1;pad[165] = -1;pad[166] = -1;pad[167] = -1;pad[168] = -1;pad[169] = -1;pad[170] = -1;pad[171] = -1;pad[172] = -1;pad[173] = -1;pad[174] = -1;pad[175] = -1;pad[176] = -1;pad[177] = -1;pad[178] = -1;pad[179] = -1;pad[180] = -1;pad[181] = -1;pad[182] = -1;pad[183] = -1;pad[184] = -1;pad[185] = -1;pad[186] = -1;pad[187] = -1;
				this.clientSocket.getOutputStream().write(pad);
				sendByteSize += 188;
				if (CDRMAgentImp.WRIT_TS_TO_SDCARD) {
					doout.write(pad, 0, 188);
				}
			}

		} catch (SocketTimeoutException e) {
			DrmLog.logError(logTag, "downloadTSDecrypt Timeout" + e.getMessage());

			ts_dec.decrypt(key, new byte[] { -1 }, -1);
			ProgramManager.onCDRMMsg(taskId, 9, segmentIndex);
		} catch (Exception e) {
			DrmLog.logError(logTag, "downloadTSDecrypt Exception" + e.getMessage());
		} finally {
			long t2 = System.currentTimeMillis() - this.startTime;
			DrmLog.logInfo(logTag, "final total ts read " + offset + " bytes, final total deal time=" + t2
					+ "ms, final deal aver rate=" + (t2 == 0L ? "INF" : Long.valueOf(offset * 8 / t2)) + "kbps");
			// The debug streams are closed here, so they are closed on the early returns as well.
			if (CDRMAgentImp.WRIT_TS_TO_SDCARD) {
				try {
					if (tsin != null) {
						tsin.close();
					}
					if (diout != null) {
						diout.close();
					}
					if (tsout != null) {
						tsout.close();
					}
					if (doout != null) {
						doout.close();
					}
				} catch (IOException e) {
					e.printStackTrace();
					DrmLog.logError(logTag, "IOException = " + e.getMessage());
				}
			}
		}
		return 0;
	}

	/**
	 * Reads the whole playlist body and hands it, with the target URL, host, segment index and
	 * timeouts, to requestLicense. Only when the result is 0 and the returned text is non-empty
	 * are headers and text sent. Returns the result code; exceptions are logged, and the code held
	 * at that point is returned.
	 */
	private int downloadM3u8() {
		int retCode = 0;
		int fileLength = 0;
		long t1 = System.currentTimeMillis();
		try {
			fileLength = this.connection.getContentLength();
			InputStream is = this.connection.getInputStream();
			DrmLog.logVerbose(logTag, "------------ download urlStr[" + this.targetUrl
					+ "] 222 fileLength=[" + fileLength + "]" + "------------");

			byte[] buffer = readBody(is, fileLength);
			DrmLog.logVerbose(logTag, "------------ download urlStr[" + this.targetUrl
					+ "]  333 buffer=[" + buffer + "] buffer.length=["
					+ buffer.length + "] " + "------------");
			Result res_m3u8Content = this.contentSource.requestLicense(this.requestPath,
					buffer, this.targetUrl, this.host, this.segmentIndex,
					this.connectTimeout, this.readTimeout, this.totalTimeout);

			retCode = res_m3u8Content.result;
			DrmLog.logVerbose(logTag, "res_m3u8Content.result:" + res_m3u8Content.result
					+ " content: " + (String) res_m3u8Content.data);
			// On a nonzero result or empty text nothing is written, and the client only sees the
			// socket close.
			if (retCode == 0) {
				if ((res_m3u8Content.data != null) && (!((String) res_m3u8Content.data).equals(""))) {
					StringBuffer sb_responseHeader = new StringBuffer();
					for (Map.Entry<String, List<String>> entries : this.connection
							.getHeaderFields().entrySet()) {
						if ("Transfer-Encoding".equals(entries.getKey())) {
							continue; // the text goes out unchunked
						}
						if (entries.getKey() != null) {
							// Length headers are recomputed from the returned text. Example: 500
							// chars give "Content-Length: 500" and "Content-Range: bytes
							// 0-499/500".
							if (entries.getKey().equals("Content-Length")) {
								sb_responseHeader.append("Content-Length: " + ((String) res_m3u8Content.data).length() + "\r\n");
							} else {
								if (entries.getKey().equals("Content-Range")) {
									sb_responseHeader.append("Content-Range: bytes 0-"
											+ (((String) res_m3u8Content.data).length() - 1)
											+ "/" + ((String) res_m3u8Content.data).length() + "\r\n");
								}else
									sb_responseHeader.append(entries.getKey() + ": "
											+ ((List) entries.getValue()).get(0)
											+ "\r\n");
								}
						} else { sb_responseHeader.append(((List) entries.getValue()).get(0) + "\r\n"); }
					}sb_responseHeader.append("\r\n");
					DrmLog.logVerbose(logTag, "getRequestHeader: " + "\r\n" + sb_responseHeader.toString());
					this.clientSocket.getOutputStream().write(sb_responseHeader.toString().getBytes());

					this.clientSocket.getOutputStream().write(((String) res_m3u8Content.data).getBytes(), 0, ((String) res_m3u8Content.data).length());
				}
			}
		} catch (SocketTimeoutException e) {
			DrmLog.logError(logTag, "downloadM3u8Decrypt timeout   " + e.getMessage());
			ProgramManager.onCDRMMsg(taskId, 9, this.segmentIndex);
		} catch (Exception e) {
			DrmLog.logError(logTag, "downloadM3u8Decrypt Exception   " + e.getMessage());
		} finally {
			long t2 = System.currentTimeMillis() - t1;
			DrmLog.logInfo(logTag, "final total m3u8 read " + fileLength + " bytes, final total deal time=" + t2
					+ "ms, final deal aver rate=" + (t2 == 0L ? "INF" : Long.valueOf(fileLength * 8 / t2)) + "kbps");
		}
		return retCode;
	}

	/**
	 * Builds the target URL from the request path and opens the upstream connection with the
	 * client's headers and the request's timeouts. The result is relayed directly or passed to the
	 * segment or playlist handler. Returns that handler's code, and 0 on a direct relay or any
	 * caught exception.
	 */
	private int downloadDecrypt() {
		DrmLog.logInfo(logTag, "======================downloadDecrypt start======================");
		try {
			this.targetUrl = LocalUrlUtil.normalizeUrl(this.requestPath);
			URL u = new URL(this.targetUrl);
			DrmLog.logDebug(logTag, "======================downloadDecrypt urlStr = " + this.targetUrl);

			this.connection = ((HttpURLConnection) u.openConnection());
			this.connection.setConnectTimeout(this.connectTimeout);
			this.connection.setReadTimeout(this.readTimeout);
			// Redirects are not followed, so the Location header can be rewritten below to point
			// back through this proxy.
			this.connection.setInstanceFollowRedirects(false);
			applyRequestHeaders(this.connection, this.requestHeaders);
			this.connection.connect();
			DrmLog.logInfo(logTag, "conn.connect() success");
			int responseCode = this.connection.getResponseCode();
			// Non-2xx replies and zero-length bodies are relayed as-is, headers then body, and the
			// method returns 0. A Location starting with "/" is first resolved against targetUrl.
			// Either form is then wrapped by buildHttpUrl with this task's id, host, segment index
			// and timeouts.
			if ((responseCode < 200) || (responseCode >= 300) || (this.connection.getContentLength() == 0)) {
				StringBuffer sb_responseHeader = new StringBuffer();
				DrmLog.logDebug(logTag, "responseCode = " + responseCode + "-----url= " + this.targetUrl);
				for (Map.Entry<String, List<String>> entries : this.connection.getHeaderFields().entrySet()) {
					if (entries.getKey() != null) {
						if (entries.getKey().equals("Location")) {
							String location = this.connection.getHeaderField("Location");
							DrmLog.logDebug(logTag, "Location = " + location);
							String localHost;
							if (location.startsWith("/")) {
								localHost = LocalUrlUtil.buildHttpUrl(this.taskId,host,this.segmentIndex,connectTimeout,readTimeout,totalTimeout,LocalUrlUtil.resolveUrl(
												this.targetUrl, location), false);
							} else
								localHost = LocalUrlUtil.buildHttpUrl(this.taskId,host,this.segmentIndex,connectTimeout,readTimeout,totalTimeout, location,
										false);
							sb_responseHeader.append("Location: " + localHost + "\r\n");
							DrmLog.logDebug(logTag, "localHost = " + localHost);
							continue;
						}
						sb_responseHeader.append(entries.getKey() + ": " + ((List) entries.getValue()).get(0) + "\r\n");
					} else {
						sb_responseHeader.append(((List) entries.getValue()).get(0) + "\r\n");
					}
				}
				sb_responseHeader.append("\r\n");
				int fileLength = this.connection.getContentLength();
				if (fileLength > 0) {
					// For codes of 400 and above the body is read from the error stream, since
					// HttpURLConnection's getInputStream throws for those codes.
					InputStream is = responseCode >= 400 ? this.connection.getErrorStream() : this.connection.getInputStream();
					if (is == null) {
						is = this.connection.getErrorStream();
					}
					byte[] buffer = readBody(is, fileLength);
					// The body is decoded with the platform charset and appended after the blank
					// line, so header and body go out in one write.
					sb_responseHeader.append(new String(buffer));
				}
				DrmLog.logVerbose(logTag, "getRequestHeader: " + "\r\n" + sb_responseHeader.toString());
				this.clientSocket.getOutputStream().write(sb_responseHeader.toString().getBytes());
				return 0;
			}
			DrmLog.logDebug(logTag, "responseCode = " + responseCode + "-----url= " + this.targetUrl);

			return LocalUrlUtil.pathEndsWith(this.targetUrl, ".ts") ? downloadTs() : downloadM3u8();
		} catch (MalformedURLException e) {
			DrmLog.logError(logTag, "MalformedURLException = " + e.getMessage());

			return 0;
		} catch (SocketTimeoutException e) {
			DrmLog.logError(logTag, "SocketTimeoutException = " + e.getMessage());
			ProgramManager.onCDRMMsg(this.taskId, 8, this.segmentIndex);
			return 0;
		} catch (IOException e) {
			DrmLog.logError(logTag, "IOException = " + e.getMessage());
			return 0;

		} catch (Exception e) {
			DrmLog.logError(logTag, "Exception = " + e.getMessage());
			return 0;
		} finally {
			// Each close is guarded on its own, because getInputStream throws for error responses
			// and must not stop the disconnect.
			try {
				if (this.connection.getInputStream() != null) {
					this.connection.getInputStream().close();
				}
			} catch (Exception e) {
				DrmLog.logError(logTag, "conn.getInputStream() Exception = " + e.getMessage());
			}
			try {
				if (this.connection.getErrorStream() != null) {
					this.connection.getErrorStream().close();
				}
			} catch (Exception e) {
				DrmLog.logError(logTag, "conn.getErrorStream() Exception = " + e.getMessage());
			}
			if (this.connection != null) {
				this.connection.disconnect();
			}
		}
	}

	/**
	 * Entry point of the worker thread. When readRequest fails, errCode stays 0, so closeSocket
	 * only closes the socket without reporting an error.
	 */
	@Override
	public void run() {
		DrmLog.logInfo(logTag, "thread start");
		this.startTime = System.currentTimeMillis();
		int errCode = 0;
		if (readRequest()) {
			errCode = downloadDecrypt();
		}
		closeSocket(errCode);
		DrmLog.logInfo(logTag, "thread end errCode=" + Integer.toHexString(errCode));
	}
}
