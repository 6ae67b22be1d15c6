package com.daltedex.module_callershow.net;

import java.util.List;

/**
 * The words searched most in the ring search.
 */
public class RingHotSearchKeywordResponse {
    private int result_code;
    private ResultBean result;

    public int getResult_code() {
        return result_code;
    }

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        private List<String> hot_search_words;

        public List<String> getHotSearchWords() {
            return hot_search_words;
        }
    }
}
