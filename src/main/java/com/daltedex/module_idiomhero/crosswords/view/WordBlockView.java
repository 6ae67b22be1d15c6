/*
 * One cell of the idiom grid, shown in one of three looks: empty, filled by the player, or fixed.
 * Empty cells come from initEmptyWordPiece, which stores the answer and grid position and passes
 * taps to the WordMapClickListener as (posX, posY). Fixed cells come from initFixedWordPiece and
 * get no tap handler. fillWith and removeWith swap a WordPiece in and out while remembering its
 * answer-list slot, and isCorrect compares the current piece with the stored answer. Confirming,
 * through setConfirmed or the staggered scale animations, locks the cell, drops its tap handler
 * and switches it to the confirmed colors.
 */
package com.daltedex.module_idiomhero.crosswords.view;

import android.animation.Animator;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.TextViewCompat;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.CycleInterpolator;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.daltedex.module_idiomhero.R;
import com.daltedex.module_idiomhero.crosswords.WordMapClickListener;
import com.daltedex.module_idiomhero.crosswords.data.WordPiece;
import com.elrobex.night.b;

public class WordBlockView extends FrameLayout {
    /**
     * Null means the cell is empty; isFilled and getCurrentWord both depend on this.
     */
    private WordPiece mWordPiece;
    private Context mContext;
    private View rootView;
    private ViewGroup wordContainer;
    private GradientColorFontTextView textEntity;
    private LottieAnimationView haloLottieView;
    /**
     * Set for pre-filled cells and after confirmation. While it is true, setPicked leaves the
     * background alone.
     */
    private boolean isFixed = false;
    private int posX, posY;
    private String correctWord;
    /**
     * The answer-list slot the current piece came from. removeWith resets it to -1.
     */
    private int answerListPos;
    private boolean isPicked;
    private WordMapClickListener mapClickListener;
    public WordBlockView(@NonNull Context context) {
        this(context,null);
    }

