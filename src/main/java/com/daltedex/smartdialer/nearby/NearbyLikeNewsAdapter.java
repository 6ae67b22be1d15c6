/*
 * Backs the likes list with a RecyclerView adapter whose rows are a praise-total header, one row
 * per LikePerson, and a load-more footer. Nothing is shown until updateDatas has been called once.
 * After that the item count is the list size plus two, so adapter position p maps to list index p
 * − 1. appendDatas adds further pages, and setLoadMoreStatus redraws only the footer.
 * setPraiseCount feeds the header, and setUserId feeds the own-list check made when person rows
 * are bound.
 */
package com.daltedex.smartdialer.nearby;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.daltedex.andes.actionmanager.ContactManager;
import com.daltedex.base.tplog.TLog;
import com.daltedex.smartdialer.nearby.holder.HolderBase;
import com.daltedex.smartdialer.nearby.holder.HolderLoadMoreNearbyLike;
import com.daltedex.smartdialer.nearby.holder.HolderNearbyLike;
import com.daltedex.smartdialer.nearby.holder.HolderNearbyLikeTotalPraise;
import com.daltedex.smartdialer.nearby.holder.NearbyLikePersonsHolderType;
import com.daltedex.smartdialer.retrofit.model.nearby.LikePerson;
import com.daltedex.smartdialer.viewholder.HolderLoadMoreStatus;
import com.elrobex.night.R;

import java.util.ArrayList;
import java.util.List;

public class NearbyLikeNewsAdapter extends RecyclerView.Adapter<HolderBase>
        implements IRecyclerViewAdapter<LikePerson> {
    private static final String TAG = "NearbyLikeNewsAdapter";

    private final List<LikePerson> mLikePersons = new ArrayList<>();
    private int praiseCount;
    /**
     * Stays false until the first updateDatas, which keeps getItemCount at 0. clear() does not
     * reset it, so a cleared adapter still shows the header and footer.
     */
    private boolean isUpdateData;
    /**
     * The last status passed to setLoadMoreStatus, bound into the footer.
     */
    private int mLoadStatus;
    private String mUserId;

    @Override
    public HolderBase onCreateViewHolder(ViewGroup viewGroup,
            @NearbyLikePersonsHolderType.NearbyLikePersonsHolderSpec int viewType) {
        LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
        HolderBase holder;
        View view;
        // The view types 0, 1 and 2 are the values getItemViewType returns; any other value is
        // rejected.
        if (viewType == 0) {
            view = inflater.inflate(R.layout.holder_nearby_like, viewGroup, false);
            holder = new HolderNearbyLike(view);
        }
        else if (viewType == 1) {
            view = inflater.inflate(R.layout.holder_load_more_nearby_like, viewGroup, false);
            holder = new HolderLoadMoreNearbyLike(view);
        }
        else if (viewType == 2) {
            view = inflater.inflate(R.layout.holder_nearby_like_total_praise, viewGroup, false);
            holder = new HolderNearbyLikeTotalPraise(view);
        }
        else{
            throw new IllegalArgumentException("wrong viewType !!!");
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(HolderBase holder, int position) {
        if(holder instanceof HolderNearbyLike){
            // Position 0 is the header, so person rows read index position − 1. The last argument
            // is true when the listed user is the host.
            holder.bindHolder(mLikePersons.get(position-1), this,
                    TextUtils.equals(ContactManager.getInst().getHostUserId(), mUserId));
        }
        else if(holder instanceof HolderLoadMoreNearbyLike){
            holder.bindHolder(mLoadStatus);
        }
        else if(holder instanceof HolderNearbyLikeTotalPraise){
            holder.bindHolder(praiseCount);
        }
        else{
            throw new IllegalArgumentException("wrong holder !!!");
        }
    }

    // First row shows the praise total, last row is the load-more footer.
    @Override
    public int getItemViewType(int position) {
        // The footer is checked first. With an empty list the count is 2, so position 1 is the
        // footer, position 0 the header, and there are no person rows.
        if(position == getItemCount() - 1){
            return 1;
        }
        else if(position == 0){
            return 2;
        }
        else{
            return 0;
        }
    }

    @Override
    public int getItemCount() {
        // For example, 3 people give 5 rows: the header at 0, people at 1–3 and the footer at 4.
        return isUpdateData ? mLikePersons.size() + 2 : 0;
    }

    @Override
    public void onViewRecycled(HolderBase holder) {
        // Lets each holder release what it bound before the view is reused.
        holder.unbindHolder();

        super.onViewRecycled(holder);
    }

    @Override
    public void add(LikePerson data) {

    }

    @Override
    public void updateDatas(List<LikePerson> datas) {
        TLog.d(TAG, "updateDatas list.size=[%d]", datas.size());

        // Replaces the whole list and turns on the header and footer rows.
        isUpdateData = true;

        mLikePersons.clear();
        mLikePersons.addAll(datas);

        notifyDataSetChanged();
    }

    @Override
    public void appendDatas(List<LikePerson> datas) {
        // A null or empty page is ignored without a refresh.
        if(datas == null || datas.size() == 0) return;

        mLikePersons.addAll(datas);

        notifyDataSetChanged();
    }

    @Override
    public void remove(int position) {

    }

    @Override
    public void remove(LikePerson data) {

    }

    @Override
    public void update(LikePerson data) {
        // Finds the element by LikePerson equality and replaces it in place.
        int index = mLikePersons.indexOf(data);
        mLikePersons.set(index, data);
        notifyDataSetChanged();
    }

    @Override
    public void update(int position) {

    }

    @Override
    public LikePerson getItem(int position) {
        // Takes a list index, not an adapter position; indices at or past the end return null.
        return  position < mLikePersons.size() ? mLikePersons.get(position) : null;
    }

    @Override
    public boolean contains(LikePerson data) {
        return mLikePersons.contains(data);
    }

    @Override
    public LikePerson getLastItem() {
        return mLikePersons.size() > 0 ? mLikePersons.get(mLikePersons.size() - 1) : null;
    }

    @Override
    public LikePerson getFirstItem() {
        return mLikePersons.size() > 0 ? mLikePersons.get(0) : null;
    }

    @Override
    public void setLoadMoreStatus(@HolderLoadMoreStatus.HolderLoadMoreStatusSpec int status) {
        TLog.d(TAG, "setLoadMoreStatus status=[%d]", status);
        mLoadStatus = status;
        // Refreshes only the footer, which is the last adapter position.
        notifyItemChanged(getItemCount() - 1);
    }

    @Override
    public void clear() {
        mLikePersons.clear();
        notifyDataSetChanged();
    }

    /**
     * Does not notify; the new value appears the next time the header is bound.
     */
    public void setPraiseCount(int praiseCount) {
        this.praiseCount = praiseCount;
    }

    public void setUserId(String userId) {
        this.mUserId = userId;
    }
}
