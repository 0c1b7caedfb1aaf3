/*
 * Wraps a list of card entries parsed from a "cards" JSON array and carries it through Parcels
 * after the stored server data.
 */
package com.bralefen.bean.feed;

import android.os.Parcel;
import android.os.Parcelable;

import com.bralefen.main.home.bean.CardInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class CardBean extends BaseStoreData {

    public List<CardInfo> cards;

    public CardBean(){}
    public CardBean(List<CardInfo> cards){
        this.cards = cards;
    }

    /**
     * Returns null for null input, or when "cards" is missing or not an array. Entries that are
     * not objects are skipped, so an empty or all-invalid array gives a bean with an empty list,
     * which isValid reports as false.
     */
    public static CardBean fromJSON(JSONObject json){
        if(json == null){
            return null;
        }
        JSONArray array = json.optJSONArray("cards");
        CardBean bean = null;
        if(array != null){
            bean = new CardBean();
            int size = array.length();
            List<CardInfo> list = new ArrayList<>(size);
            for (int i = 0; i != size; i ++){
                JSONObject object = array.optJSONObject(i);
                if (object != null) {
                    list.add(CardInfo.fromJson(object));
                }
            }
            bean.cards = list;
        }
        return bean;
    }

    public static class CardBeanParser implements IParser<CardBean> {

        @Override
        public CardBean parse(JSONObject object) {
            return CardBean.fromJSON(object);
        }
    }

    /**
     * Null-safe accessor: a null bean gives null instead of throwing.
     */
    public static List<CardInfo> getCards(CardBean feedData) {
        if (feedData == null) {
            return null;
        }
        return feedData.cards;
    }


    public boolean isValid(){
        return cards != null && cards.size() > 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Server data is written before the list, so the Parcel constructor's super(in) call reads it
     * at the same position.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeTypedList(this.cards);
    }

    public CardBean(Parcel in) {
        super(in);
        this.cards = in.createTypedArrayList(CardInfo.CREATOR);
    }

    public static final Parcelable.Creator<CardBean> CREATOR = new Parcelable.Creator<CardBean>() {
        @Override
        public CardBean createFromParcel(Parcel source) {
            return new CardBean(source);
        }

        @Override
        public CardBean[] newArray(int size) {
            return new CardBean[size];
        }
    };
}
