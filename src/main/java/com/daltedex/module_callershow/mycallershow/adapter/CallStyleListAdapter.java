/*
 * Shows a fixed set of three call-style preview cards and marks the one in use. onBindViewHolder
 * compares each card's position with a stored style index read through PrefUtil, and hands that
 * position to CallStyleItemActivity when the card is tapped.
 */
package com.daltedex.module_callershow.mycallershow.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.daltedex.dialer.base.pref.PrefUtil;
import com.daltedex.module_callershow.R;
import com.daltedex.module_callershow.mycallershow.CallStyleItemActivity;
import com.daltedex.module_callershow.util.BuildInfoUtil;

public class CallStyleListAdapter extends RecyclerView.Adapter<CallStyleListAdapter.VH> {
    private Context mContext;

    /**
     * Card order defines the style index: position 0, 1 and 2 are the values stored under
     * CALL_TYPE and passed to CallStyleItemActivity.start.
     */
    private int[] datas = new int[]{R.drawable.phone_1, R.drawable.phone_2, R.drawable.phone_3};

    public CallStyleListAdapter(Context context) {
        mContext = context;
    }

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.cs_item_callstyle_list_card, parent, false);
        return new VH(view);
    }

    @Override
    public void onBindViewHolder(VH holder, final int position) {
        holder.imageView.setImageResource(datas[position]);
        // Reads the stored index under CALL_TYPE and passes getTypeId() as the second argument, so
        // the device-based value from BuildInfoUtil takes part in which card is marked.
        int typeId = PrefUtil.getKeyInt(CallStyleItemActivity.CALL_TYPE, getTypeId());
        Log.i("ycs", String.format("get [%s] typeId: %s", CallStyleItemActivity.CALL_TYPE, typeId));
        // A value of -1 maps to the third card: with typeId -1, only position 2 shows the in-use
        // mask; with typeId 0, only position 0 does.
        if (position == (typeId == -1 ? 2 : typeId)) {
            holder.useImage.setVisibility(View.VISIBLE);
        } else {
            holder.useImage.setVisibility(View.GONE);
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CallStyleItemActivity.start(mContext, position);
            }
        });

    }

    @Override
    public int getItemCount() {
        return datas.length;
    }

    public static class VH extends RecyclerView.ViewHolder {
        ImageView imageView;
        ImageView useImage;

        public VH(View itemView) {
            super(itemView);
            imageView = (ImageView) itemView.findViewById(R.id.cs_iv_show_list_preview);
            useImage = (ImageView) itemView.findViewById(R.id.cs_iv_using_mask);
        }
    }

    /**
     * Rebinds all three cards so each one reads the preference again and the mask moves to the
     * newly chosen style.
     */
    public void update() {
        notifyDataSetChanged();
    }

    private int getTypeId() {
        // Gives 1 or 0 when one of the two BuildInfoUtil checks passes (the first check wins),
        // else -1.
        return BuildInfoUtil.isVivo() ? 1 : (BuildInfoUtil.isHuawei() ? 0 : -1);
    }
}
