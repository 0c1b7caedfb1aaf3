package com.bralefen.wallet;

import static org.junit.Assert.assertEquals;

import com.bralefen.bean.wallet.PocketBean;
import com.bralefen.manager.PreferenceManagerLite;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.LocalBackend;
import testsupport.Await;

/**
 * The wallet (WALLET.GetWallet) is read from the backend and cached under its owner's uid: the
 * balance and income read back for that user and as 0 for anyone else.
 */
@RunWith(RobolectricTestRunner.class)
public class WalletManagerTest {
    private LocalBackend backend;

    @Before
    public void setUp() throws Exception {
        backend = LocalBackend.start(0);
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void theWalletIsCachedForItsOwner() {
        String uid = backend.signUp("13800000031");
        PreferenceManagerLite.setString("uid", uid);
        PreferenceManagerLite.setString("token", backend.issueToken(uid));
        backend.gifts.setBalance(uid, 1200);
        final PocketBean[] got = new PocketBean[1];

        WalletManager.updateMyWallet(info -> got[0] = info);
        Await.await(() -> got[0] != null);

        assertEquals(1200, got[0].balance);
        assertEquals(1200, WalletManager.getBalance(uid));
        assertEquals(0, WalletManager.getIncome(uid));
        assertEquals(0, WalletManager.getBalance("99999"));
    }
}
