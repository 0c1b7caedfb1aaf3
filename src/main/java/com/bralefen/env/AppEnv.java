/*
 * Adds version bookkeeping and an upgrade check to the shared environment class. initVersion saves
 * the version name found by getVersionName, so the application context must already be set.
 * isNeedUpate and versionCompare compare dotted version strings numerically, field by field, and
 * shouldUpgrade holds back upgrades for a recently built offline package.
 */
package com.bralefen.env;

import android.text.TextUtils;

import com.bralefen.manager.PreferenceManagerLite;
import com.bralefen.utils.LivingLog;

import java.util.Date;

public class AppEnv extends AppEnvLite {
	/**
	 * Thirty days in seconds (2,592,000), the same unit as PACKAGE_TIME.
	 */
	private static final long ONE_MONTH = 30 * 24 * 60 * 60;
	private static final String TAG = "AppEnv";
	private static String OLD_VERSION_NAME = "";
	
	private static String SOFT_VERSION = "soft_version";
	
	public static String getClientVersionName() {
		return "1.2.5.2023";
	}
	
	public static void initVersion(){
		// Read before the store below overwrites it, so OLD_VERSION_NAME keeps the previous
		// launch's value.
		OLD_VERSION_NAME = PreferenceManagerLite.getString(SOFT_VERSION);
		getVersionName();
		PreferenceManagerLite.setString(SOFT_VERSION, VERSION_NAME);
		
		LivingLog.d( TAG,"old = " + OLD_VERSION_NAME);
		if( !TextUtils.isEmpty( VERSION_NAME ) && !TextUtils.isEmpty( OLD_VERSION_NAME) && VERSION_NAME.length() > OLD_VERSION_NAME.length()){
			
		}else if(  VERSION_NAME.compareTo( OLD_VERSION_NAME ) > 0 ){
			
		}else if( TextUtils.isEmpty(OLD_VERSION_NAME)){
			
		}
	}

    /**
	 *
	 * 对比版本号大小
	 *
	 * @param per 用于对比的版本号,格式"1.2.3.4"
	 * @param old 被对比的版本号,格式"1.2.3.4"
	 * @return 如果per < old返回true,否则返回false
	 */
	public static synchronized boolean isNeedUpate( String per, String old ) {

		if( TextUtils.isEmpty( per ) || TextUtils.isEmpty( old ) ) {
			return false;
		}

		String[] perVerArr = per.split( "\\." );
		String[] oldVerArr = old.split( "\\." );

		// Only the shared leading fields count: "1.2" against "1.2.1" compares two equal fields
		// and returns false.
		int len = perVerArr.length > oldVerArr.length ? oldVerArr.length : perVerArr.length;

		if( len <= 0 ) {
			return false;
		}

		try {
			for( int i = 0; i < len; i++ ) {
				// Fields compare as integers, so "1.10" against "1.9" gives 10 > 9 and returns
				// false, not the text order.
				if( Integer.parseInt( perVerArr[i] ) < Integer.parseInt( oldVerArr[i] ) ) {
					return true;
				} else if( Integer.parseInt( perVerArr[i] ) > Integer.parseInt( oldVerArr[i] ) ) {
					return false;
				}
			}
		} catch( Exception e ) {
			e.printStackTrace();
			return false;
		}

		return false;
	}


    /**
     *
     * 对比版本号大小
     *
     * @param per 用于对比的版本号,格式"1.2.3.4"
     * @param old 被对比的版本号,格式"1.2.3.4"
     * @return 如果per > old 返回1，如果per = old 返回0，如果 per< old返回-1
     */
    public static synchronized int versionCompare( String per, String old) {

        // Empty input, unparsable fields and equal shared fields all return 0, so 0 does not prove
        // equality; "1.2.5" against "1.3" returns -1 at the second field.
        if( TextUtils.isEmpty( per ) || TextUtils.isEmpty( old ) ) {
            return 0;
        }

        String[] perVerArr = per.split( "\\." );
        String[] oldVerArr = old.split( "\\." );

        int len = perVerArr.length > oldVerArr.length ? oldVerArr.length : perVerArr.length;

        if( len <= 0 ) {
            return 0;
        }

        try {
            for( int i = 0; i < len; i++ ) {
                if( Integer.parseInt( perVerArr[i] ) < Integer.parseInt( oldVerArr[i] ) ) {
                    return -1;
                } else if( Integer.parseInt( perVerArr[i] ) > Integer.parseInt( oldVerArr[i] ) ) {
                    return 1;
                }
            }
        } catch( Exception e ) {
            e.printStackTrace();
            return 0;
        }

        return 0;
    }

    /**
	 * offline包一个月内不需要弹升级。
	 */
	public static boolean shouldUpgrade() {
		if (isOfflinePackage()){
			Date now = new Date();
			long curTime = now.getTime()/1000;
			// With PACKAGE_TIME 1,000,000 this returns false until the current time reaches
			// 3,592,000 seconds; a package that is not offline always returns true.
			if(PACKAGE_TIME + ONE_MONTH > curTime) {
				return false;
			}
		}
		return true;
	}

}
