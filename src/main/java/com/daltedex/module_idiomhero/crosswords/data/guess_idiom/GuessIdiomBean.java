package com.daltedex.module_idiomhero.crosswords.data.guess_idiom;

import java.util.List;

/**
 * The guess-idiom levels as the idiom warehouse hands them out: per level a four-character idiom,
 * its picture, the characters offered to the player (pool) and the positions (0 to 3) left blank.
 */
public class GuessIdiomBean {
    private List<LevelData> data;

    public List<LevelData> getData() {
        return data;
    }

    public static class LevelData {
        private String idiom;
        private String pic;
        private List<String> pool;
        private List<Integer> blank;

        public String getIdiom() {
            return idiom;
        }

        public String getPic() {
            return pic;
        }

        public List<String> getPool() {
            return pool;
        }

        public List<Integer> getBlank() {
            return blank;
        }
    }
}
