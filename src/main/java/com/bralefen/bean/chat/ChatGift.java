/*
 * Represents a gift chat message that is built from server JSON by parse, moved between components
 * as a Parcelable, and split into one message per receiver for batch gifts. parse fills the public
 * fields and reports failure when the sender, receiver or gift info is missing. copy round-trips
 * an instance through a Parcel, so a copy carries exactly what writeToParcel writes and the Parcel
 * constructor reads back, in the same order. parseListChatGift builds on copy to expand
 * receiver_ids into separate messages whose repeatId is made unique per receiver.
 */
package com.bralefen.bean.chat;

import android.annotation.SuppressLint;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.bralefen.bean.AuchorBean;
import com.bralefen.bean.chat.i.IJoinQuit;
import com.bralefen.bean.comment.GiftBean;
import com.bralefen.bean.comment.GiftPropertyBean;
import com.bralefen.bean.comment.GiftRelativeInfo;
import com.bralefen.detail.gift.model.GiftEffectModel;
import com.bralefen.user.UserUtilsLite;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 礼物消息
 */
@SuppressLint("ParcelCreator") // Lint doesn't realize that we do!
public class ChatGift extends BaseChatText implements IJoinQuit {

    /**
     * Values for fullScreenType; fields start at FULL_SCREEN_ANIM and parse never changes them.
     */
    public static final int FULL_SCREEN_ANIM = 0;
    public static final int FULL_SCREEN_REDPACKAGE = 1;
    /**
     * Compared against public_room_type in isPublic_room_type and
     * ChatGiftWorld.parseListChatGiftWorld.
     */
    public static String PUBLIC_ROOM = "public_room";
    public int fullScreenType = FULL_SCREEN_ANIM;
    public String fullScreenAnimUrl = null;
    public String title;
    public String scheme;
    public String public_room_type; //拼房的类型
    /**
     * Set by parse to the raw length of the receiver_ids JSON array, counting entries that fail to
     * parse, so it can be larger than receiver_ids.size().
     */
    public int mReceiverSize = 0; //语音拼房 豪送的人数
    public String creatime;
    /**
     * -1 is kept when the JSON has no limit_amount key, both here and in parse.
     */
    public long limit_amount = -1; // 礼物还剩限制的次数
    public long receiverBalance;
    public long receiver_income_p; //主播现有的可提现账户数
    public long receiver_income_p_seven_days; //七日总收

    public long buff_total_endtime;
    public AuchorBean mReceiver;

    public ArrayList<AuchorBean> receiver_ids; // 批量礼物的收礼人列表

    public GiftBean mGiftBean;

    public String receiverid;
    public String senderid;
    // 是否是拼房批量礼物(豪送)
    public boolean isFirstProomQuanmaiQiftMessage;
    public int largev;
    // show_barrage 控制是否显示在弹幕内
    public boolean show_barrage;
    // 批量礼物
    public boolean to_all;
    /**
     * Never written to the parcel, so copy and parseListChatGift produce gifts with a null
     * quanmaiList.
     */
    public List<ChatGift> quanmaiList;
    public int barrage_level;

    public boolean is_guard = false;

    public String event_type = "";

    public ChatGift() {
        super();
    }

    /**
     * Returns a fresh random UUID string on each call; nothing here stores it.
     */
    public static String getGiftUUID() {
        String repeatId = UUID.randomUUID().toString();
        return repeatId;
    }

    /**
     * Null or empty input returns false; otherwise the type must equal PUBLIC_ROOM exactly.
     */
    public static boolean isPublic_room_type(String type) {
        return !TextUtils.isEmpty(type) && PUBLIC_ROOM.equals(type);
    }

    // 通过 Parcel 复制一份礼物消息
    public static ChatGift copy(ChatGift oldGift) {
        // Writes the gift with its class name and reads it back with that class's loader, so a
        // ChatGiftWorld comes back as a ChatGiftWorld through its own CREATOR. The result is a new
        // object holding only the fields the writeToParcel chain writes.
        Parcel p = null;
        try {
            p = Parcel.obtain();
            p.writeParcelable(oldGift, 0);
            p.setDataPosition(0);
            return p.readParcelable(oldGift.getClass().getClassLoader());
        } finally {
            // Returns the pooled Parcel after the read, even when reading throws.
            p.recycle();
        }
    }

    public static ChatGift createChatGift(JSONObject extra) {
        ChatGift attention = new ChatGift();
        attention.parse(extra);
        return attention;
    }

    /**
     * False when there is no sender; otherwise compares the sender uid with the given uid, so two
     * null uids also match.
     */
    public boolean isFromMe(String uid) {
        return mAuthorBean != null && TextUtils.equals(mAuthorBean.getUid(), uid);
    }

    public boolean isToMe() {
        // Compares the receiver with the logged-in user id from UserUtilsLite; false when there is
        // no receiver.
        return mReceiver != null && TextUtils.equals(mReceiver.getUid(), UserUtilsLite.getUserId());
    }

