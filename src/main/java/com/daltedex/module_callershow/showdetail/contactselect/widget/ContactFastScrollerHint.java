/*
 * A vertical popup that shows the currently chosen index letter large at the top, with a
 * scrollable list of secondary letters under it, inside a rounded outline. init inflates the
 * layout and sets padding, background and outline. onFinishInflate wires the header TextView and
 * the RecyclerView with its adapter. bindContent then fills both, so it relies on onFinishInflate
 * having run first. Tapping a secondary letter calls OnSecondaryLetterClickListener with the
 * primary letter held by the adapter and the tapped text.
 */
package com.daltedex.module_callershow.showdetail.contactselect.widget;

import android.content.Context;
import android.graphics.Outline;
import android.graphics.Typeface;
import android.os.Build;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.daltedex.dialer.base.baseutil.DimentionUtil;
import com.daltedex.module_callershow.R;

import java.util.ArrayList;
import java.util.List;

public class ContactFastScrollerHint extends LinearLayout {
    private static final String TAG = "ContactFastScrollerHint";
    private RecyclerView mLetterListRv;
    private TextView mLetterIndicatorTv;
    private SecondaryLetterAdapter mSecondaryLetterAdapter;

    public ContactFastScrollerHint(Context context) {
        super(context);
        init(context);
    }

    public ContactFastScrollerHint(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ContactFastScrollerHint(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        inflate(context, R.layout.cs_contact_fast_scroll_indicator, this);
        setOrientation(LinearLayout.VERTICAL);
        // The 10dp bottom padding keeps the list clear of the lower part of the background, which
        // the outline below also leaves out.
        setPadding(0, 0, 0, DimentionUtil.dp2px(10));
        setBackgroundResource(R.drawable.cs_contact_fast_scroll_indicator_bg);
        // Outline providers exist only from API 21, so older devices get the background drawable
        // without a matching outline.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            setOutlineProvider(new ViewOutlineProvider() {
                @Override
                public void getOutline(View view, Outline outline) {
                    int w = view.getWidth();
                    int h = view.getHeight();

                    float density = getResources().getDisplayMetrics().density;

                    int padding = (int) (5 * density);
                    int padding2 = (int) (15 * density);
                    // The rectangle spans padding to w - 2 * padding, which is w - 3 * padding
                    // wide, so this radius is half its width and the ends come out fully round.
                    // Example at density 2 with w = 60: padding = 10, padding2 = 30, the rectangle
                    // runs from x 10 to 40, and the radius is 15.
                    int arcHeight = (w - 3 * padding) / 2;
                    outline.setRoundRect(padding, 0, w - 2 * padding, h - padding2, arcHeight);
                }
            });
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mLetterIndicatorTv = (TextView) findViewById(R.id.indicator_letter);
        mLetterListRv = (RecyclerView) findViewById(R.id.indicator_letter_list);
        // A listener, even an empty one, makes the letter view clickable, so taps on it are
        // consumed there instead of reaching views behind the popup.
        mLetterIndicatorTv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        mSecondaryLetterAdapter = new SecondaryLetterAdapter();
        mLetterListRv.setAdapter(mSecondaryLetterAdapter);
        // The adapter starts empty; rows appear only after bindContent passes secondary letters.
        mLetterListRv.setLayoutManager(new LinearLayoutManager(getContext()));
    }

    public void bindContent(String first, Typeface typeface, List<String> secondaryLetters, OnSecondaryLetterClickListener onDismissClick) {
        // Content is rebound only when the primary letter text changes, so repeated calls during a
        // drag with the same letter skip the list refresh.
        if (!TextUtils.equals(first, mLetterIndicatorTv.getText())) {
            mLetterIndicatorTv.setText(first);
            if (typeface != null) {
                mLetterIndicatorTv.setTypeface(typeface);
            } else {
                // A null typeface resets to the default, so a font from an earlier letter does not
                // carry over.
                mLetterIndicatorTv.setTypeface(Typeface.DEFAULT);
            }
            mSecondaryLetterAdapter.setSecondaryLetters(first, secondaryLetters);
            // The number of secondary rows can change the popup's height, which onMeasure caps, so
            // a new layout pass is requested.
            requestLayout();
        }
        // The listener is replaced on every call, even when the letter is unchanged, so the latest
        // callback always receives taps.
        mSecondaryLetterAdapter.setOnSecondaryLetterClickListener(onDismissClick);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Whatever height the parent offers is replaced by an AT_MOST limit of 280dp, so a long
        // secondary list scrolls inside the RecyclerView instead of growing the popup.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(DimentionUtil.dp2px(280), MeasureSpec.AT_MOST));

    }

    /**
     * Holds its own copy of the secondary letters and the primary letter they belong to, so each
     * click can report both.
     */
    private class SecondaryLetterAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        List<String> mSecondaryLetters = new ArrayList<>();
        private String mFirstLetter;

        public void setSecondaryLetters(String firstLetter, List<String> secondaryLetters) {
            mFirstLetter = firstLetter;
            // Clearing and then copying means later changes to the caller's list do not reach the
            // adapter until the next setSecondaryLetters call.
            mSecondaryLetters.clear();
            mSecondaryLetters.addAll(secondaryLetters);
            notifyDataSetChanged();
        }

        private OnSecondaryLetterClickListener mOnSecondaryLetterClickListener;

        public void setOnSecondaryLetterClickListener(OnSecondaryLetterClickListener onSecondaryLetterClickListener) {
            mOnSecondaryLetterClickListener = onSecondaryLetterClickListener;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            View itemView = LayoutInflater.from(viewGroup.getContext())
                    .inflate(R.layout.cs_item_secondary_letter, viewGroup, false);
            return new SecondaryLetterViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
            String content = mSecondaryLetters.get(i);
            SecondaryLetterViewHolder secondaryLetterViewHolder = (SecondaryLetterViewHolder) viewHolder;
            // The current listener is passed at bind time, so a listener replaced after binding
            // takes effect for a row only when that row is bound again.
            secondaryLetterViewHolder.bind(content,mOnSecondaryLetterClickListener);
        }

        @Override
        public int getItemCount() {
            return mSecondaryLetters.size();
        }

        class SecondaryLetterViewHolder extends RecyclerView.ViewHolder {
            private TextView mContentTv;

            public SecondaryLetterViewHolder(View itemView) {
                super(itemView);
                mContentTv = (TextView) itemView.findViewById(R.id.cs_secondary_letter_tv);
            }

            public void bind(final String content,final OnSecondaryLetterClickListener onSecondaryClickListener) {
                mContentTv.setText(content);
                // content is captured per row, while mFirstLetter is read from the adapter when
                // the tap happens, so the callback gets the primary letter bound at that moment.
                mContentTv.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (onSecondaryClickListener != null) {
                            onSecondaryClickListener.onSecondaryLetterClick(mFirstLetter, content);
                        }
                    }
                });
            }
        }


    }

    /**
     * Receives the primary letter the popup was bound with and the secondary letter text that was
     * tapped.
     */
    public interface OnSecondaryLetterClickListener {
        void onSecondaryLetterClick(String firstLetter, String secondaryLetter);
    }
}
