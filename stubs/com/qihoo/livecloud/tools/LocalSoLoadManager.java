package com.qihoo.livecloud.tools;

/** Stand-in for the Qihoo SDK's native library loader: the engine libraries are not shipped here. */
public class LocalSoLoadManager {

    private static final LocalSoLoadManager INSTANCE = new LocalSoLoadManager();

    public static LocalSoLoadManager getInstance() {
        return INSTANCE;
    }

    public boolean loadSo(String... names) {
        return false;
    }
}