    public GiftEffectModel getBuffEffect() {
        // Walks gift, relativeInfo, property and buff_effect, returning null as soon as any link
        // is missing.
        if (mGiftBean != null && mGiftBean.relativeInfo != null
                && mGiftBean.relativeInfo.property != null
                && mGiftBean.relativeInfo.property.buff_effect != null) {
            return mGiftBean.relativeInfo.property.buff_effect;
        }
        return null;
    }

    @Override
    public boolean parse(JSONObject json) {
        try {
            // Missing string keys become empty strings through optString, not null.
            this.title = json.optString("title");
            this.event_type = json.optString("event_type");
            this.scheme = json.optString("scheme");
            this.creatime = json.optString("creatime");
            this.show_barrage = json.optBoolean("show_barrage");
            this.receiverBalance = json.optLong("receiver_balance");
            this.receiver_income_p = json.optLong("receiver_income_p");
            this.receiver_income_p_seven_days = json.optLong("receiver_income_p_seven_days");
            // Missing numbers default to -1 here and to 0 for largev and buff_total_endtime.
            this.limit_amount = json.optLong("limit_amount", -1);
            this.largev = json.optInt("largev", 0);
            this.buff_total_endtime = json.optLong("buff_total_endtime", 0);
            JSONObject jsonSender = json.optJSONObject("sender");
            if (jsonSender != null) {
                // Sender and receiver are replaced only when their objects are present, so on a
                // reused instance an absent key keeps the earlier value.
                this.mAuthorBean = ChatJsonUtils.parseAuchorBean(jsonSender);
            }
            this.to_all = json.optBoolean("to_all");
            this.is_guard = json.optBoolean("is_guard");
            this.barrage_level = json.optInt("barrage_level");
            JSONObject jsonReceiver = json.optJSONObject("receiver");
            if (jsonReceiver != null) {
                this.mReceiver = ChatJsonUtils.parseAuchorBean(jsonReceiver);
            }
            // receiver_ids is always a new list after parse, even with no array in the JSON, so
            // parseListChatGift gets an empty list rather than null.
            this.receiver_ids = new ArrayList<>();
            this.public_room_type = json.optString("type");
            JSONArray jsonArray = json.optJSONArray("receiver_ids");
            if (jsonArray != null) {
                // Example: three entries where one bean parses to null give mReceiverSize 3 and
                // two receiver_ids.
                this.mReceiverSize = jsonArray.length();
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonReceiverItem = (JSONObject) jsonArray.get(i);
                    if (jsonReceiverItem != null) {
                        AuchorBean auchorBean = ChatJsonUtils.parseAuchorBean(jsonReceiverItem);
                        if (auchorBean != null) this.receiver_ids.add(auchorBean);
                    }
                }
            }
            JSONObject jsonGift = json.optJSONObject("giftinfo");
            if (jsonGift != null) {
                this.mGiftBean = ChatJsonUtils.parseGiftBean(jsonGift);
            }
            // Returns false when any of sender, receiver or gift is missing, but every field read
            // so far stays set on the object.
            if (this.mAuthorBean == null || this.mReceiver == null || this.mGiftBean == null) return false;
        } catch (JSONException e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    public int getSkinIndex() {
        // 0 when there is no gift bean; otherwise the gift decides.
        return mGiftBean == null ? 0 : mGiftBean.getSkinIndex();
    }

    /**
     * 是否支持多次连送
     */
    public boolean isSupportRepeatSendGift() {
        return mGiftBean != null && mGiftBean.relativeInfo != null && mGiftBean.relativeInfo.isSupportRepeatSendGift();
    }

    public boolean isBigGift() {
        return mGiftBean != null && mGiftBean.relativeInfo != null && mGiftBean.relativeInfo.isSupportEffectGift();
    }

    @Override
    public AuchorBean getAuchorBean() {
        // mAuthorBean is the sender filled from the "sender" object in parse.
        return mAuthorBean;
    }

    @Override
    public int getType() {
        // Returns the type field held by the parent class; nothing in this class sets it.
        return type;
    }

    @Override
    public String getRelateid() {
        return mRelateId;
    }

    @Override
    public long getFever() {
        // Constant values: a gift message reports -1 fever and 0 watches.
        return -1;
    }

    @Override
    public int getWatches() {
        return 0;
    }

    public long getIncome() {
        // Reports the seven-day total, not receiver_income_p.
        return receiver_income_p_seven_days;
    }

    @Override
    public String toString() {
        return "ChatGift{" +
                "fullScreenType=" + fullScreenType +
                ", fullScreenAnimUrl='" + fullScreenAnimUrl + '\'' +
                ", title='" + title + '\'' +
                ", scheme='" + scheme + '\'' +
                ", public_room_type='" + public_room_type + '\'' +
                ", mReceiverSize=" + mReceiverSize +
                ", creatime='" + creatime + '\'' +
                ", limit_amount=" + limit_amount +
                ", receiverBalance=" + receiverBalance +
                ", receiver_income_p=" + receiver_income_p +
                ", receiver_income_p_seven_days=" + receiver_income_p_seven_days +
                ", buff_total_endtime=" + buff_total_endtime +
                ", mReceiver=" + mReceiver +
                ", receiver_ids=" + receiver_ids +
                ", mGiftBean=" + mGiftBean +
                ", receiverid='" + receiverid + '\'' +
                ", senderid='" + senderid + '\'' +
                ", isFirstProomQuanmaiQiftMessage=" + isFirstProomQuanmaiQiftMessage +
                ", largev=" + largev +
                ", quanmaiList=" + quanmaiList +
                ", show_barrage=" + show_barrage +
                ", to_all=" + to_all +
                ", barrage_level=" + barrage_level +
                ", is_guard=" + is_guard +
                '}';
    }

    /**
     * Not written to the parcel, so parseListChatGift sets it again on each copy.
     */
    public boolean isProom = false;

    public static ArrayList<ChatGift> parseListChatGift(ChatGift chatGift) {
        // Returns null for a null gift or null receiver_ids, and an empty list when receiver_ids
        // is empty.
        if (chatGift == null) return null;
        ArrayList<ChatGift> temp = new ArrayList<>();

        if (chatGift.receiver_ids != null) {

            for (int i = 0; i < chatGift.receiver_ids.size(); i++) {
                // Each copy needs a non-null mGiftBean with relativeInfo, because the repeatId
                // line below reads through both.
                ChatGift gift = copy(chatGift);
                gift.isProom = chatGift.isProom;
                gift.mReceiver = chatGift.receiver_ids.get(i);
                // Appends the receiver uid to keep repeatIds distinct per receiver: repeatId "abc"
                // sent to uid "42" becomes "abc42".
                gift.mGiftBean.relativeInfo.repeatId = gift.mGiftBean.relativeInfo.repeatId + gift.mReceiver.uid;
                // Every copy takes the batch's to_all flag, including the first.
                gift.isFirstProomQuanmaiQiftMessage = chatGift.to_all;
                // Sender and receiver list are shared by reference with the source gift, not
                // copied.
                gift.mAuthorBean = chatGift.mAuthorBean;
                gift.receiver_ids = chatGift.receiver_ids;
                temp.add(gift);
            }
            return temp;
        }
        return null;
    }

    public static final Parcelable.Creator<ChatGift> CREATOR = new Parcelable.Creator<ChatGift>() {

        @Override
        public ChatGift createFromParcel(Parcel source) {
            return new ChatGift(source);
        }

        @Override
        public ChatGift[] newArray(int size) {
            return new ChatGift[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The parent's fields are written first; the Parcel constructor must read in exactly this
        // order and with matching types, or every later field is misread.
        super.writeToParcel(dest, flags);
        dest.writeInt(this.fullScreenType);
        dest.writeString(this.fullScreenAnimUrl);
        dest.writeString(this.title);
        dest.writeString(this.scheme);
        dest.writeString(this.public_room_type);
        dest.writeInt(this.mReceiverSize);
        dest.writeString(this.creatime);
        dest.writeLong(this.limit_amount);
        dest.writeLong(this.receiverBalance);
        dest.writeLong(this.receiver_income_p);
        dest.writeLong(this.receiver_income_p_seven_days);
        dest.writeLong(this.buff_total_endtime);
        dest.writeParcelable(this.mReceiver, flags);
        dest.writeTypedList(this.receiver_ids);
        dest.writeParcelable(this.mGiftBean, flags);
        dest.writeString(this.receiverid);
        dest.writeString(this.senderid);
        // Booleans are stored as one byte, 1 for true and 0 for false, and read back as nonzero.
        dest.writeByte(this.isFirstProomQuanmaiQiftMessage ? (byte) 1 : (byte) 0);
        dest.writeInt(this.largev);
        dest.writeByte(this.show_barrage ? (byte) 1 : (byte) 0);
        dest.writeByte(this.to_all ? (byte) 1 : (byte) 0);
        dest.writeInt(this.barrage_level);
        dest.writeByte(this.is_guard ? (byte) 1 : (byte) 0);
        dest.writeString(this.event_type);
    }

    public ChatGift(Parcel in) {
        // Mirrors writeToParcel field for field; adding a field means adding it at the same
        // position in both.
        super(in);
        this.fullScreenType = in.readInt();
        this.fullScreenAnimUrl = in.readString();
        this.title = in.readString();
        this.scheme = in.readString();
        this.public_room_type = in.readString();
        this.mReceiverSize = in.readInt();
        this.creatime = in.readString();
        this.limit_amount = in.readLong();
        this.receiverBalance = in.readLong();
        this.receiver_income_p = in.readLong();
        this.receiver_income_p_seven_days = in.readLong();
        this.buff_total_endtime = in.readLong();
        this.mReceiver = in.readParcelable(AuchorBean.class.getClassLoader());
        this.receiver_ids = in.createTypedArrayList(AuchorBean.CREATOR);
        this.mGiftBean = in.readParcelable(GiftBean.class.getClassLoader());
        this.receiverid = in.readString();
        this.senderid = in.readString();
        this.isFirstProomQuanmaiQiftMessage = in.readByte() != 0;
        this.largev = in.readInt();
        this.show_barrage = in.readByte() != 0;
        this.to_all = in.readByte() != 0;
        this.barrage_level = in.readInt();
        this.is_guard = in.readByte() != 0;
        this.event_type = in.readString();
    }

}
