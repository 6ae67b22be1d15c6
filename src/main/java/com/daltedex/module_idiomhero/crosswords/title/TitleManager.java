package com.daltedex.module_idiomhero.crosswords.title;

import android.text.TextUtils;

import com.daltedex.base.tplog.TLog;
import com.daltedex.dialer.base.pref.PrefUtil;
import com.daltedex.module_idiomhero.common.IdiomConstants;
import com.daltedex.module_idiomhero.crosswords.title.datasource.TitleBean;
import com.daltedex.module_idiomhero.utils.FileUtil;
import com.elrobex.night.b;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * 新的头衔的manager
 */
public class TitleManager {
    private static volatile TitleManager sInstance;

    public static final String CURRENT_TITLE_INDEX = b.a("");

    private ArrayList<TitleBean> mTitleListBean;

    //头衔中存在的所有升级列表table
    private HashMap<Integer, Boolean> mPromLevel = new HashMap<>();

    public static final int defualtTitle = 0;

    private TitleManager() {
        try {
            String path = IdiomConstants.EXTERNAL_FILES_DIR + File.separator + b.a("");
            String titleListJson = FileUtil.readFromExternalFile(path);
            TLog.i(TitleManager.class, b.a(""), titleListJson);


            if (!TextUtils.isEmpty(titleListJson)) {
                Type type = new TypeToken<ArrayList<TitleBean>>() {
                }.getType();
                mTitleListBean = new Gson().fromJson(titleListJson, type);
                if (mTitleListBean != null) {
                    for(TitleBean bean : mTitleListBean){
                        if(bean != null){
                            mPromLevel.put(bean.getLevel_index(), true);
                        }
                    }
                }
            }

            TLog.i(TitleManager.class, b.a(""), mTitleListBean);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static TitleManager getInstance() {
        if (sInstance == null) {
            synchronized (TitleManager.class) {
                if (sInstance == null) {
                    sInstance = new TitleManager();
                }
            }
        }
        return sInstance;
    }

    public ArrayList<TitleBean> getTitleList() {
        return mTitleListBean;
    }

    /**
     * 根据等级去获取当前所处的江湖头衔
     *
     * @return 头衔
     */
    private String getTitleByLevel(int levelIndex) {
        TLog.i(TitleManager.class, b.a(""), levelIndex);
        if (mTitleListBean == null) {
            return null;
        }

        for (int i = 0; i < mTitleListBean.size(); i++) {
            TitleBean bean = mTitleListBean.get(i);
            if (bean != null) {
                int tempNextIndex = -1;
                if (i < mTitleListBean.size() - 2) {
                    tempNextIndex = mTitleListBean.get(i + 1).getLevel_index();
                } else if (i == mTitleListBean.size() - 1) {
                    tempNextIndex = bean.getLevel_index();
                }

                if (levelIndex >= bean.getLevel_index() && levelIndex < tempNextIndex) {
                    if(tempNextIndex > 0){
                        return bean.getNick_name();
                    }
                }
            }
        }

        return null;
    }


    /**
     * 根据等级index去拿到头衔index
     *
     * @return 头衔index -1 表示错误
     */
    private int getTitleIndexByLevelIndex(int levelIndex) {
        TLog.i(TitleManager.class, b.a(""), levelIndex);
        if (mTitleListBean == null) {
            return -1;
        }

        for (int i = 0; i < mTitleListBean.size(); i++) {
            TitleBean bean = mTitleListBean.get(i);
            if (bean != null) {
                int tempNextIndex = -1;
                if (i <= mTitleListBean.size() - 2) {
                    tempNextIndex = mTitleListBean.get(i + 1).getLevel_index();
                } else if (i == mTitleListBean.size() - 1) {
                    tempNextIndex = bean.getLevel_index();
                }
                if ((levelIndex >= bean.getLevel_index() && levelIndex < tempNextIndex) || (i == mTitleListBean.size() - 1 && levelIndex >= bean.getLevel_index())) {
                    if(tempNextIndex > 0){
                        return i;
                    }
                }
            }
        }
        return -1;
    }


    /**
     * 获得头衔相应的img path
     *
     * @return img path
     */
    public String getHeroImagePath() {
        ArrayList<TitleBean> titleList = getTitleList();
        String currentTitle = getCurrentTitle();
        if (!TextUtils.isEmpty(currentTitle) && titleList != null && titleList.size() != 0) {
            for (TitleBean bean : titleList) {
                if (currentTitle.equals(bean.getNick_name())) {
                    return bean.getLottie_path();
                }
            }
            return titleList.get(titleList.size() - 1).getLottie_path();
        }

        return null;
    }

    /**
     * 根据指定的index返回相应的江湖头衔的path图片
     */
    public String getHeroImagePathByIndex(int index) {
        String title = "";
        if (mTitleListBean != null && mTitleListBean.size() > 0) {
            index = index % mTitleListBean.size();
            if (index >= 0 && mTitleListBean.size() > index) {
                TitleBean bean = mTitleListBean.get(index);
                if (bean != null) {
                    title = bean.getNick_name();
                    TLog.i(TitleManager.class, b.a(""), title);
                }
            }
        }

        //根据头衔获得相应的path
        if (getTitleList() != null) {
            for (TitleBean bean : getTitleList()) {
                if (title.equals(bean.getNick_name())) {
                    return bean.getLottie_path();
                }
            }
        }

        return "";
    }


    /**
     * 能否升级到指定的levelIndex
     *
     * @return true 表示可升级，false 表示不可升级
     */
    public boolean canUpgrade(int levelIndex) {
        TLog.i(TitleManager.class, b.a(""), levelIndex);

        int currentTitleIndex = PrefUtil.getKeyInt(CURRENT_TITLE_INDEX, defualtTitle);
        int toIndex = getTitleIndexByLevelIndex(levelIndex);


        TLog.i(TitleManager.class, b.a(""), toIndex, currentTitleIndex);

        if (toIndex > currentTitleIndex) {
            return true;
        }
        return false;
    }

    /**
     * 获取升级到下一个title的所需要的关卡数
     */
    public int getToNextCount(int levelIndex) {
        int currentTitleIndex = getTitleIndexByLevelIndex(levelIndex);
        TLog.i(TitleManager.class, b.a(""), levelIndex);
        if (mTitleListBean != null && mTitleListBean.size() > currentTitleIndex + 1) {
            TitleBean toBean = mTitleListBean.get(currentTitleIndex + 1);
            if(toBean != null){
                return toBean.getLevel_index() - levelIndex;
            }
        }

        return -1;
    }


    /**
     * 获取到当前的title
     */
    public String getCurrentTitle() {
        TLog.i(TitleManager.class, b.a(""));
        int currentTitleIndex = PrefUtil.getKeyInt(CURRENT_TITLE_INDEX, defualtTitle);
        if (currentTitleIndex >= 0 && mTitleListBean != null && mTitleListBean.size() > currentTitleIndex) {
            TitleBean bean = mTitleListBean.get(currentTitleIndex);

            if (bean != null) {
                String title = bean.getNick_name();
                TLog.i(TitleManager.class, b.a(""), title);
                return title;
            }

        }
        return null;
    }


    /**
     * 根据levelIndex 找到相应的title index，然后修改
     */
    public boolean upgrade(int levelIndex) {
        TLog.i(TitleManager.class, b.a(""), levelIndex);
        boolean ret = false;
        if (canUpgrade(levelIndex)) {
            int index = getTitleIndexByLevelIndex(levelIndex);
            TLog.i(TitleManager.class, b.a(""), index);
            if (index >= 0) {
                PrefUtil.setKey(CURRENT_TITLE_INDEX, index);
                ret = true;
            }
        }

        return ret;
    }


    /**
     * 正在使用的头衔升级的列表关系
     *
     * @return HashMap
     */

    public HashMap<Integer, Boolean> getPromotionLevelArr() {
        return mPromLevel;
    }


    /**
     * 判断该关卡是否是升级关卡
     *
     * @return true 表示是升级关卡
     */
    public boolean isUpgradeLevel(int level) {
        if (mPromLevel != null) {
            if (mPromLevel.containsKey(level)) {
                return true;
            }
            return false;
        }

        return false;
    }

}
