package com.daltedex.module_idiomhero.crosswords;

import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.Space;
import android.support.v7.widget.GridLayout;
import android.text.TextUtils;
import android.util.Log;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.daltedex.android.http.DaltedexHttp;
import com.daltedex.android.http.callback.BaseCallBack;
import com.daltedex.android.http.exception.CooHttpException;
import com.daltedex.base.tplog.TLog;
import com.daltedex.dialer.base.pref.PrefUtil;
import com.daltedex.dialer.base.stat.StatRecorder;
import com.daltedex.module_idiomhero.common.StatConstants;
import com.daltedex.module_idiomhero.crosswords.activity.GuessIdiomActivity;
import com.daltedex.module_idiomhero.crosswords.data.AnswerWordPiece;
import com.daltedex.module_idiomhero.crosswords.data.PassLimit;
import com.daltedex.module_idiomhero.crosswords.data.WordPiece;
import com.daltedex.module_idiomhero.crosswords.data.guess_idiom.GuessIdiomBean;
import com.daltedex.module_idiomhero.crosswords.data.guess_idiom.GuessIdiomConfig;
import com.daltedex.module_idiomhero.crosswords.net.ApiService;
import com.daltedex.module_idiomhero.crosswords.view.AnswerGridAdapter;
import com.daltedex.module_idiomhero.crosswords.view.WordBlockView;
import com.daltedex.module_idiomhero.manager.SoundManager;
import com.daltedex.module_idiomhero.utils.FileUtil;
import com.elrobex.night.b;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import io.reactivex.disposables.Disposable;

public class GuessIdiomManager {
    private static final String TAG = b.a("");
    public static final int TIMER_MESSAGE_WHAT = 1;
    private int MAP_SCALE = 4;
    //当前等级
    private int mLevel = 0;
    //当前数据
    private GuessIdiomConfig mLevelConfig;
    //初始分布
    private WordPiece[][] initMap;
    //当前点击到的格子
    private int mSelectedX = 0;
    private int mSelectedY = 0;
    //游戏格子
    private GridLayout mGameLand;
    //待选词语
    private GridView mAnswerGrid;
    private GuessIdiomActivity mActivity;
    //游戏地图对象
    private WordBlockView[][] mWordViewMap;
    private AnswerGridAdapter mAnswerAdapter;
    private ArrayList<WordPiece> mAnswerList;

    //一秒一跳
    private long mGameDuration;
    private Timer mCountTimer;
    private TimerTask mTimerTask;

    private GuessIdiomCallBack callBack;
    private TextView tvLevel;
    private ImageView imageViewPic;

    private boolean isInitSuccess = false;
    private Disposable mGetIdiomDisposable;
    private Disposable mChangeDataDisposable;
    private int DurationNoPlay = 0;
    private int timesNoPlay = 0;

    public void setmGameDuration(long time) {
        this.mGameDuration = time;
    }

    public boolean isInitSuccess() {
        return isInitSuccess;
    }

    public GuessIdiomManager(GuessIdiomActivity activity) {
        mActivity = activity;
    }

    public interface GuessIdiomCallBack {
        void onSuccess();

        void onFail();

        void resettime(int level);

        int getAllTime();
    }

    public boolean initData(int type) {
        String json = FileUtil.readAssetsFile(b.a(""), mActivity);
        if (TextUtils.isEmpty(json)) {
            return false;
        }
        Gson gson = new Gson();
        GuessIdiomBean dataBean = gson.fromJson(json, GuessIdiomBean.class);
        mLevelConfig = new GuessIdiomConfig(dataBean);
        mWordViewMap = new WordBlockView[MAP_SCALE][1];
        mAnswerList = new ArrayList<>();
        initMap = mLevelConfig.getWordPieceMap();
        randomAnswerArray();
        mGameDuration = 0;
        mPassLimit = new PassLimit(type, 8);
        return true;
    }

    public void initData(GuessIdiomCallBack callBack) {
        this.callBack = callBack;
        getData();
    }

