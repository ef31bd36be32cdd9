package veldatia.sal.impl.ccos.network;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import veldatia.sal.impl.ccos.CcosSalFactory;
import veldatia.sal.network.INetwork;

@RunWith(RobolectricTestRunner.class)
public class NetworkImplTest {

    @Test
    public void ccosNetworkModuleMapsTheActiveTransportToTheSalNetType() {
        Application app = RuntimeEnvironment.getApplication();
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkCapabilities caps = ShadowNetworkCapabilities.newInstance();
        shadowOf(caps).addTransportType(NetworkCapabilities.TRANSPORT_ETHERNET);
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), caps);

        INetwork network = (INetwork) new CcosSalFactory().getModule(app, INetwork.class);
        assertEquals(7, network.getNetType());

        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), null);
        assertEquals(0, network.getNetType());
    }

    @Test
    public void aListenerMayRemoveItselfWhenTheNetworkChanges() {
        Application app = RuntimeEnvironment.getApplication();
        final INetwork network = (INetwork) new CcosSalFactory().getModule(app, INetwork.class);
        final int[] changes = {0};
        network.addNetListener(new INetwork.NetworkListener() {
            @Override
            public void onNetChanged(boolean connected, int type) {
                changes[0]++;
                network.removeNetListener(this);
            }
        });

        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, changes[0]);
    }
}
