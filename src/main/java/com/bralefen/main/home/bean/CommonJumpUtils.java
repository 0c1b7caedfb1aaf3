/*
 * A lazily created shared instance that hands page-jump requests to one registered listener; it
 * does not navigate by itself.
 */
package com.bralefen.main.home.bean;

import android.content.Context;

import com.bralefen.bean.CommonJumpData;

public class CommonJumpUtils {

    private static CommonJumpUtils mInstance;

    private CommonJumpUtils(){

    }

    public static CommonJumpUtils getInstance(){
        if(mInstance == null){
            mInstance = new CommonJumpUtils();
        }
        return mInstance;
    }

    /**
     * Drops the request silently until setMyListener has supplied a listener.
     */
    public void jumpToPage(Context context,CommonJumpData jumpData){
        if(this.myListener != null){
            myListener.onCommonJumpClickEvent(context,jumpData);
        }
    }

    /**
     * 设置回调
     * @param myListener
     */
    public void setMyListener(MyListener myListener) {
        // Replaces any earlier listener; passing null turns jumps off again.
        this.myListener = myListener;
    }
    /** 自定义接口的一个对象 */
    private MyListener myListener;
    public interface MyListener {
        void onCommonJumpClickEvent(Context context,CommonJumpData jumpData);
    }
}