    public void getData() {
        mGetIdiomDisposable = ApiService.getInstance().getIdiomWareHouse("", new BaseCallBack<GuessIdiomBean>() {
            @Override
            public void onStart() {
                Log.i(TAG, b.a(""));
            }

            @Override
            public void onCompleted() {
                Log.i(TAG, b.a(""));
            }

            @Override
            public void onError(CooHttpException e) {
                Log.i(TAG, b.a("") + e.getMessage());
                if (mActivity.isFinishing()) {
                    return;
                }
                isInitSuccess = false;
                if (callBack != null) {
                    callBack.onFail();
                }
            }

            @Override
            public void onSuccess(GuessIdiomBean guessIdiomBean) {
                Log.i(TAG, b.a(""));
                if (mActivity.isFinishing()) {
                    return;
                }
                if (guessIdiomBean != null) {
                    mLevelConfig = new GuessIdiomConfig(guessIdiomBean);
                    mWordViewMap = new WordBlockView[MAP_SCALE][1];
                    mAnswerList = new ArrayList<>();
                    initMap = mLevelConfig.getWordPieceMap();
                    randomAnswerArray();
                    mGameDuration = 0;
                    mPassLimit = new PassLimit(0, 8);
                    if (callBack != null) {
                        callBack.onSuccess();
                    }
                    //获取备用题库数据
                    fetchChangeData(false);
                    isInitSuccess = true;
                } else {
                    isInitSuccess = false;
                }
            }
        });
    }

    public void fetchChangeData(final boolean needFetch) {
        mChangeDataDisposable = ApiService.getInstance().getIdiomWareHouse(b.a(""), new BaseCallBack<GuessIdiomBean>() {
            @Override
            public void onStart() {
                Log.i(TAG, b.a(""));
            }

            @Override
            public void onCompleted() {
                Log.i(TAG, b.a(""));

            }

            @Override
            public void onError(CooHttpException e) {
                Log.i(TAG, b.a("") + e.getMessage());
            }

            @Override
            public void onSuccess(GuessIdiomBean guessIdiomBean) {
                Log.i(TAG, b.a(""));
                if (mActivity.isFinishing()) {
                    return;
                }
                if (guessIdiomBean != null && mLevelConfig != null) {
                    mLevelConfig.setSpareData(guessIdiomBean);
                }
                if (needFetch) {
                    changeIdiom();
                }
            }
        });
    }

    public void recycle() {
        if (mGetIdiomDisposable != null) {
            DaltedexHttp.cancelSubscription(mGetIdiomDisposable);
        }

        if (mChangeDataDisposable != null) {
            DaltedexHttp.cancelSubscription(mChangeDataDisposable);
        }
    }

    public void changeIdiom() {
        if (mLevelConfig == null) {
            return;
        }
        boolean change = mLevelConfig.changeData(mLevel);
        upgrade(false);
        fetchChangeData(!change);
    }

    public void initGameLand(GridLayout grid) {
        if (mLevelConfig == null) {
            return;
        }
        mGameLand = grid;
        mGameLand.setRowCount(1);
        //固定为4列
        mGameLand.setColumnCount(MAP_SCALE);
        mGameLand.setOrientation(GridLayout.HORIZONTAL);
        mGameLand.post(new Runnable() {
            @Override
            public void run() {
                setmGameLand(true);
            }
        });
    }

    void setmGameLand(boolean refreshTimes) {
        if (refreshTimes) {
            StatRecorder.record(StatConstants.MATRIX_PATH_GUESS, b.a(""), "" + (mLevel + 1));
        }

        //养成填满四个空间，占位符算一个，左右空隙算两个
        mGameLand.removeAllViews();
        int grid_margin = (mGameLand.getWidth() - mGameLand.getPaddingLeft() - mGameLand.getPaddingRight()) / 7;
        for (int j = 0; j < MAP_SCALE; j++) {
            GridLayout.LayoutParams layoutParams = new GridLayout.LayoutParams();
            layoutParams.columnSpec = GridLayout.spec(j, 1);
            layoutParams.rowSpec = GridLayout.spec(0, 1);
            layoutParams.width = grid_margin;
            layoutParams.height = grid_margin;
            if (j == 0) {
                layoutParams.leftMargin = (int) (grid_margin * 1.3);
            } else {
                layoutParams.leftMargin = (int) (grid_margin * 0.125);
            }
            final WordPiece pieceData = initMap[mLevel][j];
            if (pieceData != null) {
                WordBlockView wordBlock = new WordBlockView(mActivity);
                if (pieceData.isFixed()) {
                    wordBlock.initFixedWordPiece(pieceData, j, 0);
                } else {
                    wordBlock.initEmptyWordPiece(pieceData.getWord(), j, 0);
                    wordBlock.setMapClickListener(gameLandClickListener);
                }
                wordBlock.setLayoutParams(layoutParams);
                mWordViewMap[j][0] = wordBlock;
                mGameLand.addView(wordBlock);
            } else {
                mWordViewMap[j][0] = null;
                Space placeHolder = new Space(mActivity);
                placeHolder.setLayoutParams(layoutParams);
                mGameLand.addView(placeHolder);
            }
        }
        jumpToNextBlank(0, 0);
    }

