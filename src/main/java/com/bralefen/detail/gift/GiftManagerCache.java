/*
 * Singleton that answers gift-effect lookups from an in-memory map of GiftModel, keyed by the JSON
 * key under "gift" and filled lazily from a JSON string kept in the preference cache. The map is
 * loaded only while it is empty. Once any entry is present, preferences are never reread. An
 * absent or empty stored string is retried on every call.
 */
package com.bralefen.detail.gift;

import android.text.TextUtils;

import com.engine.utils.JSONUtils;
import com.bralefen.detail.gift.model.GiftEffectModel;
import com.bralefen.detail.gift.model.GiftModel;
import com.bralefen.detail.gift.model.GiftPropertyModel;
import com.bralefen.manager.PreferenceCacheManagerLite;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

public class GiftManagerCache extends GiftBaseCache {
    private static volatile GiftManagerCache mGiftManagerCache = null;

    public static GiftManagerCache getInstance() {
        if (mGiftManagerCache == null) {
            synchronized (GiftManagerCache.class) {
                if (mGiftManagerCache == null) {
                    mGiftManagerCache = new GiftManagerCache();
                }
            }
        }

        return mGiftManagerCache;
    }

    private byte[] lock = new byte[0];

    private GiftManagerCache() {

    }

    private HashMap<String, GiftModel> giftLiveMapCache = new HashMap<String, GiftModel>();

    /**
     * Each value under the "gift" object is parsed strictly into a GiftModel, and models without a
     * giftid are skipped. Any exception is printed and ends the loop, keeping entries added before
     * it. The result is the first effect of the model's property, or null when the id is unknown
     * or the property or effect is missing or empty.
     */
    public GiftEffectModel getGiftEffectByGiftId(String giftId) {
        if (giftLiveMapCache.size() == 0) {
            String cacheGiftInfo = PreferenceCacheManagerLite.getString(getKeyByType(1));
            if (!TextUtils.isEmpty(cacheGiftInfo)) {
                try {
                    JSONObject jsonObject = new JSONObject(cacheGiftInfo);
                    JSONObject giftObject = jsonObject.optJSONObject("gift");
                    // Without a "gift" object nothing is cached, so the next call parses the
                    // stored string again.
                    if (giftObject == null) {
                        return null;
                    }
                    Iterator<String> iterator = giftObject.keys();
                    while (iterator.hasNext()) {
                        String mapKey = iterator.next();
                        String valueStr = giftObject.optString(mapKey);
                        if (!TextUtils.isEmpty(valueStr)) {
                            GiftModel giftModel = JSONUtils.fromJsonStrict(GiftModel.class, valueStr);
                            if (giftModel != null && !TextUtils.isEmpty(giftModel.giftid)) {
                                giftLiveMapCache.put(mapKey, giftModel);
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        GiftEffectModel giftEffectModel = null;

        if (giftLiveMapCache != null && giftLiveMapCache.size() > 0) {
            GiftModel giftModel = giftLiveMapCache.get(giftId);
            if (giftModel != null) {
                GiftPropertyModel property = giftModel.property;
                if (property != null) {
                    List<GiftEffectModel> effect = property.effect;
                    if (effect != null && effect.size() > 0) {
                        giftEffectModel = giftModel.property.effect.get(0);
                    }
                }
            }
        }
        return giftEffectModel;
    }
}
