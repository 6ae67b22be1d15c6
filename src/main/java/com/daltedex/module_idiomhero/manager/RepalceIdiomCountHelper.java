package com.daltedex.module_idiomhero.manager;

import com.daltedex.dialer.base.pref.PrefUtil;
import com.daltedex.module_idiomhero.common.EzParamUtils;
import com.elrobex.night.b;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class RepalceIdiomCountHelper {
    public static final int TYPE_GENERAL_ADD_PROP = 102;

    private int mHintPropCount;

    private static final int INITIAL_PROPERTY_COUNT = 1;
    private int DEFAULT_AWARD_COUNT = 2;

    public static final int HINT = 2;

    @Retention(RetentionPolicy.SOURCE)
    public @interface GAMEPROP {
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface AWARDTYPE {
    }

    private static volatile RepalceIdiomCountHelper INSTANCE;

    private RepalceIdiomCountHelper() {
        this.mHintPropCount = PrefUtil.getKeyInt(b.a(""), INITIAL_PROPERTY_COUNT);
    }

    public static RepalceIdiomCountHelper getInstance() {
        if (INSTANCE == null) {
            synchronized (RepalceIdiomCountHelper.class) {
                if (INSTANCE == null) {
                    INSTANCE = new RepalceIdiomCountHelper();
                }
            }
        }
        return INSTANCE;
    }

    public void useOneProp(@GAMEPROP int propType) {
        int count = getPropStorage(propType);
        count--;
        savePropStorage(propType, count);

    }

    public void sendAwardProp(@GAMEPROP int propType, @AWARDTYPE int whereChancePopFrom) {
        int count = getPropStorage(propType);
        count = count + getAwardCount(whereChancePopFrom);
        savePropStorage(propType, count);
    }

    public void sendProp(@GAMEPROP int propType, int count) {
        int currentCount = getPropStorage(propType);
        currentCount = currentCount + count;
        savePropStorage(propType, currentCount);
    }


    public int getPropStorage(@GAMEPROP int propType) {
        int count = 0;
        switch (propType) {
            case HINT:
                count = mHintPropCount;
                break;
            default:
                break;
        }
        return count;
    }

    public void savePropStorage(@GAMEPROP int propType, int propCount) {
        switch (propType) {
            case HINT:
                this.mHintPropCount = propCount;
                PrefUtil.setKey(b.a(""), propCount);
                break;
            default:
                break;
        }
    }

    public int getAwardCount(@AWARDTYPE int whereChancePopFrom) {
        int count;
        switch (whereChancePopFrom) {
            case TYPE_GENERAL_ADD_PROP:
                count = EzParamUtils.getIntValue(b.a(""), DEFAULT_AWARD_COUNT);
                break;
            default:
                count = DEFAULT_AWARD_COUNT;
        }
        return count;
    }

}
