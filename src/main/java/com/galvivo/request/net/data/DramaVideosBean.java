/*
 * Holds one video's path, episode, season and sourceCn, fixed by the constructor since there are
 * no setters. Nothing is checked, so either string may be null.
 */
package com.galvivo.request.net.data;

/**
 * One video of a drama: its path, episode, season and source.
 */
public class DramaVideosBean {

    private String path;

    private int episode;

    private int season;

    private String sourceCn;

    public DramaVideosBean(String path, int episode, int season, String sourceCn) {
        this.path = path;
        this.episode = episode;
        this.season = season;
        this.sourceCn = sourceCn;
    }

    public String getPath() {
        return path;
    }

    public int getEpisode() {
        return episode;
    }

    public int getSeason() {
        return season;
    }

    public String getSourceCn() {
        return sourceCn;
    }
}
