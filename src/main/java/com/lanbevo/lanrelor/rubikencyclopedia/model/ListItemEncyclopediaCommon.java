package com.lanbevo.lanrelor.rubikencyclopedia.model;

import com.yaming.json.JsonBuilder;
import com.yaming.json.JsonInject;

import org.json.JSONObject;

/**
 * A row of the encyclopedia lists: id and name; relation_id, flag (1 = has a lower level) and
 * the index letter where a list has them.
 */
public class ListItemEncyclopediaCommon {
    @JsonBuilder
    public long id;
    @JsonBuilder
    public String name;
    /**
     * The annotation names the JSON key where it differs from the field name.
     */
    @JsonBuilder("relation_id")
    public long relationId;
    @JsonBuilder
    public int flag;
    @JsonBuilder
    public String letter;
    @JsonBuilder("sort_key")
    public String sortKey;

    /**
     * Builds a row without JSON: relationId and flag stay 0, letter and sortKey stay null.
     */
    public ListItemEncyclopediaCommon(long id, String name) {
        this.id = id;
        this.name = name;
    }

    public ListItemEncyclopediaCommon(JSONObject jsonObject) {
        JsonInject.inject(this, jsonObject);
    }
}
