/*
 * Default INetwork in which every method throws SalNotImplementException. A subclass must override
 * each method it supports, because calls that reach these bodies fail at runtime.
 */
package veldatia.sal.network;

import veldatia.sal.exception.SalNotImplementException;

public class BaseNetwork implements INetwork {
    @Override
    public boolean isNetConnect() {
        throw new SalNotImplementException();
    }

    @Override
    public String getIp() {
        throw new SalNotImplementException();
    }

    @Override
    public int getNetType() {
        throw new SalNotImplementException();
    }

    @Override
    public IpInfo getIpInfo() {
        throw new SalNotImplementException();
    }

    @Override
    public int addNetListener(NetworkListener listener) {
        // The listener methods also throw instead of returning a status code.
        throw new SalNotImplementException();
    }

    @Override
    public int removeNetListener(NetworkListener listener) {
        throw new SalNotImplementException();
    }

}
