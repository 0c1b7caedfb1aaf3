/*
 * Push message for a comment. parse reads scalar keys, keeps author, operator, quote and origin
 * both as raw JSON text and as objects built by JSONUtils, and takes sendUserId from the operator
 * when it has a uid. convert rebuilds those objects from the stored JSON text. The parcel carries
 * the base fields, then the scalars and each JSON string with its object, in an order the Parcel
 * constructor repeats.
 */
package com.bralefen.push.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.engine.utils.JSONUtils;
import com.bralefen.bean.AuchorBean;
import com.bralefen.bean.comment.QuoteBean;

import org.json.JSONObject;

public class PushCommentBean extends BasePushMessage {
    public String relateid;
    public int type;
    public String authorJson;
    public AuchorBean author;
    public String operatorJson;
    public AuchorBean operator;
    public String image;
    public String content;
    public String title;
    public String rid;
    public String comments;
    public String quoteJson;
    public QuoteBean quote;
    public String creatime;
    public String originJson;
    public CommenOriginBean origin;

    public static final String CONTENT_GIFT = "1";

    public PushCommentBean(){
    }

    /**
     * Same conversion as in parse, driven only by the kept JSON strings; a blank string leaves the
     * matching object field as it was.
     */
    @Override
    public void convert() {
        if (!TextUtils.isEmpty(authorJson)) {
            author = JSONUtils.fromJson(AuchorBean.class, authorJson);
        }
        if (!TextUtils.isEmpty(operatorJson)) {
            operator = JSONUtils.fromJson(AuchorBean.class, operatorJson);
        }
        // Runs after operator is rebuilt, so the uid check sees the new object.
        if (operator != null && !TextUtils.isEmpty(operator.uid)) {
            sendUserId = operator.uid;
        }
        if (!TextUtils.isEmpty(quoteJson)) {
            quote = JSONUtils.fromJson(QuoteBean.class, quoteJson);
        }
        if (!TextUtils.isEmpty(originJson)) {
            origin = JSONUtils.fromJson(CommenOriginBean.class, originJson);
        }
    }

    /**
     * Returns null when content is empty or there is no operator; otherwise it joins the
     * operator's verified name and comments, so name "abc" and comments " sent a gift" give "abc
     * sent a gift".
     */
    public String getGiftText() {
        if (TextUtils.isEmpty(content) || operator == null) {
            return null;
        }
        return operator.getVerifiedName() + comments;
    }

    @Override
    public void parse(JSONObject j) {
        super.parse(j);
        relateid = j.optString("relateid");
        type = j.optInt("type");
        image = j.optString("image");
        content = j.optString("content");
        title = j.optString("title");
        rid = j.optString("rid");
        comments = j.optString("comments");
        creatime = j.optString("creatime");
        // optString returns an object value as its JSON text and an absent key as an empty string,
        // which skips the conversion.
        authorJson = j.optString("author");
        if (!TextUtils.isEmpty(authorJson)) {
            author = JSONUtils.fromJson(AuchorBean.class, authorJson);
        }
        operatorJson = j.optString("operator");
        if (!TextUtils.isEmpty(operatorJson)) {
            operator = JSONUtils.fromJson(AuchorBean.class, operatorJson);
        }
        // Runs after operator is parsed; when it has no uid, sendUserId keeps what was set before
        // parse, which PushBean sets to mUserid.
        if (operator != null && !TextUtils.isEmpty(operator.uid)) {
            sendUserId = operator.uid;
        }
        quoteJson = j.optString("quote");
        if (!TextUtils.isEmpty(quoteJson)) {
            quote = JSONUtils.fromJson(QuoteBean.class, quoteJson);
        }
        originJson = j.optString("origin");
        if (!TextUtils.isEmpty(originJson)) {
            origin = JSONUtils.fromJson(CommenOriginBean.class, originJson);
        }
    }

    /**
     * Layout after the base fields: relateid, type, image, content, author JSON and object,
     * operator JSON and object, rid, comments, quote JSON and object, title, creatime, origin JSON
     * and object. title and creatime come after quote rather than in field order, and the
     * constructor reads the same sequence.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(this.relateid);
        dest.writeInt(this.type);
        dest.writeString(this.image);
        dest.writeString(this.content);
        dest.writeString(this.authorJson);
        // writeParcelable records the class name and handles null, so an absent author reads back
        // as null.
        dest.writeParcelable(this.author, flags);
        dest.writeString(this.operatorJson);
        dest.writeParcelable(this.operator, flags);
        dest.writeString(this.rid);
        dest.writeString(this.comments);
        dest.writeString(this.quoteJson);
        dest.writeParcelable(this.quote, flags);
        dest.writeString(this.title);
        dest.writeString(this.creatime);
        dest.writeString(this.originJson);
        dest.writeParcelable(this.origin, flags);
    }

    public PushCommentBean(Parcel in) {
        super(in);
        this.relateid = in.readString();
        this.type = in.readInt();
        this.image = in.readString();
        this.content = in.readString();
        this.authorJson = in.readString();
        this.author = in.readParcelable(AuchorBean.class.getClassLoader());
        this.operatorJson = in.readString();
        this.operator = in.readParcelable(AuchorBean.class.getClassLoader());
        this.rid = in.readString();
        this.comments = in.readString();
        this.quoteJson = in.readString();
        this.quote = in.readParcelable(QuoteBean.class.getClassLoader());
        this.title = in.readString();
        this.creatime = in.readString();
        this.originJson = in.readString();
        this.origin = in.readParcelable(CommenOriginBean.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<PushCommentBean> CREATOR = new Parcelable.Creator<PushCommentBean>() {
        @Override
        public PushCommentBean createFromParcel(Parcel source) {
            return new PushCommentBean(source);
        }

        @Override
        public PushCommentBean[] newArray(int size) {
            return new PushCommentBean[size];
        }
    };
}
