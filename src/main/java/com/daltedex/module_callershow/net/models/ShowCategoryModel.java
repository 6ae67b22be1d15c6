/*
 * Maps a category list response, whose JSON array under data holds cat_id and cat_name pairs, into
 * Data objects.
 */
package com.daltedex.module_callershow.net.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class ShowCategoryModel implements Serializable {

    @SerializedName("data")
    public List<Data> list;

    public static class Data implements Serializable{

        @SerializedName("cat_id")
        public int catId;

        @SerializedName("cat_name")
        public String catName;
    }
}
