/*
 * Holds only a private enum of IP address types: IPv4, IPv6 or none.
 */
package com.elraro.net.netnode;

public class IPV6Util {
        private static enum IP_TYPE{
            IPV4_TYPE,
            IPV6_TYPE,
            NONE;
        }

}
