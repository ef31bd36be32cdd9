/*
 * Wraps the SAL network module as an INetwork that never throws to its caller. Each method looks
 * up the module through SalFacade using the global SkyContext, delegates the call to it, and
 * returns a fixed fallback when the lookup gives null or any exception is raised. No state is kept
 * between calls, so callers need no setup or call order.
 */
package com.selsarix.iptv.epg.open.sal;

import com.selsarix.base.utils.log.Logger;
import com.obbetia.framework.skysdk.ipc.SkyContext;

import veldatia.sal.SalFacade;
import veldatia.sal.network.INetwork;
import veldatia.sal.network.IpInfo;

public class SalNetworkImpl implements INetwork {

    private static final String TAG = "SalNetworkImpl";

    @Override
    public boolean isNetConnect() {
        try {
            // The module is fetched again on every call rather than cached, so a module that
            // becomes available later is used from then on.
            INetwork network = SalFacade.getModule(SkyContext.getContext(), SalFacade.networkModule);
            if (network != null)
                return network.isNetConnect();
        } catch (Exception e) {
            Logger.error(TAG, Logger.toMessage(e));
            e.printStackTrace();
        }
        // The fallback reports the network as connected, so a missing or failing module never
        // makes callers see an offline state.
        return true;
    }

    @Override
    public String getIp() {
        try {
            INetwork network = SalFacade.getModule(SkyContext.getContext(), SalFacade.networkModule);
            if (network != null)
                return network.getIp();
        } catch (Exception e) {
            Logger.error(TAG, Logger.toMessage(e));
            e.printStackTrace();
        }
        // An empty string, not null, is returned when the module cannot answer, so callers can use
        // the result without a null check.
        return "";
    }

    @Override
    public int getNetType() {
        try {
            INetwork network = SalFacade.getModule(SkyContext.getContext(), SalFacade.networkModule);
            if (network != null)
                return network.getNetType();
        } catch (Exception e) {
            Logger.error(TAG, Logger.toMessage(e));
            e.printStackTrace();
        }
        return 0;
    }

    @Override
    public IpInfo getIpInfo() {
        try {
            INetwork network = SalFacade.getModule(SkyContext.getContext(), SalFacade.networkModule);
            if (network != null)
                return network.getIpInfo();
        } catch (Exception e) {
            Logger.error(TAG, Logger.toMessage(e));
            e.printStackTrace();
        }
        // Unlike getIp, this fallback is null, so callers of getIpInfo must check the result.
        return null;
    }

    @Override
    public int addNetListener(NetworkListener listener) {
        try {
            INetwork network = SalFacade.getModule(SkyContext.getContext(), SalFacade.networkModule);
            if (network != null)
                return network.addNetListener(listener);
        } catch (Exception e) {
            Logger.error(TAG, Logger.toMessage(e));
            e.printStackTrace();
        }
        // If the module is missing, the listener is never registered and 0 is returned, the same
        // value as the failure path of removeNetListener.
        return 0;
    }

    @Override
    public int removeNetListener(NetworkListener listener) {
        try {
            INetwork network = SalFacade.getModule(SkyContext.getContext(), SalFacade.networkModule);
            if (network != null)
                return network.removeNetListener(listener);
        } catch (Exception e) {
            Logger.error(TAG, Logger.toMessage(e));
            e.printStackTrace();
        }
        return 0;
    }

}
