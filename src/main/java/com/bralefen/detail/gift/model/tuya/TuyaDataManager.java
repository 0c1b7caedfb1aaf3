/*
 * Turns a packed doodle string into a TuyaRenderPointList for gift rendering, and parses a display
 * ratio string. parsePointArray splits the text into '|' segments and starts a point bean for each
 * three-field segment. It fills each bean's path and the gift map from the gift effect found
 * through GiftManagerCache, then appends two-field segments as extra coordinates to the latest
 * bean. The single instance is created lazily under a class lock and holds no state of its own.
 */
package com.bralefen.detail.gift.model.tuya;

import android.text.TextUtils;

import com.bralefen.detail.gift.GiftManagerCache;
import com.bralefen.detail.gift.model.GiftEffectModel;
import com.bralefen.detail.gift.model.tuya.render.TuyaRenderPointBean;
import com.bralefen.detail.gift.model.tuya.render.TuyaRenderPointList;
import com.bralefen.utils.FileUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class TuyaDataManager {

    private static TuyaDataManager mInstance;

    public static TuyaDataManager getInstance(){
        if (mInstance==null){
            synchronized (TuyaDataManager.class){
                if (mInstance==null){
                    mInstance=new TuyaDataManager();
                }
            }
        }
        return mInstance;
    }

    private TuyaDataManager(){};

    /**
     * Returns -1 for any text Integer.parseInt rejects, so a bad coordinate becomes -1 in the list
     * instead of ending the parse.
     */
    private int parseInt(String value){
        try {
            return Integer.parseInt(value);
        }catch (Exception e){
        }
        return -1;
    }

    /**
     * Falls back to 1.0 when the text is null or not a float.
     */
    public Float getDisplayRatio(String data){
        try {
            return Float.parseFloat(data);
        }catch (Exception e){
        }
        return 1.0f;
    }

    /**
     * 解析pointlist的点位信息
     */
    public TuyaRenderPointList parsePointArray(String data){

        if (TextUtils.isEmpty(data)){
            return null;
        }

        HashMap<String,GiftEffectModel> giftmap = new HashMap<String, GiftEffectModel>();

        // For example "7,10,20|11,21|8,x,5" yields bean 7 with points [10,20,11,21] and bean 8
        // with [-1,5].
        String[] divide=data.split("\\|");

        //string point info
        List<TuyaRenderPointBean> beanlist=new ArrayList<TuyaRenderPointBean>();
        for (int i = 0; i < divide.length; i++) {
            String point_string=divide[i];

            //item info
            //empty
            if (TextUtils.isEmpty(point_string)){
                continue;
            }
            String[] pointarr= point_string.split(",");
            if (pointarr!=null){
                //point pre info
                if(pointarr.length==3){
                    TuyaRenderPointBean beanitem=new TuyaRenderPointBean();
                    beanitem.giftid=pointarr[0];

                    GiftEffectModel bean=GiftManagerCache.getInstance().getGiftEffectByGiftId(beanitem.giftid);
                    // An unknown gift id leaves path null and adds no map entry; a repeated id
                    // overwrites the same map key.
                    if(bean!=null){
                        giftmap.put(beanitem.giftid,bean);
                        //look path
                        beanitem.path=FileUtils.getFaceuFolder()+bean.ver;
                    }

                    List<Integer> pointlist=new ArrayList<Integer>();
                    beanitem.pointArray=pointlist;
                    pointlist.add(parseInt(pointarr[1]));
                    pointlist.add(parseInt(pointarr[2]));
                    //children pointinfo
                    beanlist.add(beanitem);
                }else{
                    int size=beanlist.size();
                    // Segments that come before the first three-field segment are dropped, as are
                    // segments with fewer than two fields; of a longer segment, only the first two
                    // fields are kept.
                    if(size>0 && pointarr.length>=2){
                        int lastindex=size-1;
                        TuyaRenderPointBean item=beanlist.get(lastindex);
                        if(item!=null){
                            List<Integer> pointlist=item.pointArray;
                            if(pointlist!=null){
                                pointlist.add(parseInt(pointarr[0]));
                                pointlist.add(parseInt(pointarr[1]));
                            }
                        }
                    }
                }
            }
        }

        TuyaRenderPointList data_result=new TuyaRenderPointList();
        data_result.pointList=beanlist;
        data_result.giftmap=giftmap;
        return data_result;
    }

}
