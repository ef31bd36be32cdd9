/*
 * Declares the SIM card operator and SIM state values as two nested enums with no methods.
 */
package com.elraro.net.interfaces;

public interface ISkyMobileNet {
	enum SIM_OPERATOR{CHINA_MOBILE,CHINA_TELECOM,CHINA_UNICOM,NO_SIM_CARD,SIM_CARD_ERROR,UNKNOWN_SIM_CARD};
    enum SIM_STATE{SIM_STATE_READY, SIM_STATE_ABSENT,SIM_STATE_NETWORK_LOCKED,SIM_STATE_PUK_REQUIRED,SIM_STATE_PIN_REQUIRED,SIM_STATE_UNKNOWN};
}
