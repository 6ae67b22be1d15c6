package com.daltedex.smartdialer.nearby;

import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.daltedex.smartdialer.nearby.holder.HolderBase;
import com.daltedex.smartdialer.nearby.holder.HolderLoadMoreNearby;
import com.daltedex.smartdialer.nearby.holder.HolderNearbyBannerDiversion;
import com.daltedex.smartdialer.nearby.holder.HolderNearbyDivider;
import com.daltedex.smartdialer.nearby.holder.HolderNearbyModule;
import com.daltedex.smartdialer.nearby.holder.HolderNearbyPerson;
import com.daltedex.smartdialer.nearby.holder.HolderNearbyPraise;
import com.daltedex.smartdialer.retrofit.model.nearby.NearbyModule;
import com.daltedex.smartdialer.retrofit.model.nearby.NearbyPerson;
import com.daltedex.smartdialer.viewholder.HolderLoadMoreStatus;
import com.elrobex.night.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The nearby page's blocks, one row or more each, and a closing row: the "praise" block is the
 * like summary, "banner_diversion" the banners, a block of type "list" a title row followed by one
 * row per person, and any other block a row of up to three people.
 */
public class NearbyPersonAdapter extends RecyclerView.Adapter<HolderBase> {
    static final int TYPE_MODULE = 0;
    static final int TYPE_DIVIDER = 1;
    static final int TYPE_PERSON = 2;
    static final int TYPE_PRAISE = 3;
    static final int TYPE_BANNER = 4;
    static final int TYPE_LOAD_MORE = 5;

    private final AppCompatActivity mActivity;
    private final List<NearbyModule> mModules = new ArrayList<>();
    /** One entry per row but the last: its type, and the block or person it shows. */
    private final List<Integer> mTypes = new ArrayList<>();
    private final List<Object> mItems = new ArrayList<>();
    private int mLoadStatus = 1;

    public NearbyPersonAdapter(AppCompatActivity activity) {
        mActivity = activity;
    }

    public void updateDatas(List<NearbyModule> modules) {
        mModules.clear();
        mModules.addAll(modules);
        buildRows();
        notifyDataSetChanged();
    }

    /** A block's refresh: its people or banners are swapped for those of the block of the same name. */
    public void refreshModule(NearbyModule module) {
        for (NearbyModule old : mModules) {
            if (TextUtils.equals(old.name, module.name)) {
                if (module.userList != null) {
                    old.userList = module.userList;
                }
                if (module.banners != null) {
                    old.banners = module.banners;
                }
            }
        }
        buildRows();
        notifyDataSetChanged();
    }

    /** Shows a person again after a row changed it (a praise), on every row that holds them. */
    public void update(NearbyPerson person) {
        for (int i = 0; i < mItems.size(); i++) {
            Object item = mItems.get(i);
            if (item == person || (item instanceof NearbyModule && ((NearbyModule) item).userList != null
                    && ((NearbyModule) item).userList.contains(person))) {
                notifyItemChanged(i);
            }
        }
    }

    public void setLoadMoreStatus(@HolderLoadMoreStatus.HolderLoadMoreStatusSpec int status) {
        mLoadStatus = status;
        notifyItemChanged(getItemCount() - 1);
    }

    private void buildRows() {
        mTypes.clear();
        mItems.clear();
        for (NearbyModule module : mModules) {
            if (TextUtils.equals(module.name, "praise")) {
                addRow(TYPE_PRAISE, module);
            } else if (TextUtils.equals(module.name, "banner_diversion")) {
                addRow(TYPE_BANNER, module);
            } else if (TextUtils.equals(module.type, "list")) {
                addRow(TYPE_DIVIDER, module);
                if (module.userList != null) {
                    for (NearbyPerson person : module.userList) {
                        addRow(TYPE_PERSON, person);
                    }
                }
            } else {
                addRow(TYPE_MODULE, module);
            }
        }
    }

    private void addRow(int type, Object item) {
        mTypes.add(type);
        mItems.add(item);
    }

    @Override
    public int getItemViewType(int position) {
        return position < mTypes.size() ? mTypes.get(position) : TYPE_LOAD_MORE;
    }

    @Override
    public int getItemCount() {
        return mTypes.size() + 1;
    }

    @Override
    public HolderBase onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        switch (viewType) {
            case TYPE_MODULE:
                return new HolderNearbyModule(inflater.inflate(R.layout.holder_nearby_module, parent, false));
            case TYPE_DIVIDER:
                return new HolderNearbyDivider(inflater.inflate(R.layout.holder_nearby_divider, parent, false));
            case TYPE_PERSON:
                return new HolderNearbyPerson(inflater.inflate(R.layout.holder_nearby_person, parent, false));
            case TYPE_PRAISE:
                return new HolderNearbyPraise(inflater.inflate(R.layout.holder_nearby_praise, parent, false));
            case TYPE_BANNER:
                return new HolderNearbyBannerDiversion(inflater.inflate(R.layout.holder_nearby_banner_diversion, parent, false));
            case TYPE_LOAD_MORE:
                return new HolderLoadMoreNearby(inflater.inflate(R.layout.holder_load_more_nearby, parent, false));
            default:
                throw new IllegalArgumentException("wrong viewType !!!");
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(HolderBase holder, int position) {
        switch (getItemViewType(position)) {
            case TYPE_MODULE:
            case TYPE_PERSON:
                holder.bindHolder(mItems.get(position), mActivity, this);
                break;
            case TYPE_BANNER:
                holder.bindHolder(mItems.get(position), this);
                break;
            case TYPE_LOAD_MORE:
                holder.bindHolder(mLoadStatus);
                break;
            default:
                holder.bindHolder(mItems.get(position));
                break;
        }
    }

    @Override
    public void onViewRecycled(HolderBase holder) {
        holder.unbindHolder();
        super.onViewRecycled(holder);
    }
}
