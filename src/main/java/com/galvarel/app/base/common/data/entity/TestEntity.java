package com.galvarel.app.base.common.data.entity;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

import java.io.Serializable;

@Entity(tableName = "TestEntity")
public class TestEntity implements Serializable {
    /**
     * Room assigns the id on insert while the field is still 0.
     */
    @PrimaryKey(autoGenerate = true)
    private int id;
    private String remark;

    public int getId() {
        return id;
    }

    public String getRemark() {
        return remark;
    }
}
