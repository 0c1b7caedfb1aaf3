/*
 * Chat message for members entering or leaving a live room, and for tourist nickname events. parse
 * fills fields from a push JSON object, chosen by the inherited type, which must be set before the
 * call, and reports success by whether an author bean exists. Two nested Parcelable label classes
 * carry extra display data: TouristUserLabel builds itself from the same flat JSON, while
 * UserEntryLabel is mapped through JSONUtils. A Parcel round trip writes the base state, then
 * joinFrom, NewJoinFrom and watches. The Parcel constructor reads them back in that same order, so
 * both sides must change together.
 */
package com.bralefen.bean.chat;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import com.engine.utils.JSONUtils;
import com.bralefen.bean.AuchorBean;
import com.bralefen.bean.chat.i.IJoinQuit;
import com.bralefen.push.ChatState;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ChatJoinQuit extends BaseChatText implements IJoinQuit {

    public boolean isTouched;
    public int no_reg_user;

    public int pos = -1;
    public String joinFrom;
    public String NewJoinFrom;
    public boolean isAuthorLinking;
    public int watches;
    /**
     * Rebuilt as a new list on every join or quit parse, so it is empty rather than stale when
     * show_join_msg_uid is absent; it is not written to the Parcel.
     */
    public List<String> mShowJoinMsgUid;
    public String mStreamerStyle;
    public String mStreamerContent;
    public String mStreamerLvColor;
    public String mStreamerContentColor;

    /**
     * Set only when the payload holds a userEntryLabel object; otherwise the previous value stays.
     */
    public UserEntryLabel userEntryLabel;

    public TouristUserLabel mTouristUserLabel;

    private static final String TAG = "ChatJoinQuit";

    public ChatJoinQuit() {
    }

    /**
     * Tourist details from a nickname event, read from the same flat JSON as the message itself;
     * watches is kept here as a String, unlike the outer int.
     */
    public static class TouristUserLabel implements Parcelable {

        public String liveid;

        public String userid;

        public String nickname;

        public String watches;

        public int level;

        public String join_from;

        public String new_join_from;

        public String userLabel;

        public String authorLabel;

        /**
         * Returns null only for null input; the opt reads turn missing keys into empty strings or
         * 0 instead of throwing.
         */
        public static TouristUserLabel parse(JSONObject json) {
            if (json == null) {
                return null;
            }
            TouristUserLabel result = new TouristUserLabel();
            try {
                try {
                    result.liveid = json.optString("liveid");
                    result.userid = json.optString("userid");
                    result.nickname = json.optString("nickname");
                    result.watches = json.optString("watches");
                    result.level = json.optInt("level");
                    result.join_from = json.optString("join_from");
                    result.new_join_from = json.optString("new_join_from");
                    result.userLabel = json.optString("userLabel");
                    result.authorLabel = json.optString("authorLabel");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }catch (Throwable t){

            }
            return result;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Write order must match the Parcel constructor below; level is the only int, between
            // watches and join_from.
            dest.writeString(this.liveid);
            dest.writeString(this.userid);
            dest.writeString(this.nickname);
            dest.writeString(this.watches);
            dest.writeInt(this.level);
            dest.writeString(this.join_from);
            dest.writeString(this.new_join_from);
            dest.writeString(this.userLabel);
            dest.writeString(this.authorLabel);
        }

        public TouristUserLabel() {
        }

        public TouristUserLabel(Parcel in) {
            this.liveid = in.readString();
            this.userid = in.readString();
            this.nickname = in.readString();
            this.watches = in.readString();
            this.level = in.readInt();
            this.join_from = in.readString();
            this.new_join_from = in.readString();
            this.userLabel = in.readString();
            this.authorLabel = in.readString();
        }

        public static final Creator<TouristUserLabel> CREATOR = new Creator<TouristUserLabel>() {
            @Override
            public TouristUserLabel createFromParcel(Parcel source) {
                return new TouristUserLabel(source);
            }

            @Override
            public TouristUserLabel[] newArray(int size) {
                return new TouristUserLabel[size];
            }
        };
    }


    public static class UserEntryLabel implements Parcelable {

        public int type;

        public String label;

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // label goes before type here and in the Parcel constructor, so reorder both together.
            dest.writeString(this.label);
            dest.writeInt(this.type);
        }

        public UserEntryLabel() {
        }

        public UserEntryLabel(Parcel in) {
            this.label = in.readString();
            this.type = in.readInt();
        }

        public static final Creator<UserEntryLabel> CREATOR = new Creator<UserEntryLabel>() {
            @Override
            public UserEntryLabel createFromParcel(Parcel source) {
                return new UserEntryLabel(source);
            }

            @Override
            public UserEntryLabel[] newArray(int size) {
                return new UserEntryLabel[size];
            }
        };
    }

    public static final Creator<ChatJoinQuit> CREATOR = new Parcelable.Creator<ChatJoinQuit>() {

        public ChatJoinQuit createFromParcel(Parcel p) {
            return new ChatJoinQuit(p);
        }

        public ChatJoinQuit[] newArray(int size) {
            return new ChatJoinQuit[size];
        }

    };

    @Override
    public int getType() {
        return type;
    }

    @Override
    public long getFever() {
        // Join and quit messages carry no fever value, and every instance reports -1.
        return -1;
    }

    @Override
    public int getWatches() {
        // Takes the larger of the payload's watches and the inherited member count; for example,
        // watches 0 and memberCount 120 give 120.
        return Math.max(watches, memberCount);
    }

    @Override
    public boolean parse(JSONObject json) {
        try {
            no_reg_user = json.optInt("no_reg_user");
            // Types outside these cases read only no_reg_user and return whatever mAuthorBean
            // already held.
            switch (type) {
                case ChatState.ChatType.TYPE_MEMBER_JOIN:
                case ChatState.ChatType.TYPE_MEMBER_QUIT:
                    joinFrom = json.optString("join_from");
                    NewJoinFrom = json.optString("new_join_from");
                    watches = json.optInt("watches");
                    JSONArray joinList = json.optJSONArray("show_join_msg_uid");
                    mShowJoinMsgUid = new ArrayList<>();
                    // The null check in the loop guard leaves the list empty when the key is
                    // missing or not an array.
                    for (int i = 0; joinList != null && i < joinList.length(); i++) {
                        String uId = joinList.optString(i);
                        mShowJoinMsgUid.add(uId);
                    }
                    mStreamerStyle = json.optString("streamer_style");
                    mStreamerContent = json.optString("streamer_content");
                    mStreamerLvColor = json.optString("streamer_lvl_colour");
                    mStreamerContentColor = json.optString("streamer_cnt_colour");
                    mAuthorBean = ChatJsonUtils.parseAuchorBean(json);
                    // A watches of 0, for example from a missing key, leaves the author bean's own
                    // count untouched; 350 would overwrite it with 350.
                    if (mAuthorBean != null && watches > 0) {
                        mAuthorBean.watches = watches;
                    }
                    JSONObject label = json.optJSONObject("userEntryLabel");
                    if (label != null) {
                        userEntryLabel = JSONUtils.fromJson(UserEntryLabel.class, label.toString());
                    }
                    welcome_msg = json.optString("welcome_msg");
                    welcome_btn = json.optInt("welcome_btn");
                    break;
                case ChatState.ChatType.TYPE_TOURISRT_NICKNAME:
                    joinFrom = json.optString("join_from");
                    NewJoinFrom = json.optString("new_join_from");
                    watches = json.optInt("watches");
                    // An empty bean is assigned so that a tourist nickname event always makes
                    // parse return true.
                    mAuthorBean = new AuchorBean();
                    mTouristUserLabel  = TouristUserLabel.parse(json);
                    break;
            }
            // For joins and quits this is false when ChatJsonUtils.parseAuchorBean yields null.
            return mAuthorBean != null;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public String toString() {
        return "ChatJoinQuit{" +
                "mChatText=" + mChatText +
                ", action=" + action +
                ", mRelateId='" + mRelateId + '\'' +
                ", type=" + type +
                ", time=" + time +
                ", mAuthorBean=" + mAuthorBean +
                ", roomId='" + roomId + '\'' +
                ", errno=" + errno +
                ", errmsg='" + errmsg + '\'' +
                ", memberCount=" + memberCount +
                ", text='" + text + '\'' +
                ", sync='" + sync + '\'' +
                ", version=" + version +
                ", _id=" + _id +
                ", prasetime=" + prasetime +
                ", eventtime=" + eventtime +
                ", joinFrom='" + joinFrom + '\'' +
                ", new_join_from='" + NewJoinFrom + '\'' +
                ", watches=" + watches +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Only these three fields follow the base state; labels, streamer fields, uid list and
        // no_reg_user are not written, so a copy rebuilt from a Parcel holds their defaults.
        try {
            super.writeToParcel(dest, flags);
            dest.writeString(joinFrom);
            dest.writeString(NewJoinFrom);
            dest.writeInt(watches);
        } catch (Exception e) {
            Log.e(TAG, "writeToParcel", e);
        }
    }

    /**
     * Reads must follow the write order of writeToParcel exactly, or every later field shifts.
     */
    public ChatJoinQuit(Parcel p) {
        super(p);
        try {
            joinFrom = p.readString();
            NewJoinFrom = p.readString();
            watches = p.readInt();
        } catch (Exception e) {
            Log.e(TAG, "writeToParcel", e);
        }
    }

    @Override
    public AuchorBean getAuchorBean() {
        return mAuthorBean;
    }

    @Override
    public String getRelateid() {
        return mRelateId;
    }
}
