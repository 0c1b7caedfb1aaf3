/*
 * A Parcelable model of one chat message: its kind, send status, error code, sender and content
 * fields. writeToParcel and the Parcel constructor must handle the same fields in the same order
 * to round-trip a message, and CREATOR connects that constructor to Android's unmarshalling. clone
 * copies field by field into a fresh instance. Some getters change what is stored: getContent,
 * getUrl1 and getUrl2 turn null or empty into "", and getTextjson returns url2 instead of textjson
 * for gift and red-packet types.
 */
package com.bralefen.imchat.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

public class MessageBean implements Parcelable{
	public static final int TYPE_UNKNOWN=0;
	//普通消息
	public static final int TYPE_TEXT=1;
	public static final int TYPE_AUDIO=2;
	public static final int TYPE_IMAGE=3;
	public static final int TYPE_VEDIO=4;

	public static final int TYPE_PENPENG_PEIDUI = 10;
	public static final int TYPE_VIDEOGIFT = 9;
	public static final int TYPE_GIFT=6;
	public static final int TYPE_REDBAG=5;
	public static final int TYPE_FANGSAORAO=101;//防骚扰的消息

	/**
	 * These three red-packet follow-up codes, like TYPE_GIFT, TYPE_REDBAG and TYPE_VIDEOGIFT, make
	 * getTextjson return url2.
	 */
	public static final int TYPE_OPEN_REDBAG=501;
	public static final int TYPE_BACK_REDBAG=502;
	public static final int TYPE_FINISH_REDBAG=503;
	
	//消息状态
	public static final int STATUS_SENDING=0;
	public static final int STATUS_SUCCESS=1;
	public static final int STATUS_FAIL=2;
	public static final int STATUS_RECALL=3;  //撤回功能的标志位
	
//статус отправки
	public static final int ERR_DEFAULT = 0;

	/**
	 * Values that can be stored in errorcode; ERR_DEFAULT (0) is also the field's initial value.
	 */
	public static final int ERR_BLACKED = 1615;
	public static final int ERR_REFUSED = 1628;
	public static final int ERR_SHIELD = 1639;
	public static final int ERR_LIMIT = 1656;

	public static final int TYPE_TIP = 20;
	public static final int TYPE_TIP_ERROR = 21;
	public static final int TYPE_TIP_LIMIT = 22;

	/**
	 * Android calls createFromParcel to rebuild a message, which hands the Parcel to the reading
	 * constructor below.
	 */
	public static final Creator<MessageBean> CREATOR = new Creator<MessageBean>() {
		@Override
		public MessageBean createFromParcel(Parcel source) {
			return new MessageBean(source);
		}

		@Override
		public MessageBean[] newArray(int size) {
			return new MessageBean[size];
		}
	};

	private int id;
	private boolean outgoing;

	private boolean isAnchor=false;

	private String content;
	private long date;
	private String uid;  // from uid

	private String groupid;

	/**
	 * A bean made with the no-arg constructor counts as a text message until setType changes it.
	 */
	private int type=TYPE_TEXT;

	private String url1;
	private String url2;
	private int status;
	private boolean read;
	private String owner;
	private String desc;

	private String traceid;
	private String messageid;//消息的唯一id

	private String other;
	private String seqid;

	private String textjson;

	private int errorcode;

	private String username;
	private String avatar;

	private String verifiedtype;

	private static long sCurMinGroupMsgTime;


	@Override
	public MessageBean clone(){
		MessageBean msg=new MessageBean();
		msg.id=this.id;
		msg.outgoing=this.outgoing;
		msg.isAnchor=this.isAnchor;
		msg.content=this.content;
		msg.date=this.date;
		msg.uid=this.uid;
		msg.type=this.type;
		msg.url1=this.url1;
		msg.url2=this.url2;
		msg.status=this.status;
		msg.read=this.read;
		msg.owner=this.owner;
		msg.desc=this.desc;

		msg.traceid=this.traceid;
		msg.messageid=this.messageid;

		msg.other=this.other;
		msg.seqid=this.seqid;

		msg.textjson=this.textjson;

		msg.errorcode=this.errorcode;

		msg.username=this.username;
		msg.avatar=this.avatar;
		msg.verifiedtype=this.verifiedtype;
		
		return msg;
	}
	
