/*
 * Caches dramas as DramaEntry rows keyed by drama id, storing chosen fields of the bean plus the
 * whole bean as JSON. saveDrama replaces any row with the same id and stamps the current time, and
 * getDrama and the paged loader order their results by that time. loadDramaPage runs its query on
 * an AsyncTask and hands the list to LoadCallback on the main thread, while the other methods
 * query on the calling thread.
 */
package app.data.cache;

import android.os.AsyncTask;

import com.galvivo.request.net.data.DramaBean;
import com.galvivo.request.net.data.DramaVideosBean;
import com.raizlabs.android.dbflow.sql.language.OrderBy;
import com.raizlabs.android.dbflow.sql.language.SQLite;

import java.util.Date;
import java.util.List;

import json.DramaJsonConverter;
import app.data.model.DramaEntry;
import app.data.model.DramaEntryProperties;

public class DramaCache {

    public static void deleteDrama(int id) {
        DramaEntry entry = SQLite.select().from(DramaEntry.class)
                .where(DramaEntryProperties.id.eq(id)).querySingle();
        if (entry != null) {
            entry.delete();
        }
    }

    public static DramaEntry getDrama(int dramaID) {
        return SQLite.select().from(DramaEntry.class).where(DramaEntryProperties.id.eq(dramaID))
                .orderBy(OrderBy.fromNameAlias(DramaEntryProperties.updateTime.getNameAlias()))
                .querySingle();
    }

    /**
     * callback in main thread
     */
    public static void loadDramaPage(final int page, final int pageSize, final LoadCallback loadCallback) {
        new AsyncTask<Void, Void, List<DramaEntry>>() {
            @Override
            protected List<DramaEntry> doInBackground(Void... voids) {
                // Pages count from 0, so page 2 with pageSize 20 skips 40 rows and returns up to
                // the next 20.
                return SQLite.select().from(DramaEntry.class)
                        .offset(page * pageSize).limit(pageSize)
                        .orderBy(OrderBy.fromNameAlias(DramaEntryProperties.updateTime.getNameAlias()))
                        .queryList();
            }

            @Override
            protected void onPostExecute(List<DramaEntry> entries) {
                super.onPostExecute(entries);
                loadCallback.onSuccess(entries);
            }
        }.execute();
    }

    /**
     * Linear scan that returns the first video whose path equals the given one, or null when none
     * matches; the list itself must not be null, since size() is called on it.
     */
    private static DramaVideosBean findVideoByPath(List<DramaVideosBean> videos, String path) {
        for (int i = 0; i < videos.size(); i++) {
            if (videos.get(i).getPath().equals(path)) {
                return videos.get(i);
            }
        }
        return null;
    }

    public static void saveDrama(DramaBean dramaBean, String path, float width, float height) {
        // Deleting the old row first means a re-saved drama gets a fresh row and update time
        // rather than an edited one.
        DramaEntry oldEntry = SQLite.select().from(DramaEntry.class)
                .where(DramaEntryProperties.id.eq(dramaBean.getId())).querySingle();
        if (oldEntry != null) {
            oldEntry.delete();
        }
        DramaEntry entry = new DramaEntry();
        // The casts truncate toward zero, so a width of 719.9 is stored as 719.
        entry.setWidth((int) width);
        entry.setHeight((int) height);
        entry.setUpdateTime(new Date());
        entry.setBrief(dramaBean.getBrief());
        entry.setPath(path);
        entry.setId(dramaBean.getId());
        entry.setName(dramaBean.getName());
        entry.setCategory(dramaBean.getCateType2());
        entry.setEnd(dramaBean.isEnd());
        entry.setRemark(dramaBean.getRemark());
        if (dramaBean.getCoverImage() != null) {
            entry.setCoverPath(dramaBean.getCoverImage().getThumbnailPath());
        }
        // Video path, episode and season come only from the video matching the saved path, and
        // with no match those fields stay unset.
        DramaVideosBean video = findVideoByPath(dramaBean.getVideos(), path);
        if (video != null) {
            entry.setVideoPath(video.getPath());
            entry.setEpisode(video.getEpisode());
            entry.setSeason(video.getSeason());
        }
        entry.setJson(DramaJsonConverter.getInstance().toJson(dramaBean));
        entry.save();
    }

    public interface LoadCallback {
        void onSuccess(List<DramaEntry> dramaEntries);
    }

}
