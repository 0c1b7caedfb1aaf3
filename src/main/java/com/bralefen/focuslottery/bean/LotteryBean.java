package com.bralefen.focuslottery.bean;

import java.util.List;

/**
 * A fans lottery of a live room, as the room message carries it.
 */
public class LotteryBean {
    public String id;
    public List<String> conditions;
    public long fans_price;
    public long countdown;
    public String liveid;
    public String name;
    public long lottery_time;
    public long nper;
    public long num;
    public int status;
    public String instruction;
    public LotteryGiftBean gift;
}
