/*
 * A plain Parcelable record holding start and end times, a total and unread count, a table name
 * and an int old-data flag. Column gives string keys equal to the field names. The Parcel
 * constructor reads the fields in the same order writeToParcel writes them.
 */
package com.bralefen.push.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class PushFollowerIndex implements Parcelable {
    public long startTime;
    public long endTime;
    public int count;
    public int unreadCount;
    public String tableName;
    public int isOldData;

    /**
     * Column is a non-static inner class, but its constants are compile-time values reachable as
     * PushFollowerIndex.Column.START_TIME without any instance.
     */
    public class Column {
        public static final String START_TIME = "startTime";
        public static final String END_TIME = "endTime";
        public static final String COUNT = "count";
        public static final String UNREAD_COUNT = "unreadCount";
        public static final String TABLE_NAME = "tableName";
        public static final String IS_OLDDATA = "isOldData";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(startTime);
        dest.writeLong(endTime);
        dest.writeInt(count);
        dest.writeInt(unreadCount);
        dest.writeString(tableName);
        dest.writeInt(isOldData);
    }

    public PushFollowerIndex() {
    }

    /**
     * Reads two longs, two ints, a string and an int, in writeToParcel's order. Changing one side
     * alone shifts every later field.
     */
    public PushFollowerIndex(Parcel in) {
        startTime = in.readLong();
        endTime = in.readLong();
        count = in.readInt();
        unreadCount = in.readInt();
        tableName = in.readString();
        isOldData = in.readInt();
    }

    public static final Parcelable.Creator<PushFollowerIndex> CREATOR = new Parcelable.Creator<PushFollowerIndex>() {
        @Override
        public PushFollowerIndex createFromParcel(Parcel source) {
            return new PushFollowerIndex(source);
        }

        @Override
        public PushFollowerIndex[] newArray(int size) {
            return new PushFollowerIndex[size];
        }
    };
}
