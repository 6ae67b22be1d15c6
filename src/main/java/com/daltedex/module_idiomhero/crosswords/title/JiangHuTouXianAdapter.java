package com.daltedex.module_idiomhero.crosswords.title;

import android.app.Activity;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.daltedex.dialer.base.pref.PrefUtil;
import com.daltedex.module_idiomhero.R;
import com.daltedex.module_idiomhero.crosswords.title.datasource.TitleBean;
import com.elrobex.night.b;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 江湖头衔的adapter
 */
public class JiangHuTouXianAdapter extends RecyclerView.Adapter{


    private List<TitleBean> mTitleList = new ArrayList<>();
    private LayoutInflater mInflater;
    private Activity mAttachActivity;


    public JiangHuTouXianAdapter(Activity activity){
        mAttachActivity = activity;
        if(TitleManager.getInstance() != null && TitleManager.getInstance().getTitleList() != null){
            mTitleList.addAll(TitleManager.getInstance().getTitleList());
        }

        Collections.reverse(mTitleList);

        mInflater = LayoutInflater.from(mAttachActivity);

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new JiangHuTouXianViewHolder(mInflater.inflate(R.layout.item_jianghutouxian, null));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if(position >= 0 && mTitleList != null && position < mTitleList.size() && holder instanceof JiangHuTouXianViewHolder){
            ((JiangHuTouXianViewHolder)holder).render();
        }
    }

    @Override
    public int getItemCount() {
        return mTitleList != null ? mTitleList.size() : 0;
    }


    public class JiangHuTouXianViewHolder extends RecyclerView.ViewHolder {

        private TextView mTouXian;
        private TextView mLevelIndex;


        public JiangHuTouXianViewHolder(View itemView) {
            super(itemView);
            mTouXian = (TextView) itemView.findViewById(R.id.tv_touxian);
            mLevelIndex = (TextView) itemView.findViewById(R.id.tv_level_index);

        }

        private void render(){

            if(mTitleList == null || mTitleList.size() == 0){
                return;
            }
            int position = getAdapterPosition();
            if(position >= 0 && position < mTitleList.size()){
                TitleBean bean = mTitleList.get(position);
                if(bean != null){
                    mTouXian.setText(bean.getNick_name());
                    mLevelIndex.setText(String.format(b.a(""), bean.getLevel_index()));
                }

                int titleIndex = PrefUtil.getKeyInt(TitleManager.CURRENT_TITLE_INDEX, TitleManager.defualtTitle);

                // 列表已倒序，换算当前头衔在列表中的位置
                int currentTitleIndex = mTitleList.size() - 1 - titleIndex;

                if(titleIndex >= 0 ){
                    if(position >= currentTitleIndex){
                        if(position == currentTitleIndex){
                            itemView.setBackgroundResource(R.drawable.idiom_mingqi_box_02);
                            mTouXian.setTextColor(Color.parseColor(b.a("")));
                            mLevelIndex.setTextColor(Color.parseColor(b.a("")));
                        } else {
                            itemView.setBackgroundResource(R.drawable.idiom_mingqi_box);
                            mTouXian.setTextColor(Color.parseColor(b.a("")));
                            mLevelIndex.setTextColor(Color.parseColor(b.a("")));
                        }

                    } else {
                        itemView.setBackgroundResource(R.drawable.idiom_mingqi_box_disable);
                        mTouXian.setTextColor(Color.parseColor(b.a("")));
                        mLevelIndex.setTextColor(Color.parseColor(b.a("")));
                    }
                } else {
                    itemView.setBackgroundResource(R.drawable.idiom_mingqi_box_disable);
                    mTouXian.setTextColor(Color.parseColor(b.a("")));
                    mLevelIndex.setTextColor(Color.parseColor(b.a("")));
                }

            }
        }
    }
}
