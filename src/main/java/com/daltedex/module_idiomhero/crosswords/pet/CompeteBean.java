package com.daltedex.module_idiomhero.crosswords.pet;

/**
 * One compete question: a four-character idiom (words) with the character at position (1 to 4)
 * left out, and two choices for it, one of them correct.
 */
public class CompeteBean {
    private String words;
    private int position;
    private String leftWord;
    private String rightWord;
    private String correctWord;

    public String getWords() {
        return words;
    }

    public int getPosition() {
        return position;
    }

    public String getLeftWord() {
        return leftWord;
    }

    public void setLeftWord(String leftWord) {
        this.leftWord = leftWord;
    }

    public String getRightWord() {
        return rightWord;
    }

    public void setRightWord(String rightWord) {
        this.rightWord = rightWord;
    }

    public void setCorrectWord(String correctWord) {
        this.correctWord = correctWord;
    }

    public boolean isLeftCorrect() {
        return leftWord != null && leftWord.equals(correctWord);
    }

    public boolean isRightCorrect() {
        return rightWord != null && rightWord.equals(correctWord);
    }
}
