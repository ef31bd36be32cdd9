/*
 * Marker interface that bounds both the class keys and the implementations the registry stores.
 */
package veldatia.sal;

import java.io.Serializable;

public interface IModule extends Serializable {

}
