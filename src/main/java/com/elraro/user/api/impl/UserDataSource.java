/*
 * Common contract for the provider and IPC sources; both implementations here report failure in
 * the QueryResult rather than throwing.
 */
package com.elraro.user.api.impl;

public interface UserDataSource {

    QueryResult getToken(String type);

    QueryResult isLogin();

    QueryResult getAccountInfo();

}
