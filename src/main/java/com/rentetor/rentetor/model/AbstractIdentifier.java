package com.rentetor.rentetor.model;

/**
 * Id and name of a catalogue entry (state, municipality) as sent by the zip-code service.
 */
public abstract class AbstractIdentifier {

    private int id;
    private String name;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }
}
