/*
 * Shows a ring search screen with a ranked list of hot search keywords fetched from the network,
 * and a results fragment that is created by the first search and reused after it. For non-VIP
 * users, native ad titles take fixed slots in the list. The results fragment receives this
 * activity as its PlayInfoInterface, so both share one AudioPlayerManager plus the playing URL and
 * category id kept here, and the activity lifecycle resumes, pauses and stops that player. Edits
 * to the input and a SearchCallBack from the fragment switch between the keyword area and the
 * results. Back and close decide what to do by reading the keyword container's visibility.
 */
package com.daltedex.smartdialer.v6.ringtone;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.daltedex.ads.platform.AD;
import com.daltedex.dialer.base.account.AccountUtil;
import com.daltedex.dialer.base.activity.BaseFragmentActivity;
import com.daltedex.dialer.base.baseutil.DimentionUtil;
import com.daltedex.dialer.base.baseutil.net.NetHandler;
import com.daltedex.dialer.base.baseutil.thread.BackgroundExecutor;
import com.daltedex.dialer.base.baseutil.thread.UiThreadExecutor;
import com.daltedex.dialer.base.stat.StatRecorder;
import com.daltedex.dialer.base.ui.StatusBarUtil;
import com.daltedex.dialer.base.ui.ToastUtil;
import com.daltedex.dialer.commercial.adbase.AdPresenter;
import com.daltedex.dialer.commercial.vip.VIP;
import com.daltedex.module_callershow.R;
import com.daltedex.module_callershow.home.AudioPlayerManager;
import com.daltedex.module_callershow.net.CallerService;
import com.daltedex.module_callershow.net.RingHotSearchKeywordResponse;
import com.daltedex.module_callershow.ring.PlayInfoInterface;
import com.daltedex.module_callershow.util.CollectionUtils;
import com.daltedex.module_callershow.util.FragmentUtil;
import com.daltedex.module_callershow.util.SkinUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.subscriptions.CompositeSubscription;

public class RingSearchActivity extends BaseFragmentActivity implements View.OnClickListener,PlayInfoInterface {

    public static String TAG = "RingSearchActivity";

    private EditText mSearchEdit;
    private TextView mCancel;
    private TextView mSearchBtn;
    private RecyclerView mRecyclerList;
    private View mHotSearchKeywordContainer;

    private String mCurrentInputString;
    private RingListFragment mFragment;

    private AudioPlayerManager mPlayerManager;
    private String mPlayingUrl;
    /**
     * Stays -1 until the fragment reports a category through setPlayingUrl or setCatid.
     */
    private int mCatId = -1;

    /**
     * Replaced on every render and on every bind. Click handling indexes into it, so it must hold
     * the same list the adapter shows.
     */
    private List<String> mHotKeywords;

    /**
     * Holds network subscriptions so onDestroy can unsubscribe them all at once.
     */
    private CompositeSubscription mSubscriptions = new CompositeSubscription();

    private AdPresenter mAdPresenter;

    /**
     * Filled in arrival order by the ad presenter callback. The k-th ad fills the slot at
     * adsPos[k].
     */
    private List<AD> ads;

    /**
     * Zero-based adapter positions used as ad slots. They must stay sorted ascending because
     * Arrays.binarySearch runs over them. Position 7 is shown as rank 8.
     */
    private int[] adsPos = new int[]{7,12,17,20,25};

    /**
     * The fragment reports whether a search produced results. false brings back the keyword area
     * and true shows the results.
     */
    private RingListFragment.SearchCallBack mSearchCallback = new RingListFragment.SearchCallBack() {
        @Override
        public void onResult(boolean result) {
            if (!result){
                hideListShowHotKeyword();
            }else {
                showListHideHotKeyword();
            }
        }
    };

    public static void startActivity(Context context) {
        Intent intent = new Intent(context, RingSearchActivity.class);
        // NEW_TASK lets callers whose context is not an activity start this screen.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        StatusBarUtil.changeStatusBarV1(this);
        setContentView(R.layout.cs_ring_search_activity);

        // One player per activity instance, handed to the fragment through getPlayerManager. The
        // playing URL starts as an empty string, not null.
        mPlayerManager = new AudioPlayerManager();
        mPlayingUrl = "";

        bindView();

        StatRecorder.recordEvent("path_matrix_caller_show", "ring_search_page_enter");

        // The keyword list stays hidden until this request succeeds and renderHotKeyword runs.
        fetchHotSearchKeyword();
    }

