/*
 * Holds one big-gift event: its receiver, gift id, display property, relate id and source chat
 * message. One factory copies these from a `ChatGift`; the other fills only the property (parsed
 * from JSON) and the relate id, leaving the other fields null. `getGiftModel` and the type checks
 * read the property and treat a null property as "no effect" and "not PNG/WebM".
 */
package com.bralefen.proom.effect.manager;

import com.engine.utils.JSONUtils;
import com.bralefen.bean.AuchorBean;
import com.bralefen.bean.chat.ChatGift;
import com.bralefen.bean.comment.GiftBean;
import com.bralefen.bean.comment.GiftPropertyAndroid;
import com.bralefen.bean.comment.GiftPropertyBean;
import com.bralefen.bean.comment.GiftPropertyEffect;
import com.bralefen.bean.comment.GiftRelativeInfo;
import com.bralefen.detail.gift.model.GiftEffectModel;
import com.lidroid.xutils.BaseBean;

public class BigGiftBean extends BaseBean {
	public AuchorBean mReceiver;
	public String giftid;
	public GiftPropertyBean property;
	public String mRelateId;//送礼物的id
	public ChatGift chatGiftMsg;
    private GiftEffectModel mGiftModel;

	/**
	 * `chatgift` and its `mGiftBean` must be non-null, since both are dereferenced without checks.
	 */
	public static BigGiftBean create(ChatGift chatgift) {
		BigGiftBean bean = new BigGiftBean();
		bean.mReceiver = chatgift.mReceiver;
		GiftBean giftBean = chatgift.mGiftBean;
		bean.property = giftBean.property;
		bean.giftid = giftBean.giftid;
		// A property on the gift itself wins. The property from `relativeInfo` is used only when
		// the gift has none.
		if (bean.property == null) {
			GiftRelativeInfo relativeInfo = giftBean.relativeInfo;
			if (relativeInfo != null && relativeInfo.property != null) {
				bean.property = relativeInfo.property;
			}
		}
		bean.chatGiftMsg = chatgift;
		bean.mRelateId = chatgift.mRelateId;
		return bean;
	}
	
	public GiftEffectModel getGiftModel() {
		// The result is returned but not stored back into mGiftModel
		GiftEffectModel model = mGiftModel;
		if (model == null) {
			GiftPropertyAndroid propertyAndroid = property != null ? property.property_android : null;
			// At least one effect must exist, yet the branch below uses only the one matching the
			// gift type. For a WebM gift with only `effect` set, this passes, `effectWebm` is
			// null, and the method returns null without falling back.
			if (propertyAndroid != null
					&& (propertyAndroid.effect != null ||  propertyAndroid.effectWebm != null) ) {
				if (isWebmGift()) {
					GiftPropertyEffect effectWebm = property.property_android.effectWebm;
					if (effectWebm != null) {
						model = effectWebm.toEffectModel();
					}
				} else {
					GiftPropertyEffect effect = property.property_android.effect;
					if (effect != null) {
						model = effect.toEffectModel();
					}
				}
			}
		}
		return model;
	}
	
	/**
	 * Delegates to the property, so a bean from either factory without a property reports false.
	 */
	public boolean isPngGift() {
		if (property == null) {
			return false;
		}
		return property.isPngGift();
	}
	
	public boolean isWebmGift() {
		if (property == null) {
			return false;
		}
		return property.isWebm();
	}

	/**
	 * The JSON must describe a `GiftPropertyBean` directly, and the receiver, gift id and chat
	 * message stay null.
	 */
	public static BigGiftBean create(String relatedId, String giftJson) {
		BigGiftBean bgb = new BigGiftBean();
		bgb.property = JSONUtils.fromJson(giftJson,GiftPropertyBean.class);
		bgb.mRelateId = relatedId;
		return bgb;
	}

}
