package com.bralefen.bean.feed;

/**
 * A model that keeps the envelope of the answer it was parsed from.
 */
public interface IStoreData {
    void storeData(ServerData data);
}
