package com.daltedex.smartdialer.nearby;

import com.daltedex.smartdialer.viewholder.HolderLoadMoreStatus;

import java.util.List;

/** A list adapter whose rows a page changes by item, and whose "load more" row it sets. */
public interface IRecyclerViewAdapter<T> {
    void add(T data);

    void updateDatas(List<T> datas);

    void appendDatas(List<T> datas);

    void remove(int position);

    void remove(T data);

    void update(T data);

    void update(int position);

    T getItem(int position);

    boolean contains(T data);

    T getLastItem();

    T getFirstItem();

    void setLoadMoreStatus(@HolderLoadMoreStatus.HolderLoadMoreStatusSpec int status);

    void clear();
}
