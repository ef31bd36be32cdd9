/*
 * Response envelope with a status code, a message and a typed payload, filled by Gson.
 */
package com.selsarix.server.v2.server;

import java.io.Serializable;

public class ServerData<T> implements Serializable {
    public int    code;
    public String msg;
    public T      data;
}
