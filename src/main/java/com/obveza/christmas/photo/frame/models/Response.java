package com.obveza.christmas.photo.frame.models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/** The answer of get_moreapps.php: success is 1 when the list is good. */
public class Response {
    private int success;
    /**
     * The JSON key is the Java keyword final, hence the rename.
     */
    @SerializedName("final")
    private List<Images> finalList;

    public int getSuccess() {
        return success;
    }

    public List<Images> getFinal() {
        return finalList;
    }
}
