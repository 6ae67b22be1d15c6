/*
 * RecyclerView adapter that shows one row per entry of CallStyleConstants.accepts. Each row pairs
 * the accept image on the right with the hang-up image at the same index on the left. A tap on a
 * row records its position in clickPos and sets that row's alpha to full.
 */
package com.daltedex.module_callershow.mycallershow;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.daltedex.module_callershow.R;
import com.daltedex.module_callershow.mycallershow.util.CallStyleConstants;

public class CallStyleBtnAdapter extends RecyclerView.Adapter<CallStyleBtnAdapter.ViewHolder> {

    private int mTypeId = 1; //0:huawei  1:vivo
    private int clickPos = -1;

    public CallStyleBtnAdapter(int typeId) {
        mTypeId = typeId;
    }

    @Override
    public CallStyleBtnAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The view is inflated with a null parent, so the layout_* attributes on the item's root
        // are ignored and the RecyclerView supplies default layout params.
        final View view = View.inflate(parent.getContext(), R.layout.cs_call_style_btn_item, null);
        final ViewHolder holder = new ViewHolder(view);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read when the click happens, not captured at creation, because
                // one holder is rebound to different positions as the list scrolls.
                int pos = holder.getLayoutPosition();
                clickPos = pos;
                holder.itemView.setAlpha(1);
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Both arrays are indexed by the same position, so hungups must be at least as long as
        // accepts, which sets the item count.
        holder.rightBtn.setImageResource(CallStyleConstants.accepts[position]);
        holder.leftBtn.setImageResource(CallStyleConstants.hungups[position]);
    }

    @Override
    public int getItemCount() {
        return CallStyleConstants.accepts.length;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView rightBtn, leftBtn;

        public ViewHolder(View itemView) {
            super(itemView);
            rightBtn = itemView.findViewById(R.id.call_style_btn_right);
            leftBtn = itemView.findViewById(R.id.call_style_btn_left);
        }
    }
}
