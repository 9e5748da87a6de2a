package com.rentetor.rentetor.model.web.responses;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * Device block of the history reply. Room table named after the class and kept as a single row
 * with id 0, like UserInfo.
 */
@Entity
public class Device {

    @PrimaryKey
    private int id;

    private String label;

    public int getId() {
        return id;
    }

    public String getLabel() {
        return label;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setLabel(String label) {
        this.label = label;
    }
}
