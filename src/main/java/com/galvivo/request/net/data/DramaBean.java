/*
 * Holds one drama's fields with plain getters and setters that check nothing. Each field keeps its
 * Java default of 0, false or null until it is set or filled in.
 */
package com.galvivo.request.net.data;

import java.util.List;

/**
 * A drama as the backend describes it, with its videos.
 */
public class DramaBean {

    private int id;

    private String name;

    private String brief;

    private int cateType2;

    private boolean end;

    private String remark;

    /**
     * getCoverImage returns null until a cover is set.
     */
    private CoverImage coverImage;

    /**
     * Stored and returned as the same list object, so changes through either reference show in
     * both. It is null until set.
     */
    private List<DramaVideosBean> videos;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getBrief() {
        return brief;
    }

    public void setBrief(String brief) {
        this.brief = brief;
    }

    public int getCateType2() {
        return cateType2;
    }

    public void setCateType2(int cateType2) {
        this.cateType2 = cateType2;
    }

    public boolean isEnd() {
        return end;
    }

    public void setEnd(boolean end) {
        this.end = end;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public CoverImage getCoverImage() {
        return coverImage;
    }

    public void setCoverImage(CoverImage coverImage) {
        this.coverImage = coverImage;
    }

    public List<DramaVideosBean> getVideos() {
        return videos;
    }

    public void setVideos(List<DramaVideosBean> videos) {
        this.videos = videos;
    }

    /**
     * Holds only a thumbnail path, fixed at construction since there is no setter.
     */
    public static class CoverImage {

        private String thumbnailPath;

        public CoverImage(String thumbnailPath) {
            this.thumbnailPath = thumbnailPath;
        }

        public String getThumbnailPath() {
            return thumbnailPath;
        }
    }
}
