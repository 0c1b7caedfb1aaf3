/*
 * Carries a user's exp value, level, level icon, a bean_to_exp figure and a list of exp/level
 * rows, and flattens them into an Android Parcel and back. The Parcel constructor and
 * writeToParcel must keep matching field order. The nested ExpLevelMapBean list is written and
 * read through that class's own CREATOR, so both classes' field orders matter.
 */
package com.bralefen.yuewan.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.lidroid.xutils.BaseBean;

import java.util.List;

/**
 * Description 经验值跟等级类
 */
public class ExpAndLevelBean extends BaseBean {
    private int exp;
    private int level;
    private String level_icon;
    private int bean_to_exp;
    /**
     * Rows pairing an exp value with a level and icon. A null list comes back as null after a
     * parcel round trip, because writeTypedList and createTypedArrayList both encode that case.
     */
    private List<ExpLevelMapBean> exp_level_map;

    public int getBean_to_exp() {
        return bean_to_exp;
    }

    public int getExp() {
        return exp;
    }

    public int getLevel() {
        return level;
    }

    public String getLevel_icon() {
        return level_icon;
    }

    public void setBean_to_exp(int bean_to_exp) {
        this.bean_to_exp = bean_to_exp;
    }

    public void setExp(int exp) {
        this.exp = exp;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setLevel_icon(String level_icon) {
        this.level_icon = level_icon;
    }

    public List<ExpLevelMapBean> getExp_level_map() {
        return exp_level_map;
    }

    public void setExp_level_map(List<ExpLevelMapBean> exp_level_map) {
        this.exp_level_map = exp_level_map;
    }

    /**
     * Reads exp, level, level_icon, bean_to_exp and then the row list, mirroring writeToParcel.
     * Reordering either side shifts every later read.
     */
    public ExpAndLevelBean(Parcel in) {
        exp = in.readInt();
        level = in.readInt();
        level_icon = in.readString();
        bean_to_exp = in.readInt();
        exp_level_map = in.createTypedArrayList(ExpLevelMapBean.CREATOR);
    }

    /**
     * Lets Android rebuild an instance from a Parcel through the Parcel constructor, and create
     * typed arrays of a given size.
     */
    public static final Creator<ExpAndLevelBean> CREATOR = new Creator<ExpAndLevelBean>() {
        @Override
        public ExpAndLevelBean createFromParcel(Parcel in) {
            return new ExpAndLevelBean(in);
        }

        @Override
        public ExpAndLevelBean[] newArray(int size) {
            return new ExpAndLevelBean[size];
        }
    };

    /**
     * Zero means no file descriptors are held in the parcelled content.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.exp);
        dest.writeInt(this.level);
        dest.writeString(this.level_icon);
        dest.writeInt(this.bean_to_exp);
        dest.writeTypedList(this.exp_level_map);
    }

    /**
     * One row of the exp/level table. It parcels as exp, level, level_icon, in that order, in both
     * writeToParcel and the Parcel constructor.
     */
    public static class ExpLevelMapBean implements Parcelable {
        private int exp;
        private int level;
        private String level_icon;

        public int getExp() {
            return exp;
        }

        public int getLevel() {
            return level;
        }

        public String getLevel_icon() {
            return level_icon;
        }

        public void setExp(int exp) {
            this.exp = exp;
        }

        public void setLevel(int level) {
            this.level = level;
        }

        public void setLevel_icon(String level_icon) {
            this.level_icon = level_icon;
        }

        public ExpLevelMapBean(Parcel in) {
            exp = in.readInt();
            level = in.readInt();
            level_icon = in.readString();
        }

        public static final Creator<ExpLevelMapBean> CREATOR = new Creator<ExpLevelMapBean>() {
            @Override
            public ExpLevelMapBean createFromParcel(Parcel in) {
                return new ExpLevelMapBean(in);
            }

            @Override
            public ExpLevelMapBean[] newArray(int size) {
                return new ExpLevelMapBean[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(this.exp);
            dest.writeInt(this.level);
            dest.writeString(this.level_icon);
        }
    }
}
