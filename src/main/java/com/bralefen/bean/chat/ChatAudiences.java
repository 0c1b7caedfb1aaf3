/*
 * Carries an audience-list snapshot for a room: the list, watch count, fever, a queue wait time
 * and a list capacity. It is built in code through createAudiences rather than from JSON, since
 * parse always rejects, and it exposes its data through the IJoinQuit getters. Its parcel form
 * appends these fields after the BaseChatText ones.
 */
package com.bralefen.bean.chat;

import android.os.Parcel;

import com.bralefen.bean.AuchorBean;
import com.bralefen.bean.chat.i.IJoinQuit;

import java.util.List;

import org.json.JSONObject;

public class ChatAudiences extends BaseChatText implements IJoinQuit {
    public List<AuchorBean> audiences;
    public long maixuWaittime;
    public int watches;
    public long fever;

    private int list_cap;// 列表容量

    public AuchorBean seven_day_first;
    public AuchorBean guard;

    public ChatAudiences() {
    }

    /**
     * The list is stored as the same reference the caller passed, so later changes to it show
     * through. mAuthorBean and mRelateId are left null, so getAuchorBean and getRelateid return
     * null for these.
     */
    public static ChatAudiences createAudiences(String roomId, List<AuchorBean> audiences, long maixuWaittime, int watches, long fever, int cap) {
        ChatAudiences audiencesChat = new ChatAudiences();
        audiencesChat.type = 1401;
        audiencesChat.roomId = roomId;

        audiencesChat.audiences = audiences;
        audiencesChat.maixuWaittime = maixuWaittime;
        audiencesChat.watches = watches;
        audiencesChat.fever = fever;
        audiencesChat.list_cap=cap;
        return audiencesChat;
    }

    @Override
    public boolean parse(JSONObject data) {
        return false;
    }

    @Override
    public AuchorBean getAuchorBean() {
        return mAuthorBean;
    }

    @Override
    public int getType() {
        return type;
    }

    @Override
    public long getFever() {
        return fever;
    }

    @Override
    public String getRelateid() {
        return mRelateId;
    }

    @Override
    public int getWatches() {
        // Reports the larger of the own watch count and the base memberCount; e.g. watches 120 and
        // memberCount 150 give 150.
        return Math.max(watches, memberCount);
    }

    public int getListCap() {
        return list_cap;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(this.watches);
        dest.writeLong(this.fever);
        dest.writeTypedList(this.audiences);
        dest.writeParcelable(this.seven_day_first, flags);
        dest.writeParcelable(this.guard, flags);
        dest.writeLong(this.maixuWaittime);
        dest.writeInt(this.list_cap);
    }

    /**
     * Reads in the same order writeToParcel writes: watches, fever, list, the two single beans,
     * wait time, then capacity.
     */
    public ChatAudiences(Parcel in) {
        super(in);
        this.watches = in.readInt();
        this.fever = in.readLong();
        this.audiences = in.createTypedArrayList(AuchorBean.CREATOR);
        this.seven_day_first = in.readParcelable(AuchorBean.class.getClassLoader());
        this.guard = in.readParcelable(AuchorBean.class.getClassLoader());
        this.maixuWaittime = in.readLong();
        this.list_cap=in.readInt();
    }

    public static final Creator<ChatAudiences> CREATOR = new Creator<ChatAudiences>() {
        @Override
        public ChatAudiences createFromParcel(Parcel source) {
            return new ChatAudiences(source);
        }

        @Override
        public ChatAudiences[] newArray(int size) {
            return new ChatAudiences[size];
        }
    };
}
