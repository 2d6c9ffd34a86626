/*
 * A DBFlow row for a named counter: an int id, a string key, an int count and a Date; BaseModel
 * supplies the save, update, delete and load calls that persist these fields.
 */
package app.data.model;

import com.raizlabs.android.dbflow.structure.BaseModel;

import java.util.Date;

/**
 * A counter by key, stamped with the time of its last increment.
 */
public class CounterEntry extends BaseModel {
    private int id;

    private String key;

    private int count;

    private Date updateTime;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public int getCount() {
        return count;
    }

    /**
     * Does not touch updateTime, so a caller that increments the count must set the time itself.
     */
    public void setCount(int count) {
        this.count = count;
    }

    public Date getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(Date updateTime) {
        this.updateTime = updateTime;
    }
}
