/*
 * Asks the system app-ops service whether this app's uid and package are allowed a given
 * operation. It reads the mode by calling checkOpNoThrow through reflection.
 */
package com.bralefen.utils;

import android.app.AppOpsManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Build;

import androidx.annotation.RequiresApi;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class OpsUtils  {
    /**
     * 通知权限对应的操作码
     */
    public static final int QUANXIAN_OP_POST_NOTIFICATION=11;
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    public static  boolean isOperationsEnable(Context context, int ops){
        AppOpsManager aom=(AppOpsManager)context.getSystemService(Context.APP_OPS_SERVICE);
        ApplicationInfo applicationInfo=context.getApplicationInfo();
        int uid=applicationInfo.uid;
        String pkg=context.getApplicationContext().getPackageName();
        boolean ret=true;
        Class cls=null;
        try {
            // 通过反射调用 checkOpNoThrow
            cls=AppOpsManager.class;
            // The lookup needs the exact parameter types int, int, String. Any mode other than
            // MODE_ALLOWED, or a failed reflective lookup or call, makes the result false.
            Method checkMethod=cls.getMethod("checkOpNoThrow",new Class[] { int.class, int.class, String.class });
            int result=(Integer)checkMethod.invoke(aom,ops,uid,pkg);
            if(result== AppOpsManager.MODE_ALLOWED){
            }else{
               ret=false;
            }
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
            ret=false;
        } catch (InvocationTargetException e) {
            e.printStackTrace();
            ret=false;
        } catch (IllegalAccessException e) {
            e.printStackTrace();
            ret=false;
        }
        return ret;
    }

}
