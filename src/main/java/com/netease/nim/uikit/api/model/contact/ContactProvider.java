package com.netease.nim.uikit.api.model.contact;

/** The remark the signed-in user gave a contact, or null for none. */
public interface ContactProvider {
    String getAlias(String account);
}
