/*
 * Holds one custom repeat-send option: a type, title, count, amount and two lists of effect
 * models. It can copy fields from another instance, report whether its first effect is a usable
 * zip, and turn itself into JSON through JSONUtils. It also travels through Android Parcels, where
 * the Parcel constructor reads fields in the same order writeToParcel writes them.
 */
package com.bralefen.detail.gift.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.engine.utils.JSONUtils;
import com.google.gson.annotations.Expose;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 自定义礼物赠送
 */
public class GiftCustomRepeatBean implements Parcelable {
    public String type;
    public String title;
    public long number = 0;
    @Expose
    public long amount = 0;
    public List<GiftEffectModel> effect;
    public List<GiftEffectModel> effect_new;

    public GiftCustomRepeatBean() {
    }

    /**
     * 复制另一个对象的字段
     */
    public void cloneOwner(GiftCustomRepeatBean customRepeatBean) {
        // A null source leaves every field unchanged; the two effect lists are shared by reference
        // with the source, not copied.
        if (null != customRepeatBean) {
            type = customRepeatBean.type;
            title = customRepeatBean.title;
            number = customRepeatBean.number;
            amount = customRepeatBean.amount;
            effect = customRepeatBean.effect;
            effect_new = customRepeatBean.effect_new;
        }
    }

    /**
     * Only the first entry of effect is checked and effect_new is ignored; e.g. a first item with
     * ext "ZIP" plus a ver and url passes, since isValidZip compares ext case-insensitively.
     */
    public boolean hasEffect() {
        return null != effect && effect.size() > 0 && null != effect.get(0) && effect.get(0).isValidZip();
    }

    /**
     * Goes through the JSONUtils string form, so the object holds whatever fields that serializer
     * emits; an unparsable string surfaces as JSONException.
     */
    public JSONObject toJsonObject() throws JSONException {
        return new JSONObject(JSONUtils.toJson(this));
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.type);
        dest.writeString(this.title);
        dest.writeLong(this.number);
        dest.writeLong(this.amount);
        dest.writeTypedList(this.effect);
        dest.writeTypedList(this.effect_new);
    }

    /**
     * Must read the same types in the same order writeToParcel writes them; reordering either side
     * shifts every later field.
     */
    public GiftCustomRepeatBean(Parcel in) {
        this.type = in.readString();
        this.title = in.readString();
        this.number = in.readLong();
        this.amount = in.readLong();
        this.effect = in.createTypedArrayList(GiftEffectModel.CREATOR);
        this.effect_new = in.createTypedArrayList(GiftEffectModel.CREATOR);
    }

    public static final Parcelable.Creator<GiftCustomRepeatBean> CREATOR = new Parcelable.Creator<GiftCustomRepeatBean>() {
        @Override
        public GiftCustomRepeatBean createFromParcel(Parcel source) {
            return new GiftCustomRepeatBean(source);
        }

        @Override
        public GiftCustomRepeatBean[] newArray(int size) {
            return new GiftCustomRepeatBean[size];
        }
    };
}
