/*
 * One DBFlow row of watch progress for a drama, found by dramaId, holding the video's name, cover,
 * url, part, session, source and id, plus currTime, totalTime and updateTime. BaseModel supplies
 * the calls that save and load it. setVideoIdFromRemote is the one setter with logic: it stores
 * the id and may also fill sourceCn from it.
 */
package app.data.model;

import com.raizlabs.android.dbflow.structure.BaseModel;

import java.util.Date;

/**
 * One watched drama: where it stopped, which video and when.
 */
public class WatchHistory extends BaseModel {
    private int id;

    /**
     * Matched by WatchHistory_Table.dramaId in queries; 0 until set.
     */
    private int dramaId;

    private String videoName;

    private String brief;

    private int videoType;

    private String videoCover;

    private String videoUrl;

    private int videoPart;

    private int videoSession;

    /**
     * Filled either by setSourceCn or as a side effect of setVideoIdFromRemote.
     */
    private String sourceCn;

    private String videoId;

    /**
     * currTime and totalTime are stored as given, with no check that currTime stays within
     * totalTime.
     */
    private int currTime;

    private int totalTime;

    /**
     * Null until setUpdateTime; queries on WatchHistory_Table.updateTime see only what callers
     * stamp.
     */
    private Date updateTime;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getDramaId() {
        return dramaId;
    }

    public void setDramaId(int dramaId) {
        this.dramaId = dramaId;
    }

    public String getVideoName() {
        return videoName;
    }

    public void setVideoName(String videoName) {
        this.videoName = videoName;
    }

    public String getBrief() {
        return brief;
    }

    public void setBrief(String brief) {
        this.brief = brief;
    }

    public int getVideoType() {
        return videoType;
    }

    public void setVideoType(int videoType) {
        this.videoType = videoType;
    }

    public String getVideoCover() {
        return videoCover;
    }

    public void setVideoCover(String videoCover) {
        this.videoCover = videoCover;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public int getVideoPart() {
        return videoPart;
    }

    public void setVideoPart(int videoPart) {
        this.videoPart = videoPart;
    }

    public int getVideoSession() {
        return videoSession;
    }

    public void setVideoSession(int videoSession) {
        this.videoSession = videoSession;
    }

    public String getSourceCn() {
        return sourceCn;
    }

    public void setSourceCn(String sourceCn) {
        this.sourceCn = sourceCn;
    }

    public String getVideoId() {
        return videoId;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public int getCurrTime() {
        return currTime;
    }

    public void setCurrTime(int currTime) {
        this.currTime = currTime;
    }

    public int getTotalTime() {
        return totalTime;
    }

    public void setTotalTime(int totalTime) {
        this.totalTime = totalTime;
    }

    public Date getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(Date updateTime) {
        this.updateTime = updateTime;
    }
    /** The drama's JSON, read from the key/value store; not a column. */
    private transient String videos;

    public String getVideos() {
        return videos;
    }

    public void setVideos(String videos) {
        this.videos = videos;
    }

    /**
     * Takes a remote video id "source|path"; with splitSource the part before the bar becomes
     * the source.
     */
    public void setVideoIdFromRemote(String videoId, boolean splitSource) {
        this.videoId = videoId;
        // Example: "src|a|b" with splitSource true gives sourceCn "src", cut at the first bar,
        // while videoId keeps the whole "src|a|b". Without a bar, with a null id or with
        // splitSource false, sourceCn keeps its earlier value rather than being cleared.
        if (splitSource && videoId != null && videoId.contains("|")) {
            this.sourceCn = videoId.substring(0, videoId.indexOf('|'));
        }
    }

}
