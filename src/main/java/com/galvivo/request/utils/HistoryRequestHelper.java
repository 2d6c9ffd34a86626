package com.galvivo.request.utils;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

import api.ApiClient;
import api.ApiResponse;
import okhttp3.FormBody;

/**
 * The backend's watch history calls.
 */
public class HistoryRequestHelper {

    private static final HistoryRequestHelper instance = new HistoryRequestHelper();

    private static final Type OBJECT_RESPONSE = new TypeToken<ApiResponse<Object>>() {}.getType();

    static final Type BOOLEAN_RESPONSE = new TypeToken<ApiResponse<Boolean>>() {}.getType();

    public static HistoryRequestHelper getInstance() {
        return instance;
    }

    private ApiResponse<Object> parseResponse(byte[] body) {
        return ApiClient.parse(body, OBJECT_RESPONSE);
    }

    public void getHistory(String userId, RequestCallback<ApiResponse<Object>> callback) {
        ApiClient.send(ApiClient.url("history/list").addQueryParameter("userId", userId).build(), null,
                this::parseResponse, callback);
    }

    public void syncHistory(String username, int currTime, String updateTime, String videoId, int videoDramaId,
                            String videoUrl, String videoName, int videoType, int videoSession, int videoPart,
                            String videoCover, RequestCallback<ApiResponse<Object>> callback) {
        FormBody body = new FormBody.Builder()
                .add("userId", String.valueOf(username))
                .add("currTime", String.valueOf(currTime))
                .add("updateTime", updateTime)
                .add("videoId", String.valueOf(videoId))
                .add("videoDramaId", String.valueOf(videoDramaId))
                .add("videoUrl", String.valueOf(videoUrl))
                .add("videoName", String.valueOf(videoName))
                .add("videoType", String.valueOf(videoType))
                .add("videoSession", String.valueOf(videoSession))
                .add("videoPart", String.valueOf(videoPart))
                .add("videoCover", String.valueOf(videoCover))
                .build();
        ApiClient.send(ApiClient.url("history/sync").build(), body, this::parseResponse, callback);
    }

    /** true only when the backend answers 200 with true. */
    public void deleteHistory(String userId, String ids, RequestCallback<Boolean> callback) {
        FormBody body = new FormBody.Builder().add("userId", userId).add("ids", ids).build();
        ApiClient.send(ApiClient.url("history/delete").build(), body, bytes -> {
            ApiResponse<Boolean> response = ApiClient.parse(bytes, BOOLEAN_RESPONSE);
            return response.getCode() == 200 && Boolean.TRUE.equals(response.getData());
        }, callback);
    }
}
