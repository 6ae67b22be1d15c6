package com.daltedex.module_idiomhero.crosswords.data;

/**
 * A character of the answer pool; applied while it stands in a grid cell.
 */
public class AnswerWordPiece extends WordPiece {
    private boolean applied;

    public AnswerWordPiece(String word, int correctX, int correctY) {
        super(word, correctX, correctY);
    }

    public boolean isApplied() {
        return applied;
    }

    public void setApplied(boolean applied) {
        this.applied = applied;
    }
}
