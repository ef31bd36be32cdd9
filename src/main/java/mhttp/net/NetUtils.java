/*
 * Lists the host's network addresses and builds HTTP URLs from them. getAddressCount and
 * getAddressAt walk every interface address in enumeration order and skip those rejected by the
 * static includeLoopback, excludeIpv6 and excludeIpv4 flags. A non-empty override address replaces
 * the whole list with that one value. The first-address and has-address helpers call both methods
 * for each index, so each call enumerates the interfaces again and the list can change between
 * calls. listAddresses filters by its own flag bits and interface names instead of the static
 * flags.
 */
package mhttp.net;

import java.net.Inet4Address;
import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Vector;

public class NetUtils
{
    /**
     * isAcceptable reads these on every call, so changing them changes the counts and indexes that
     * follow.
     */
    public static boolean includeLoopback = false;

    public static boolean excludeIpv6 = false;
    public static boolean excludeIpv4 = false;

	public static final String getAddressAt(int aIndex)
	{
		if ( hasOverride() )
		{
			return getOverrideAddress();
		}
		
		try
		{
			// Returns the address at position aIndex among the acceptable ones, and a negative
			// index returns the first. An exception or an index past the end gives an empty
			// string.
			int index = 0;
			Enumeration<NetworkInterface> cache = NetworkInterface.getNetworkInterfaces();
			while (cache.hasMoreElements())
			{
				NetworkInterface networkInterface = cache.nextElement();
				Enumeration<InetAddress> ep = networkInterface.getInetAddresses();
				while (ep.hasMoreElements())
				{
					InetAddress addr = ep.nextElement();
					if ( !isAcceptable(addr) )
					{
						continue;
					}
					
					if ( index>=aIndex )
					{
						return addr.getHostAddress();
					}
					index++;
				}
			}
		}
		catch (Exception e) { }
		return "";
	}
	
	public static final String buildUrl(String aAddr, int aPort, String aPath)
	{
		String replacedAddr = isIpv6Address(aAddr) ? "[" + aAddr + "]" : aAddr;
		return "http://" + replacedAddr +":"+ Integer.toString(aPort) + aPath;
	}
	
	public static final String getFirstIpv4Address()
	{
		int count = getAddressCount();
		for (int i=0; i<count; i++)
		{
			String addr = getAddressAt(i);
			if ( isIpv4Address(addr) )
			{
				return addr;
			}
		}
		return "";
	}

	public static final String getFirstIpv6Address()
	{
		int count = getAddressCount();
		for (int i=0; i<count; i++)
		{
			String addr = getAddressAt(i);
			if ( isIpv6Address(addr) )
			{
				return addr;
			}
		}
		return "";
	}
	
	/**
	 * Separate bits for listAddresses that are combined with |; for example FLAG_IPV4 |
	 * FLAG_LOOPBACK also keeps 127.0.0.1.
	 */
	public static final int FLAG_IPV4 = 0x0001;
	public static final int FLAG_IPV6 = 0x0010;
	public static final int FLAG_LOOPBACK = 0x0100;
	
