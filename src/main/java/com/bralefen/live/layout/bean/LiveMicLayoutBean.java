/*
 * Holds the mic-seat layout state of a live room: a list of ContentsBean entries, each tying a
 * link id and an author to a slot index, plus a LayoutBean whose details list is indexed by those
 * slots. Lookup methods scan the entries in list order by link id or user id and return a match or
 * a fallback value. Removal keeps entries and layout details in step by deleting the detail at the
 * removed entry's slot index. The layout_mode value decides which features apply, and only the
 * base fields, link_scene, layout and contents pass through a Parcel.
 */
package com.bralefen.live.layout.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.bralefen.bean.AuchorBean;
import com.bralefen.bean.feed.PRoomBean;
import com.bralefen.user.UserUtilsLite;
import com.lidroid.xutils.BaseBean;

import java.util.ArrayList;
import java.util.List;

public class LiveMicLayoutBean extends BaseBean {
    public static final int MODE_NORMAL = 0;
    public static final int MODE_FREE = 2;
    public static final int MODE_RADIO = 3;
    public static final int MODE_MUSIC = 4;//音乐模式
    public static final int MODE_LIVE = 5;
    public static final int MODE_CHAT_ROOM = 6;


    public int layout_type;//0代表普通布局   1代表视频布局 推流时为先缩放再填充即adjust  2代表视频布局  推流时为centercrop  3 Fixed Fill
    public int is_pk_mode;//0代表不是pk模式  1代表是pk模式

    /**
     * Compared against the MODE_ constants; 2 and 3 count as link modes and as speaker support, 3
     * alone as radio.
     */
    private int layout_mode;

    /**
     * Empties both collections in place rather than replacing them, so callers holding these lists
     * see them cleared; null lists stay null.
     */
    public void clearLayoutAndContents() {
        if (contents != null) {
            contents.clear();
        }
        if (layout != null && layout.getDetails() != null) {
            layout.getDetails().clear();
        }
    }

    /**
     * Returns the matched entry's isShowVideo; an empty id gives false, but an id with no matching
     * entry, or a null contents list, gives true.
     */
    public boolean isCurrentTypeOpenCamera(String linkId) {
        if (TextUtils.isEmpty(linkId)) {
            return false;
        }
        if (!TextUtils.isEmpty(linkId) && getContents() != null) {
            for (ContentsBean contentBean : getContents()) {
                if (contentBean != null && contentBean.getContent() != null && TextUtils.equals(linkId, contentBean.getContent().getLinkId())) {
                    return contentBean.isShowVideo();
                }
            }
        }
        return true;
    }


    /**
     * The first entry whose author uid equals uid wins; an empty uid, null contents or no match
     * all give an empty string rather than null.
     */
    public String getLinkidByUserId(String uid) {
        if (!TextUtils.isEmpty(uid) && getContents() != null) {
            for (ContentsBean contentBean : getContents()) {
                if (contentBean != null && contentBean.getContent() != null && contentBean.getContent().getAuthor() != null && TextUtils.equals(uid, contentBean.getContent().getAuthor().getUid())) {
                    return contentBean.getContent().getLinkId();
                }
            }
        }
        return "";
    }

    /**
     * 关联视频并且非本人
     */
    public List<AuchorBean> getLinkedAuchorsForGift() {
        ArrayList<AuchorBean> list = new ArrayList<>();
        if (contents != null && contents.size() > 0) {
            for (ContentsBean bean : contents) {
                if (bean != null && bean.hasLinkUser()) {
                    AuchorBean auchorBean = bean.getContent().getAuthor();
                    // Skips the signed-in user, so the list holds only the other linked users.
                    if (!TextUtils.equals(auchorBean.getUid(), UserUtilsLite.getUserId())) {
                        // These assignments act on the object returned by getAuthor; rank is the
                        // slot index plus one, so slot 0 becomes rank 1.
                        auchorBean.followed = true;
                        auchorBean.rank = bean.getLayout_index() + 1;//下标加1
                        list.add(auchorBean);
                    }
                }
            }
        }
        return list;
    }

