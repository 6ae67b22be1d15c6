/*
 * Holds one page of caller shows parsed from JSON and converts it to and from an array of
 * ContentValues for local storage. Index 0 of that array is a header row with the paging fields,
 * category, storage type and item count. Each later index is one Data item in list order. Gravity
 * ball lists are flattened into one string per item, with balls joined by "##" and each ball's
 * fields joined by "@@", and are decoded back on read.
 */
package com.daltedex.module_callershow.net.models;

import android.content.ContentValues;
import android.text.TextUtils;

import com.daltedex.dialer.base.baseutil.BaseUtil;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ShowListModel implements Serializable {

    @SerializedName("user_id")
    public String userId;

    @SerializedName("page")
    public int page;

    @SerializedName("page_size")
    public int pageSize;

    @SerializedName("has_next")
    public int hasNext;

    @SerializedName("data")
    public List<Data> list;

    /**
     * Builds the header row. list must be non-null because its size is stored as DATA_SIZE for the
     * count check on read.
     */
    public ContentValues generateHeader(int catId, int source_manager_type){
        ContentValues values = new ContentValues();
        values.put(USER_ID, userId);
        values.put(PAGE, page);
        values.put(PAGE_SIZE, pageSize);
        values.put(HAS_NEXT, hasNext);
        values.put(CAT_ID, catId);
        values.put(DATA_SIZE, list.size());
        values.put(LOCAL_SOURCE_MANAGER_TYPE, source_manager_type);
        return values;
    }

    /**
     * With three items this returns four rows: the header at index 0, then items 0, 1 and 2 at
     * indexes 1, 2 and 3.
     */
    public ContentValues[] generateContentValues(int catId, int source_manager_type){
        ContentValues[] contents = new ContentValues[list.size() + 1];
        contents[0] = generateHeader(catId, source_manager_type);
        for(int i = 1; i < contents.length; i++){
            contents[i] = list.get(i - 1).toContentValue();
        }
        return contents;
    }

    /**
     * Rebuilds a model from an array made by generateContentValues. The header must hold PAGE,
     * PAGE_SIZE, HAS_NEXT and DATA_SIZE, because a missing key makes getAsInteger return null and
     * unboxing that null throws. CAT_ID and LOCAL_SOURCE_MANAGER_TYPE are not read back.
     */
    public static ShowListModel convertContentValues(ContentValues[] contentValues){
        ContentValues head =  contentValues[0];
        ShowListModel model = new ShowListModel();
        model.userId = head.getAsString(USER_ID);
        model.page = head.getAsInteger(PAGE);
        model.pageSize = head.getAsInteger(PAGE_SIZE);
        model.hasNext = head.getAsInteger(HAS_NEXT);
        int size = head.getAsInteger(DATA_SIZE);
        // A count that disagrees with the rows present throws only in debug builds; otherwise
        // every row after the header is converted anyway.
        if(size != contentValues.length - 1){
            if(BaseUtil.isDebugMode()){
                throw new IllegalStateException("ContentValues convert to ShowListModel size unequal exception");
            }
        }
        List<ShowListModel.Data> list = new ArrayList<>();
        for(int i = 1; i < contentValues.length; i++){
            list.add(ShowListModel.Data.convertContentValues(contentValues[i]));
        }
        model.list = list;
        return model;
    }

    /**
     * Column keys for the header row; item rows also use CAT_ID.
     */
    public static final String USER_ID = "user_id";
    public static final String PAGE = "page";
    public static final String PAGE_SIZE = "page_size";
    public static final String HAS_NEXT = "has_next";
    public static final String CAT_ID = "cat_id";
    public static final String DATA_SIZE = "data_size";
    public static final String LOCAL_SOURCE_MANAGER_TYPE = "local_source_manager_type";

    /**
     * Column keys for item rows.
     */
    public static final String SHOW_ID = "show_id";
    public static final String TITLE = "title";
    public static final String URL = "url";
    public static final String URL_AUDIO = "url_audio";
    public static final String URL_IMG = "url_img";
    public static final String LIKE = "like";
    public static final String LIKE_COUNT = "like_count";
    public static final String SHARE_COUNT = "share_count";
    public static final String SOURCE = "source";

    public static final String GRAVITY_BALL_INFO = "gravity_ball_info";


    /**
     * Separates one ball's string from the next inside GRAVITY_BALL_INFO. It must differ from the
     * "@@" used within a ball.
     */
    private static final String ITEM_SPLIT_STR = "##";

    /**
     * One caller show item. Every field but isChecked is mapped from JSON and stored by
     * toContentValue.
     */
    public static class Data implements Serializable {

        @SerializedName("show_id")
        public int showId;

        @SerializedName("title")
        public String title;

        @SerializedName("url")
        public String url;

        @SerializedName("url_audio")
        public String audioUrl;

        @SerializedName("url_img")
        public String imgUrl;

        @SerializedName("like")
        public int isLike;

        @SerializedName("like_count")
        public int likeCount;

        @SerializedName("cat_id")
        public int catId;

        @SerializedName("share_count")
        public int shareCount;

        @SerializedName("source")
        public String source;

        @SerializedName("gravity_ball_info")
        public ArrayList<GravityBallModel> balls;

        /**
         * Not written to ContentValues, so an item read back through convertContentValues always
         * has it false.
         */
        public boolean isChecked;

        @Override
        public String toString() {
            return "Data{" +
                    "showId=" + showId +
                    ", title='" + title + '\'' +
                    ", url='" + url + '\'' +
                    ", audioUrl='" + audioUrl + '\'' +
                    ", imgUrl='" + imgUrl + '\'' +
                    ", isLike=" + isLike +
                    ", likeCount=" + likeCount +
                    ", catId=" + catId +
                    ", shareCount=" + shareCount +
                    ", source='" + source + '\'' +
                    ", isChecked=" + isChecked +
                    '}';
        }

        public ContentValues toContentValue(){
            ContentValues values = new ContentValues();
            values.put(SHOW_ID, showId);
            values.put(TITLE, title);
            values.put(URL, url);
            values.put(URL_AUDIO, audioUrl);
            values.put(URL_IMG, imgUrl);
            values.put(LIKE, isLike);
            values.put(LIKE_COUNT, likeCount);
            values.put(CAT_ID, catId);
            values.put(SHARE_COUNT, shareCount);
            values.put(SOURCE, source);
            values.put(GRAVITY_BALL_INFO, encodeGravityBallInfo(balls));
            return values;
        }

        private String encodeGravityBallInfo(ArrayList<GravityBallModel> list) {

            if (list == null || list.size() == 0) {
                return "";
            }

            StringBuilder sb = new StringBuilder();
            int size = list.size();
            sb.append(list.get(0).contactToStr());

            for (int i = 1; i < size; i++) {
                sb.append(ITEM_SPLIT_STR);
                GravityBallModel ball = list.get(i);
                sb.append(ball.contactToStr());
            }

            return sb.toString();
        }

        /**
         * Splits on "##" and decodes each part with strToModel. An empty or null string gives an
         * empty list rather than null, so an item stored with no balls comes back with an empty
         * list.
         */
        private static ArrayList<GravityBallModel> decodeGravityBallInfo(String raw) {

            ArrayList<GravityBallModel> list = new ArrayList<>();

            if (TextUtils.isEmpty(raw)) {
                return list;
            }

            String[] split = raw.split(ITEM_SPLIT_STR);

            for (String item : split) {
                GravityBallModel ball = GravityBallModel.strToModel(item);
                list.add(ball);
            }

            return list;
        }

        /**
         * SHOW_ID, LIKE, LIKE_COUNT, CAT_ID and SHARE_COUNT must be present, because getAsInteger
         * returns null for a missing key and assigning that null to an int field throws.
         */
        public static ShowListModel.Data convertContentValues(ContentValues values){
            ShowListModel.Data data = new ShowListModel.Data();
            data.showId = values.getAsInteger(SHOW_ID);
            data.title = values.getAsString(TITLE);
            data.url = values.getAsString(URL);
            data.audioUrl = values.getAsString(URL_AUDIO);
            data.imgUrl = values.getAsString(URL_IMG);
            data.isLike = values.getAsInteger(LIKE);
            data.likeCount = values.getAsInteger(LIKE_COUNT);
            data.catId = values.getAsInteger(CAT_ID);
            data.shareCount = values.getAsInteger(SHARE_COUNT);
            data.source = values.getAsString(SOURCE);
            data.balls = decodeGravityBallInfo(values.getAsString(GRAVITY_BALL_INFO));
            return data;
        }
    }

}
