package com.lanbevo.lanrelor.rubiksymptom.model;

// 身体部位
public class ListItemBody {
    public long id;
    public String name;

    /**
     * Built in code, not from JSON.
     */
    public ListItemBody(long id, String name) {
        this.id = id;
        this.name = name;
    }
}