    public void initAnswerGrid(final GridView grid) {
        if (mAnswerList == null || mAnswerList.size() == 0) {
            return;
        }
        mAnswerGrid = grid;
        mAnswerGrid.setNumColumns(7);
        mAnswerAdapter = new AnswerGridAdapter(mActivity, mAnswerList);
        mAnswerAdapter.setGuess(true);
        mAnswerGrid.setAdapter(mAnswerAdapter);
        mAnswerAdapter.setItemClickListener(answerItemClickListener);
    }

    public void initLevel(TextView text, ImageView imageView) {
        this.tvLevel = text;
        this.imageViewPic = imageView;
        refreshLevelAndImg();
    }

    private void refreshLevelAndImg() {
        if (mLevelConfig == null) {
            return;
        }
        if (tvLevel != null) {
            tvLevel.setText(mLevel + "");
        }
        if (imageViewPic != null && mLevelConfig.getLevelDataList() != null && mLevelConfig.getLevelDataList().get(mLevel) != null && !TextUtils.isEmpty(mLevelConfig.getLevelDataList().get(mLevel).getPic())
                && !mActivity.isFinishing()) {
            Glide.with(mActivity).load(mLevelConfig.getLevelDataList().get(mLevel).getPic()).into(imageViewPic);
        }
    }

    private void resetWord() {
        for (int i = 0; i < mWordViewMap.length; i++) {
            for (int j = 0; j < mWordViewMap[i].length; j++) {
                mWordViewMap[i][j].removeWith();
            }
        }
    }

    public void fillAnswer() {
        if (mSelectedX < 0 || mWordViewMap[mSelectedX] == null) {
            return;
        }
        WordBlockView targetBlock = mWordViewMap[mSelectedX][mSelectedY];
        String correctWord = targetBlock.getCorrectWord();
        if (targetBlock.isFilled()) {
            int lastPosition = targetBlock.removeWith();
            mAnswerAdapter.setApplied(lastPosition, false);
        }
        AnswerWordPiece data = null;
        int position = -1;
        for (int i = 0; i < mAnswerAdapter.getCount(); i++) {
            if (!((AnswerWordPiece)mAnswerAdapter.getItem(i)).isApplied()) {
                AnswerWordPiece item = (AnswerWordPiece) mAnswerAdapter.getItem(i);
                if (correctWord.equals(item.getWord())) {
                    data = item;
                    position = i;
                    break;
                }
            }
        }
        if (data != null) {
            mAnswerAdapter.setApplied(position, true);
            mWordViewMap[mSelectedX][mSelectedY].renderHintAnim();
            mWordViewMap[mSelectedX][mSelectedY].fillWith(data, position);
            calMapPos(mSelectedX, mSelectedY);
        } else {
            for (WordPiece piece : mAnswerList) {
                int index = piece.getCorrectX();
                if (mWordViewMap[index] != null && !mWordViewMap[index][0].isFixed() && !mWordViewMap[index][0].isCorrect() && correctWord.equals(mWordViewMap[index][0].getCurrentWord())) {
                    position = mWordViewMap[index][0].removeWith();
                    mAnswerAdapter.setApplied(position, false);
                    data = (AnswerWordPiece)mAnswerAdapter.getItem(position);
                    break;
                }
            }
            if (data != null) {
                mAnswerAdapter.setApplied(position, true);
                mWordViewMap[mSelectedX][mSelectedY].renderHintAnim();
                mWordViewMap[mSelectedX][mSelectedY].fillWith(data, position);
                calMapPos(mSelectedX, mSelectedY);
            }
        }

    }

    public void startGameTimer(final Handler handler) {
        mCountTimer = new Timer();
        mTimerTask = new TimerTask() {
            @Override
            public void run() {
                mGameDuration += 1000;
                Message message = Message.obtain();
                message.what = TIMER_MESSAGE_WHAT;
                message.obj = mGameDuration;
                int duration = (int) (callBack.getAllTime() - (mGameDuration / 1000));
                if (duration > 5) {
                    setDurationNoPlay(false);
                } else {
                    setDurationNoPlay(true);
                }
                handler.sendMessage(message);
            }
        };
        mCountTimer.schedule(mTimerTask, 1000, 1000);
    }

    public synchronized void setDurationNoPlay(boolean clear){
        if (timesNoPlay >= 2){
            return;
        }
        if (clear){
            DurationNoPlay = 0;
        }else {
            ++DurationNoPlay;
            if (DurationNoPlay / 10 > 0 && DurationNoPlay % 10 == 0){
                if(mListener != null){
                    mListener.longTimeNoTime( ++ timesNoPlay);
                }
                DurationNoPlay = 0;
            }
        }
    }

