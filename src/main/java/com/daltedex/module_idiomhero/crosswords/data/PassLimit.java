package com.daltedex.module_idiomhero.crosswords.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.daltedex.dialer.base.baseutil.BaseUtil;
import com.daltedex.module_idiomhero.R;
import com.daltedex.module_idiomhero.utils.DateUtil;

/**
 * 某一关的所有通关限制条件
 */
public class PassLimit implements Parcelable {

    /** 为 true 时第一个条件只需完成即可, 时间限制顺延到第二、三个条件 */
    public boolean justFinish;
    /** 通关时间限制 */
    public int timeLimitSec1;
    public int timeLimitSec2;
    /** 通关连击限制 */
    public int comboLimit;
    /** 通关所需星星数 */
    public int starLimit;


    /** 是否已完成 */
    private boolean isFinished = false;
    /** 通关耗时 */
    private long finishTimeMill;
    /** 最大连击 */
    private int maxComboCount;


    private int starCount=0;
    private boolean mPassed=false;

    public PassLimit(int level, int heroCount) {
        if (level >= 1 && level <= 10) {
            justFinish = true;
            timeLimitSec1 = heroCount * 15;
            timeLimitSec2 = heroCount * 10;
            comboLimit = 0;
            starLimit = 1;
        } else if (level > 10 && level <= 20) {
            justFinish = false;
            timeLimitSec1 = heroCount * 15;
            timeLimitSec2 = heroCount * 10;
            comboLimit = 2;
            starLimit = 1;
        } else if (level > 20 && level <= 50) {
            justFinish = false;
            timeLimitSec1 = heroCount * 13;
            timeLimitSec2 = heroCount * 9;
            comboLimit = (int) Math.ceil(heroCount * 0.30);
            starLimit = 1;
        } else if (level > 50 && level <= 100) {
            justFinish = false;
            timeLimitSec1 = heroCount * 13;
            timeLimitSec2 = heroCount * 8;
            comboLimit = (int) Math.ceil(heroCount * 0.30);
            starLimit = 1;
        } else if (level > 100 && level <= 300) {
            justFinish = false;
            timeLimitSec1 = heroCount * 11;
            timeLimitSec2 = heroCount * 8;
            comboLimit = (int) Math.ceil(heroCount * 0.4);
            starLimit = 1;
        } else if (level > 300) {
            justFinish = false;
            timeLimitSec1 = heroCount * 11;
            timeLimitSec2 = heroCount * 7;
            comboLimit = (int) Math.ceil(heroCount * 0.5) - 1;
            starLimit = 1;
        }
    }

    protected PassLimit(Parcel in) {
        justFinish = in.readByte() != 0;
        timeLimitSec1 = in.readInt();
        timeLimitSec2 = in.readInt();
        comboLimit = in.readInt();
        starLimit = in.readInt();
        isFinished = in.readByte() != 0;
        finishTimeMill = in.readLong();
        maxComboCount = in.readInt();
        starCount = in.readInt();
        mPassed = in.readByte() != 0;
    }

    public static final Creator<PassLimit> CREATOR = new Creator<PassLimit>() {
        @Override
        public PassLimit createFromParcel(Parcel in) {
            return new PassLimit(in);
        }

        @Override
        public PassLimit[] newArray(int size) {
            return new PassLimit[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte((byte) (justFinish ? 1 : 0));
        dest.writeInt(timeLimitSec1);
        dest.writeInt(timeLimitSec2);
        dest.writeInt(comboLimit);
        dest.writeInt(starLimit);
        dest.writeByte((byte) (isFinished ? 1 : 0));
        dest.writeLong(finishTimeMill);
        dest.writeInt(maxComboCount);
        dest.writeInt(starCount);
        dest.writeByte((byte) (mPassed ? 1 : 0));
    }

    public String getLimitString(int num) {
        if (num == 0) {
            if (justFinish) {
                return BaseUtil.getAppContext().getString(R.string.idiom_just_finish);
            }
            String timerContent=DateUtil.getTimerTextForGame(timeLimitSec1*1000);
            return String.format(BaseUtil.getAppContext().getString(R.string.idiom_time_limit),timerContent);
        } else if (num == 1) {
            if (justFinish) {
                String timerContent=DateUtil.getTimerTextForGame(timeLimitSec1*1000);
                return String.format(BaseUtil.getAppContext().getString(R.string.idiom_time_limit),timerContent);
            }
            String timerContent=DateUtil.getTimerTextForGame(timeLimitSec2*1000);
            return String.format(BaseUtil.getAppContext().getString(R.string.idiom_time_limit),timerContent);
        } else if (num == 2) {
            if (justFinish) {
                String timerContent=DateUtil.getTimerTextForGame(timeLimitSec2*1000);
                return String.format(BaseUtil.getAppContext().getString(R.string.idiom_time_limit),timerContent);
            }
            return String.format(BaseUtil.getAppContext().getString(R.string.idiom_combo_limit),comboLimit);
        }
        return "";
    }

    public boolean isLimitFinish(int num) {
        if (num == 0) {
            if (justFinish) {
                return isFinished;
            }
            return finishTimeMill <= timeLimitSec1 * 1000;
        } else if (num == 1) {
            if (justFinish) {
                return finishTimeMill <= timeLimitSec1 * 1000;
            }
            return finishTimeMill <= timeLimitSec2 * 1000;
        } else if (num == 2) {
            if (justFinish) {
                return finishTimeMill <= timeLimitSec2 * 1000;
            }
            return maxComboCount >= comboLimit;
        }
        return false;
    }

    public boolean isPassed(){
        return mPassed;
    }

    public int getStarCount(){
        return starCount;
    }

    public boolean payOff(long cost){
        isFinished=true;
        finishTimeMill=cost;
        starCount=0;
        for (int i=0;i<3;i++) {
            if (isLimitFinish(i))
                starCount = starCount + 1;
        }
        mPassed=(starCount>=starLimit);
        return mPassed;
    }

    public void setMaxCombo(int num){
        maxComboCount=num;
    }

}
