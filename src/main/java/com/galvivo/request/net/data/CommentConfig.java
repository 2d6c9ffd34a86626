package com.galvivo.request.net.data;

import config.ConfigRepository;

/**
 * The comment settings: whether danmu may be sent.
 */
public class CommentConfig {

    private boolean enableDanmu = true;

    public static CommentConfig read() {
        return ConfigRepository.getInstance().getConfig("config.comment", CommentConfig.class, new CommentConfig());
    }

    public boolean enableDanmu() {
        return enableDanmu;
    }
}
