/*
 * Declares the calls a client uses to read switched server addresses, the whole address map and
 * license values.
 */
package com.selsarix.server.v2.api;

import java.util.List;
import java.util.Map;

/**
 *
 * service switch client api
 *
 */
public interface ServerApi {

    List<String> getServerNameList(String serverName);

    Map<String,List<String>> getAllConfig();

    String getLicense();

    String getLicenseHost();
}
