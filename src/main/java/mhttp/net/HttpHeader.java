/*
 * Mutable name and value of one HTTP header; the no-argument constructor starts both as new
 * strings rather than null.
 */
package mhttp.net;

public class HttpHeader
{
	public HttpHeader()
	{
		setName(new String());
		setValue(new String());
	}

	public String getName()
	{
		return name;
	}

	public String getValue()
	{
		return value;
	}

	public void setName(String aName)
	{
		name = aName;
	}

	public void setValue(String aValue)
	{
		value = aValue;
	}

	public HttpHeader(String aName, String aValue)
	{
		setName(aName);
		setValue(aValue);
	}

	private String name;
	private String value;
}
