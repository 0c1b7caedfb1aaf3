/*
 * Holds a list of GifModel items together with a status block (MetaBean), a keyword and pagination
 * counts, and lets the whole group pass through an Android Parcel. Each class writes its fields in
 * writeToParcel and reads them back in its Parcel constructor in exactly the same order. The
 * nested MetaBean and PaginationBean, and each GifModel in the list, serialise themselves the same
 * way through their own CREATOR. The no-argument constructors plus setters are the other way to
 * build instances.
 */
package com.bralefen.gifemoji.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class GifListModel implements Parcelable {

    private MetaBean meta;
    private String keyword;
    private PaginationBean pagination;
    private List<GifModel> data;

    public GifListModel() {
    }

    /**
     * Reads in the order writeToParcel wrote: meta, keyword, pagination, then data; changing one
     * side without the other shifts every later field. A null meta or pagination comes back as
     * null, and a list written as null is recreated as null rather than as an empty list.
     */
    public GifListModel(Parcel in) {
        meta = in.readParcelable(MetaBean.class.getClassLoader());
        keyword = in.readString();
        pagination = in.readParcelable(PaginationBean.class.getClassLoader());
        data = in.createTypedArrayList(GifModel.CREATOR);
    }

    public List<GifModel> getData() {
        return data;
    }

    public String getKeyword() {
        return keyword;
    }

    public MetaBean getMeta() {
        return meta;
    }

    public PaginationBean getPagination() {
        return pagination;
    }

    public void setData(List<GifModel> data) {
        this.data = data;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public void setMeta(MetaBean meta) {
        this.meta = meta;
    }

    public void setPagination(PaginationBean pagination) {
        this.pagination = pagination;
    }

    /**
     * Parcel readers use this to rebuild instances; newArray only allocates an array of nulls of
     * the requested length.
     */
    public static final Creator<GifListModel> CREATOR = new Creator<GifListModel>() {
        @Override
        public GifListModel createFromParcel(Parcel in) {
            return new GifListModel(in);
        }

        @Override
        public GifListModel[] newArray(int size) {
            return new GifListModel[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.meta, flags);
        dest.writeString(this.keyword);
        dest.writeParcelable(this.pagination, flags);
        // Writes the list length, then each item through GifModel's own writeToParcel; the
        // constructor reverses this with GifModel.CREATOR.
        dest.writeTypedList(this.data);
    }

    public static class PaginationBean implements Parcelable {

        private int totalCount;
        private int totalPage;
        private int count;
        private int offset;

        public PaginationBean() {
        }

        /**
         * Must read the four ints in the order writeToParcel writes them: totalCount, totalPage,
         * count, offset. If count were read before totalPage, a page written as 120, 5, 24, 48
         * would come back with count 5 and totalPage 24.
         */
        public PaginationBean(Parcel in) {
            totalCount = in.readInt();
            totalPage = in.readInt();
            count = in.readInt();
            offset = in.readInt();
        }

        public int getCount() {
            return count;
        }

        public int getOffset() {
            return offset;
        }

        public int getTotalCount() {
            return totalCount;
        }

        public int getTotalPage() {
            return totalPage;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public void setOffset(int offset) {
            this.offset = offset;
        }

        public void setTotalCount(int totalCount) {
            this.totalCount = totalCount;
        }

        public void setTotalPage(int totalPage) {
            this.totalPage = totalPage;
        }

        public static final Creator<PaginationBean> CREATOR = new Creator<PaginationBean>() {
            @Override
            public PaginationBean createFromParcel(Parcel in) {
                return new PaginationBean(in);
            }

            @Override
            public PaginationBean[] newArray(int size) {
                return new PaginationBean[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(this.totalCount);
            dest.writeInt(this.totalPage);
            dest.writeInt(this.count);
            dest.writeInt(this.offset);
        }
    }

    public static class MetaBean implements Parcelable {

        private int status;
        private String msg;

        public MetaBean() {
        }

        /**
         * Reads status, then msg, mirroring writeToParcel; a null msg survives the round trip as
         * null.
         */
        public MetaBean(Parcel in) {
            status = in.readInt();
            msg = in.readString();
        }

        public String getMsg() {
            return msg;
        }

        public int getStatus() {
            return status;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public static final Creator<MetaBean> CREATOR = new Creator<MetaBean>() {
            @Override
            public MetaBean createFromParcel(Parcel in) {
                return new MetaBean(in);
            }

            @Override
            public MetaBean[] newArray(int size) {
                return new MetaBean[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(this.status);
            dest.writeString(this.msg);
        }
    }
}
