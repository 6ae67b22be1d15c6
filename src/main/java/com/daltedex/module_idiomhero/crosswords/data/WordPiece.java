package com.daltedex.module_idiomhero.crosswords.data;

/**
 * One character of the guess-idiom grid: its word, the cell it belongs in, and whether the grid
 * shows it from the start (fixed) or the player fills it in.
 */
public class WordPiece {
    private String word;
    private int correctX;
    private int correctY;
    private boolean fixed;

    public WordPiece(String word, int correctX) {
        this(word, correctX, 0);
    }

    public WordPiece(String word, int correctX, int correctY) {
        this.word = word;
        this.correctX = correctX;
        this.correctY = correctY;
    }

    public String getWord() {
        return word;
    }

    public int getCorrectX() {
        return correctX;
    }

    public int getCorrectY() {
        return correctY;
    }

    public boolean isFixed() {
        return fixed;
    }

    public void setFixed(boolean fixed) {
        this.fixed = fixed;
    }
}
