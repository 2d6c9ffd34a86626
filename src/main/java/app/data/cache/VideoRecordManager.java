/*
 * Records video watch progress per drama in the local DBFlow WatchHistory table and mirrors it to
 * a remote history service. saveRecordAsync runs on a background executor, replaces the drama's
 * row, stores the full drama JSON in KeyValueStore under its id, posts an event and syncs the row
 * upstream. Read paths rebuild results from that table, joining the stored JSON back in as videos.
 * RemoteRecordCallback parses the server's history off the main thread and merges it into the
 * table with saveOrUpdateLocal. Deletion runs remote-first and then clears local rows. A few
 * helpers forward chat-room requests to ChatRequestHelper.
 */
package app.data.cache;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;

import com.base.model.proto.ChatRoomProto;
import com.google.gson.internal.LinkedTreeMap;
import com.galvivo.engineer.DebugLog;
import com.galvivo.request.net.data.DramaBean;
import com.galvivo.request.net.data.DramaVideosBean;
import com.galvivo.request.utils.ChatRequestHelper;
import com.galvivo.request.utils.HistoryRequestHelper;
import com.galvivo.request.utils.RequestCallback;
import com.galvivo.user.UserProvider;
import com.raizlabs.android.dbflow.sql.language.OrderBy;
import com.raizlabs.android.dbflow.sql.language.SQLite;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import account.AccountManager;

import api.ApiCallback;
import api.ApiResponse;

import app.data.model.WatchHistory;
import app.data.model.WatchHistory_Table;

import event.CommonEvent;

import json.DramaJsonConverter;

import thread.BackgroundExecutor;
import thread.MainThreadExecutor;

import org.greenrobot.eventbus.EventBus;

public class VideoRecordManager {

