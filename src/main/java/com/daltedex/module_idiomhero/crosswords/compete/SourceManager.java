package com.daltedex.module_idiomhero.crosswords.compete;

import com.daltedex.module_idiomhero.crosswords.pet.CompeteBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * Picks random compete items from the configured sources.
 */
public class SourceManager {

    public List<CompeteBean> geCompeteDataSource(int count) {
        List<CompeteBean> sourceList = new ArrayList<>();
        CompeteConfig competeConfig = new CompeteConfig();
        List<CompeteBean> tempList = new ArrayList<>();
        tempList.addAll(competeConfig.getCompeteBeanList());
        while(sourceList.size()<count){
            int index=random(tempList);
            sourceList.add(tempList.get(index));
            tempList.remove(index);
        }
        return sourceList;
    }
    public List<CompeteBean> geLevelCompeteDataSource() {
        return getCompeteLevelDataSource();
    }

    public List<CompeteBean> getCompeteLevelDataSource(){
        return getCompeteLevelDataSource(7);
    }

    public List<CompeteBean> getCompeteLevelDataSource(int count) {
        List<CompeteBean> sourceList = new ArrayList<>();
        CompeteConfig competeConfig = new CompeteConfig();
        List<CompeteBean> tempList1 = new ArrayList<>();
        List<CompeteBean> tempList2 = new ArrayList<>();
        List<CompeteBean> tempList3 = new ArrayList<>();
        tempList1.addAll(competeConfig.getLevelOneCompeteBeanList());
        tempList2.addAll(competeConfig.getLevelTwoCompeteBeanList());
        tempList3.addAll(competeConfig.getLevelThreeCompeteBeanList());
        // up to 3 from level one, up to 2 from level two, the rest from level three
        int levelOneCount = Math.min(3,count);
        int remaining = count - levelOneCount;
        int levelTwoCount = Math.min(2,remaining);
        int levelThreeCount = count-(levelOneCount+levelTwoCount);
        if(levelOneCount>0)
            sourceList.addAll(doGetRandomData(tempList1,levelOneCount));
        if(levelTwoCount>0)
            sourceList.addAll(doGetRandomData(tempList2,levelTwoCount));
        if(levelThreeCount>0)
            sourceList.addAll(doGetRandomData(tempList3,levelThreeCount));
        return sourceList;
    }
    private List<CompeteBean> doGetRandomData(List<CompeteBean> tempList,int expect){
        List<CompeteBean> sourceList = new ArrayList<>();
        while(sourceList.size()<expect){
            int index=random(tempList);
            sourceList.add(tempList.get(index));
            tempList.remove(index);
        }
        return sourceList;
    }

    private int random(List<CompeteBean> list){
        int length = list.size();
        Random random=new Random();
        return random.nextInt(length);
    }


}
