/*
 * Raw Vector of HttpHeader objects with lookup by name; getHeaderValue builds on findHeader.
 */
package mhttp.net;

import java.util.Vector;

public class HttpHeaders extends Vector
{
	public HttpHeader getHeader(int aIndex)
	{
		return (HttpHeader) get(aIndex);
	}
	
	public HttpHeader getHeaderAt(int aIndex)
	{
		return (HttpHeader) get(aIndex);
	}

	public HttpHeader findHeader(String aName)
	{
		if ( aName==null ) return null;
		
		int count = size();
		for (int i=0;i<count;i++)
		{
			HttpHeader header = getHeader(i);
			String name = header.getName();
			// The match is exact and case-sensitive, and the first header with that name wins, so
			// content-type does not find Content-Type.
			boolean found = ( aName.compareTo(name)==0 );
			if ( found ) return header;
		}
		return null;
	}
	
	public String getHeaderValue(String aName)
	{
		HttpHeader header = findHeader(aName);
		// An absent header gives an empty string instead of null.
		if ( header==null ) return "";
		return header.getValue();
	}
}
