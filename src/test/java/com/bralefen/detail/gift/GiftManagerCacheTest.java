package com.bralefen.detail.gift;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.bralefen.detail.gift.model.list.GiftListBean;
import com.bralefen.manager.PreferenceManagerLite;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.LocalBackend;
import testsupport.Await;

/**
 * The gift panel's list comes from the version check: the first check fetches the list and caches
 * it, a check with the same version serves the cache without fetching, and a new version on the
 * server fetches the list again.
 */
@RunWith(RobolectricTestRunner.class)
public class GiftManagerCacheTest {
    private static final int PLATFORM = GiftBaseCache.gift_pr_type;
    private LocalBackend backend;
    private GiftListBean shown;
    private int updates;

    @Before
    public void setUp() throws Exception {
        backend = LocalBackend.start(0);
        String uid = backend.signUp("13800000012");
        PreferenceManagerLite.setString("uid", uid);
        PreferenceManagerLite.setString("token", backend.issueToken(uid));
        GiftManagerCache.getInstance().clearCacheByType(PLATFORM);
        GiftManagerCache.getInstance().registerGiftUiUpdateCallBack(new GiftBaseCache.GiftUpdateCallBack() {
            @Override
            public void updateSuccess(int platform, GiftListBean bean) {
                shown = bean;
                updates++;
            }

            @Override
            public void updateFailure(int platform) {
            }
        });
    }

    @After
    public void tearDown() {
        GiftManagerCache.getInstance().removeGiftUiUpdateCallBack();
        backend.stop();
    }

    @Test
    public void theListIsFetchedAgainOnlyWhenItsVersionChanges() throws Exception {
        backend.gifts.addGift(PLATFORM, "101", "rose", 10);
        GiftManagerCache cache = GiftManagerCache.getInstance();

        cache.updateGiftWithCheck("proom", PLATFORM, true);
        Await.await(() -> updates == 1);
        assertEquals(1, backend.gifts.listRequests(PLATFORM));
        assertEquals(1, shown.category.get(0).giftModels.size());
        assertEquals("rose", cache.getGiftModelById("101").giftname);

        cache.updateGiftWithCheck("proom", PLATFORM, true);
        Await.await(() -> updates == 2);
        Thread.sleep(300);
        assertEquals(1, backend.gifts.listRequests(PLATFORM));

        backend.gifts.addGift(PLATFORM, "102", "car", 500);
        cache.updateGiftWithCheck("proom", PLATFORM, true);
        Await.await(() -> backend.gifts.listRequests(PLATFORM) == 2 && updates == 4);
        GiftListBean cached = cache.getCacheByType(PLATFORM);
        assertNotNull(cached);
        assertEquals(2, cached.category.get(0).giftModels.size());
        assertEquals(500, cache.getGiftModelById("102").getPrice());
    }
}
