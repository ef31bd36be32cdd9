/*
 * Vector whose add rejects elements already present by equals.
 */
package mhttp.net;

import java.util.Vector;

public class UniqueVector extends Vector
{
	@Override
	public boolean add(Object aObject)
	{
		if ( indexOf(aObject)>=0 ) return false;
		return super.add(aObject);
	}
}