	public static final InetAddress[] listAddresses(int aFlags,String[] aNetworkInterfaceNames)
	{
		Enumeration interfaces = null;
		// A null array means every interface; names with no matching interface, or whose lookup
		// throws SocketException, are skipped.
		if ( aNetworkInterfaceNames!=null )
		{
			Vector vec = new Vector();
			for (int i=0; i<aNetworkInterfaceNames.length; i++)
			{
				try
				{
					NetworkInterface iface = NetworkInterface.getByName(aNetworkInterfaceNames[i]);
					if ( iface==null ) continue;

					vec.add(iface);
				}
				catch (SocketException e) { /* Skip interfaces that cannot be queried */ }
			}
			
			interfaces = vec.elements(); 
		}
		else
		{
			try
			{
				interfaces = NetworkInterface.getNetworkInterfaces();
			}
			catch (SocketException e)
			{
				// Gives null, not an empty array, when the system list cannot be read.
				return null;
			}
		}
		
		ArrayList accepted = new ArrayList();
		
		while (interfaces.hasMoreElements())
		{
			NetworkInterface networkInterface = (NetworkInterface) interfaces.nextElement();
			Enumeration<InetAddress> ep = networkInterface.getInetAddresses();
			while (ep.hasMoreElements())
			{
				InetAddress addr = ep.nextElement();
				// Loopback is dropped unless FLAG_LOOPBACK is set, and an address kept by neither
				// family flag is dropped as well.
				if ( (aFlags & FLAG_LOOPBACK)==0 )
				{
					if ( addr.isLoopbackAddress() ) continue;
				}
				
				if ( (aFlags & FLAG_IPV4) != 0 )
				{
					if ( addr instanceof Inet4Address )
					{
						accepted.add(addr);
						continue;
					}
				}
				
				if ( (aFlags & FLAG_IPV6) != 0 )
				{
					if ( addr instanceof Inet6Address )
					{
						accepted.add(addr);
						continue;
					}
				}
			}
		}
		
		return (InetAddress[]) accepted.toArray(new InetAddress[0]);
	}


	public static final String getOverrideAddress()
	{
		return overrideAddress;
	}

	public static final int getAddressCount()
	{
		// An override counts as exactly one address, which matches getAddressAt returning it for
		// any index.
		if ( hasOverride() ) return 1;
		
		int index = 0;
		try
		{
			Enumeration<NetworkInterface> cache = NetworkInterface.getNetworkInterfaces();
			while (cache.hasMoreElements())
			{
				NetworkInterface networkInterface = cache.nextElement();
				Enumeration<InetAddress> ep = networkInterface.getInetAddresses();
				while (ep.hasMoreElements())
				{
					InetAddress addr = ep.nextElement();
					if ( !isAcceptable(addr) ) continue;
					
					index++;
				}
			}
		}
		catch (Exception e)
		{
			// After a failure is logged, the count found so far is returned.
			ErrorLog.log(e);
		}
		
		return index;
	}

	private static final boolean hasOverride()
	{
		return overrideAddress.length() > 0;
	}

	public static final boolean hasIpv4Address()
	{
		int count = getAddressCount();
		for (int i=0; i<count; i++)
		{
			String s = getAddressAt(i);
			if ( isIpv4Address(s) ) return true;
		}
		return false;
	}

	public static final boolean hasIpv6Address()
	{
		int count = getAddressCount();
		for (int i=0; i<count; i++)
		{
			String s = getAddressAt(i);
			if ( isIpv6Address(s) ) return true;
		}
		return false;
	}
	
	public static final boolean isIpv4Address(String aAddr)
	{
		try
		{
			// InetAddress.getByName parses a literal directly but resolves a host name, which can
			// mean a DNS lookup; input that cannot be resolved gives false.
			InetAddress addr = InetAddress.getByName(aAddr); 
			if ( addr instanceof Inet4Address ) return true;
		}
		catch (Exception e) { }
		return false;
	}
	
	public static final boolean isIpv6Address(String aAddr)
	{
		try
		{
			InetAddress addr = InetAddress.getByName(aAddr); 
			if ( addr instanceof Inet6Address ) return true;
		}
		catch (Exception e) { }
		return false;
	}
	
	private static final boolean isAcceptable(InetAddress aAddr)
	{
		if ( !includeLoopback )
		{
			if ( aAddr.isLoopbackAddress() ) return false;
		}
		
		if ( excludeIpv6 )
		{
			if ( aAddr instanceof Inet6Address ) return false;
		}

		// With both exclude flags set no address is acceptable, and the count is 0.
		if ( excludeIpv4 )
		{
			if ( aAddr instanceof Inet4Address ) return false;
		}
		
		return true;
	}

	public static final void setOverrideAddress(String aOverrideAddress)
	{
		overrideAddress = aOverrideAddress;
	}
	
	private static String overrideAddress = "";
}
