/*
 * DBFlow model for one key-value row, holding the key, its value, an optional extra string and the
 * time of the last save, with plain getters and setters.
 */
package app.data.model;

import com.raizlabs.android.dbflow.structure.BaseModel;

import java.util.Date;

public class KeyValueEntry extends BaseModel {
    private int id;

    private String key;

    private String value;

    private String extra;

    /**
     * KeyValueStore sets this to the current time on every put, so it records the last write for
     * the key.
     */
    private Date updateTime;

    public String getExtra() {
        return extra;
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public int getId() {
        return id;
    }

    public Date getUpdateTime() {
        return updateTime;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setUpdateTime(Date updateTime) {
        this.updateTime = updateTime;
    }
}
