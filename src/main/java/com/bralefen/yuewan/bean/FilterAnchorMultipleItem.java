/*
 * Wraps one filter row for a multi-type list adapter. It pairs a view type code with arbitrary
 * content and a grid span size that is read back through getSpanSize.
 */
package com.bralefen.yuewan.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.Objects;

public class FilterAnchorMultipleItem<T> implements MultiItemEntity {
    public static final int RADIO = 1;
    public static final int NUMBER_INPUT = 2;
    public static final int CHECK_BOX = 3;
    private int itemType;
    private T content;
    private int spanSize;
    /**
     * Maps the server type string to a view type: "num_input" gives 2, "checkbox" gives 3, and
     * "radio" or any other string gives RADIO. A null string throws NullPointerException.
     */
    public FilterAnchorMultipleItem(String itemType, T content) {
        switch (Objects.requireNonNull(itemType)) {
            case "radio":
                this.itemType = RADIO;
                break;
            case "num_input":
                this.itemType = NUMBER_INPUT;
                break;
            case "checkbox":
                this.itemType = CHECK_BOX;
                break;
            default:
                this.itemType = RADIO;
                break;
        }
        this.content = content;
    }

    public FilterAnchorMultipleItem(int itemType, T content) {
        this.itemType = itemType;
        this.content = content;
    }

    /**
     * Leaves content null. The other two constructors leave spanSize at 0.
     */
    public FilterAnchorMultipleItem(int itemType, int spanSize) {
        this.itemType = itemType;
        this.spanSize = spanSize;
    }

    public T getContent() {
        return content;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public int getSpanSize() {
        return spanSize;
    }

    public void setContent(T content) {
        this.content = content;
    }

    public void setSpanSize(int spanSize) {
        this.spanSize = spanSize;
    }
}
