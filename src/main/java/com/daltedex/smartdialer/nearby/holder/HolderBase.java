package com.daltedex.smartdialer.nearby.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * A list row bound to one item of type T; the adapter binds it with the item and, where the row
 * needs them, one or two more objects (its screen, its adapter, a flag), and unbinds it when the
 * row is recycled. Each row overrides the form its adapter calls.
 */
public class HolderBase<T> extends RecyclerView.ViewHolder {
    /** The row's log tag, its class name. */
    protected final String TAG = getClass().getSimpleName();

    public HolderBase(View itemView) {
        super(itemView);
    }

    public void bindHolder(T item) {
    }

    public void bindHolder(T item, Object object) {
    }

    public void bindHolder(T item, Object object1, Object object2) {
    }

    public void unbindHolder() {
    }
}
