package com.selnonex.util;

import java.net.MalformedURLException;
import java.net.URL;

public class LocalUrlUtil {
	/**
	 * Read at build time, so a call to `setLocalPort` affects only URLs built afterwards.
	 */
	public static int localPort = 38090;

	public static String buildHttpUrl(long playerHandle, String userId, long sessionId, int otherSegmentCount, int bitRate, int streamID, String url, boolean encrypted) {
		try {
			URL u = new URL(url);
			// A URL without a host falls through and is returned unchanged, as is a malformed one.
			if (u.getHost() != null && !u.getHost().isEmpty()) {

				StringBuilder buf = new StringBuilder();
				buf.append("/");
				buf.append(u.getHost());
				buf.append("/");
				// `getPort` yields -1 when the URL names no port, so this segment can be "-1".
				buf.append(u.getPort());
				buf.append("/");
				buf.append(userId);
				buf.append("/");
				buf.append(playerHandle);

				buf.append("/HTTP_OTHERS"); //标识这个地址会经过本地服务器转发

				buf.append("/");
				buf.append(sessionId);
				buf.append("/");
				buf.append(otherSegmentCount);//原始url里面需要校验的segment数量
				buf.append("/");
				buf.append(bitRate);
				buf.append("/");
				buf.append(streamID);

				String otherpath = buf.toString();

				String URL = otherpath + u.getFile();
				// The encrypted case gets the local scheme, host and port in front. Otherwise only
				// the bare path is returned, with no scheme or host.
				if (encrypted)
					return u.getProtocol() + "://" + "127.0.0.1" + ":" + localPort + URL;
				else
					return URL;
			}
		} catch (MalformedURLException e) {
		}
		return url;
	}

	public static String buildHttpTsUrl(long playerHandle, String userId, long sessionId,   String url) {
		try {
			URL u = new URL(url);
			if (u.getHost() != null && !u.getHost().isEmpty()) {
				// This variant has only six fields before the file: host, port, user, handle,
				// "HTTP_TS" and session.
				return (new URL(u.getProtocol(), "127.0.0.1", localPort, "/" + u.getHost() + "/" + u.getPort() + "/" +
						userId + "/" + playerHandle + "/" + "HTTP_TS" + "/" + sessionId + u.getFile())).toString();
			}
		} catch (MalformedURLException e) {
		}

		return url;
	}

	public static String buildLocalTsUrl(long playerHandle, String userId, long sessionId, String url) {

		try {
			// The leading "///" leaves the host and port positions empty, so the user still sits
			// after the third slash where `getStringSegment3` reads it. `url` is appended as
			// given, followed by ".m3u8".
			URL u = new URL("http", "127.0.0.1", localPort,
					"///" + userId + "/" + playerHandle + "/" + "LOCAL_TS" + "/" + sessionId + url + ".m3u8");
			return u.toString();
		} catch (MalformedURLException e) {
		}
		return url;
	}

	public static String normalizeUrl(String url) {

		try {
			// Positions of the first ten slashes, matching the ten-field layout shown above
			// `getStringSegment1`.
			int int1 = url.indexOf('/', 0);
			int int2 = url.indexOf('/', int1 + 1);
			int int3 = url.indexOf('/', int2 + 1);
			int int4 = url.indexOf('/', int3 + 1);
			int int5 = url.indexOf('/', int4 + 1);
			int int6 = url.indexOf('/', int5 + 1);
			int int7 = url.indexOf('/', int6 + 1);
			int int8 = url.indexOf('/', int7 + 1);
			int int9 = url.indexOf('/', int8 + 1);
			int int10 = url.indexOf('/', int9 + 1);

			String serverPort = url.substring(int2 + 1, int3);

			// The port is parsed before the slash checks. A path that is too short or has a
			// non-numeric port ends either in the check or in the catch, and both return the
			// input.
			int port = Integer.parseInt(serverPort);

			if (int1 != 0 || int2 == -1 || int3 == -1 || int4 == -1 || int5 == -1 || int6 == -1 || int7 == -1 || int8 == -1 || int9 == -1 || int10 == -1) {
				return url;
			}

			String serverHost = url.substring(int1 + 1, int2);
			String userId = url.substring(int3 + 1, int4);
			String sessionHandle = url.substring(int4 + 1, int5);
			String localMode = url.substring(int5 + 1, int6);
			String sessionId = url.substring(int6 + 1, int7);
			String hlsSegmentCount = url.substring(int7 + 1, int8);
			String bitRate = url.substring(int8 + 1, int9);
			String streamId = url.substring(int9 + 1, int10);
			// Everything from the tenth slash on, leading slash included, becomes the upstream
			// path.
			String remotePath = url.substring(int10);

			URL u = new URL("http", serverHost, port, remotePath);

			return u.toString();

		} catch (Exception e) {
			e.printStackTrace();
		}

		return url;
	}