    private void bindView() {

        // Must exist before fetchHotSearchKeyword, because the ad callback appends to it.
        ads = new ArrayList<>();

        View closeBtn = findViewById(R.id.close);
        closeBtn.setOnClickListener(this);

        mSearchEdit = (EditText) findViewById(R.id.edit);
        mSearchEdit.setHintTextColor(SkinUtils.getColor(R.color.searchbar_hint_text_color));
        mSearchEdit.setHint(R.string.cs_ring_searchbar_input_hint);
        mSearchEdit.addTextChangedListener(mEditTextWatcher);
        mSearchEdit.setFocusable(true);

        // After 400 ms the field takes focus, and the soft keyboard is shown and then hidden at
        // once, so the field ends up focused with no keyboard on screen.
        UiThreadExecutor.execute(new Runnable() {
            @Override
            public void run() {
                mSearchEdit.requestFocus();
                InputMethodManager ims = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (ims != null) {
                    ims.showSoftInput(mSearchEdit, InputMethodManager.SHOW_FORCED);
                    ims.hideSoftInputFromWindow(mSearchEdit.getWindowToken(), 0); //强制隐藏键盘
                }
            }
        }, 400);

        mCancel = (TextView) findViewById(R.id.cancel);
        mCancel.setOnClickListener(this);

        mSearchBtn = (TextView) findViewById(R.id.search);
        mSearchBtn.setOnClickListener(this);

        mSearchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action starts a search. Returning false keeps the
                // default editor action handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    doSearch();
                }
                return false;
            }
        });

        mHotSearchKeywordContainer = findViewById(R.id.hot_search);

        mRecyclerList = (RecyclerView) findViewById(R.id.ring_search_list);
        // A two-column grid, so ranked keywords fill left to right, two per row.
        GridLayoutManager glm = new GridLayoutManager(this,2);
        mRecyclerList.setLayoutManager(glm);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The call is wrapped so an exception from the player cannot break onResume.
        try {
            mPlayerManager.resumePlay();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        mPlayerManager.pausePlayer();
    }

    @Override
    public void onBackPressed() {
        // A GONE keyword area means results are showing. In that case back clears the input and
        // returns to the keywords, and only a second back finishes the activity.
        if (View.GONE == mHotSearchKeywordContainer.getVisibility()) {
            mSearchEdit.setText("");
            hideListShowHotKeyword();
        } else {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mPlayerManager.stopPlayer();
        mSubscriptions.clear();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.close) {
            // The close button follows the same two-step rule as back.
            if (View.GONE == mHotSearchKeywordContainer.getVisibility()) {
                mSearchEdit.setText("");
                hideListShowHotKeyword();
            } else {
                finish();
            }

        } else if (id == R.id.cancel) {
            // Clearing the text fires the watcher, which hides this button and brings back the
            // keyword area.
            mSearchEdit.setText("");
        } else if (id == R.id.search) {
            doSearch();
        }
    }

    private void doSearch() {
        // Empty input, including null before anything is typed, shows a toast and after 100 ms
        // refocuses the field and toggles the keyboard. No search is made.
        if (TextUtils.isEmpty(mCurrentInputString)) {
            ToastUtil.showMessageInCenter(this, "请输入搜索内容");
            UiThreadExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    mSearchEdit.requestFocus();
                    InputMethodManager ims = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (ims != null) {
                        ims.toggleSoftInput(0, InputMethodManager.SHOW_FORCED);
                    }
                }
            }, 100);

            return;
        }

        StatRecorder.recordEvent("path_matrix_caller_show", "click_search_button");

        // The first search builds the fragment with the query, this activity and the callback, and
        // swaps it into the container with no animation. Later searches reuse that fragment with
        // the new query.
        if (mFragment == null) {
            mFragment = RingListFragment.newInst(mCurrentInputString, this,mSearchCallback);
            FragmentUtil.replaceFragmentWithNoAnimation(getSupportFragmentManager(), R.id.fragment_container, mFragment);
        } else {
            mFragment.doSearch(mCurrentInputString);
        }

        // The keyboard is hidden only if the input method is active.
        InputMethodManager ims = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (ims != null && ims.isActive()) {
            ims.hideSoftInputFromWindow(mSearchEdit.getWindowToken(), 0); //强制隐藏键盘
        }
    }

    private TextWatcher mEditTextWatcher = new TextWatcher() {

        private StringBuffer sb = new StringBuffer();
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Every edit updates the query that doSearch reads. An empty field hides the cancel
            // button and the results.
            mCurrentInputString = s.toString();
            if (TextUtils.isEmpty(mCurrentInputString)) {
                mCancel.setVisibility(View.GONE);
                hideListShowHotKeyword();
            } else {
                mCancel.setVisibility(View.VISIBLE);
            }
        }
    };

    @Override
    public AudioPlayerManager getPlayerManager() {
        return mPlayerManager;
    }

    @Override
    public String getPlayingUrl() {
        return mPlayingUrl;
    }

    @Override
    public void setPlayingUrl(String playUrl,int catId) {
        // Stores the URL together with its category. The interface documents the second argument
        // as the ring's parent id.
        mPlayingUrl = playUrl;
        mCatId = catId;
    }

    @Override
    public int getCatId() {
        return mCatId;
    }

    @Override
    public void setCatid(int catid) {
        mCatId = catid;
    }

    private void fetchHotSearchKeyword() {
        // Requests hot words with the account token on a background scheduler and delivers them on
        // the main thread. onCompleted and onError do nothing, so a failed request renders
        // nothing.
        final Subscription subscription = NetHandler.createService(CallerService.class)
                .getRingHotSearchWords(AccountUtil.getAuthToken())
                .subscribeOn(BackgroundExecutor.postui())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<RingHotSearchKeywordResponse>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(RingHotSearchKeywordResponse ringHotSearchKeywords) {
                        // A missing result or an empty word list leaves the keyword area
                        // unrendered.
                        if (ringHotSearchKeywords == null || ringHotSearchKeywords.getResult() == null) {
                            return;
                        }
                        final List<String> words = ringHotSearchKeywords.getResult().getHotSearchWords();
                        if (words == null || words.size() == 0) {
                            return;
                        }

                        // For non-VIP users, rendering waits for the ad presenter. Its render
                        // callback draws the keywords whether or not any ads came back. VIP users
                        // get the keywords immediately.
                        if (!VIP.sIsVip) {

                            mAdPresenter = new AdPresenter(RingSearchActivity.this, new AdPresenter.IView() {

                                @Override
                                public void render(List<AD> ad) {
                                    if (!CollectionUtils.isEmpty(ad)) {
                                        ads.addAll(ad);
                                    }
                                    renderHotKeyword(words);

                                }

                            }, 918, 5).setConcurrentRequest();

                            mAdPresenter.fetchIfNeeded();

                        }else {
                            renderHotKeyword(words);
                        }
                    }
                });
        mSubscriptions.add(subscription);
    }

    private void renderHotKeyword(List<String> words) {
        // Each call makes the keyword area visible and installs a new adapter over the given list.
        mHotSearchKeywordContainer.setVisibility(View.VISIBLE);

        mHotKeywords = words;

        RingSearchAdapter adapter = new RingSearchAdapter(this,words);
        mRecyclerList.setAdapter(adapter);

    }

    private void hideListShowHotKeyword() {
        mHotSearchKeywordContainer.setVisibility(View.VISIBLE);
        if (mFragment != null){
            // commitAllowingStateLoss does not throw if the activity state has already been saved.
            getSupportFragmentManager().beginTransaction().hide(mFragment).commitAllowingStateLoss();
        }
    }

    private void showListHideHotKeyword() {
        mHotSearchKeywordContainer.setVisibility(View.GONE);
        if (mFragment != null){
            getSupportFragmentManager().beginTransaction().show(mFragment).commitAllowingStateLoss();
        }
    }

    /**
     * Builds a keyword chip whose text size and padding come from dimension resources in pixels,
     * drawn on the keyword background drawable.
     */
    private TextView getKeywordTextView(Context context, String word) {
        TextView textView = new TextView(context);
        textView.setText(word);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, DimentionUtil.getDimen(R.dimen.dimen_11));
        textView.setTextColor(context.getResources().getColor(R.color.grey_650));
        textView.setBackgroundResource(R.drawable.cs_ring_search_keyword_bg);
        textView.setPadding(DimentionUtil.getDimen(R.dimen.dimen_16), DimentionUtil.getDimen(R.dimen.dimen_6),
                DimentionUtil.getDimen(R.dimen.dimen_16), DimentionUtil.getDimen(R.dimen.dimen_6));
        return textView;
    }

    /**
     * Binds hot keywords as ranked rows and swaps in an ad title at each ad slot that has an ad to
     * show.
     */
    class RingSearchAdapter extends RecyclerView.Adapter<RingSearchAdapter.ringViewHolder> {

        Context mContext;
        List<String> words;

        public RingSearchAdapter(Context context,List<String> words) {
            mContext = context;
            this.words = words;
        }

        @Override
        public ringViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ringViewHolder(LayoutInflater.from(mContext).inflate(R.layout.cs_ring_seach_list_item,parent,false));
        }

        @Override
        public int getItemViewType(int position) {
            return super.getItemViewType(position);
        }

        @Override
        public void onBindViewHolder(final ringViewHolder holder, final int position) {

            // Keeps the click handler's list in step with the list this adapter binds.
            mHotKeywords = words;
            // Ranks start at 1. Ranks 1 to 5 get the highlight colour in bold, and rank 6 onward
            // gets the normal colour and weight.
            int tempPos = position + 1;
            holder.num.setText(tempPos +"");
            if (tempPos > 5){
                holder.num.setTextColor(mContext.getResources().getColor(R.color.cs_ring_search_num_normal));
                Typeface font = Typeface.defaultFromStyle(Typeface.NORMAL);
                holder.num.setTypeface(font);
            }else {
                holder.num.setTextColor(mContext.getResources().getColor(R.color.cs_ring_search_num_high));
                Typeface font = Typeface.defaultFromStyle(Typeface.BOLD);
                holder.num.setTypeface(font);
            }

            // For a position past the list, the last word is shown.
            if (position >= words.size()){
              holder.name.setText(words.get(words.size() - 1));
            }else {
                if (Arrays.asList(new int[][]{adsPos}).contains(position)){
                    Log.e(TAG,"constains");
                }

                // An ad slot shows an ad title only when ads exist. The slot's index in adsPos
                // picks the ad: position 12 gives index 1, and therefore ads.get(1), which needs
                // at least two ads.
                if(ads != null && ads.size() > 0 && isContainKey(adsPos,position)) {
                    holder.adIcon.setVisibility(View.VISIBLE);
                    int adpos = Arrays.binarySearch(adsPos,position);
                    if(ads != null && ads.size() > adpos) {
                        holder.name.setText(ads.get(adpos).getTitle());
                    }
                }else {
                    holder.adIcon.setVisibility(View.GONE);
                    holder.name.setText(words.get(position));
                }
            }

            // The click captures the bound position, and the handler reads mHotKeywords and ads
            // when it runs, not when the row is bound.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Rejects a position outside the current keyword list with a toast.
                    if (position < 0 ||  position >= mHotKeywords.size()){
                        ToastUtil.showMessageInCenter(RingSearchActivity.this,"出现异常，请稍候重试~");
                        return;
                    }
                    // A click on an ad slot goes to the presenter with that ad. Other rows copy
                    // the word into the field and put the cursor at its end. setText fires the
                    // watcher, so mCurrentInputString is already updated when doSearch runs.
                    if (ads != null && ads.size() > 0 && isContainKey(adsPos,position)) {
                        int pos = getPos(adsPos,position);
                        if (mAdPresenter != null && ads.size() > pos) {
                            mAdPresenter.onNativeClicked(holder.itemView, ads.get(pos));
                        }
                    }else {
                        String s = mHotKeywords.get(position);
                        mSearchEdit.setText(s);
                        mSearchEdit.setSelection(s.length());

                        StatRecorder.recordEvent("path_matrix_caller_show", "hot_search_keyword_click");

                        doSearch();
                    }
                }
            });

            // An exposure is reported on every bind of a filled ad slot. ads only receives items
            // inside the presenter's callback, so mAdPresenter is set whenever this branch runs.
            if (ads != null && ads.size() > 0 && isContainKey(adsPos,position)) {
                int pos = getPos(adsPos,position);
                if (ads != null && ads.size() > 0 && ads.size() > pos) {
                    mAdPresenter.onNativeExposed(holder.itemView,ads.get(pos));
                }
            }
        }

        /**
         * 判断这个key是否在这个int数组中
         */
        private boolean isContainKey(int[] sourse, int key) {
            // A linear scan. A null or empty array never contains the key.
            if(sourse == null || sourse.length == 0){
                return false;
            }
            for(int i : sourse){
                if(i == key){
                    return true;
                }
            }
            return false;
        }

        /**
         * 获取位置
         */
        private int getPos(int[] sourse, int key) {
            // Returns the key's index in the array, or -1 when it is absent. Callers here check
            // isContainKey first.
            if(sourse == null || sourse.length == 0) {
                return -1;
            }
            for(int i = 0; i < sourse.length; i++) {
                if(sourse[i] == key){
                    return i;
                }
            }
            return -1;
        }

        @Override
        public int getItemCount() {

            // At most 30 keywords are shown. With 45 words, for example, the count is 30.
            int size = words.size();

            if (size > 30){
                size = 30;
            }

            return size;
        }

        /**
         * Holds the rank number, the name text and the ad marker, all looked up by id once per
         * inflated row.
         */
        class ringViewHolder extends RecyclerView.ViewHolder {

            TextView num;
            TextView name;
            TextView adIcon;

            public ringViewHolder(View itemView) {
                super(itemView);
                num = (TextView) itemView.findViewById(R.id.item_num);
                name = (TextView) itemView.findViewById(R.id.item_name);
                adIcon = (TextView) itemView.findViewById(R.id.item_ad_icon);
            }
        }
    }
}
