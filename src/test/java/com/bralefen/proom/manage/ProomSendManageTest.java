/*
 * Sets up a LocalBackend with a signed-up sender, whose uid and token go into preferences, and
 * registers gift 101 under 7, the value each send passes last. Each test calls
 * ProomSendManage.startSendGift and reads the outcome from the OnProomSendListener callbacks into
 * a shared Result. Balances are set both on the backend and in MyWalletCache, so the cache can be
 * compared with the server after a send. Every test except the combo one blocks on Await until a
 * success or failure callback sets done. The combo test reads the GiftBurstsBean right after each
 * call returns.
 */
package com.bralefen.proom.manage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.app.Application;
import android.content.Intent;

import org.robolectric.RuntimeEnvironment;

import com.bralefen.GiftInjectHelper;
import com.elnoro.app.mine.ui.ChargeFragment;
import com.elnoro.baselibrary.activity.CoreActivity;

import com.bralefen.bean.AuchorBean;
import com.bralefen.bean.feed.LiveFeed;
import com.bralefen.detail.gift.GiftBurstsBean;
import com.bralefen.detail.gift.model.GiftCustomRepeatBean;
import com.bralefen.detail.gift.model.GiftModel;
import com.bralefen.detail.gift.model.GiftPropertyModel;
import com.bralefen.live.layout.bean.ContentBean;
import com.bralefen.live.layout.bean.ContentsBean;
import com.bralefen.manager.PreferenceManagerLite;
import com.bralefen.wallet.MyWalletCache;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.util.ArrayList;

import backend.LocalBackend;
import testsupport.Await;
import testsupport.Backends;

/**
 * Sending a gift in a room through ProomSendManage: the backend charges the sender per receiver
 * and pays the receivers, the cached balance goes down by the same amount, a short balance comes
 * back as errno 2202 with the missing amount, which opens the recharge screen, and sends within 3 s to the same seats form a combo.
 */
@RunWith(RobolectricTestRunner.class)
public class ProomSendManageTest {
    private LocalBackend backend;
    private String sender;
    /**
     * JUnit makes a new instance for each test, so every test starts with a fresh Result.
     */
    private final Result result = new Result();

    static class Result {
        boolean done;
        long balance;
        int receivers;
        int errno;
        String cashType;
    }

    @Before
    public void setUp() throws Exception {
        backend = LocalBackend.start(0);
        sender = backend.signUp("13800000011");
        PreferenceManagerLite.setString("uid", sender);
        PreferenceManagerLite.setString("token", backend.issueToken(sender));
        backend.gifts.addGift(7, "101", "rose", 10);
    }

    @After
    public void tearDown() {
        Backends.stopWhenAnswered(backend);
    }

    @Test
    public void sendingToAllSeatsChargesEachReceiverAndLowersTheBalance() {
        // Both start at 100, so the cache and the server can each be checked to fall by the same
        // amount.
        backend.gifts.setBalance(sender, 100);
        MyWalletCache.setAccount(100);
        GiftBurstsBean bursts = bursts();

        // One gift to each of two seats at 10 charges 2 x 10 = 20, so 100 becomes 80 on the server
        // and in the cache, and each receiver earns 10.
        manage().startSendGift(repeat(1), feed(), bursts, seats("20001", "20002"), 0, 7);
        Await.await(() -> result.done);

        assertEquals(0, result.errno);
        assertEquals(2, result.receivers);
        assertEquals(80, result.balance);
        assertEquals(80, MyWalletCache.getAccount());
        assertEquals(80, backend.gifts.balance(sender));
        assertEquals(10, backend.gifts.income("20001"));
        assertEquals(10, backend.gifts.income("20002"));
    }

    @Test
    public void anEmptyFirstSeatIsNotChargedAsAReceiver() {
        backend.gifts.setBalance(sender, 100);
        MyWalletCache.setAccount(100);
        ArrayList<ContentsBean> seats = seats("20001", "20002");
        // A ContentsBean without content at index 0 must be skipped: there are still 2 receivers
        // and 20 charged.
        seats.add(0, new ContentsBean());

        manage().startSendGift(repeat(1), feed(), bursts(), seats, 0, 7);
        Await.await(() -> result.done);

        assertEquals(2, result.receivers);
        assertEquals(80, result.balance);
        assertEquals(80, backend.gifts.balance(sender));
    }

