/*
 * Carries a single boolean flag, exposed both as a public field and through its getter and setter.
 */
package com.bralefen.imchat.newVersion.eventbean;

public class UpdateHomePagerBannerBean {
    public boolean isUpdateHomePagerBanner;

    public boolean isUpdateHomePagerBanner() {
        return isUpdateHomePagerBanner;
    }

    public void setUpdateHomePagerBanner(boolean updateHomePagerBanner) {
        isUpdateHomePagerBanner = updateHomePagerBanner;
    }
}
