/*
 * Implements UserDataSource by sending named commands through UserIpcUtils. Only getToken sends an
 * argument: the type string encoded with the platform default charset, or null when type is null.
 */
package com.elraro.user.api.impl;

import com.obbetia.framework.skysdk.ipc.SkyApplication;
import com.elraro.user.api.utils.UserIpcUtils;

public class IpcUserApiImpl implements UserDataSource {

    private UserIpcUtils ipc;

    public IpcUserApiImpl(SkyApplication.SkyCmdConnectorListener listener) {
        ipc = new UserIpcUtils(listener);
    }

    @Override
    public QueryResult getToken(String type) {
        byte[] args = (type != null ? type.getBytes() : null);
        return ipc.execCommand("com.elraro.user.account_get_token", args);
    }

    @Override
    public QueryResult isLogin() {
        return ipc.execCommand("com.elraro.user.account_has_login", null);
    }

    @Override
    public QueryResult getAccountInfo() {
        return ipc.execCommand("com.elraro.user.account_get_info", null);
    }

}
