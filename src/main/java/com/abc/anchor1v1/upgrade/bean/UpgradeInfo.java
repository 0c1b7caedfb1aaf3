package com.abc.anchor1v1.upgrade.bean;

/**
 * The answer of the upgrade check: need_upgrade 1 when a newer version is out, described by
 * upgrade_data (is_forcible 1 when it may not be skipped).
 */
public class UpgradeInfo {
    public int need_upgrade;
    public UpgradeData upgrade_data;

    public static class UpgradeData {
        public String dst_ver;
        public String url;
        public String pkg_md5;
        public String content;
        public int is_forcible;
    }
}
