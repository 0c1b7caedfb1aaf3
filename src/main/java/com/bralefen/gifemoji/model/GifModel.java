/*
 * Describes one GIF item: an id, a file size, and two OriginBean values, origin and thumb, each
 * carrying gif and webp strings plus a width and height. Its Parcel support extends the parent
 * BaseBean's: the parent's data is written and read first, then this class appends its own fields.
 * The nested OriginBean serialises itself through its own CREATOR, and GifListModel rebuilds its
 * lists of these items through GifModel.CREATOR.
 */
package com.bralefen.gifemoji.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.lidroid.xutils.BaseBean;

public class GifModel extends BaseBean {

    private OriginBean origin;
    /**
     * Uses the same type as origin, so both carry the same gif, webp, w and h fields and the same
     * parcel format.
     */
    private OriginBean thumb;
    private String id;
    private int filesize;

    public GifModel() {
    }

    public int getFilesize() {
        return filesize;
    }

    public String getId() {
        return id;
    }

    public OriginBean getOrigin() {
        return origin;
    }

    public OriginBean getThumb() {
        return thumb;
    }

    public void setFilesize(int filesize) {
        this.filesize = filesize;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setOrigin(OriginBean origin) {
        this.origin = origin;
    }

    public void setThumb(OriginBean thumb) {
        this.thumb = thumb;
    }

    public static class OriginBean implements Parcelable {

        private String gif;
        private String webp;
        private int w;
        private int h;

        public OriginBean() {
        }

        /**
         * Reads gif, webp, w, h in the order writeToParcel writes them. Null strings come back as
         * null, and w and h stay 0 if they were never set.
         */
        public OriginBean(Parcel in) {
            gif = in.readString();
            webp = in.readString();
            w = in.readInt();
            h = in.readInt();
        }

        public String getGif() {
            return gif;
        }

        public int getH() {
            return h;
        }

        public int getW() {
            return w;
        }

        public String getWebp() {
            return webp;
        }

        public void setGif(String gif) {
            this.gif = gif;
        }

        public void setH(int h) {
            this.h = h;
        }

        public void setW(int w) {
            this.w = w;
        }

        public void setWebp(String webp) {
            this.webp = webp;
        }

        public static final Creator<OriginBean> CREATOR = new Creator<OriginBean>() {
            @Override
            public OriginBean createFromParcel(Parcel in) {
                return new OriginBean(in);
            }

            @Override
            public OriginBean[] newArray(int size) {
                return new OriginBean[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.gif);
            dest.writeString(this.webp);
            dest.writeInt(this.w);
            dest.writeInt(this.h);
        }
    }

    /**
     * super(in) must run first because writeToParcel writes the parent's data before origin,
     * thumb, id and filesize. A null origin or thumb is read back as null.
     */
    public GifModel(Parcel in) {
        super(in);
        origin = in.readParcelable(OriginBean.class.getClassLoader());
        thumb = in.readParcelable(OriginBean.class.getClassLoader());
        id = in.readString();
        filesize = in.readInt();
    }

    public static final Creator<GifModel> CREATOR = new Creator<GifModel>() {
        @Override
        public GifModel createFromParcel(Parcel in) {
            return new GifModel(in);
        }

        @Override
        public GifModel[] newArray(int size) {
            return new GifModel[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The parent's data goes first, matching the read order in the Parcel constructor.
        super.writeToParcel(dest, flags);
        dest.writeParcelable(this.origin, flags);
        dest.writeParcelable(this.thumb, flags);
        dest.writeString(this.id);
        dest.writeInt(this.filesize);
    }
}