    public void pauseTimer() {
        if (mTimerTask != null) {
            mTimerTask.cancel();
            mTimerTask = null;
        }

        if (mCountTimer != null) {
            mCountTimer.cancel();
            mCountTimer.purge();
            mCountTimer = null;
        }
    }

    private WordMapClickListener gameLandClickListener = new WordMapClickListener() {
        @Override
        public void onClick(int x, int y) {
            setDurationNoPlay(true);
            if (mSelectedX >= 0 && mSelectedY >= 0 && mWordViewMap[mSelectedX] != null) {
                mWordViewMap[mSelectedX][mSelectedY].setPicked(false);
            }
            if (mWordViewMap[x] != null) {
                if (mWordViewMap[x][y].isFilled()) {
                    int removeIndex = mWordViewMap[x][y].removeWith();
                    mAnswerAdapter.setApplied(removeIndex, false);
                    SoundManager.getSoundManager().playDeleteChecked();
                }
                mWordViewMap[x][y].setPicked(true);
                mSelectedX = x;
                mSelectedY = y;
            }
        }
    };

    private AnswerGridAdapter.OnItemClickListener answerItemClickListener = new AnswerGridAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(int position, WordPiece data) {
            setDurationNoPlay(true);
            if (mSelectedX < 0 || mSelectedY < 0 || mWordViewMap[mSelectedX] == null) {
                return;
            }
            SoundManager.getSoundManager().playClickWord();
            mAnswerAdapter.setApplied(position, true);
            if (data.getWord().equals(b.a(""))) {
                PrefUtil.setKey(b.a(""), false);
            }
            if (mLevel == 1) {
                PrefUtil.setKey(b.a(""), false);
            }
            WordBlockView target = mWordViewMap[mSelectedX][mSelectedY];
            if (target.isFilled()) {
                int lastPosition = target.removeWith();
                mAnswerAdapter.setApplied(lastPosition, false);
            }
            mWordViewMap[mSelectedX][mSelectedY].fillWith(data, position);
            calMapPos(mSelectedX, mSelectedY);
        }
    };
    private GuessIdiomListener mListener;
    private PassLimit mPassLimit;


    //检查所在行列是否填满并判断对错
    private void calMapPos(int i, int j) {
        if (i < 0 || j < 0 || i >= MAP_SCALE || j >= MAP_SCALE || mWordViewMap[i][j] == null) {
            return;
        }
        boolean horizontalCorrect = false,verticalCorrect = false;
        int left = 0, right = 0;
        //水平方向
        for (int n = 1; n <= j ; n++) {
            if (mWordViewMap[i][0] == null) {
                break;
            }
            if (mWordViewMap[i][0].isFilled()) {
                ++left;
            } else {
                break;
            }
        }
        for (int n = 1; n < MAP_SCALE - j; n++) {
            if (mWordViewMap[i][0] == null) {
                break;
            }
            if (mWordViewMap[i][0].isFilled()) {
                ++right;
            } else {
                break;
            }
        }

        //垂直方向
        int top = 0, bot = 0;
        for (int n = 1; n <= i; n++) {
            if (mWordViewMap[i - n][j] != null && mWordViewMap[i - n][j].isFilled()) {
                ++top;
            } else {
                break;
            }
        }
        for (int n = 1; n < MAP_SCALE - i; n++) {
            if (mWordViewMap[i + n][j] != null && mWordViewMap[i + n][j].isFilled()){
                ++bot;
            } else {
                break;
            }
        }
        TLog.i(TAG, b.a("") + left + b.a("") + right + b.a("") + top + b.a("") + bot);
        if (left + right < 3 && top + bot < 3) {
            jumpToNextBlank(i, j);
            return;
        }
        if (left + right >= 3) {
            horizontalCorrect = true;
            int tempCount1 = 0;
            for (int n = j - left; n <= j + right; n++) {
                if (!mWordViewMap[i][0].isFixed() && !mWordViewMap[i][0].isCorrect()) {
                    horizontalCorrect = false;
                    break;
                }
            }

            if (horizontalCorrect) {
                for (int n = j - left; n <= j + right; n++) {
                    mWordViewMap[i][0].scaleConfirmAnim(tempCount1++);
                }
                TLog.i(TAG, b.a(""));
            } else {
                mWordViewMap[i][j].setPicked(true);
                for (int n = j - left; n <= j + right; n++) {
                    WordBlockView block = mWordViewMap[i][0];
                    block.shakeErrorAnim();
                    if (!block.isFixed()) {
                        block.setError();
                    }
                }
                TLog.i(TAG, b.a(""));
            }
        }

        if (top + bot >= 3) {
            verticalCorrect = true;
            int tempCount2 = 0;
            for (int n = i - top; n <= i + bot; n++) {
                if (mWordViewMap[n][j].isFixed() || mWordViewMap[n][j].isCorrect()){
                    continue;
                }else {
                   verticalCorrect = false;
                   break;
                }
            }

            if (verticalCorrect) {
                for (int n = i - top; n <= i + bot; n++) {
                    mWordViewMap[n][j].scaleConfirmAnim(tempCount2++);
                }
                TLog.i(TAG, b.a(""));
            } else {
                mWordViewMap[i][j].setPicked(true);
                for (int n = i - top; n <= i + bot; n++) {
                    WordBlockView block = mWordViewMap[n][j];
                    block.shakeErrorAnim();
                    if (!block.isFixed()) {
                        block.setError();
                    }
                }
                TLog.i(TAG, b.a(""));
            }
        }

        if (!horizontalCorrect && !verticalCorrect) {
            SoundManager.getSoundManager().playError();
        } else {
            SoundManager.getSoundManager().playCorrect();
            jumpToNextBlank(i, j);
        }
    }

    private void jumpToNextBlank(int x, int y) {
        int newX = 1;
        int newY = 0;
        int closest = 3;
        //4*1 的设计
        for (int i = 0; i < initMap[mLevel].length; i++) {
            int posX = initMap[mLevel][i].getCorrectX();
            if (mWordViewMap[posX] != null && mWordViewMap[posX][0].isFilled()) {
                continue;
            }
            int target = Math.abs(x - posX) + Math.abs(y - newY);
            if (target < closest || (target == closest && (posX == x && newX != x || y == newY))) {
                newX = posX;
                closest = target;
            }
        }
        TLog.i(TAG, b.a(""), newX, closest);

        if (mWordViewMap[newX][newY] != null && !mWordViewMap[newX][newY].isFilled()) {
            isUpgrade = true;
            if (mSelectedX >= 0 && mSelectedY >= 0 && mWordViewMap[mSelectedX][mSelectedY] != null) {
                mWordViewMap[mSelectedX][mSelectedY].setPicked(false);
            }
            mWordViewMap[newX][newY].setPicked(true);
            mSelectedX = newX;
        } else if (isAllFillCorrect()) {
            TLog.i(TAG, b.a(""));
            mWordViewMap[x][y].postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (!isUpgrade) {
                        return;
                    }
                    boolean isEnd = mLevel >= 7;
                    if (isEnd) {
                        StatRecorder.record(StatConstants.MATRIX_PATH_GUESS, b.a(""), 1);
                        pauseTimer();
                        mActivity.onGameFinished();
                    } else {
                        isUpgrade = false;
                        upgrade(true);
                    }
                }
            }, 600);
        } else {
            isUpgrade = true;
            TLog.i(TAG, b.a(""));
        }
    }

    boolean isUpgrade = false;

    private boolean isAllFillCorrect() {
        //都没有错误
        for (int i = 0; i < mWordViewMap.length; i++) {
            for (int j = 0; j < mWordViewMap[i].length; j++) {
                if (mWordViewMap[i][j] == null || !mWordViewMap[i][j].isFilled() ||
                        !mWordViewMap[i][j].isCorrect()) {
                    return false;
                }
            }
        }
        return true;
    }

    private void upgrade(boolean needUpgrade) {
        if (needUpgrade) {
            mLevel++;
        }
        callBack.resettime(mLevel);
        mGameDuration = 0;
        mSelectedX = 0;
        mSelectedY = 0;
        refreshLevelAndImg();
        setmGameLand(needUpgrade);
        randomAnswerArray();
        mAnswerAdapter.setData(mAnswerList);
    }

    private void randomAnswerArray() {
        if (mLevelConfig == null) {
            return;
        }
        List<String> pool = mLevelConfig.getLevelDataList().get(mLevel).getPool();
        if (pool == null || pool.size() <= 0) {
            return;
        }
        int n = 0;
        mAnswerList.clear();
        while (n < pool.size()) {
            for (int i = 0; i < initMap[mLevel].length; i++) {
                if (pool.get(n).equals(initMap[mLevel][i])){
                    mAnswerList.add(initMap[mLevel][i]);
                    break;
                }
            }
            WordPiece data = new WordPiece(pool.get(n), 0);
            mAnswerList.add(data);
            n++;
        }
    }

    public void setGuessIdiomListener(GuessIdiomListener guessIdiomListener) {
        mListener = guessIdiomListener;
    }

    public PassLimit getPassLimit() {
        return mPassLimit;
    }

    public int getmLevel() {
        return mLevel;
    }
}
