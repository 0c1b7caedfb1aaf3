package com.bralefen.manager;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.text.TextUtils;

import java.util.List;

/**
 *   根据安卓channel去对应的应用市场打开本应用
 */
public class HuazhiApkStoreManager {


    private static final String MINE_PACKAGE_NAME="com.elnoro.chat";

    private static final String SAMSUNG_MARKET="com.sec.android.app.samsungapps";
    //映射表 第一个是channel的值，第二个是应用市场的包名
    private static final String [][] channels=new String[][]{
            {"360shouzhu","com.qihoo.appstore"},
            {"baidu","com.baidu.appsearch"},
            {"huawei","com.huawei.appmarket"},
            {"meizu","com.meizu.mstore"},
            {"oppo","com.oppo.market"},
            {"samsung",SAMSUNG_MARKET},
            {"tengxun","com.tencent.android.qqdownloader"},
            {"tengxuntuiguang","com.tencent.android.qqdownloader"},
            {"vivo","com.bbk.appstore"},
            {"xiaomi","com.xiaomi.market"},
            {"wandoujia","com.wandoujia.phoenix2"}
            };

    /**
     * Linear scan with a case-sensitive exact match, so the first matching row wins; "tengxun" and
     * "tengxuntuiguang" both yield the same store package. A null, empty or unlisted channel
     * returns null, which the public openAppStore turns into false.
     */
    private static String getPackageNameByChannel(String channel){
        if(TextUtils.isEmpty(channel))
            return null;
        for(int i=0;i<channels.length;i++){
            if(TextUtils.equals(channels[i][0],channel)){
                return channels[i][1];
            }
        }
        return null;
    }
    //判断是否存在这个包名的应用
    private static boolean isAppExist(Context context,String packageName){
        ApplicationInfo info=null;
        try {
           info= context.getApplicationContext().getPackageManager()
                    .getApplicationInfo(packageName, 0);

        }catch (PackageManager.NameNotFoundException e){
            e.printStackTrace();
        }
        return info!=null;
    }
    /*
    * 打开相应的channel的应用市场
    *
    * */
    private static boolean openAppStore(Context context,String storePackage,String appPackage){
        try {
            // storePackage is non-null here because the public caller skips empty lookups. The
            // Samsung store returns false before any intent is built.
            if (TextUtils.equals(storePackage.toLowerCase(), SAMSUNG_MARKET.toLowerCase())) {
                return false;
            }

            final Uri uri = Uri.parse("market://details?id=" + appPackage);
            final Intent rateAppIntent = new Intent(Intent.ACTION_VIEW, uri);
            rateAppIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            List<ResolveInfo> marketPkgs = context.getPackageManager().queryIntentActivities(rateAppIntent, 0);
            if (marketPkgs.size() > 0) {
                for (int i = 0; i < marketPkgs.size(); i++) {
                    ResolveInfo info = marketPkgs.get(i);
                    String pkblname = info.activityInfo.packageName;
                    // Only a resolved activity whose lowercased package equals storePackage is
                    // started, through an explicit component, so other stores that can handle the
                    // URI are ignored. If none match, the method falls through to false.
                    if (pkblname.toLowerCase().equals(storePackage)) {
                        Intent mIntent = new Intent(Intent.ACTION_VIEW, uri);
                        mIntent.setComponent(new ComponentName(pkblname, info.activityInfo.name));
                        mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(mIntent);
                        return true;
                    }
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return false;

    }
    //三星应用市场不支持，直接返回false
    private static boolean openSamsungMarket(Context context,String packageName){
      return false;

    }
    /**
     * For example, channel "huawei" maps to com.huawei.appmarket and opens that store, while
     * "samsung" maps to the Samsung package and returns false.
     */
    public static boolean openAppStore(Context context,String channel){
        String packageName=getPackageNameByChannel(channel);
        if(!TextUtils.isEmpty(packageName)){
            return openAppStore(context,packageName,MINE_PACKAGE_NAME);
        }
        return false;

    }
}
