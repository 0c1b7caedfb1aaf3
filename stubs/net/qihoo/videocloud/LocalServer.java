package net.qihoo.videocloud;

/**
 * Stand-in for the Qihoo local cache server's types (native "localserver"): one cached file.
 */
public class LocalServer {
    public static class FileCacheInfo {
        public String rid;
        public int level;
        public long fileSize;
    }
}
