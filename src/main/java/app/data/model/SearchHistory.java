/*
 * A DBFlow row for one search: the typed keyword, a value and an extra string, and the time it was
 * run. SearchHistory_Table exposes keyword and searchTime for queries.
 */
package app.data.model;

import com.raizlabs.android.dbflow.structure.BaseModel;

import java.util.Date;

/**
 * A searched keyword with its value, extra and time.
 */
public class SearchHistory extends BaseModel {
    private int id;

    private String keyword;

    private String value;

    private String extra;

    /**
     * Null until setSearchTime; nothing here stamps it, so a caller must set it before saving for
     * queries on searchTime to see the row.
     */
    private Date searchTime;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public Date getSearchTime() {
        return searchTime;
    }

    public void setSearchTime(Date searchTime) {
        this.searchTime = searchTime;
    }
}
