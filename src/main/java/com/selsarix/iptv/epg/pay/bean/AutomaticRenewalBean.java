package com.selsarix.iptv.epg.pay.bean;

import java.io.Serializable;

/**
 * One automatic-renewal (keep-pay) offer of a VIP source, as the order back end lists it.
 */
public class AutomaticRenewalBean implements Serializable {
}
