package veldatia.sal.tv;

import java.io.Serializable;

/**
 * TV data the ITv module passes; no platform here fills it.
 */
public class CCChannel implements Serializable {
}
