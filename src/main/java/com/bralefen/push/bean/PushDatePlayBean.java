/*
 * Holds a date-play push payload. parse() reads flat keys into fields, then copies "userid" into
 * "uid" on the same object and turns the whole object into an AuchorBean, whose uid becomes the
 * base sendUserId. The whole object is also kept as userJson, and convert() later rebuilds user
 * and fromin from it. After the base class part, the Parcel constructor and writeToParcel mirror
 * each other field for field, so the two must change together.
 */
package com.bralefen.push.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.engine.utils.JSONUtils;
import com.bralefen.bean.AuchorBean;

import org.json.JSONException;
import org.json.JSONObject;

public class PushDatePlayBean extends BasePushMessage
{
    public String liveid;
    public String userJson;
    public String user_type;
    public String content_txt;
    public AuchorBean user;
    public String creatime;
    public String fromin;
    public boolean is_published;
    public String push_type;

    public static int getPushFrom(String from) {
        if(TextUtils.isEmpty(from)){
            return 0;
        }
        if(TextUtils.equals(from,"live")){
        }else if(TextUtils.equals(from,"video")) {
        }
        return 0;
    }

    @Override
    public void convert(){
        if(TextUtils.isEmpty(this.userJson)){
        }else{
            this.user = JSONUtils.fromJsonStrict(AuchorBean.class, this.userJson);
            try {
                JSONObject jsonObject = new JSONObject(this.userJson);
                this.fromin = jsonObject.optString("from");
            } catch (Exception e) {
            }
        }
        // sendUserId is overwritten only when a user with a non-empty uid was parsed; otherwise
        // the base value stays.
        if ((this.user == null) || (TextUtils.isEmpty(this.user.uid))) {
        }
        else {
            super.sendUserId = this.user.uid;
        }
    }

    @Override
    public void parse(JSONObject jsonObject) {
        super.parse(jsonObject);
        liveid = jsonObject.optString("liveid");
        creatime = jsonObject.optString("creatime");
        fromin = jsonObject.optString("from");
        content_txt=jsonObject.optString("content_txt");
        is_published=jsonObject.optBoolean("is_published");
        user_type=jsonObject.optString("user_type");
        push_type=jsonObject.optString("push_type");

        try {
            // copy userid into uid so the parsed user bean carries it
            jsonObject.put("uid",jsonObject.optString("userid"));
            userJson = jsonObject.toString();
            if(!TextUtils.isEmpty(userJson)){
                user = JSONUtils.fromJsonStrict(AuchorBean.class, userJson);
            }
            if ((user == null) || (TextUtils.isEmpty(user.uid))) {
            }
            else {
                super.sendUserId = this.user.uid;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public boolean userTypeIsCustomer(){
       // TextUtils.equals treats null as unequal to the literal, so an unset user_type makes both
       // checks return false.
       return TextUtils.equals(user_type,"customer");
    }

    public boolean userTypeIsAuthor(){
        return TextUtils.equals(user_type,"author");
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        super.writeToParcel(dest, flags);
        dest.writeString(liveid);
        dest.writeString(userJson);
        dest.writeParcelable(user, flags);
        dest.writeString(content_txt);
        dest.writeString(creatime);
        dest.writeString(fromin);
        // The boolean travels as one byte, 1 or 0, and the Parcel constructor turns any non-zero
        // byte back into true.
        dest.writeByte(is_published ? (byte) 1 : (byte) 0);
        dest.writeString(user_type);
        dest.writeString(push_type);
    }

    public PushDatePlayBean()
    {
    }

    public PushDatePlayBean(Parcel in)
    {
        // Reads must follow writeToParcel's order exactly: base part, liveid, userJson, user,
        // content_txt, creatime, fromin, the flag byte, user_type, push_type.
        super(in);
        liveid = in.readString();
        userJson = in.readString();
        user = (AuchorBean)in.readParcelable(AuchorBean.class.getClassLoader());
        content_txt=in.readString();
        creatime = in.readString();
        fromin = in.readString();
        is_published = (in.readByte() != 0);
        user_type = in.readString();
        push_type = in.readString();
    }

    public static final Parcelable.Creator<PushDatePlayBean> CREATOR = new Parcelable.Creator<PushDatePlayBean>() {
        @Override
        public PushDatePlayBean createFromParcel(Parcel source) {
            return new PushDatePlayBean(source);
        }

        @Override
        public PushDatePlayBean[] newArray(int size) {
            return new PushDatePlayBean[size];
        }
    };
}
