package com.daltedex.module_callershow.net.models;

import java.util.ArrayList;
import java.util.List;

/**
 * A page of the show list with its ads mixed in.
 */
public class ShowListHybridModel {
    private ShowListModel showListModel;
    private List<ShowHybridModel> list = new ArrayList<>();

    public ShowListModel getShowListModel() {
        return showListModel;
    }

    public ShowListHybridModel setShowListModel(ShowListModel showListModel) {
        this.showListModel = showListModel;
        return this;
    }

    public List<ShowHybridModel> getShowHybridModels() {
        return list;
    }

    public ShowListHybridModel setList(List<ShowHybridModel> list) {
        this.list = list;
        return this;
    }
}
