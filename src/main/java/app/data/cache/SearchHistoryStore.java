/*
 * Keeps the search-keyword history in the local SQLite database through DBFlow, one row per
 * keyword. saveSearchKeyword inserts a keyword or refreshes its timestamp. updateHistoryValue and
 * updateHistoryExtra attach data only to rows that already exist. getRecentItems, query and delete
 * read and remove rows by keyword.
 */
package app.data.cache;

import android.text.TextUtils;

import com.raizlabs.android.dbflow.sql.language.OrderBy;
import com.raizlabs.android.dbflow.sql.language.SQLite;

import java.util.Date;
import java.util.List;

import app.data.model.SearchHistory;
import app.data.model.SearchHistory_Table;

public class SearchHistoryStore {

    /**
     * Rows are ordered by searchTime and cut to count. With count 10 and 25 stored rows, 10 come
     * back.
     */
    public static List<SearchHistory> getRecentItems(int count) {
        List<SearchHistory> list = SQLite.select().from(SearchHistory.class)
                .orderBy(OrderBy.fromNameAlias(SearchHistory_Table.searchTime.getNameAlias()))
                .limit(count).queryList();
        return list;
    }

    /**
     * Empty or null keywords are ignored. An existing row is reused so that repeating a search
     * refreshes its time instead of adding a duplicate row.
     */
    public static void saveSearchKeyword(String searchKeyword) {
        if (TextUtils.isEmpty(searchKeyword)) {
            return;
        }

        SearchHistory item = SQLite.select().from(SearchHistory.class).where(SearchHistory_Table.keyword.eq(searchKeyword)).querySingle();
        if (item == null) {
            item = new SearchHistory();
        }
        item.setSearchTime(new Date());
        item.setKeyword(searchKeyword);
        item.save();
    }


    /**
     * Only the value is checked for emptiness. A key with no stored row is a no-op, so this never
     * creates history, and it also refreshes the row's search time.
     */
    public static void updateHistoryValue(String key, String value) {
        if (TextUtils.isEmpty(value)) {
            return;
        }
        SearchHistory item = SQLite.select().from(SearchHistory.class)
                .where(SearchHistory_Table.keyword.eq(key))
                .querySingle();
        if (item == null) return;
        item.setSearchTime(new Date());
        item.setKeyword(key);
        item.setValue(value);
        item.save();
    }

    /**
     * Unlike updateHistoryValue, this checks the key rather than the extra, so a null extra is
     * written and clears the column.
     */
    public static void updateHistoryExtra(String key, String extra) {
        if (TextUtils.isEmpty(key)) {
            return;
        }

        SearchHistory item = SQLite.select().from(SearchHistory.class)
                .where(SearchHistory_Table.keyword.eq(key))
                .querySingle();
        if (item == null) return;
        item.setSearchTime(new Date());
        item.setKeyword(key);
        item.setExtra(extra);
        item.save();
    }

    public static void delete(String searchKeyword) {
        SQLite.delete().from(SearchHistory.class).where(SearchHistory_Table.keyword.eq(searchKeyword)).execute();
    }

    public static SearchHistory query(String searchKeyword) {
        return SQLite.select().from(SearchHistory.class).where(SearchHistory_Table.keyword.eq(searchKeyword)).querySingle();
    }
}
