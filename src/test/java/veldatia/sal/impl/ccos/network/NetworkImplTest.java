package veldatia.sal.impl.ccos.network;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;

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
}
