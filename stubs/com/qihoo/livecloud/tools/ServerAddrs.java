package com.qihoo.livecloud.tools;

/** Stand-in for the Qihoo schedule result: play address, protocol and whether it is H.265. */
public class ServerAddrs {
    private final String mainAddr;
    private final int proto;
    private final int isH265;

    public ServerAddrs(String mainAddr, int proto, int isH265) {
        this.mainAddr = mainAddr;
        this.proto = proto;
        this.isH265 = isH265;
    }

    public String getMainAddr() {
        return mainAddr;
    }

    public int getProto() {
        return proto;
    }

    public int getIsH265() {
        return isH265;
    }

    @Override
    public String toString() {
        return "ServerAddrs{" + mainAddr + ", proto=" + proto + ", h265=" + isH265 + "}";
    }
}
