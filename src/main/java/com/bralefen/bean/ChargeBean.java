package com.bralefen.bean;

import com.lidroid.xutils.BaseBean;

/**
 * The answer to creating a recharge order: the payment service's order id and the order string
 * (cdo) handed to the payment app, under hbxt_info.res.
 */
public class ChargeBean extends BaseBean {
    public HbxtInfo hbxt_info;

    public static class HbxtInfo {
        public Res res;
    }

    public static class Res {
        public String order_id;
        public String cdo;
    }
}
