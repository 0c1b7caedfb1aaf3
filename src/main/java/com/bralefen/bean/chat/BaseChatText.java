/*
 * Adds a related id, an author and display text to a chat message, and fixes how parsing starts:
 * the final parseExtends fills the related id, then hands the JSON to the subclass parse. Its
 * parcel fields follow the base ones.
 */
package com.bralefen.bean.chat;

import android.os.Parcel;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.Log;

import com.bralefen.bean.AuchorBean;

import org.json.JSONObject;

public abstract class BaseChatText extends BaseChat {

    private static final String TAG = "BaseChatText";
    public String mRelateId;
    public AuchorBean mAuthorBean;

    public int welcome_btn;
    public String welcome_msg;

    public BaseChatText() {
    }

    @Override
    public final boolean parseExtends(int qid, JSONObject main) {
        mRelateId = main.optString("liveid");
        // When the payload has no liveid, the room id stands in; e.g. roomId "42" with no liveid
        // gives mRelateId "42".
        if (TextUtils.isEmpty(mRelateId)) {
            mRelateId = roomId;
        }
        return parse(main);
    }

    public abstract boolean parse(JSONObject data);

    @Override
    public int describeContents() {
        return 0;
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // A failure here is only logged, so the parcel may end without the author; the reading
        // constructor catches errors the same way.
        try {
            dest.writeString(this.mRelateId);
            dest.writeParcelable(this.mAuthorBean, flags);
        } catch (Exception e) {
            Log.e(TAG, "writeToParcel ", e);
        }
    }

    public BaseChatText(Parcel in) {
        super(in);
        try {
            this.mRelateId = in.readString();
            this.mAuthorBean = in.readParcelable(AuchorBean.class.getClassLoader());
        } catch (Exception e) {
            Log.e(TAG, "BaseChatText ", e);
        }
    }

    /**
     * Not parceled, so it is null after unparceling.
     */
    public SpannableStringBuilder mChatText;


    public SpannableStringBuilder mLargeChatText;
}