    /**
     * Unlike the other lookups this keeps scanning after a match, so if several entries share the
     * link id the last one's slot index is returned; an empty id or no match gives 0, the same
     * value as a match in slot 0.
     */
    public int getLinkPushIndex(String linkId) {
        int index = 0;
        if (TextUtils.isEmpty(linkId)) {
            return index;
        }
        if (getContents() != null) {
            for (ContentsBean contentsBean : getContents()) {
                if (contentsBean != null && contentsBean.getContent() != null && TextUtils.equals(linkId, contentsBean.getContent().getLinkId())) {
                    index = contentsBean.getLayout_index();
                }
            }
        }
        return index;

    }

    /**
     * MODE_RADIO maps to fm and MODE_FREE to free; every other mode, MODE_NORMAL included, yields
     * an empty string.
     */
    public String getModeStr() {
        String mode = "";
        switch (layout_mode) {
            case LiveMicLayoutBean.MODE_RADIO:
                mode = "fm";
                break;
            case LiveMicLayoutBean.MODE_FREE:
                mode = "free";
                break;
        }
        return mode;
    }

    /**
     * Same as getLinkedAuchorsForGift but keeps the current user and leaves followed untouched;
     * rank is still set on each author to slot index plus one.
     */
    public List<AuchorBean> getLinkedAuchors() {
        ArrayList<AuchorBean> list = new ArrayList<>();
        if (contents != null && contents.size() > 0) {
            for (ContentsBean bean : contents) {
                if (bean != null && bean.hasLinkUser()) {
                    AuchorBean anchorBean = bean.getContent().getAuthor();
                    anchorBean.rank = bean.getLayout_index() + 1;
                    list.add(anchorBean);
                }
            }
        }
        return list;
    }

    /**
     * 是否是电台模式
     */
    public boolean isRadioMode() {
        return layout_mode == MODE_RADIO;
    }

    public boolean isLinkMode() {
        return layout_mode == MODE_FREE || layout_mode == MODE_RADIO;
    }

    /**
     * Only entries with a linked user are considered, and the match uses the entry's own getLinkId
     * rather than its content's; an empty id or no match gives null.
     */
    public AuchorBean getLinkedAuchorByLinkId(String linkId) {
        if (TextUtils.isEmpty(linkId)) {
            return null;
        }
        if (contents != null && contents.size() > 0) {
            for (ContentsBean bean : contents) {
                if (bean != null && bean.hasLinkUser()) {
                    if (TextUtils.equals(bean.getLinkId(), linkId)) {
                        return bean.getContent().getAuthor();
                    }
                }
            }
        }
        return null;
    }

    public long getVersion() {
        return version;
    }

    /**
     * The literals 3 and 2 equal MODE_RADIO and MODE_FREE, so this gives the same result as
     * isLinkMode.
     */
    public boolean supportSpeaker() {
        return layout_mode == 3 || layout_mode == 2;
    }

    /**
     * False when no layout is set.
     */
    public boolean showGift() {
        return layout != null && layout.isGift();
    }

    public PRoomBean getExtra() {
        return extra;
    }

    public boolean isPRoom() {
        // TextUtils.equals treats a null business as unequal, so an unset business does not count
        // as a public room.
        return TextUtils.equals(business, "public_room");
    }

    public LayoutBean getLayout() {
        return layout;
    }

    // business : public_room
    private String business;
    private long version;
    private PRoomBean extra;
    private LayoutBean layout;
    // 是否隐藏连线按钮
    private boolean hidden_link_button;

    /**
     * Rebuilds beans through the Parcel constructor, which reads fields in the order writeToParcel
     * wrote them.
     */
    public static final Parcelable.Creator<LiveMicLayoutBean> CREATOR = new Parcelable.Creator<LiveMicLayoutBean>() {
        @Override
        public LiveMicLayoutBean createFromParcel(Parcel in) {
            return new LiveMicLayoutBean(in);
        }

        @Override
        public LiveMicLayoutBean[] newArray(int size) {
            return new LiveMicLayoutBean[size];
        }
    };

    public boolean isHidden_link_button() {
        return hidden_link_button;
    }

    public void setHidden_link_button(boolean hidden_link_button) {
        this.hidden_link_button = hidden_link_button;
    }

    private int link_scene;
    private List<ContentsBean> contents;

    /**
     * The first entry is treated as the default mic; null is returned if the list is empty or if
     * the first entry, its content or its author is null.
     */
    public AuchorBean getDefaultMicAuchor() {
        if (contents != null && contents.size() > 0 && contents.get(0) != null && contents.get(0).getContent() != null && contents.get(0).getContent().getAuthor() != null) {
            return contents.get(0).getContent().getAuthor();
        }
        return null;
    }

