package com.rentetor.rentetor.model.web.responses;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * The merchant's device as the history response carries it; Room keeps one row (id 0).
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
