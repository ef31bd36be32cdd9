/*
 * Holds an HTTP status line's version, code and reason, set by the constructors or by
 * parseStatusLine, and maps known codes to reason text. parseStatusLine splits on spaces: the
 * first token is the version, the second is the code, and the rest are joined again as the reason.
 */
package mhttp.net;

import java.util.StringTokenizer;

public class HttpStatusLine
{
	public static final int CODE_CONTINUE = 100;
	
	public static final int CODE_OK = 200;
	public static final int CODE_PARTIAL_CONTENT = 206;

	public static final int CODE_BAD_REQUEST = 400;
	public static final int CODE_NOT_FOUND = 404;
	public static final int CODE_PRECONDITION_FAILED = 412;
	public static final int CODE_RANGE_NOT_SATISFIABLE = 416;

	public static final int CODE_INTERNAL_ERROR = 500;

	public HttpStatusLine()
	{
		setVersion("");
		setCode(0);
		setReason("");
	}

	public String getReason()
	{
		return reason;
	}

	public int getCode()
	{
		return code;
	}
	
	public String getVersion()
	{
		return version;
	}

	public boolean isSuccess()
	{
		return isSuccessCode(getCode());
	}

	public void parseStatusLine(String aStatusLineStr)
	{
		if ( aStatusLineStr==null )
		{
			// A null line is read as an internal server error with version 1.1 and code 500.
			setVersion("1.1");
			setCode(CODE_INTERNAL_ERROR);
			setReason(statusText(CODE_INTERNAL_ERROR));
			return;
		}
		
		try
		{
			StringTokenizer tokens = new StringTokenizer(aStatusLineStr, " ");
			// An early return keeps the fields as they were, e.g. code 0 when built through the
			// string constructor.
			if (!tokens.hasMoreTokens()) return;
			String ver = tokens.nextToken().trim();
			setVersion(ver);
			if (!tokens.hasMoreTokens()) return;
			
			int aCode = 0;
			String codeStr = tokens.nextToken();
			try
			{
				// A code that is not an integer becomes 0, which isSuccess reports as failure.
				aCode = Integer.parseInt(codeStr);
			}
			catch (Exception e) { }
			setCode(aCode);
			
			String reason = "";
			while(tokens.hasMoreTokens() )
			{
				// The length test always holds, so a space goes before every word, the first one
				// included, and trim below removes the leading one; "HTTP/1.1 206 Partial Content"
				// gives reason "Partial Content".
				if ( reason.length()>=0 ) reason += " ";
				reason += tokens.nextToken();
			}
			setReason(reason.trim());
		}
		catch (Exception e)
		{
			ErrorLog.log(e);
		}
	}

	public void setReason(String reason)
	{
		this.reason = reason;
	}

	public void setCode(int code)
	{
		this.code = code;
	}

	public void setVersion(String version)
	{
		this.version = version;
	}

	public HttpStatusLine(String version, int code, String reason)
	{
		setVersion(version);
		setCode(code);
		setReason(reason);
	}

	public HttpStatusLine(String aStatusLineStr)
	{
		parseStatusLine(aStatusLineStr);
	}
	
	private String version = "";
	private int code = 0;
	private String reason = "";
	
	/**
	 * Codes that are not listed give an empty string; 416 maps to "Invalid Range".
	 */
	public static final String statusText(int code)
	{
		switch (code)
		{
			case CODE_OK:
				return "OK";
			
			case CODE_PARTIAL_CONTENT:
				return "Partial Content";

			case CODE_BAD_REQUEST:
				return "Bad Request";

			case CODE_NOT_FOUND:
				return "Not Found";

			case CODE_PRECONDITION_FAILED:
				return "Precondition Failed";

			case CODE_RANGE_NOT_SATISFIABLE:
				return "Invalid Range";

			case CODE_INTERNAL_ERROR:
				return "Internal Server Error";

			case CODE_CONTINUE:
				return "Continue";

			default:
				return "";
		}
	}

	public static final boolean isSuccessCode(int aCode)
	{
		// Any 2xx code counts, e.g. 206 as well as 200.
		return (200<=aCode && aCode < 300);
	}
}
