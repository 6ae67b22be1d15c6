/*
 * Carries a detail-play message whose type is fixed by the constructor, while life status and
 * current page stay -1 until the chained setters fill them in.
 */
package com.daltedex.module_callershow.util.RxBus.events;

public class DetailPlayEvent {
    public int mType = -1;
    public int mLifeStatus = -1;
    public int mCurrentPage = -1;

    /**
     * TYPE gives the values for mType, and LIFE gives the values for mLifeStatus.
     */
    public interface TYPE {
        int LIFT  =0;
        int EVENT =1;
    }
    public interface LIFE {
        int RESUME =0;
        int STOP =1;
    }

    public DetailPlayEvent(int type){
        this.mType = type;
    }

    public DetailPlayEvent setCurrentPage(int funcId) {
        this.mCurrentPage = funcId;
        return this;
    }

    public DetailPlayEvent setLifeStatus(int status){
        this.mLifeStatus = status;
        return this;
    }


    @Override
    public String toString() {
        return "mType : "+mType + " mLifeStatus : "+mLifeStatus + " mCurrentPage : "+ mCurrentPage;
    }
}