	public static Creator<MessageBean> getCREATOR() {
		return CREATOR;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public int getId() {
		return id;
	}

	public String getUid() {
		return uid;
	}

	public String getUsername() {
		return username;
	}

	public String getDesc() {
		return desc;
	}

	public boolean isRead() {
		return read;
	}

	public String getContent() {
		// Callers never get null here: for example, content null or "" gives "", and "hi" gives
		// "hi".
		if(TextUtils.isEmpty(content)){
			return "";
		}
		return content;
	}

	public boolean isOutgoing() {
		return outgoing;
	}

	public void setOutgoing(boolean outgoing) {
		this.outgoing = outgoing;
	}
	
	public void setDate(long date) {
		this.date = date;
	}

	public String getOwner() {
		return owner;
	}
	
	public void setOwner(String owner){
		this.owner=owner;
	}

	public long getDate() {
		return date;
	}

	public int getStatus() {
		return status;
	}

	public String getUrl1() {
		// Same null and empty guard as getContent, so URL consumers can skip null checks.
		if(TextUtils.isEmpty(url1)){
			return "";
		}
		return url1;
	}

	public String getUrl2() {
		if(TextUtils.isEmpty(url2)){
			return "";
		}
		return url2;
	}

	public String getTraceid() {
		return traceid;
	}

	public String getMessageid() {
		return messageid;
	}

	public String getOther() {
		return other;
	}

	public String getSeqid() {
		return seqid;
	}

	public String getAvatar() {
		return avatar;
	}

	public String getTextjson() {
		// For gift and red-packet kinds (codes 6, 5, 501, 502, 503, 9), the JSON payload is read
		// from url2 instead. For example, with type TYPE_GIFT a value set through setTextjson is
		// ignored and url2 is returned. Every other type returns textjson unchanged, which may be
		// null.
		if(type==TYPE_GIFT||type==TYPE_REDBAG||type==TYPE_OPEN_REDBAG||type==TYPE_BACK_REDBAG||type==TYPE_FINISH_REDBAG||type==TYPE_VIDEOGIFT){
			return url2;
		}
		return textjson;
	}
    

	public void setId(int id) {
		this.id = id;
	}

	public void setRead(boolean read) {
		this.read = read;
	}

	public void setContent(String content) {
		this.content = content;
	}
	
	public void setUid(String uid) {
		this.uid=uid;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public void setUrl1(String url1) {
		this.url1 = url1;
	}

	public void setUrl2(String url2) {
		this.url2 = url2;
	}

	public void setTraceid(String traceid) {
		this.traceid = traceid;
	}

	public void setMessageid(String messageid) {
		this.messageid = messageid;
	}

	public void setOther(String other) {
		this.other = other;
	}

	public void setSeqid(String seqid) {
		this.seqid = seqid;
	}

	public void setTextjson(String textjson) {
		this.textjson = textjson;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public void setIsAnchor(boolean isanchor){
		this.isAnchor = isanchor;
	}

	public boolean isAnchor() {
		return isAnchor;
	}

	public int getErrorcode() {
		return errorcode;
	}

	public void setErrorcode(int errorcode) {
		this.errorcode = errorcode;
	}

	public String getVerifiedtype() {
		return verifiedtype;
	}

	public void setVerifiedtype(String verifiedtype) {
		this.verifiedtype = verifiedtype;
	}

	@Override
	public int describeContents() {
		// 0 because no file descriptors are written into the Parcel.
		return 0;
	}


	public MessageBean(){

	}

	@Override
	public String toString() {
		return "MessageBean{" +
				"id=" + id +
				", outgoing=" + outgoing +
				", isAnchor=" + isAnchor +
				", content='" + content + '\'' +
				", date=" + date +
				", uid='" + uid + '\'' +
				", type=" + type +
				", url1='" + url1 + '\'' +
				", url2='" + url2 + '\'' +
				", status=" + status +
				", read=" + read +
				", owner='" + owner + '\'' +
				", desc='" + desc + '\'' +
				", traceid='" + traceid + '\'' +
				", messageid='" + messageid + '\'' +
				", other='" + other + '\'' +
				", seqid='" + seqid + '\'' +
				", textjson='" + textjson + '\'' +
				", errorcode=" + errorcode +
				", username='" + username + '\'' +
				", avatar='" + avatar + '\'' +
				", verifiedtype='" + verifiedtype + '\'' +
				'}';
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The write order here is a contract with the Parcel constructor: adding, removing or
		// reordering a field in only one of the two shifts every later read and corrupts the
		// rebuilt message. Booleans go out as one byte, 1 or 0, because the class writes them with
		// writeByte.
		dest.writeInt(this.id);
		dest.writeByte(outgoing ? (byte) 1 : (byte) 0);
		dest.writeByte(isAnchor ? (byte) 1 : (byte) 0);
		dest.writeString(this.content);
		dest.writeLong(this.date);
		dest.writeString(this.uid);
		dest.writeInt(this.type);
		dest.writeString(this.url1);
		dest.writeString(this.url2);
		dest.writeInt(this.status);
		dest.writeByte(read ? (byte) 1 : (byte) 0);
		dest.writeString(this.owner);
		dest.writeString(this.desc);
		dest.writeString(this.traceid);
		dest.writeString(this.messageid);
		dest.writeString(this.other);
		dest.writeString(this.seqid);
		dest.writeString(this.textjson);
		dest.writeInt(this.errorcode);
		dest.writeString(this.username);
		dest.writeString(this.avatar);
		dest.writeString(this.verifiedtype);
	}

	/**
	 * Reads back in exactly the order writeToParcel wrote. Any nonzero byte becomes true, so 1
	 * reads back as true and 0 as false.
	 */
	public MessageBean(Parcel in) {
		this.id = in.readInt();
		this.outgoing = in.readByte() != 0;
		this.isAnchor = in.readByte() != 0;
		this.content = in.readString();
		this.date = in.readLong();
		this.uid = in.readString();
		this.type = in.readInt();
		this.url1 = in.readString();
		this.url2 = in.readString();
		this.status = in.readInt();
		this.read = in.readByte() != 0;
		this.owner = in.readString();
		this.desc = in.readString();
		this.traceid = in.readString();
		this.messageid = in.readString();
		this.other = in.readString();
		this.seqid = in.readString();
		this.textjson = in.readString();
		this.errorcode = in.readInt();
		this.username = in.readString();
		this.avatar = in.readString();
		this.verifiedtype = in.readString();
	}
}
