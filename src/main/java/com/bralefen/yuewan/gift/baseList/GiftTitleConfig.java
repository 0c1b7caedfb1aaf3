package com.bralefen.yuewan.gift.baseList;

/**
 * Pages are counted in eights. Positions are global item indices.
 */
public class GiftTitleConfig {
    public String title; // 标题
    public int startContentPage; // 内容起始页
    public int startPosition; // 开始position
    public int endPosition; // 结束position
    public int realSize; // 实际大小
    public int dotSelect; // 页码选中位置
    public int dotCount; // 页码数量
}
