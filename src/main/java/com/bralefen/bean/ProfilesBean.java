/*
 * Holds a user's profile switches, mostly Y/N strings that Gson maps from the JSON keys named in
 * @SerializedName. Each getter turns its switch into a boolean, or into a three-way int for the
 * guard rank. Getters differ on a missing value: some treat null as on and others as off, so each
 * default is part of the contract. The object is carried through a Parcel after BaseBean's own
 * data, with the write and read lists kept in the same order.
 */
package com.bralefen.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.lidroid.xutils.BaseBean;

public class ProfilesBean extends BaseBean {

	@SerializedName("option_pengpeng_follow")
	public String optionPengpengFollow;

	@SerializedName("option_dnd")
	public String optionDnd;

	@SerializedName("option_follow")
	public String optionFollow;// Y - 可以关注 N - 不可以

	@SerializedName("option_notice")
	public String optionNotice;
	@SerializedName("option_reply")
	public String optionReply;

	/**
	 * Mapped from the key option_message, yet exposed as optionOfficial and read by
	 * getOptionOfficial.
	 */
	@SerializedName("option_message")
	public String optionOfficial;
	
	@SerializedName("option_sixin")
	public String optionSiXin;//私信
	
	@SerializedName("switch_notice")
	public String switchNotice;
	@SerializedName("option_check_device")
	public String checkDevice;
	
	@SerializedName("option_student")
	public String optionStudent;
	
	@SerializedName("option_followed_sixin")
	public String optionFollowedSiXin;//关注后才能私信的开关
	
	@SerializedName("option_hidden_nearby")
	public String optionHiddenNearby;//是否隐藏附近：Y：是；N：否
	
	@SerializedName("option_hidden_guard_rank")
	public String optionHiddenguardrank;
	
	@SerializedName("option_hidden_live")
	public String optionHiddenNearbyLive;//是否隐藏附近-直播：Y：是；N：否
	
	@SerializedName("option_hidden_feed")
	public String optionHiddenNearbyFeed;//是否隐藏附近-动态：Y：是；N：否
	
	@SerializedName("option_hidden_user")
	public String optionHiddenNearbyUser;//是否隐藏附近-自己：Y：是；N：否
	
	@SerializedName("equipment_hidden")
	public String equipmentHidden;//是否隐藏设备：Y：是；N：否

	@SerializedName("option_mystery_man")
	public String optionMysteryMan;

	public String timezone;

	/** Y when the user came through an ad campaign (CPA) or a direct recommendation. */
	@SerializedName("cpa_or_direct_recommend")
	public String cpaOrDirectRecommend;

	@SerializedName("reject_linkpk")
	public String rejectLinkpk;
	/**
	 * videoMatchPushOpen and voiceMatchPushOpen have no getter here; in this class they are only
	 * copied through the Parcel.
	 */
	@SerializedName("video_match_push_open")
	public String videoMatchPushOpen;
	@SerializedName("voice_match_push_open")
	public String voiceMatchPushOpen;
	@SerializedName("gift_wall_visible")
	public String giftWallVisible;
	@SerializedName("charm_level_visible")
	public String charmLevelVisibleFlag;

	/** The gift wall shows unless the switch is "N". */
	public boolean getGiftWall() {
		return !"N".equalsIgnoreCase(giftWallVisible);
	}

	/** The charm level shows unless the switch is "N". */
	public boolean getCharmLevelVisible() {
		return !"N".equalsIgnoreCase(charmLevelVisibleFlag);
	}

	/**
	 * Null counts as on. Otherwise only "Y" in any case is on, so "N", an empty string or any
	 * other text is off.
	 */
	public boolean getOptionDnd() {
		if (optionDnd == null) {
			return true;
		}
		return optionDnd.equalsIgnoreCase("Y");
	}
	
	/**
	 * Same rule as getOptionDnd: null is on, else only "Y".
	 */
	public boolean getOptionFollow() {
		if (optionFollow == null) {
			return true;
		}
		return optionFollow.equalsIgnoreCase("Y");
	}

