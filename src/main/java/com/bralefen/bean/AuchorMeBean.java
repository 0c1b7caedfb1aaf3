package com.bralefen.bean;

import android.os.Parcel;

/**
 * The signed-in user as the server returns it (login, GetMe): the public profile of AuchorBean
 * plus the session and what only the user sees. UserUtils.saveUser copies it into the preferences.
 */
public class AuchorMeBean extends AuchorBean {
    public AuchorMeBean() {
    }

    public AuchorMeBean(Parcel in) {
        super(in);
    }

    public String token;
    public String sign;
    public String phone;
    public boolean bindmobile;
    public boolean haspass;
    public String source;
    public boolean isnew;
    public boolean isnew2;
    public String event;
    public String usign;
    public String qrcode;
    public long since_reg;
    public String iden_source;
    public boolean iscert;
    public boolean isadult;
    /** 1 while the head image waits for a manual review after the avatar check. */
    public int real_artificial_examine;
    public boolean show_add_skill;
    public boolean is_skill_auth;
    public boolean is_modify_gender;
    public int is_author_task;
    public int is_welfare;
    public String mbregion;
    public String mbcode;
    public boolean had_sign_in;
    public String sign_in_url;
    public boolean show_new_user2_h5;
    public String user2_guide_h5_url;
    public ProfilesBean profiles;
    public java.util.List<UserLabel> personality_label;
    public VerifiedResultBean verifiedresult;
    public TalentVerification talent_verification;
    public TaskBean open_author_task;
    public TaskBean sun_task;
    public SignInBean signin;
    /** As a row of a room's viewers or givers: the beans given, and the fans club badge. */
    public long rewards;
    public FansInfo fans_info;
    /** The video introduction: its url and review state (1 in review, 2 passed). */
    public VideoSign videoSign;

    public boolean isVideoUrl() {
        return videoSign != null && videoSign.url != null && !videoSign.url.isEmpty();
    }

    public static class VideoSign {
        public String url;
        public int status;
    }

    /** Where the talent verification page is and how its entry reads. */
    public static class TalentVerification {
        public String url;
        public String display;
    }

    /** A daily task's progress; the sun task also gives its sun count. */
    public static class TaskBean {
        public int limit;
        public int finish;
        public int sun;
    }

    /** The daily sign-in state. */
    public static class SignInBean {
        public boolean status;
        public boolean openGift;
        public int totaldays;
    }
}
