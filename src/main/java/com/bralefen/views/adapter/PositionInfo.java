/*
 * Mutable holder for one list item's place and state in an adapter: its position, first/last
 * flags, selection and edit flags, list size, and one int and one string extra. Nothing is
 * computed; callers set each value and read it back.
 */
package com.bralefen.views.adapter;

public class PositionInfo {
    public boolean isEditMode;
    private boolean mFirst;
    private boolean mLast;
    public int size;
    private int mPosition;
    public PositionInfo() {

    }
    public int getPosition() {
        return mPosition;
    }

    public void setPosition(int position) {
        this.mPosition = position;
    }

    private boolean mSelected;

    public boolean isSelected() {
        return mSelected;
    }

    public void setSelected(boolean isSelected) {
        this.mSelected = isSelected;
    }

    public boolean isFirst() {
        return mFirst;
    }

    public void setFirst(boolean first) {
        this.mFirst = first;
    }

    public boolean isLast() {
        return mLast;
    }

    public void setLast(boolean last) {
        this.mLast = last;
    }


    public int getExtra() {
        return mExtra;
    }

    public void setExtra(int mExtra) {
        this.mExtra = mExtra;
    }

    private int mExtra;

    /**
     * Starts as an empty string, so getStringExtra returns non-null until a caller stores null.
     */
    private String mStringExtra = "";

    public String getStringExtra() {
        return mStringExtra;
    }

    public void setStringExtra(String mStringExtra) {
        this.mStringExtra = mStringExtra;
    }

    /**
     * Sets only the position and the first/last flags; selection, extras, size and edit mode keep
     * their defaults (false, 0, empty string).
     */
    public PositionInfo(int position, boolean first,
                        boolean last) {
        super();
        this.setPosition(position);
        this.setFirst(first);
        this.setLast(last);
    }
}