	/**
	 * /host/port/userId/handle/mode/sessionId/count/bitRate/streamId/path
	 * 0/1   /2   /3     /4     /5   /6        /7    /8      /9       /10
	 */
	public static String getStringSegment1(String url) {

		int int1 = url.indexOf('/', 0);
		int int2 = url.indexOf('/', int1 + 1);
		int int3 = url.indexOf('/', int2 + 1);
		int int4 = url.indexOf('/', int3 + 1);
		int int5 = url.indexOf('/', int4 + 1);
		int int6 = url.indexOf('/', int5 + 1);

		// Returns the mode field (index 5), or null when the path does not start with "/" or has
		// fewer than six slashes.
		if(int1 != 0 || int2 == -1 || int3 == -1 || int4 == -1 || int5 == -1 || int6 == -1) {
			return null;
		}

		return url.substring(int5 + 1, int6);
	}

	public static String getStringSegment2(String url) {

		int int1 = url.indexOf('/', 0);
		int int2 = url.indexOf('/', int1 + 1);
		int int3 = url.indexOf('/', int2 + 1);
		int int4 = url.indexOf('/', int3 + 1);
		int int5 = url.indexOf('/', int4 + 1);


		// Returns the handle field (index 4), or null on the same conditions with five slashes.
		if(int1 != 0 || int2 == -1 || int3 == -1 || int4 == -1 || int5 == -1) {
			return null;
		}

		return url.substring(int4 + 1, int5);
	}

	public static String getStringSegment3(String url) {

		int int1 = url.indexOf('/', 0);
		int int2 = url.indexOf('/', int1 + 1);
		int int3 = url.indexOf('/', int2 + 1);
		int int4 = url.indexOf('/', int3 + 1);


		// Returns the user field (index 3).
		if(int1 != 0 || int2 == -1 || int3 == -1 || int4 == -1) {
			return null;
		}

		return url.substring(int3 + 1, int4);
	}

	public  static int getIntSegment1(String url) {

		int int1 = url.indexOf('/', 0);
		int int2 = url.indexOf('/', int1 + 1);
		int int3 = url.indexOf('/', int2 + 1);
		int int4 = url.indexOf('/', int3 + 1);
		int int5 = url.indexOf('/', int4 + 1);
		int int6 = url.indexOf('/', int5 + 1);
		int int7 = url.indexOf('/', int6 + 1);
		int int8 = url.indexOf('/', int7 + 1);

		// Returns the segment-count field (index 7), or -1 if slashes are missing. A non-numeric
		// field throws `NumberFormatException`.
		if(int1 != 0 || int2 == -1 || int3 == -1 || int4 == -1 || int5 == -1 || int6 == -1 || int7 == -1 || int8 == -1) {
			return -1;
		}

		String hlsSegmentCount = url.substring(int7 + 1, int8);
		return Integer.parseInt(hlsSegmentCount);
	}

	public  static int getIntSegment2(String url) {

		int int1 = url.indexOf('/', 0);
		int int2 = url.indexOf('/', int1 + 1);
		int int3 = url.indexOf('/', int2 + 1);
		int int4 = url.indexOf('/', int3 + 1);
		int int5 = url.indexOf('/', int4 + 1);
		int int6 = url.indexOf('/', int5 + 1);
		int int7 = url.indexOf('/', int6 + 1);
		int int8 = url.indexOf('/', int7 + 1);
		int int9 = url.indexOf('/', int8 + 1);

		// Returns the bitRate field (index 8).
		if(int1 != 0 || int2 == -1 || int3 == -1 || int4 == -1 || int5 == -1 || int6 == -1 || int7 == -1 || int8 == -1 || int9 == -1) {
			return -1;
		}

		String hlsSegmentCount = url.substring(int8 + 1, int9);
		return Integer.parseInt(hlsSegmentCount);
	}

