/*
 * Sends watch history requests through ApiClient, each with a parser for the reply bytes. Listing
 * and syncing hand the whole ApiResponse<Object> to the callback, while deleting reduces its reply
 * to one Boolean. The TypeToken fields keep the generic type that a class literal would lose, so
 * the parser can build an ApiResponse with the right data type.
 */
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

    /**
     * Package-visible so ChatRequestHelper can parse its status reply with it.
     */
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
        // The username argument goes out under the userId key, alongside the video fields.
        FormBody body = ApiClient.form("userId", username, "currTime", currTime, "updateTime", updateTime,
                "videoId", videoId, "videoDramaId", videoDramaId, "videoUrl", videoUrl, "videoName", videoName,
                "videoType", videoType, "videoSession", videoSession, "videoPart", videoPart, "videoCover", videoCover);
        ApiClient.send(ApiClient.url("history/sync").build(), body, this::parseResponse, callback);
    }

    /** true only when the backend answers 200 with true. */
    public void deleteHistory(String userId, String ids, RequestCallback<Boolean> callback) {
        FormBody body = new FormBody.Builder().add("userId", userId).add("ids", ids).build();
        ApiClient.send(ApiClient.url("history/delete").build(), body, bytes -> {
            ApiResponse<Boolean> response = ApiClient.parse(bytes, BOOLEAN_RESPONSE);
            // Example: code 200 with data false gives false, and code 500 with data true also
            // gives false.
            return response.getCode() == 200 && Boolean.TRUE.equals(response.getData());
        }, callback);
    }
}
