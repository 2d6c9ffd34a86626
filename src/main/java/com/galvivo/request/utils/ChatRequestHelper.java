/*
 * Builds backend chat requests and hands each to ApiClient.send, with a parser for the reply bytes
 * and the caller's callback. createChatRoom posts a form of user and video fields. getChatRoom and
 * queryStatus send no body and carry their ids as query parameters. Room replies are parsed as
 * ChatRoomVO messages.
 */
package com.galvivo.request.utils;

import com.base.model.proto.ChatRoomProto;
import api.ApiClient;
import api.ApiResponse;
import okhttp3.FormBody;

/**
 * The backend's chat room calls; rooms arrive as ChatRoomVO protobuf messages.
 */
public class ChatRequestHelper {

    private static final ChatRequestHelper instance = new ChatRequestHelper();

    public static ChatRequestHelper getInstance() {
        return instance;
    }

    public void createChatRoom(String userId, String userIcon, long videoId, String videoTitle, String videoSession,
                               String videoPart, RequestCallback<ChatRoomProto.ChatRoomVO> callback) {
        FormBody body = ApiClient.form("userId", userId, "userIcon", userIcon, "videoId", videoId,
                "videoTitle", videoTitle, "videoSession", videoSession, "videoPart", videoPart);
        ApiClient.send(ApiClient.url("chat/create").build(), body, ChatRoomProto.ChatRoomVO::parseFrom, callback);
    }

    public void getChatRoom(long roomId, RequestCallback<ChatRoomProto.ChatRoomVO> callback) {
        // The room id goes into the query as decimal text.
        ApiClient.send(ApiClient.url("chat/room").addQueryParameter("id", String.valueOf(roomId)).build(), null,
                ChatRoomProto.ChatRoomVO::parseFrom, callback);
    }

    public void queryStatus(String videoId, String userId, RequestCallback<Boolean> callback) {
        ApiClient.send(ApiClient.url("chat/status").addQueryParameter("videoId", videoId)
                .addQueryParameter("userId", userId).build(), null, bytes -> {
            ApiResponse<Boolean> response = ApiClient.parse(bytes, HistoryRequestHelper.BOOLEAN_RESPONSE);
            // Only the data field decides the result: null and false both give false, whatever the
            // response code.
            return Boolean.TRUE.equals(response.getData());
        }, callback);
    }
}