    @Test
    public void aShortBalanceFailsWith2202AndThePriceSpread() throws Exception {
        backend.gifts.setBalance(sender, 25);
        MyWalletCache.setAccount(25);

        // Three gifts at 10 to one seat cost 30 against a balance of 25, so the server refuses and
        // reports a price_spread of 30 - 25 = 5. Nothing is charged or paid, and the cache keeps
        // 25.
        manage().startSendGift(repeat(3), feed(), bursts(), seats("20001"), 1, 7);
        Await.await(() -> result.done);

        assertEquals(2202, result.errno);
        assertEquals("5", new JSONObject(result.cashType).getString("price_spread"));
        assertEquals(25, backend.gifts.balance(sender));
        assertEquals(25, MyWalletCache.getAccount());
        assertEquals(0, backend.gifts.income("20001"));

        // The gift panel hands errno 2202's data on to the recharge screen.
        Application app = RuntimeEnvironment.getApplication();
        // The cashType string from onSendFail goes through unchanged; the started intent must name
        // CoreActivity and carry ChargeFragment as its className extra.
        GiftInjectHelper.INSTANCE.gotoChargeActivity(app, result.cashType);
        Intent started = Shadows.shadowOf(app).getNextStartedActivity();
        assertEquals(CoreActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(ChargeFragment.class.getName(), started.getStringExtra("className"));
    }

    @Test
    public void aSecondSendWithinThreeSecondsToTheSameSeatsIsACombo() {
        // No await follows these sends: the combo state on bursts is read right after each call
        // returns.
        backend.gifts.setBalance(sender, 100);
        GiftBurstsBean bursts = bursts();
        ProomSendManage manage = manage();

        manage.startSendGift(repeat(1), feed(), bursts, seats("20001"), 1, 7);
        String firstId = bursts.repeatId;
        // Same bursts and same seat right after the first send: the count rises to 2 and the id is
        // kept.
        manage.startSendGift(repeat(1), feed(), bursts, seats("20001"), 1, 7);
        assertEquals(2, bursts.repeatCount);
        assertEquals(firstId, bursts.repeatId);

        // A different seat breaks the combo: the count starts again at 1 under a new id.
        manage.startSendGift(repeat(1), feed(), bursts, seats("20002"), 1, 7);
        assertEquals(1, bursts.repeatCount);
        assertNotEquals(firstId, bursts.repeatId);
    }

    /**
     * Every manager built here reports into the same Result; onBeginSend and onSendCountDown are
     * not needed for these checks.
     */
    private ProomSendManage manage() {
        return new ProomSendManage(new ProomSendManage.OnProomSendListener() {
            @Override
            public void onBeginSend() {
            }

            @Override
            public void onSendCountDown(boolean lastSend) {
            }

            @Override
            public void onSendSuccess(GiftModel giftBean, long balance, GiftModel temp, int receiverCount) {
                result.balance = balance;
                result.receivers = receiverCount;
                result.done = true;
            }

            @Override
            public void onSendFail(String giftid, int error, String errMsg, String guard_uid, String available_cash_type) {
                result.errno = error;
                result.cashType = available_cash_type;
                result.done = true;
            }
        });
    }

    /**
     * Builds gift 101 with amount 10, matching what setUp registered on the backend, and wraps it
     * in a new GiftBurstsBean, so each test's combo counters start from a fresh object.
     */
    private static GiftBurstsBean bursts() {
        GiftModel gift = new GiftModel();
        gift.giftid = "101";
        gift.amount = 10;
        gift.subtype = GiftModel.TYPE_GIFT;
        gift.property = new GiftPropertyModel();
        gift.property.repeatGift = 1;
        GiftBurstsBean bursts = new GiftBurstsBean();
        bursts.giftid = gift.giftid;
        bursts.giftBean = gift;
        return bursts;
    }

    /**
     * number is how many gifts each seat gets in one send; 3 at 10 gives the 30 used in the
     * short-balance test.
     */
    private static GiftCustomRepeatBean repeat(long number) {
        GiftCustomRepeatBean bean = new GiftCustomRepeatBean();
        bean.number = number;
        return bean;
    }

    private static LiveFeed feed() {
        LiveFeed feed = new LiveFeed();
        feed.relateid = "feed1";
        feed.out_id = "out1";
        return feed;
    }

    /**
     * One seat per uid, in the given order, each a ContentsBean whose content carries an
     * AuchorBean with that uid.
     */
    private static ArrayList<ContentsBean> seats(String... uids) {
        ArrayList<ContentsBean> seats = new ArrayList<>();
        for (String uid : uids) {
            AuchorBean author = new AuchorBean();
            author.uid = uid;
            ContentBean content = new ContentBean();
            content.setAuthor(author);
            ContentsBean seat = new ContentsBean();
            seat.setContent(content);
            seats.add(seat);
        }
        return seats;
    }
}