    /**
     * True on the first entry whose content link id equals linkId; an empty id or null contents
     * gives false.
     */
    public boolean isLinkidExist(String linkId) {
        if (!TextUtils.isEmpty(linkId) && getContents() != null) {
            for (ContentsBean contentsBean : getContents()) {
                if (contentsBean != null && contentsBean.getContent() != null && TextUtils.equals(linkId, contentsBean.getContent().getLinkId())) {
                    return true;
                }
            }
        }
        return false;
    }

    public void setBusiness(String business) {
        this.business = business;
    }

    public void setVersion(long version) {
        this.version = version;
    }

    public void setExtra(PRoomBean extra) {
        this.extra = extra;
    }

    public void setLayout(LayoutBean layout) {
        this.layout = layout;
    }

    public void setLink_scene(int link_scene) {
        this.link_scene = link_scene;
    }

    public int getLink_scene() {
        return link_scene;
    }

    public List<ContentsBean> getContents() {
        return contents;
    }

    public void setContents(List<ContentsBean> contents) {
        this.contents = contents;
    }

    private int link_num;

    public int getLink_num() {
        return link_num;
    }

    public void setLink_num(int link_num) {
        this.link_num = link_num;
    }

    public int getLayout_mode() {
        return layout_mode;
    }

    public void setLayout_mode(int layout_mode) {
        this.layout_mode = layout_mode;
    }

    public LiveMicLayoutBean() {
    }

    /**
     * Reads link_scene, layout and contents in exactly the order writeToParcel writes them after
     * the base fields; changing one side without the other misreads the parcel. Fields such as
     * layout_mode, version and business are not read and keep their defaults.
     */
    public LiveMicLayoutBean(Parcel p) {
        super(p);
        link_scene = p.readInt();
        layout = p.readParcelable(LayoutBean.class.getClassLoader());
        contents = p.createTypedArrayList(ContentsBean.CREATOR);
    }

    /**
     * Returns the entry itself, so changes to it act on this bean's list.
     */
    public ContentsBean getContentsBeanByLinkId(String linkId) {
        if (TextUtils.isEmpty(linkId)) {
            return null;
        }
        if (contents != null) {
            for (ContentsBean bean : contents) {
                if (bean != null && bean.getContent() != null && TextUtils.equals(linkId, bean.getContent().getLinkId())) {
                    return bean;
                }
            }
        }
        return null;
    }

    /**
     * Only the first entry for which hasSameUser(uid) holds is removed, and its layout_index then
     * picks the detail to drop: with index 2 and three details, details[2] goes; with only two
     * details, or an index below 0, the layout is left as is. Remaining entries keep their stored
     * layout_index values.
     */
    public void removeLayoutAndContentByUid(String uid) {
        if (contents != null) {
            ContentsBean contentsBean = null;
            // The match is removed only after the loop ends, since removing from the list inside
            // the for-each would break its iteration.
            for (ContentsBean bean : contents) {
                if (bean != null) {
                    if (bean.hasSameUser(uid)) {
                        contentsBean = bean;
                        break;
                    }
                }
            }
            if (contentsBean != null) {
                contents.remove(contentsBean);
                int layoutIndex = contentsBean.getLayout_index();
                if (layoutIndex > -1) {
                    if (layout != null && layout.getDetails() != null && layout.getDetails().size() > layoutIndex) {
                        layout.getDetails().remove(layoutIndex);
                    }
                }
            }
        }
    }

    /**
     * Delegates to each entry's wrapUserData in list order; a null contents list does nothing.
     */
    public void wrapUserData() {
        if (contents != null) {
            for (ContentsBean bean : contents) {
                bean.wrapUserData();
            }
        }
    }


    /**
     * Writes the base fields first, then link_scene, layout and contents; the Parcel constructor
     * must read in this same order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(link_scene);
        dest.writeParcelable(layout, flags);
        dest.writeTypedList(contents);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        return "LiveMicLayoutBean{" +
                "layout_mode=" + layout_mode +
                ", link_num=" + link_num +
                ", layout=" + layout +
                ", contents=" + contents +
                ", extra=" + extra +
                '}';
    }
}