	public  static int getIntSegment3(String url) {

		int int1 = url.indexOf('/', 0);
		int int2 = url.indexOf('/', int1 + 1);
		int int3 = url.indexOf('/', int2 + 1);
		int int4 = url.indexOf('/', int3 + 1);
		int int5 = url.indexOf('/', int4 + 1);
		int int6 = url.indexOf('/', int5 + 1);
		int int7 = url.indexOf('/', int6 + 1);
		int int8 = url.indexOf('/', int7 + 1);
		int int9 = url.indexOf('/', int8 + 1);
		int int10 = url.indexOf('/', int9 + 1);

		// Returns the streamId field (index 9).
		if(int1 != 0 || int2 == -1 || int3 == -1 || int4 == -1 || int5 == -1 || int6 == -1 || int7 == -1 || int8 == -1 || int9 == -1 || int10 == -1) {
			return -1;
		}

		String hlsSegmentCount = url.substring(int9 + 1, int10);
		return Integer.parseInt(hlsSegmentCount);
	}

	public static long getLongSegment(String url) {

		int int1 = url.indexOf('/', 0);
		int int2 = url.indexOf('/', int1 + 1);
		int int3 = url.indexOf('/', int2 + 1);
		int int4 = url.indexOf('/', int3 + 1);
		int int5 = url.indexOf('/', int4 + 1);
		int int6 = url.indexOf('/', int5 + 1);
		int int7 = url.indexOf('/', int6 + 1);

		// Returns the session field (index 6) as a long.
		if (int1 != 0 || int2 == -1 || int3 == -1 || int4 == -1 || int5 == -1 || int6 == -1 || int7 == -1) {
			return -1L;
		}

		String str = url.substring(int6 + 1, int7);

		return Long.parseLong(str);
	}

	public static String bytesToHex(byte[] bytes) {
		// Upper-case output, two characters per byte: {0x0A, (byte) 0xFF} gives "0AFF", and an
		// empty array gives "".
		String hex = "";
		for (int i = 0; i < bytes.length; i++) {
			String temp = Integer.toHexString(bytes[i] & 0xFF);
			if (temp.length() == 1) {
				temp = "0" + temp;
			}
			hex += temp;
		}
		hex = hex.toUpperCase();
		return hex;
	}

	static char[] hexDigits = {'0', '1', '2', '3', '4',
			'5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};
	/**
	 * 将字节转换为16进制
	 */

	public static String dumpHex(byte[] buf, int offset, int length) {

		StringBuffer sb = new StringBuffer();
		// `length` works as an exclusive end index, not a count: offset 2 and length 4 dump bytes
		// 2 and 3 as lowercase pairs, each followed by a space. Equal values give "".
		if (offset > length) {
			return "offset more than array length";
		}
		for (int i = offset; i < length; i++) {

			String str = Integer.toHexString(buf[i] & 0xFF);
			if (str.length() == 1) {
				str = "0" + str;
			}
			sb.append(str + " ");
		}
		return sb.toString();
	}

	public static void setLocalPort(int port) {
		localPort = port;
	}

	public static String resolveUrl(String basePath, String url) {

		try {
			URL u = new URL(basePath);
			u = new URL(u, url);

			return u.toString();
		}catch (MalformedURLException e) {
			return "";
		}
	}

	public static boolean pathEndsWith(String path, String ext) {

		try {
			String vurlpath = path;
			// The query is cut off before the suffix test, so "x.ts?y=1" ends with ".ts". A null
			// path lands in the catch and yields false.
			if(path.indexOf('?') != -1) {
				vurlpath = path.substring(0, path.indexOf('?'));
			}

			return vurlpath.endsWith(ext);
		}catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}
}
