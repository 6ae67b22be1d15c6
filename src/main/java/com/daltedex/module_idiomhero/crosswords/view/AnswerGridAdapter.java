package com.daltedex.module_idiomhero.crosswords.view;

import android.content.Context;
import android.support.v4.widget.TextViewCompat;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.ScaleAnimation;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.daltedex.dialer.base.pref.PrefUtil;
import com.daltedex.module_idiomhero.R;
import com.daltedex.module_idiomhero.common.IdiomHeroEntry;
import com.daltedex.module_idiomhero.crosswords.data.AnswerWordPiece;
import com.daltedex.module_idiomhero.crosswords.data.WordPiece;
import com.daltedex.module_idiomhero.utils.AnimationUtil;

import java.util.ArrayList;
import java.util.List;

public class AnswerGridAdapter extends BaseAdapter {

    private List<AnswerWordPiece> mWordList;

    private ScaleAnimation mScaleAnim;

    private boolean isGuess = false;

    private Context mContext;

    private OnItemClickListener mItemClickListener;

    public interface OnItemClickListener{
        void onItemClick(int pos, WordPiece word);
    }

    public AnswerGridAdapter(Context context, List<WordPiece> list) {
        mContext = context;
        setData(list);
    }

    public void setData(List<WordPiece> words) {
        mWordList = new ArrayList<>();
        for (WordPiece word : words) {
            AnswerWordPiece newAnswerWord = new AnswerWordPiece(word.getWord(), word.getCorrectX(), word.getCorrectY());
            newAnswerWord.setApplied(false);
            mWordList.add(newAnswerWord);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mWordList.size();
    }

    @Override
    public Object getItem(int position) {
        return mWordList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        AnswerViewHolder holder;
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.item_answer_piece, null);
            holder = new AnswerViewHolder();
            holder.wordContainer = convertView.findViewById(R.id.word_container);
            holder.wordTv = convertView.findViewById(R.id.text_entity);
            convertView.setTag(holder);
        } else {
            holder = (AnswerViewHolder) convertView.getTag();
        }
        AnswerWordPiece word = mWordList.get(position);
        holder.wordTv.setText(word.getWord());
        TextViewCompat.setAutoSizeTextTypeWithDefaults(holder.wordTv, TextViewCompat.AUTO_SIZE_TEXT_TYPE_UNIFORM);
        holder.wordContainer.setBackgroundResource(R.drawable.idiom_box_05);
        holder.wordContainer.setVisibility(word.isApplied() ? View.INVISIBLE : View.VISIBLE);
        if(!isGuess && (!IdiomHeroEntry.useNew100EasyLevel()&&holder.wordTv.getText().toString().equals(com.elrobex.night.b.a(""))
                || IdiomHeroEntry.useNew100EasyLevel()&&holder.wordTv.getText().toString().equals(com.elrobex.night.b.a("")))
                && PrefUtil.getKeyBoolean(com.elrobex.night.b.a(""), true)){
            mScaleAnim = AnimationUtil.initScaleAnim();
            if(mScaleAnim != null){
                convertView.startAnimation(mScaleAnim);
            }
        }

        if(!word.isApplied()){
            holder.wordTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(mItemClickListener != null){
                        mItemClickListener.onItemClick(position, mWordList.get(position));
                    }
                }
            });
        }else{
            holder.wordContainer.setOnClickListener(null);
        }
        return convertView;
    }

    public void setApplied(int pos, boolean apply) {
        if (mWordList.size() <= pos || pos < 0) {
            return;
        }
        mWordList.get(pos).setApplied(apply);
        notifyDataSetChanged();
    }

    public void setItemClickListener(OnItemClickListener listener){
        mItemClickListener = listener;
    }

    public void setGuess(boolean isGuess){
        this.isGuess = isGuess;
    }

    public class AnswerViewHolder {
        TextView wordTv;
        ViewGroup wordContainer;
    }
}
