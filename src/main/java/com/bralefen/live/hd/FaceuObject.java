/*
 * Gson model for one effect definition parsed from JSON, holding its identifier, loop count,
 * music, name, type and a list of Texture entries. Each field's @SerializedName string fixes its
 * JSON key, so renaming a Java field leaves parsing unchanged but editing the annotation string
 * does not. @Expose marks every field, which matters only when the Gson instance is built to skip
 * fields without it. Nothing here validates or converts values; callers read them through the
 * getters after parsing.
 */
package com.bralefen.live.hd;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class FaceuObject {

    /**
     * The JSON key is upper-case "ID" while "loop" and "music" are lower-case, so key spelling
     * must match the payload exactly.
     */
    @SerializedName("ID")
    @Expose
    private String iD;
    /**
     * A boxed Integer, so a missing "loop" key leaves null rather than 0, and unboxing it without
     * a null check throws.
     */
    @SerializedName("loop")
    @Expose
    private Integer loop;
    @SerializedName("music")
    @Expose
    private String music;
    @SerializedName("Name")
    @Expose
    private String name;
    /**
     * Stays null, not an empty list, when the JSON has no "texture" key, so getTexture can return
     * null.
     */
    @SerializedName("texture")
    @Expose
    private List<Texture> texture = null;
    @SerializedName("Type")
    @Expose
    private Integer type;

    public String getID() {
        return iD;
    }

    public void setID(String iD) {
        this.iD = iD;
    }

    public Integer getLoop() {
        return loop;
    }

    public void setLoop(Integer loop) {
        this.loop = loop;
    }

    public String getMusic() {
        return music;
    }

    public void setMusic(String music) {
        this.music = music;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Returns the stored list itself, so changes made through it are visible in this object.
     */
    public List<Texture> getTexture() {
        return texture;
    }

    public void setTexture(List<Texture> texture) {
        this.texture = texture;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    /**
     * One element of the "texture" array. The offset, size, radius, ratio and type values are all
     * typed as String, so Gson stores a JSON number here as its text and any arithmetic needs
     * parsing by the caller.
     */
    public class Texture {

        @SerializedName("anchor_offset_x")
        @Expose
        private String anchorOffsetX;
        @SerializedName("anchor_offset_y")
        @Expose
        private String anchorOffsetY;
        @SerializedName("asize_offset_x")
        @Expose
        private String asizeOffsetX;
        @SerializedName("asize_offset_y")
        @Expose
        private String asizeOffsetY;
        @SerializedName("imageName")
        @Expose
        private String imageName;
        /**
         * mfaceCount is a String while mframeCount below is a boxed Integer, so the two counts are
         * read and compared differently.
         */
        @SerializedName("mfaceCount")
        @Expose
        private String mfaceCount;
        @SerializedName("mframeCount")
        @Expose
        private Integer mframeCount;
        /**
         * These keys mix cases ("mid_Type", "radius_Type", "scale_Type"), so each annotation
         * string has to be copied exactly from the payload.
         */
        @SerializedName("mid_Type")
        @Expose
        private String midType;
        @SerializedName("mradius")
        @Expose
        private String mradius;
        @SerializedName("radius_Type")
        @Expose
        private String radiusType;
        @SerializedName("scale_ratio")
        @Expose
        private String scaleRatio;
        @SerializedName("scale_Type")
        @Expose
        private String scaleType;

        public String getAnchorOffsetX() {
            return anchorOffsetX;
        }

        public void setAnchorOffsetX(String anchorOffsetX) {
            this.anchorOffsetX = anchorOffsetX;
        }

        public String getAnchorOffsetY() {
            return anchorOffsetY;
        }

        public void setAnchorOffsetY(String anchorOffsetY) {
            this.anchorOffsetY = anchorOffsetY;
        }

        public String getAsizeOffsetX() {
            return asizeOffsetX;
        }

        public void setAsizeOffsetX(String asizeOffsetX) {
            this.asizeOffsetX = asizeOffsetX;
        }

        public String getAsizeOffsetY() {
            return asizeOffsetY;
        }

        public void setAsizeOffsetY(String asizeOffsetY) {
            this.asizeOffsetY = asizeOffsetY;
        }

        public String getImageName() {
            return imageName;
        }

        public void setImageName(String imageName) {
            this.imageName = imageName;
        }

        public String getMfaceCount() {
            return mfaceCount;
        }

        public void setMfaceCount(String mfaceCount) {
            this.mfaceCount = mfaceCount;
        }

        public Integer getMframeCount() {
            return mframeCount;
        }

        public void setMframeCount(Integer mframeCount) {
            this.mframeCount = mframeCount;
        }

        public String getMidType() {
            return midType;
        }

        public void setMidType(String midType) {
            this.midType = midType;
        }

        public String getMradius() {
            return mradius;
        }

        public void setMradius(String mradius) {
            this.mradius = mradius;
        }

        public String getRadiusType() {
            return radiusType;
        }

        public void setRadiusType(String radiusType) {
            this.radiusType = radiusType;
        }

        public String getScaleRatio() {
            return scaleRatio;
        }

        public void setScaleRatio(String scaleRatio) {
            this.scaleRatio = scaleRatio;
        }

        public String getScaleType() {
            return scaleType;
        }

        public void setScaleType(String scaleType) {
            this.scaleType = scaleType;
        }

    }


}
