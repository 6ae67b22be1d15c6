/*
 * Builds a vertical list of task rows from a list of TaskItemBean. setFloorList stores the list
 * and a section name, then resetLayout clears the children and inflates one row per item through
 * createFloorViewForNormal. Each row loads its icon with Glide and shows a title and a
 * description. Clicking a row opens the item's redirect target through JumpCenterUtil and records
 * a wallet statistics event tagged with the section. mDivideView holds the divider of the most
 * recently built row, which lets resetLayout hide the divider of the last row.
 */
package com.daltedex.smartdialer.v6.signInPackage;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.daltedex.dialer.base.stat.StatRecorder;
import com.daltedex.smartdialer.v6.signInPackage.model.resultbean.TaskItemBean;
import com.daltedex.smartdialer.v6.signInPackage.util.JumpCenterUtil;
import com.elrobex.night.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FloorListView extends LinearLayout implements View.OnClickListener{
    public static final String TAG = "FloorListView";
    private List<TaskItemBean> mFloorList;
    private String mSectionType;
    /**
     * Overwritten by every createFloorViewForNormal call, so only the latest row's divider is
     * reachable through it.
     */
    private View mDivideView;

    private OnClickListener onItemClickListener;

    public FloorListView(Context context) {
        super(context);
        init(context);
    }

    public FloorListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public FloorListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        setOrientation(VERTICAL);
    }

    /**
     * floorList must be non-null; an empty list just leaves the view with no children.
     */
    public void setFloorList(List<TaskItemBean> floorList,String sectionType) {
        mFloorList = floorList;
        mSectionType = sectionType;
        resetLayout();
    }

    private void resetLayout(){
        // Old rows are removed first, so calling setFloorList again replaces the rows instead of
        // appending to them.
        removeAllViews();
        View child;
        for(int i=0; i< mFloorList.size();i++){
            child = createFloorViewForNormal(mFloorList.get(i),getContext());
            addView(child);
            // Checked right after the row is built, while mDivideView still holds that row's
            // divider; with three items, only the third divider is hidden.
            if(i == mFloorList.size() - 1){
                mDivideView.setVisibility(GONE);
            }
        }
    }


    public View createFloorViewForNormal(final TaskItemBean taskItemBean, final Context context) {
        // Inflated with a null parent, so the layout's root params are dropped; explicit params
        // with the fixed row height are set below.
        View itemView = LayoutInflater.from(context).inflate(R.layout.profit_normal_type_item, null);
        View mainLayout = itemView.findViewById(R.id.main_layout);
        ImageView titleImage = (ImageView) itemView.findViewById(R.id.normal_item_icon);
        TextView titleText = (TextView) itemView.findViewById(R.id.normal_item_title);
        TextView titleSubText = (TextView) itemView.findViewById(R.id.normal_item_desc);
        mDivideView = itemView.findViewById(R.id.divide_line);
        Glide.with(getContext()).load(taskItemBean.iconUrl)
                .into(titleImage);
        titleText.setText(taskItemBean.title);
        titleSubText.setText(taskItemBean.desc);
        // The color is parsed only when non-empty; Color.parseColor throws
        // IllegalArgumentException for text it cannot read.
        if(!TextUtils.isEmpty(taskItemBean.color)){
            titleSubText.setTextColor(Color.parseColor(taskItemBean.color));
        }
        mainLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click uses the item captured when the row was built, but it reads
                // mSectionType from the field, so it reports the section current at click time.
                JumpCenterUtil.goToPage(context, taskItemBean.needLogin, taskItemBean.redirectType, taskItemBean.redirectValue);
                Map<String, Object> map = new HashMap<>();
                map.put("key_wallet_section", mSectionType);
                map.put("key_wallet_event", taskItemBean.title);
                map.put("key_wallet_url", taskItemBean.redirectValue);
                StatRecorder.record("path_wallet", map);
            }
        });

        LinearLayout.LayoutParams layoutParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                getResources().getDimensionPixelSize(R.dimen.profile_setting_item_height));
        itemView.setLayoutParams(layoutParams);

        return itemView;
    }

    @Override
    public void onClick(View v) {
        // Does nothing while onItemClickListener is null.
        if (onItemClickListener != null) {
            onItemClickListener.onClick(v);
        }
    }
}
