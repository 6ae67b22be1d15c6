package com.daltedex.module_idiomhero.crosswords.compete;

import android.text.TextUtils;

import com.daltedex.dialer.base.baseutil.BaseUtil;
import com.daltedex.module_idiomhero.crosswords.pet.CompeteBean;
import com.elrobex.night.b;
import com.google.gson.Gson;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class CompeteConfig {


    private static String sOriginJson;
    private static String sOriginLevelOneJson;
    private static String sOriginLevelTwoJson;
    private static String sOriginLevelThreeJson;

    public CompeteConfig() {
    }


    public List<CompeteBean> getCompeteBeanList() {
        if (TextUtils.isEmpty(sOriginJson))
            loadNormalJsonFromAsset();
        return doBuildCompeteBeanList(sOriginJson);
    }

    public List<CompeteBean> getLevelOneCompeteBeanList() {
        if (TextUtils.isEmpty(sOriginLevelOneJson))
            loadLevelOneJsonFromAsset();
        return doBuildCompeteBeanList(sOriginLevelOneJson);
    }



    public List<CompeteBean> getLevelTwoCompeteBeanList() {
        if (TextUtils.isEmpty(sOriginLevelTwoJson))
            loadLevelTwoJsonFromAsset();
        return doBuildCompeteBeanList(sOriginLevelTwoJson);
    }
    public List<CompeteBean> getLevelThreeCompeteBeanList() {
        if (TextUtils.isEmpty(sOriginLevelThreeJson))
            loadLevelThreeJsonFromAsset();
        return doBuildCompeteBeanList(sOriginLevelThreeJson);
    }

    private List<CompeteBean> doBuildCompeteBeanList(String origin) {
        List<CompeteBean> beanList = new ArrayList<>();
        CompeteBean[] beans = new Gson().fromJson(origin, CompeteBean[].class);
        if (beans != null) {
            for (CompeteBean bean : beans) {
                bean.setCorrectWord(bean.getRightWord());
                String tempWord=bean.getLeftWord();
                if(new Random().nextInt(2)==1){
                    bean.setLeftWord(bean.getRightWord());
                    bean.setRightWord(tempWord);
                }
                beanList.add(bean);
            }
        }
        return beanList;
    }

    /* origin config asset file */


    private void loadNormalJsonFromAsset(){
        sOriginJson = loadJSONFromAsset(getAssetFileName(0));
    }

    private void loadLevelOneJsonFromAsset(){
        sOriginLevelOneJson = loadJSONFromAsset(getAssetFileName(1));
    }
    private void loadLevelTwoJsonFromAsset(){
        sOriginLevelTwoJson = loadJSONFromAsset(getAssetFileName(2));
    }
    private void loadLevelThreeJsonFromAsset(){
        sOriginLevelThreeJson = loadJSONFromAsset(getAssetFileName(3));
    }

    private String loadJSONFromAsset(String fileName) {
        String json = null;
        InputStream inputStream = null;
        try {
            inputStream = BaseUtil.getAppContext().getAssets().open(fileName);
            int size = inputStream.available();
            byte[] buffer = new byte[size];
            inputStream.read(buffer);
            json = new String(buffer, b.a(""));
        } catch (IOException ex) {
            ex.printStackTrace();
            return null;
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return json;
    }


    private String getAssetFileName(int level) {
        String fileName = b.a("");
        switch (level) {
            case 1:
                fileName = b.a("");
                break;
            case 2:
                fileName = b.a("");
                break;
            case 3:
                fileName = b.a("");
                break;
        }
        return fileName;
    }
}
