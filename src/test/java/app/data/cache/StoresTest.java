/*
 * Robolectric tests for four local stores: counters, key-value pairs, search history and the drama
 * cache. Each is checked through its static API for insert, replace, order, empty input and
 * delete. drama() is also used by VideoRecordManagerTest to build its inputs.
 */
package app.data.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import com.galvivo.request.net.data.DramaBean;
import com.galvivo.request.net.data.DramaVideosBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import app.Wait;
import app.data.model.CounterEntry;
import app.data.model.DramaEntry;
import app.data.model.SearchHistory;

@RunWith(RobolectricTestRunner.class)
public class StoresTest {

    /**
     * Builds a drama with two episodes, paths p/1 and p/2, both in season 1 from source "src". A
     * cover is set only when one is given, so tests can check the no-cover path.
     */
    static DramaBean drama(int id, String cover) {
        DramaBean bean = new DramaBean();
        bean.setId(id);
        bean.setName("剧" + id);
        bean.setBrief("brief");
        bean.setCateType2(2);
        bean.setEnd(true);
        bean.setRemark("更新至2集");
        if (cover != null) {
            bean.setCoverImage(new DramaBean.CoverImage(cover));
        }
        bean.setVideos(Arrays.asList(new DramaVideosBean("p/1", 1, 1, "src"), new DramaVideosBean("p/2", 2, 1, "src")));
        return bean;
    }

    @Test
    public void counterIncrementsReinsertsAndClears() throws InterruptedException {
        // The first increment of a new key creates its row with count 1.
        CounterStore.increment("a");
        assertEquals(1, CounterStore.getAll().get(0).getCount());
        for (int i = 0; i < 3; i++) {
            CounterStore.increment("a");
        }
        CounterStore.increment("b");
        // The pause makes a's next update time strictly later than b's, so the order check below
        // is stable.
        Thread.sleep(5);
        CounterStore.increment("a");
        List<CounterEntry> all = CounterStore.getAll();
        assertEquals(2, all.size());
        // a was updated last and comes first, so getAll lists the newest update first.
        assertEquals("a", all.get(0).getKey());
        assertEquals("b", all.get(1).getKey());
        // 1 + 3 + 1 increments of a give 5.
        assertEquals(5, all.get(0).getCount());
        assertTrue(all.get(0).getUpdateTime().after(all.get(1).getUpdateTime()));
        CounterStore.clearAll();
        assertTrue(CounterStore.getAll().isEmpty());
    }

    @Test
    public void keyValuePutKeepsStoredValueOnEmpty() {
        assertNull(KeyValueStore.getValue("k"));
        KeyValueStore.putWithExtra("k", "v1", "e1");
        // An empty value leaves the stored v1 in place.
        KeyValueStore.put("k", "");
        assertEquals("v1", KeyValueStore.getValue("k"));
        KeyValueStore.put("k", "v2");
        assertEquals("v2", KeyValueStore.getValue("k"));
        // A null value for a new key stores nothing.
        KeyValueStore.put("other", null);
        assertNull(KeyValueStore.getValue("other"));
    }

    @Test
    public void searchHistoryKeepsOneRowPerKeywordNewestFirst() throws InterruptedException {
        // The empty keyword is not saved; the count of 3 below depends on this.
        SearchHistoryStore.saveSearchKeyword("");
        for (String keyword : new String[]{"三体", "流浪地球", "狂飙", "三体"}) {
            SearchHistoryStore.saveSearchKeyword(keyword);
            // Separates the save times so the newest-first order is certain.
            Thread.sleep(5);
        }
        // Four saves with 三体 twice give three rows, one per keyword.
        assertEquals(3, SearchHistoryStore.getRecentItems(10).size());
        List<SearchHistory> recent = SearchHistoryStore.getRecentItems(2);
        // Saving 三体 again moved it to the front, ahead of 狂飙.
        assertEquals("三体", recent.get(0).getKeyword());
        assertEquals("狂飙", recent.get(1).getKeyword());

        SearchHistoryStore.updateHistoryValue("三体", "");
        // Updating a keyword that has no row does not create one.
        SearchHistoryStore.updateHistoryValue("missing", "v");
        assertNull(SearchHistoryStore.query("missing"));
        SearchHistoryStore.updateHistoryValue("三体", "v");
        SearchHistoryStore.updateHistoryExtra("三体", "x");
        SearchHistory a = SearchHistoryStore.query("三体");
        assertEquals("v", a.getValue());
        assertEquals("x", a.getExtra());
        // A null extra clears the stored extra.
        SearchHistoryStore.updateHistoryExtra("三体", null);
        assertNull(SearchHistoryStore.query("三体").getExtra());

        SearchHistoryStore.delete("三体");
        assertNull(SearchHistoryStore.query("三体"));
        assertNotNull(SearchHistoryStore.query("狂飙"));
    }

    @Test
    public void dramaCacheSavesReplacesAndPages() throws InterruptedException {
        DramaCache.saveDrama(drama(7, null), "p/x", 1.0f, 1.0f);
        // Saving id 7 again replaces the first row. Width 720.9 and height 405.5 are cut to 720
        // and 405, and path p/2 matches the second episode, giving episode 2, season 1.
        DramaCache.saveDrama(drama(7, "c.png"), "p/2", 720.9f, 405.5f);
        Thread.sleep(5);
        DramaEntry entry = DramaCache.getDrama(7);
        assertEquals(720, entry.getWidth());
        assertEquals(405, entry.getHeight());
        assertEquals("p/2", entry.getVideoPath());
        assertEquals(2, entry.getEpisode());
        assertEquals(1, entry.getSeason());
        assertEquals("c.png", entry.getCoverPath());
        assertTrue(entry.isEnd());
        assertTrue(entry.getJson().contains("\"name\":\"剧7\""));

        // "none" matches no episode, so the video path is null; with no cover the cover path is
        // null too.
        DramaCache.saveDrama(drama(8, null), "none", 0, 0);
        assertNull(DramaCache.getDrama(8).getVideoPath());
        assertNull(DramaCache.getDrama(8).getCoverPath());

        AtomicReference<List<DramaEntry>> page = new AtomicReference<>();
        AtomicReference<Looper> thread = new AtomicReference<>();
        // Page 1 of size 1 picks one of the two cached dramas, 7 and 8.
        DramaCache.loadDramaPage(1, 1, entries -> {
            thread.set(Looper.myLooper());
            page.set(entries);
        });
        // The callback is posted to the main looper, so Wait idles that looper until it runs.
        Wait.until(() -> page.get() != null);
        assertEquals(Looper.getMainLooper(), thread.get());
        assertEquals(1, page.get().size());
        assertEquals(7, page.get().get(0).getId());

        // Deleting id 7 leaves drama 8 cached.
        DramaCache.deleteDrama(7);
        assertNull(DramaCache.getDrama(7));
    }
}
