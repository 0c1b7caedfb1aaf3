/*
 * Turns a JSONObject into a WalletBean by passing its string form to JSONUtils.fromJson.
 */
package com.bralefen.bean.wallet;

import com.engine.utils.JSONUtils;
import com.bralefen.bean.feed.IParser;

import org.json.JSONObject;

public class WalletBeanParser implements IParser<WalletBean> {
    @Override
    public WalletBean parse(JSONObject json) {
        return JSONUtils.fromJson(WalletBean.class, json.toString());
    }
}
