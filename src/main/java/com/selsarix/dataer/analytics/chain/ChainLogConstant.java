/*
 * Holds one shared key string for transmitting chain info.
 */
package com.selsarix.dataer.analytics.chain;

public class ChainLogConstant {
    public final static String CHAIN_INFO_TRANSMIT_KEY = "chain_info_transmit_key";
}
