/*
 * One DBFlow row describing a drama. BaseModel's save and load move every field between this
 * object and its table. DramaEntryProperties names id and updateTime for queries against it.
 */
package app.data.model;

import com.raizlabs.android.dbflow.structure.BaseModel;

import java.util.Date;

/**
 * A cached drama: the columns DramaCache extracts and the whole bean as JSON.
 */
public class DramaEntry extends BaseModel {
    /**
     * Starts at 0 on a new instance; DramaEntryProperties.id refers to this column.
     */
    private int id;

    private String name;

    private String brief;

    /**
     * Like the other int fields, 0 until set.
     */
    private int category;

    /**
     * false until set.
     */
    private boolean end;

    private String remark;

    private String path;

    private String coverPath;

    private String videoPath;

    /**
     * episode and season are plain ints with no range check; zero or negative values are stored as
     * given.
     */
    private int episode;

    private int season;

    private int width;

    private int height;

    /**
     * setJson changes only this field and the other setters never touch it, so an entry whose
     * fields and JSON must agree has to be written with both.
     */
    private String json;

    /**
     * Not filled in here; it stays null until setUpdateTime, and queries on
     * DramaEntryProperties.updateTime see only what callers set.
     */
    private Date updateTime;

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

    public int getCategory() {
        return category;
    }

    public void setCategory(int category) {
        this.category = category;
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

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getCoverPath() {
        return coverPath;
    }

    public void setCoverPath(String coverPath) {
        this.coverPath = coverPath;
    }

    public String getVideoPath() {
        return videoPath;
    }

    public void setVideoPath(String videoPath) {
        this.videoPath = videoPath;
    }

    public int getEpisode() {
        return episode;
    }

    public void setEpisode(int episode) {
        this.episode = episode;
    }

    public int getSeason() {
        return season;
    }

    public void setSeason(int season) {
        this.season = season;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public String getJson() {
        return json;
    }

    public void setJson(String json) {
        this.json = json;
    }

    public Date getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(Date updateTime) {
        this.updateTime = updateTime;
    }
}