    /**
     * A linear scan that returns the first video whose path equals videoPath, or null when none
     * matches. Each element's getPath() is dereferenced, so entries must carry a path.
     */
    private static DramaVideosBean findVideoByPath(List<DramaVideosBean> list, String videoPath) {
        DramaVideosBean result = null;
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getPath().equals(videoPath)) {
                result = list.get(i);
                break;
            }
        }
        return result;
    }


    /**
     * 插入一条记录
     *
     * @param bean       剧的实体
     * @param totalTime  当前播放位置
     * @param duration   视频总时长
     * @param videoPaths 要播放的视频路径
     */
    private static void saveRecordLocalAndRemote(DramaBean bean, float totalTime, float duration, String videoPaths) {
        // Runs on the background executor from saveRecordAsync, because it does synchronous
        // database work. Removing every old row for the drama first keeps at most one row per
        // drama, which getRecord and saveOrUpdateLocal rely on when they read a single row.
        DebugLog.log("saveRecordLocalAndRemote ...2 ");
        // 删除 旧的播放记录
        List<WatchHistory> oldData = SQLite.select().from(WatchHistory.class).where(WatchHistory_Table.dramaId.eq(bean.getId())).queryList();
        Iterator<WatchHistory> iterator = oldData.iterator();
        while (iterator.hasNext()) {
            WatchHistory next = iterator.next();
            boolean delete = next.delete();
            DebugLog.log("saveRecordLocalAndRemote ...删除旧的历史记录=" + delete);
        }
        // 然后 重新 保存
        WatchHistory watchHistory = new WatchHistory();
        // The float positions are truncated when cast, so 12.9 seconds is stored as 12.
        watchHistory.setCurrTime((int) totalTime);//当前播放位置
        watchHistory.setTotalTime((int) duration);//视频总时长
        watchHistory.setUpdateTime(new Date());
        // 设置更新的 剧的信息
        watchHistory.setBrief(bean.getBrief());
        watchHistory.setDramaId(bean.getId());
        watchHistory.setVideoName(bean.getName());
        watchHistory.setVideoType(bean.getCateType2());
        if (bean.getCoverImage() != null) {
            watchHistory.setVideoCover(bean.getCoverImage().getThumbnailPath());
        }
        // When the path matches none of the drama's videos, the URL, episode, season, source and
        // videoId fields stay unset, and getRecordSeekTo will then not find this row by URL.
        DramaVideosBean video = findVideoByPath(bean.getVideos(), videoPaths);
        if (video != null) {
            watchHistory.setVideoUrl(video.getPath());//地址
            watchHistory.setVideoPart(video.getEpisode());
            watchHistory.setVideoSession(video.getSeason());
            watchHistory.setSourceCn(video.getSourceCn());
            // The id combines the source and path, for example source "s1" and path "/a.mp4" give
            // "s1|/a.mp4".
            watchHistory.setVideoId(video.getSourceCn() + "|" + videoPaths);
        }
        //存储剧的全部信息
        KeyValueStore.put(String.valueOf(bean.getId()), DramaJsonConverter.getInstance().toJson(bean));

        // 存在本地
        boolean r = watchHistory.save();
        DebugLog.logWithTag("", "saveRecordLocalAndRemote ...3 r=" + r);

        // Sent after the local save and before the remote sync, so listeners can reload local
        // history without waiting for the network.
        EventBus.getDefault().post(new CommonEvent(6));
        // 同步至远程
        VideoRecordManager.syncRecordRemote(UserProvider.getInstance().getUsername(), watchHistory, new SyncSuccessListener());
    }


    /**
     * Passed to the sync after a local save. It only logs success and does not override the error
     * callback.
     */
    static class SyncSuccessListener extends ApiCallback {
        @Override
        public void onSuccess(Object dataBaseContractOperationResponse) throws Throwable {
            DebugLog.log("reqSyncHistory success... ");
        }
    }


    /**
     * 查询 详情选集页最近播放的
     */
    public static WatchHistory getRecord(int dramaId) {
        // querySingle returns the first row under the updateTime ordering. Since saves keep one
        // row per drama, this is normally that drama's only row. Null means the drama has no
        // history.
        WatchHistory result = SQLite.select().from(WatchHistory.class).where(WatchHistory_Table.dramaId.eq(dramaId))
                .orderBy(OrderBy.fromNameAlias(WatchHistory_Table.updateTime.getNameAlias())).querySingle();

        if (result != null) {
            //查询 出具体的 videos
            String videos = KeyValueStore.getValue(String.valueOf(dramaId));
            result.setVideos(videos);
        }
        return result;
    }

    /**
     * 查询最新的播放信息
     */
    public static void getLatestRecord(RecordListCallback callback) {
        // Runs the query on an AsyncTask and delivers the result on the main thread through
        // onPostExecute.
        new AsyncTask<Void, Void, List<WatchHistory>>() {
            @Override
            protected List<WatchHistory> doInBackground(Void... strings) {
                // 找出 最近一次播放的记录
                List<WatchHistory> history = SQLite.select().from(WatchHistory.class).queryList();
                List<WatchHistory> result = new ArrayList<>();
                WatchHistory last = null;
                for (WatchHistory watchHistory : history) {
                    // Rows with no update time are skipped. Because the comparison uses a strict
                    // after, the earlier-scanned row wins a tie.
                    if (watchHistory != null && watchHistory.getUpdateTime() != null
                            && (last == null || last.getUpdateTime() == null || watchHistory.getUpdateTime().after(last.getUpdateTime()))) {
                        last = watchHistory;
                    }
                }
                if (last != null) {
                    //查询 出具体的 videos
                    String videos = KeyValueStore.getValue(String.valueOf(last.getDramaId()));
                    last.setVideos(videos);
                    result.add(last);
                }
                // The list holds either zero or one record, so callers test for emptiness rather
                // than reading a size.
                return result;
            }

            @Override
            protected void onPostExecute(List<WatchHistory> watchHistory) {
                super.onPostExecute(watchHistory);
                if (callback != null) {
                    callback.onSuccess(watchHistory);
                }
            }
        }.execute();

    }


    /**
     * 查询 播放记录
     */
    public static void getRecordList(int page, int pageSize, RecordListCallback callback) {
        // Page is zero-based. With page 2 and pageSize 20, the offset is 40 and rows 41 to 60 in
        // updateTime order are returned.
        DebugLog.logWithTag("VideoRecord_TAG", "getRecordList ... ");
        new AsyncTask<Void, Void, List<WatchHistory>>() {
            @Override
            protected List<WatchHistory> doInBackground(Void... strings) {
                DebugLog.logWithTag("VideoRecord_TAG", "getRecordList doInBackground 1... ");
                List<WatchHistory> watchHistory = SQLite.select().from(WatchHistory.class)
                        .offset(page * pageSize).limit(pageSize).orderBy(OrderBy.fromNameAlias(WatchHistory_Table.updateTime.getNameAlias())).queryList();
                DebugLog.logWithTag("VideoRecord_TAG", "getRecordList doInBackground 2... ");
                return watchHistory;
            }

            @Override
            protected void onPostExecute(List<WatchHistory> watchHistory) {
                super.onPostExecute(watchHistory);
                if (watchHistory == null) {
                    DebugLog.logWithTag("VideoRecord_TAG", "getRecordList onPostExecute ... data is null");
                } else {
                    DebugLog.logWithTag("VideoRecord_TAG", "getRecordList onPostExecute ... data size=" + watchHistory.size());
                }
                // Unlike getLatestRecord, the callback is not null-checked here, so callers must
                // pass one.
                callback.onSuccess(watchHistory);
            }
        }.execute();
    }

    /**
     * 播放记录查询回调
     */
    public interface RecordListCallback {
        /**
         * Called on the main thread with the page or latest-record list. The list may be empty.
         */
        void onSuccess(List<WatchHistory> watchHistory);
    }


    /**
     * Looks up the row by both drama id and video URL, so progress is only resumed for the exact
     * episode path saved. Returns 0 to start from the beginning when there is none.
     */
    public static int getRecordSeekTo(int dramaId, String videoPath) {
        WatchHistory result = SQLite.select().from(WatchHistory.class).where(WatchHistory_Table.dramaId.eq(dramaId)).and(WatchHistory_Table.videoUrl.eq(videoPath)).querySingle();
        if (result == null) return 0;
        DebugLog.logWithTag("VideoRecord_TAG", "getRecordSeekTo = " + result.getCurrTime());
        return result.getCurrTime();
    }

    /**
     * Parameter order differs from saveRecordLocalAndRemote, where times come before the path; the
     * lambda reorders them.
     */
    public static void saveRecordAsync(DramaBean bean, String videoPaths, float totalTime, float duration) {
        DebugLog.log("saveRecordLocalAndRemote ...1 ");
        BackgroundExecutor.getInstance().execute(() -> VideoRecordManager.saveRecordLocalAndRemote(bean, totalTime, duration, videoPaths));
    }

    public static void deleteRemoteRecords(String userId, ArrayList<Integer> ids, BooleanCallback callback) {

        // An empty user id or id list returns without ever invoking the callback.
        if (TextUtils.isEmpty(userId) || ids.isEmpty()) return;

        // Ids are joined with commas for the request, so [3, 7, 9] becomes "3,7,9" and [5] becomes
        // "5".
        String idsStr = null;
        if (ids.size() == 1) {
            idsStr = "" + ids.get(0);
        } else {
            StringBuilder builder = new StringBuilder();
            int count = ids.size();
            for (int x = 0; x < count; x++) {
                builder.append(ids.get(x));
                if (x != count - 1) {
                    builder.append(",");
                }
            }
            idsStr = builder.toString();
        }

        HistoryRequestHelper.getInstance().deleteHistory(userId, idsStr, new RequestCallback<Boolean>() {

            // 在主线程回调结果
            private void postResult(boolean suc) {
                MainThreadExecutor.getInstance().post(() -> {
                    notifyCallback(callback, suc);
                });
            }

            private void onLocalDeleted(boolean suc) {
                postResult(suc);
            }

            @Override
            public void onSuccess(Boolean aBoolean) {
                super.onSuccess(aBoolean);
                // Local rows are removed only after the server confirms deletion, so a failed
                // remote call leaves local history intact.
                if (aBoolean) {
                    deleteRecords(ids, suc -> onLocalDeleted(suc));
                } else {
                    postResult(false);
                }
            }

            @Override
            public void onFailure(@NonNull Throwable e) {
                super.onFailure(e);
                postResult(false);
            }
        });
    }

    /**
     * Deletes every local row for each drama id on an AsyncTask and reports on the main thread.
     * The callback must be non-null.
     */
    public static void deleteRecords(ArrayList<Integer> ids, BooleanCallback callback) {
        new AsyncTask<Void, Void, Boolean>() {
            @Override
            protected Boolean doInBackground(Void... strings) {
                // Starts true, so an id list with no matching rows, or an empty list, reports
                // success. It turns false if any single row delete fails, but the remaining rows
                // are still attempted.
                boolean suc = true;
                for (int x = 0; x < ids.size(); x++) {
                    List<WatchHistory> oldData = SQLite.select().from(WatchHistory.class).where(WatchHistory_Table.dramaId.eq(ids.get(x))).queryList();
                    Iterator<WatchHistory> iterator = oldData.iterator();
                    while (iterator.hasNext()) {
                        boolean delete = iterator.next().delete();
                        DebugLog.log("deleteIds ...删除旧的历史记录=" + delete);
                        if (suc && !delete) {
                            suc = false;
                        }
                    }
                }
                return suc;
            }


            @Override
            protected void onPostExecute(Boolean aBoolean) {
                super.onPostExecute(aBoolean);
                callback.onResult(aBoolean);
            }
        }.execute();
    }

    public interface BooleanCallback {
        void onResult(boolean suc);
    }

    /**
     * Handles the server's history response. Parsing and database writes are moved to the
     * background executor, and the outer callback is later reached on the main thread.
     */
    static class RemoteRecordCallback extends RequestCallback<ApiResponse<Object>> {

        final ApiCallback callback;

        RemoteRecordCallback(ApiCallback callback) {
            this.callback = callback;
        }

        /**
         * Carries the response to the main thread and shields the caller from exceptions thrown by
         * the callback.
         */
        class RemoteRecordRunnable implements Runnable {

            final ApiCallback callback;
            final ApiResponse<Object> response;

            RemoteRecordRunnable(ApiCallback callback, ApiResponse<Object> response) {
                this.callback = callback;
                this.response = response;
            }

            @Override
            public void run() {
                try {
                    if (callback != null) {
                        callback.onSuccess(response);
                    }
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                }
            }
        }

        /**
         * Gson's untyped parsing gives a list of LinkedTreeMap entries with JSON numbers as
         * Double, hence the casts and intValue calls.
         */
        private void parseRemoteRecords(ApiResponse<Object> response, ApiCallback callback) {
            try {
                if (response.getCode() == 200) {
                    Log.d("VideoRecord_TAG", "get remote record success data  = " + response.getData());
                    LinkedTreeMap<String, Object> list = null;
                    // Any cast failure, null number or date parse error jumps to the catch below.
                    // Records merged before the failure stay saved, and the callback is then not
                    // posted.
                    ArrayList<Object> values = (ArrayList<Object>) response.getData();
                    for (int x = 0; x < values.size(); x++) {
                        list = (LinkedTreeMap<String, Object>) values.get(x);
                        WatchHistory info = new WatchHistory();

                        Double currTime = (Double) list.get("currTime");
                        info.setCurrTime(currTime.intValue());

                        String updateTime = (String) list.get("updateTime");
                        // This pattern matches the one syncRecordRemote uses to format updateTime,
                        // so values round-trip between upload and download.
                        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                        Date date = simpleDateFormat.parse(updateTime);
                        info.setUpdateTime(date);

                        info.setVideoIdFromRemote((String) list.get("videoId"), true);

                        Double videoDramaId = (Double) list.get("videoDramaId");
                        info.setDramaId(videoDramaId.intValue());

                        info.setVideoUrl((String) list.get("videoUrl"));
                        info.setVideoName((String) list.get("videoName"));

                        // videoType is the only field checked with instanceof, so a missing or
                        // non-numeric type is simply left unset instead of aborting the parse.
                        Object videoType = list.get("videoType");
                        if (videoType instanceof Double) {
                            info.setVideoType(((Double) videoType).intValue());
                        }

                        Double videoSession = (Double) list.get("videoSession");
                        info.setVideoSession(videoSession.intValue());

                        Double videoPart = (Double) list.get("videoPart");
                        info.setVideoPart(videoPart.intValue());

                        info.setVideoCover((String) list.get("videoCover"));
                        Log.w("VideoRecord_TAG", " parse video record  = " + info);

                        VideoRecordManager.saveOrUpdateLocal(info);
                    }
                } else {
                    Log.d("VideoRecord_TAG", "get remote record fail msg  = " + response.getMsg());
                }
                // Posted whether the code is 200 or not, so the callback sees failing responses
                // too and must inspect the code itself.
                MainThreadExecutor.getInstance().post(new RemoteRecordRunnable(callback, response));
            } catch (Throwable throwable) {
                Log.d("VideoRecord_TAG", "get remote record fail msg  = " + response.getMsg());
            }
        }

        @Override
        public void onFailure(@NonNull Throwable e) {
            super.onFailure(e);
            if (callback != null) {
                callback.onError(e);
            }
        }

        @Override
        public void onSuccess(ApiResponse<Object> response) {
            super.onSuccess(response);
            // Moved off the callback thread because parseRemoteRecords writes to the database for
            // each record.
            BackgroundExecutor.getInstance().execute(() -> {
                parseRemoteRecords(response, callback);
            });
        }
    }

    /**
     * Matches by drama id only. Remote values overwrite the local row's progress, time and video
     * fields, while fields not copied here, such as brief, keep their local values. Without a
     * local row, the parsed remote object is saved as a new row.
     */
    public static void saveOrUpdateLocal(WatchHistory remoteRecord) {
        WatchHistory localRecord = SQLite.select().from(WatchHistory.class).where(WatchHistory_Table.dramaId.eq(remoteRecord.getDramaId())).querySingle();
        if (localRecord != null) {
            localRecord.setCurrTime(remoteRecord.getCurrTime());
            localRecord.setUpdateTime(remoteRecord.getUpdateTime());
            localRecord.setVideoId(remoteRecord.getVideoId());
            localRecord.setSourceCn(remoteRecord.getSourceCn());
            localRecord.setDramaId(remoteRecord.getDramaId());
            localRecord.setVideoUrl(remoteRecord.getVideoUrl());
            localRecord.setVideoName(remoteRecord.getVideoName());
            localRecord.setVideoType(remoteRecord.getVideoType());
            localRecord.setVideoSession(remoteRecord.getVideoSession());
            localRecord.setVideoPart(remoteRecord.getVideoPart());
            localRecord.setVideoCover(remoteRecord.getVideoCover());
            localRecord.save();
            Log.d("VideoRecord_TAG", "Update video record success.");
        } else {
            remoteRecord.save();
            Log.d("VideoRecord_TAG", "Save a new video record success.");
        }
    }


    /**
     * 请求远程 历史记录
     *
     * @param userId   用户名
     * @param callback 回调
     */
    public static void requestRemoteHistory(String userId, ApiCallback callback) {
        // The callback gets onSuccess on the main thread after parsing, or onError directly on
        // request failure.
        Log.d("VideoRecord_TAG", "req remote history param, username = " + userId);
        HistoryRequestHelper.getInstance().getHistory(userId, new RemoteRecordCallback(callback));
    }

    /**
     * 同步远程历史记录，仅在登录时执行
     *
     * @param username 用户名
     * @param bean     记录实体对象
     * @param callback 回调
     */
    private static void syncRecordRemote(String username, WatchHistory bean, ApiCallback callback) {
        // A guest user keeps history only locally. The callback is not invoked in that case.
        if (!UserProvider.getInstance().isLogin()) {
            return;
        }
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Log.d("VideoRecord_TAG",
                "req sync history param, username = " + username
                        + ", cur time = " + bean.getCurrTime() + ", update time = " + bean.getUpdateTime() +
                        ", video id = " + bean.getVideoId() + ", video param id = " + bean.getDramaId() +
                        ", video url = " + bean.getVideoUrl() + ", video name = " + bean.getVideoName() + ", video type = " + bean.getVideoType()
                        + ", session= " + bean.getVideoSession() + ", video part = " + bean.getVideoPart() + ", video cover= " + bean.getVideoCover());

        // Fields are sent one by one, and updateTime is flattened to the "yyyy-MM-dd HH:mm:ss"
        // text that the parse side expects. A null updateTime would make format throw, and
        // saveRecordLocalAndRemote always sets it.
        HistoryRequestHelper.getInstance().syncHistory(username, bean.getCurrTime(),
                simpleDateFormat.format(bean.getUpdateTime()),
                bean.getVideoId(),
                bean.getDramaId(),
                bean.getVideoUrl(),
                bean.getVideoName(),
                bean.getVideoType(),
                bean.getVideoSession(),
                bean.getVideoPart(),
                bean.getVideoCover(),
                new RequestCallback<ApiResponse<Object>>() {
                    @Override
                    public void onFailure(@NonNull Throwable e) {
                        super.onFailure(e);
                        if (callback != null) {
                            callback.onError(e);
                        }
                    }

                    @Override
                    public void onSuccess(ApiResponse<Object> response) {
                        super.onSuccess(response);
                        if (callback != null) {
                            try {
                                callback.onSuccess(response);
                            } catch (Throwable throwable) {
                                // ApiCallback.onSuccess declares Throwable, so it is rethrown
                                // unchecked inside this request callback.
                                throw new RuntimeException(throwable);
                            }
                        }
                    }
                });
    }

    /**
     * The current user must be set, since its id is read without a check. Any successful response
     * reports true regardless of the Boolean returned, and a failure reports false.
     */
    public static void queryRemoteStatus(String videoId, ResultCallback callback) {
        String userId = AccountManager.getInstance().currentUser.getId();
        ChatRequestHelper.getInstance().queryStatus(videoId, userId, new RequestCallback<Boolean>() {
            @Override
            public void onFailure(@NonNull Throwable e) {
                super.onFailure(e);
                callback.onResult(false);
            }

            @Override
            public void onSuccess(Boolean aBoolean) {
                super.onSuccess(aBoolean);
                callback.onResult(true);
            }
        });

    }

    public interface ResultCallback {
        void onResult(boolean isSuc);
    }

    /**
     * Null-safe delivery that swallows exceptions from the callback, so deleteRemoteRecords never
     * propagates them to the executor.
     */
    private static void notifyCallback(BooleanCallback callback, boolean suc) {
        if (callback != null) {
            try {
                callback.onResult(suc);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
        }
    }

    public static void requestChatRoom(Context context, String userId, String userIcon, long videoId, String videoTitle, String videoSession, String videoPart, ChatRoomIdCallback chatRoomIdCallback) {
        // Only success is forwarded. The room's video id and room id are converted to strings for
        // the callback, whose first argument is always true here.
        ChatRequestHelper.getInstance().createChatRoom(userId, userIcon, videoId, videoTitle, videoSession, videoPart, new RequestCallback<ChatRoomProto.ChatRoomVO>() {
            @Override
            public void onSuccess(ChatRoomProto.ChatRoomVO chatRoomVO) {
                super.onSuccess(chatRoomVO);
                if (chatRoomIdCallback != null) {
                    chatRoomIdCallback.onResult(true, String.valueOf(chatRoomVO.getVideoId()), String.valueOf(chatRoomVO.getId()));
                }
            }

        });
    }

    /**
     * Receives the drama id and chat room id as strings from requestChatRoom.
     */
    public interface ChatRoomIdCallback {
        void onResult(boolean seuc, String dramaId, String chatId);
    }

    public static void fetchChatRoom(Context context, long roomId, ChatRoomCallback callback) {
        // Only success is forwarded, and the callback is invoked without a null check.
        ChatRequestHelper.getInstance().getChatRoom(roomId, new RequestCallback<ChatRoomProto.ChatRoomVO>() {
            @Override
            public void onSuccess(ChatRoomProto.ChatRoomVO chatRoomVO) {
                super.onSuccess(chatRoomVO);
                callback.onResult(true, chatRoomVO);
            }
        });
    }

    /**
     * Receives the fetched room from fetchChatRoom. The flag is always true when called.
     */
    public interface ChatRoomCallback {
        void onResult(boolean seuc, ChatRoomProto.ChatRoomVO chatRoom);
    }

}
