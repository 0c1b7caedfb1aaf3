/*
 * Carries one GiftCustomRepeatBean, set through Builder.repeatBean and copied into the request by
 * build.
 */
package com.bralefen.detail.gift;

import com.bralefen.detail.gift.model.GiftCustomRepeatBean;

public class GiftSendRequest {
    public GiftCustomRepeatBean repeatBean;
    public GiftSendRequest(Builder builder) {
        repeatBean = builder.repeatBean;
    }

    public static class Builder {
        public GiftCustomRepeatBean repeatBean;

        public Builder() {

        }

        /**
         * Returns the builder itself so calls can be chained. The bean stays null if this is never
         * called.
         */
        public Builder repeatBean(GiftCustomRepeatBean repeatBean) {
            this.repeatBean = repeatBean;
            return this;
        }

        public GiftSendRequest build() {
            return new GiftSendRequest(this);
        }
    }

}