    /**
     * Off unless the value is "Y"; null is off because the literal is the receiver.
     */
    public boolean getRejectLinkPk() {
        return "Y".equalsIgnoreCase(rejectLinkpk);
    }

	/**
	 * Both "Y" and null give true, checked in that order; "N" and any other value give false.
	 * Swapping the two checks would not change the result.
	 */
	public boolean getOptionPengpengFollow() {
		if ("Y".equalsIgnoreCase(optionPengpengFollow)) {
			return true;
		}
		if (optionPengpengFollow == null) {
			return true;
		}
		return false;
	}

	/**
	 * Unlike getOptionDnd, null is off, but every non-null value except "N" in any case is on: "Y"
	 * gives true, "n" gives false, and an empty string gives true.
	 */
	public boolean getOptionNotice() {
	    if (optionNotice == null){
	    	return false;
		}
		return !optionNotice.equalsIgnoreCase("N");

	}
	
	/**
	 * Null is on, else only "Y"; getOptionOfficial, getOptionSiXin, getSwitchNotice and
	 * getOptionStudent follow the same rule.
	 */
	public boolean getOptionReply() {
		if (optionReply == null) {
			return true;
		}
		return optionReply.equalsIgnoreCase("Y");

	}
	public boolean getOptionOfficial() {
		if (optionOfficial == null) {
			return true;
		}
		return optionOfficial.equalsIgnoreCase("Y");

	}
	
	public boolean getOptionSiXin() {
		if (optionSiXin == null) {
			return true;
		}
		return optionSiXin.equalsIgnoreCase("Y");

	}
	public boolean getSwitchNotice() {
		if (switchNotice == null) {
			return true;
		}
		return switchNotice.equalsIgnoreCase("Y");

	}
	/**
	 * Null is off here; only "Y" in any case is on.
	 */
	public boolean getCheckDevice() {
		if (checkDevice == null) {
			return false;
		}
		return checkDevice.equalsIgnoreCase("Y");
	}
	
	public boolean getOptionStudent() {
		if (optionStudent == null) {
			return true;
		}
		return optionStudent.equalsIgnoreCase("Y");
	}
	
	/**
	 * Null is off; only "Y" in any case is on.
	 */
	public boolean getOptionFollowedSiXin() {
		if (optionFollowedSiXin == null) {
			return false;
		}
		return optionFollowedSiXin.equalsIgnoreCase("Y");
	}

	/**
	 * This getter and the three hidden-nearby getters below treat null as false, so a missing
	 * value means not hidden; only "Y" hides.
	 */
	public boolean getOptionHiddenNearby() {
		if (optionHiddenNearby == null) {
			return false;
		}
		return optionHiddenNearby.equalsIgnoreCase("Y");
	}
	
	/**
	 * Returns a three-way code: 0 when the value is null or empty, since TextUtils.isEmpty covers
	 * both, 1 for "Y" in any case, and 2 for anything else, so "N" gives 2.
	 */
	public int getOptionHiddenGuardRank() {
		if (TextUtils.isEmpty(optionHiddenguardrank)) {
			return 0;
		}else if (optionHiddenguardrank.equalsIgnoreCase("Y")) {
			return 1;
		} else {
			return 2;
		}
	}
	
	public boolean getOptionHiddenNearbyLive() {
		if (optionHiddenNearbyLive == null) {
			return false;
		}
		return optionHiddenNearbyLive.equalsIgnoreCase("Y");
	}
	
	public boolean getOptionHiddenNearbyFeed() {
		if (optionHiddenNearbyFeed == null) {
			return false;
		}
		return optionHiddenNearbyFeed.equalsIgnoreCase("Y");
	}
	
	public boolean getOptionHiddenNearbyUser() {
		if (optionHiddenNearbyUser == null) {
			return false;
		}
		return optionHiddenNearbyUser.equalsIgnoreCase("Y");
	}
	
