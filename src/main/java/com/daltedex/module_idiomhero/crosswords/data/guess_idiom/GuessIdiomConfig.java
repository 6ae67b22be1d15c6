package com.daltedex.module_idiomhero.crosswords.data.guess_idiom;

import com.daltedex.module_idiomhero.crosswords.data.WordPiece;

import java.util.ArrayList;
import java.util.List;

/**
 * The levels of one guess-idiom game, and the grid of each (one row of four pieces). A level can be
 * changed for a spare one; the grid handed out by getWordPieceMap follows the change.
 */
public class GuessIdiomConfig {
    private final List<GuessIdiomBean.LevelData> mLevelDataList = new ArrayList<>();
    private final List<GuessIdiomBean.LevelData> mSpareList = new ArrayList<>();
    private final WordPiece[][] mWordPieceMap;

    public GuessIdiomConfig(GuessIdiomBean bean) {
        if (bean != null && bean.getData() != null) {
            mLevelDataList.addAll(bean.getData());
        }
        mWordPieceMap = new WordPiece[mLevelDataList.size()][];
        for (int level = 0; level < mLevelDataList.size(); level++) {
            mWordPieceMap[level] = buildRow(mLevelDataList.get(level));
        }
    }

    private static WordPiece[] buildRow(GuessIdiomBean.LevelData data) {
        WordPiece[] row = new WordPiece[4];
        String idiom = data.getIdiom();
        for (int i = 0; i < row.length && idiom != null && i < idiom.length(); i++) {
            row[i] = new WordPiece(String.valueOf(idiom.charAt(i)), i);
            row[i].setFixed(data.getBlank() == null || !data.getBlank().contains(i));
        }
        return row;
    }

    public List<GuessIdiomBean.LevelData> getLevelDataList() {
        return mLevelDataList;
    }

    public WordPiece[][] getWordPieceMap() {
        return mWordPieceMap;
    }

    public void setSpareData(GuessIdiomBean bean) {
        if (bean != null && bean.getData() != null) {
            mSpareList.addAll(bean.getData());
        }
    }

    /**
     * Puts the next spare level in place of this one; false when no spare is left.
     */
    public boolean changeData(int level) {
        if (mSpareList.isEmpty() || level < 0 || level >= mLevelDataList.size()) {
            return false;
        }
        GuessIdiomBean.LevelData data = mSpareList.remove(0);
        mLevelDataList.set(level, data);
        mWordPieceMap[level] = buildRow(data);
        return true;
    }
}
