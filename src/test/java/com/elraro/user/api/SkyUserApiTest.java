package com.elraro.user.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.elraro.user.UserProvider;
import com.obbetia.framework.skysdk.ipc.SkyContext;
import com.selsarix.iptv.epg.open.account.AccountImpl;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SkyUserApiTest {

    /** the account app's provider (its stand-in), as the start registers it, with a viewer signed in; the app reads it */
    @Before
    public void signIn() {
        SkyContext.setContext(RuntimeEnvironment.getApplication());
        Robolectric.setupContentProvider(UserProvider.class, UserProvider.AUTHORITY).signIn("o-1", "Ann", "t-1");
        AccountImpl.getInstance().refreshUserInfo();
    }

    /** the account SDK's cache and AccountImpl outlive the test in the shared sandbox: sign the viewer out again */
    @After
    public void signOut() {
        Robolectric.setupContentProvider(UserProvider.class, UserProvider.AUTHORITY);
        AccountImpl.getInstance().refreshUserInfo();
    }

    @Test
    public void theAppReadsTheSignedInAccountFromTheAccountProvider() {
        AccountImpl account = AccountImpl.getInstance();
        assertTrue(account.hasLogin());
        assertEquals("o-1", account.getOpenId());
        assertEquals("Ann", account.getNickName());
        assertEquals("t-1", account.getToken());
    }

    @Test
    public void aViewerWhoSignedOutIsForgotten() {
        AccountImpl account = AccountImpl.getInstance();
        // nobody is signed in at the account app any more; the app reads the account again (as on its account-changed broadcast)
        signOut();

        assertFalse(account.hasLogin());
        assertEquals("", account.getOpenId());
    }
}