	/**
	 * Putting the literal first makes a null value return false without a separate null check.
	 */
	public boolean getOptionHiddenEquipment() {
		if ("Y".equalsIgnoreCase(equipmentHidden)) {
			return true;
		}
		return false;
	}

	/**
	 * Null is off; only "Y" in any case is on.
	 */
	public boolean getOptionMysteryMan() {
		if (optionMysteryMan == null) {
			return false;
		}
		return optionMysteryMan.equalsIgnoreCase("Y");
	}

	public boolean isCpaOrDirectRecommend() {
		return "Y".equalsIgnoreCase(cpaOrDirectRecommend);
	}

    public ProfilesBean() {
        super();
    }

    public int describeContents() {
        return 0;
    }

    /**
     * BaseBean writes its data first. The 25 strings that follow use a fixed order that differs
     * from declaration order, with optionPengpengFollow near the end. The Parcel constructor must
     * read the same list in the same order; a field added to only one side shifts every later
     * value.
     */
    public void writeToParcel(Parcel out, int flags) {
        super.writeToParcel(out, flags);
        out.writeString(optionDnd);
        out.writeString(optionFollow);
        out.writeString(optionNotice);
        out.writeString(optionReply);
        out.writeString(optionOfficial);
        out.writeString(optionSiXin);
        out.writeString(switchNotice);
        out.writeString(checkDevice);
        out.writeString(optionStudent);
        out.writeString(optionFollowedSiXin);
        out.writeString(optionHiddenNearby);
        out.writeString(optionHiddenguardrank);
        out.writeString(optionHiddenNearbyLive);
        out.writeString(optionHiddenNearbyFeed);
        out.writeString(optionHiddenNearbyUser);
        out.writeString(equipmentHidden);
        out.writeString(optionMysteryMan);
        out.writeString(timezone);
        out.writeString(rejectLinkpk);
        out.writeString(optionPengpengFollow);
        out.writeString(cpaOrDirectRecommend);
        out.writeString(videoMatchPushOpen);
        out.writeString(voiceMatchPushOpen);
        out.writeString(giftWallVisible);
        out.writeString(charmLevelVisibleFlag);
	}

    /**
     * super(in) runs first so BaseBean consumes its part of the Parcel before these reads begin.
     */
    public ProfilesBean(Parcel in) {
        super(in);
        this.optionDnd = in.readString();
        this.optionFollow = in.readString();
        this.optionNotice = in.readString();
        this.optionReply = in.readString();
        this.optionOfficial = in.readString();
        this.optionSiXin = in.readString();
        this.switchNotice = in.readString();
        this.checkDevice = in.readString();
        this.optionStudent = in.readString();
        this.optionFollowedSiXin = in.readString();
        this.optionHiddenNearby = in.readString();
        this.optionHiddenguardrank = in.readString();
        this.optionHiddenNearbyLive = in.readString();
        this.optionHiddenNearbyFeed = in.readString();
        this.optionHiddenNearbyUser = in.readString();
        this.equipmentHidden = in.readString();
        this.optionMysteryMan = in.readString();
        this.timezone = in.readString();
        this.rejectLinkpk = in.readString();
        this.optionPengpengFollow = in.readString();
        this.cpaOrDirectRecommend = in.readString();
        this.videoMatchPushOpen = in.readString();
        this.voiceMatchPushOpen = in.readString();
        this.giftWallVisible = in.readString();
        this.charmLevelVisibleFlag = in.readString();
    }

    public static final Parcelable.Creator<ProfilesBean> CREATOR = new Parcelable.Creator<ProfilesBean>() {
        @Override
        public ProfilesBean createFromParcel(Parcel source) {
            return new ProfilesBean(source);
        }

        @Override
        public ProfilesBean[] newArray(int size) {
            return new ProfilesBean[size];
        }
    };
}