    public WordBlockView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs,0);
    }

    public WordBlockView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        init();
    }

    private void init() {
        rootView = inflate(mContext, R.layout.item_word_piece, this);
        wordContainer = rootView.findViewById(R.id.word_container);
        textEntity = rootView.findViewById(R.id.text_entity);
        haloLottieView = rootView.findViewById(R.id.lottie_halo);
        haloLottieView.setImageAssetsFolder(b.a("Ag4AHQYLTg8dBAwIWwYDBAkEBw=="));
        haloLottieView.setAnimation(b.a("Ag4AHQYLTg8dBAwIWwYKDAEMKwoAAwMDLQUESR4cAQs="));
    }

    /**
     * 初始化空词块
     * @param correctWord 正确答案
     * @param x 横坐标
     * @param y 纵坐标
     */
    public void initEmptyWordPiece(String correctWord, int x, int y){
        posX = x;
        posY = y;
        this.correctWord = correctWord;
        renderEmptyBlock();
        // Only empty cells get the tap handler, so fixed cells never report clicks.
        setOnClickListener(blockClickListener);
    }

    /**
     * 初始化已经填好的词块，不可拖动
     */
    public void initFixedWordPiece(WordPiece wordPiece, int x, int y){
        posX = x;
        posY = y;
        // isFixed is set even when wordPiece is null. In that case the cell keeps its current look
        // and its previous correctWord.
        isFixed = true;
        if (wordPiece != null) {
            mWordPiece = wordPiece;
            correctWord = mWordPiece.getWord();
            renderFixedBlock(mWordPiece.getWord());
        }
    }

    /**
     * 方格是否被填词，不一定填的对
     */
    public boolean isFilled(){
        return mWordPiece != null;
    }

    /**
     * 方格是否被固定
     */
    public boolean isFixed(){
        return isFixed;
    }

    /**
     * 方格是否被填正确
     */
    public boolean isCorrect(){
        // An empty cell, or a piece with a null word, counts as wrong. The word is compared with
        // equals, so a null correctWord never matches.
        return mWordPiece != null && mWordPiece.getWord() != null && mWordPiece.getWord().equals(correctWord);
    }

    /**
     * 词块填字
     * @param answerListPos 填字的位置
     */
    public void fillWith(WordPiece wordPiece, int answerListPos){
        mWordPiece = wordPiece;
        this.answerListPos = answerListPos;
        // wordPiece must be non-null because its word is read at once. isFixed is not checked
        // here.
        renderFilledBlock(mWordPiece.getWord());
    }

    /**
     * 词块拖拽后移除词块，恢复空方格
     * @return 被移除词块的的原位置
     */
    public int removeWith(){
        // Returns the slot saved by fillWith and leaves -1 behind. For example, a piece filled
        // from slot 5 returns 5, and a second call then returns -1. A cell that was never filled
        // returns the field's default 0.
        int poss = answerListPos;
        mWordPiece = null;
        answerListPos = -1;
        renderEmptyBlock();
        return poss;
    }

    /**
     * 触摸后局部高亮
     */
    public void setPicked(boolean picked) {
        isPicked = picked;
        // Filled cells toggle between backgrounds 07 and 02, and empty cells between 06 and 03.
        // The unpicked ones match the backgrounds the render methods set.
        if (!isFixed && isFilled()) {
            wordContainer.setBackgroundResource(picked ? R.drawable.idiom_box_07 : R.drawable.idiom_box_02);
        } else if (!isFixed && !isFilled()) {
            wordContainer.setBackgroundResource(picked ? R.drawable.idiom_box_06: R.drawable.idiom_box_03);
        }
    }


    /**
     * 获取空方格的正确答案
     */
    public String getCorrectWord() {
        return correctWord;
    }

    /**
     * 获取词块的当前字
     */
    public String getCurrentWord(){
        return mWordPiece != null ? mWordPiece.getWord() : "";
    }

    /**
     * 固定词块，不可再次拖动
     */
    public void setConfirmed(){
        isFixed = true;
        // Clearing the listener stops the locked cell from reporting taps.
        setOnClickListener(null);
        wordContainer.setBackgroundResource(R.drawable.idiom_box_04);
        // The two-color overload posts its gradient, so the confirmed colors appear on a later
        // message-queue turn rather than immediately.
        textEntity.setFontTextColor(getResources().getColor(R.color.idiom_word_confirm_start),getResources().getColor(R.color.idiom_word_confirm_end));
    }

    /**
     * 播放提示光圈动画，结束后隐藏
     */
    public void renderHintAnim(){
        haloLottieView.setVisibility(VISIBLE);
        haloLottieView.c();
        haloLottieView.a(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                if (haloLottieView != null) {
                    // The end callback hides the halo with GONE, so it no longer takes layout
                    // space.
                    haloLottieView.setVisibility(GONE);
                }
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
    }

    public void setError(){
        // Only the text color changes; the background and the fixed state stay as they are.
        textEntity.setFontTextColor(getResources().getColor(R.color.idiom_word_error));
    }

    public void setMapClickListener(WordMapClickListener listener){
        mapClickListener = listener;
    }

    /**
     * 填字错误震动动画
     */
    public void shakeErrorAnim(){
        // CycleInterpolator(1) runs one sine period. Over 200 ms the cell moves right 8 px, back
        // through 0 to -8 px, and returns to 0.
        TranslateAnimation shake = new TranslateAnimation(0, 8, 0, 0);
        shake.setInterpolator(new CycleInterpolator(1));
        shake.setDuration(200);
        startAnimation(shake);
    }

    /**
     * 填字正确放大动画
     * @param offsetCount 横排顺序
     */
    public void scaleConfirmAnim(int offsetCount){
        // Scales about the centre to 1.2x over 200 ms. REVERSE with one repeat then brings it
        // back, for 400 ms in all.
        ScaleAnimation animation = new ScaleAnimation(1f,1.2f, 1f,1.2f, Animation.RELATIVE_TO_SELF, 0.5f,Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(200);
        animation.setInterpolator(new AccelerateDecelerateInterpolator());
        animation.setRepeatMode(Animation.REVERSE);
        animation.setRepeatCount(1);
        // The delay of offsetCount*60 ms staggers a row, e.g. offset 3 starts after 180 ms. The
        // cell is confirmed when the delay ends, not when this method is called.
        postDelayed(new Runnable() {
            @Override
            public void run() {
                setConfirmed();
                startAnimation(animation);
            }
        }, offsetCount * 60);
    }

    /**
     * 竞赛模式的词块通关放大动画
     * @param offsetCount 横排顺序
     */
    public void scaleCompeteConfirmAnim(int offsetCount){
        // Same staggered confirm-and-scale sequence as scaleConfirmAnim, with a smaller 1.1x peak.
        ScaleAnimation animation = new ScaleAnimation(1f,1.1f, 1f,1.1f, Animation.RELATIVE_TO_SELF, 0.5f,Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(200);
        animation.setInterpolator(new AccelerateDecelerateInterpolator());
        animation.setRepeatMode(Animation.REVERSE);
        animation.setRepeatCount(1);
        postDelayed(new Runnable() {
            @Override
            public void run() {
                setConfirmed();
                startAnimation(animation);
            }
        }, offsetCount * 60);
    }

    /**
     * 渲染填字后的效果
     */
    private void renderFilledBlock(String str) {
        // The player-filled look. It differs from renderFixedBlock only in its idiom_box_02
        // background.
        wordContainer.setBackgroundResource(R.drawable.idiom_box_02);
        textEntity.setText(str);
        textEntity.setFontTextColor(getResources().getColor(R.color.idiom_word_filled_start),getResources().getColor(R.color.idiom_word_filled_end));
        /** 按默认配置自动调整文字大小 */
        TextViewCompat.setAutoSizeTextTypeWithDefaults(textEntity,TextViewCompat.AUTO_SIZE_TEXT_TYPE_UNIFORM);
    }

    /**
     * 被固定的（已填好的字）
     */
    private void renderFixedBlock(String str) {
        wordContainer.setBackgroundResource(R.drawable.idiom_box_01);
        textEntity.setText(str);
        textEntity.setFontTextColor(getResources().getColor(R.color.idiom_word_filled_start),getResources().getColor(R.color.idiom_word_filled_end));
        TextViewCompat.setAutoSizeTextTypeWithDefaults(textEntity,TextViewCompat.AUTO_SIZE_TEXT_TYPE_UNIFORM);
    }

    /**
     * 渲染空白词块的效果
     */
    private void renderEmptyBlock() {
        wordContainer.setBackgroundResource(R.drawable.idiom_box_03);
        // Text colors are not reset here. With empty text they show nothing until the next fill
        // sets them again.
        textEntity.setText("");
        TextViewCompat.setAutoSizeTextTypeWithDefaults(textEntity,TextViewCompat.AUTO_SIZE_TEXT_TYPE_UNIFORM);
    }

    public void renderCompeteBlock(String letter) {
        // Shows the fixed look but leaves isFixed and mWordPiece unchanged. isFilled therefore
        // stays false, and setPicked can still change this cell's background.
        renderFixedBlock(letter);
    }

    /**
     * This field initializer runs before the constructor body, so the listener exists before
     * initEmptyWordPiece attaches it. Taps are ignored while no map listener is set.
     */
    private OnClickListener blockClickListener = new OnClickListener() {
        @Override
        public void onClick(View view) {
            if (mapClickListener != null) {
                mapClickListener.onClick(posX, posY);
            }
        }
    };
}
