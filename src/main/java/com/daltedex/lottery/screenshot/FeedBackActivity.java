package com.daltedex.lottery.screenshot;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.daltedex.base.tplog.TLog;
import com.daltedex.dialer.base.account.AccountUtil;
import com.daltedex.dialer.base.activity.BaseActivity;
import com.daltedex.dialer.base.baseutil.DimentionUtil;
import com.daltedex.dialer.base.baseutil.net.NetHandler;
import com.daltedex.dialer.base.baseutil.thread.BackgroundExecutor;
import com.daltedex.dialer.base.ui.ToastUtil;
import com.daltedex.lottery.LotteryEntry;
import com.daltedex.lottery.LotteryPresenter;
import com.daltedex.lottery.R;
import com.daltedex.lottery.dialog.FeedbackExitDialog;
import com.daltedex.lottery.model.LotteryService;
import com.daltedex.lottery.usage.LotteryStatRecorder;
import com.daltedex.lottery.utils.MD5Util;
import com.daltedex.lottery.utils.MatcherUtil;
import com.daltedex.lottery.utils.NetworkManager;
import com.daltedex.lottery.utils.PhotoUtil;
import com.daltedex.lottery.utils.UploadAliyunUtil;
import com.elrobex.night.b;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.TimeUnit;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class FeedBackActivity extends BaseActivity {
    private CompositeSubscription mCompositeSubscription = new CompositeSubscription();
    private static final int NO_MORE_MEDIA_ITEM = -1;
    public static final int RESULT_LOAD_IMAGE = 1110;
    public static final String IMAGE_PATH = b.a("");

    private ImageView back;
    private EditText edContent;
    private EditText edEmail;
    private RecyclerView recyclerView;
    private LocalImageListAdapter mlocalimagelistadapter;
    private TextView btnText;
    private LoadingDialog mUploadVideoDialog;
    private List<MediaItem> mImageList = new ArrayList<>();


    private int imageLimit = 3;//限制图片最多的个数

    static public void start(Context context, String path) {
        Intent intent = new Intent(context, FeedBackActivity.class);
        intent.putExtra(IMAGE_PATH, path);
        context.startActivity(intent);
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feed_back);
        LotteryStatRecorder.recordEvent(b.a(""));
        initView();
    }

    private void initView() {
        back = (ImageView) findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        edContent = (EditText) findViewById(R.id.ed_content);
        edEmail = (EditText) findViewById(R.id.ed_email);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        btnText = (TextView) findViewById(R.id.btn_text);
        edContent.addTextChangedListener(textWatcher);
        edEmail.addTextChangedListener(textWatcher);
        btnText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (btnText.isSelected()) {
                    if (NetworkManager.isNetworkConnected(FeedBackActivity.this)) {
                        boolean correctEmail = MatcherUtil.isCorrectEmail(edEmail.getText().toString());
                        if (correctEmail) {
                            showLoading();
                            if (mImageList.size() < 2) {
                                submit();
                            } else {
                                uploadToAli(new File(mImageList.get(0).getImageUrl()), 0);
                            }
                        } else {
                            ToastUtil.showMessage(FeedBackActivity.this, b.a(""), Toast.LENGTH_LONG);
                        }
                    } else {
                        ToastUtil.showMessage(FeedBackActivity.this, b.a(""), Toast.LENGTH_LONG);
                    }
                }
            }
        });
        initRecyclerView();
    }

    private boolean check() {
        return (!TextUtils.isEmpty(edContent.getText().toString()) && !TextUtils.isEmpty(edEmail.getText().toString()))
                || (!TextUtils.isEmpty(edEmail.getText().toString()) && mImageList.size() >= 2);
    }

    private void initRecyclerView() {
        GridLayoutManager gridLayoutManager;

        if (mImageList.size() == 0) {
            MediaItem item = new MediaItem();
            item.type = 2; // "add picture" placeholder, always kept last
            mImageList.add(item);
        }
        if (!TextUtils.isEmpty(getIntent().getStringExtra(IMAGE_PATH))) {
            MediaItem item = new MediaItem();
            item.setImageUrl(getIntent().getStringExtra(IMAGE_PATH));
            mImageList.add(mImageList.size() - 1, item);
        }
        gridLayoutManager = new GridLayoutManager(this, 4);
        recyclerView.getLayoutParams().width = DimentionUtil.dp2px(4 * (13 + 61));
        recyclerView.setHasFixedSize(false);
        recyclerView.setLayoutManager(gridLayoutManager);
        mlocalimagelistadapter = new LocalImageListAdapter(this, mImageList);
        recyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
        recyclerView.setAdapter(mlocalimagelistadapter);
    }

    @Override
    public void onBackPressed() {
        FeedbackExitDialog feedbackExitDialog = new FeedbackExitDialog(this, b.a(""), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        feedbackExitDialog.show();
    }

    private void submit() {
        Map<String, String> param = new HashMap<>();
        if (mImageList.size() >= 2) {
            StringBuffer imagesb = new StringBuffer();
            for (int i = 0; i < mImageList.size(); i++) {
                // only uploaded pictures, not the "add" placeholder
                if (!TextUtils.isEmpty(mImageList.get(i).getimageName()) && mImageList.get(i).status == 2 && mImageList.get(i).type == 1) {
                    if (i == 0) {
                        imagesb.append(mImageList.get(i).getAliImageUrl());
                    } else {
                        imagesb.append(b.a("") + mImageList.get(i).getAliImageUrl());

                    }
                }
            }
            param.put(b.a(""), imagesb.toString());
        }
        param.put(b.a(""), MD5Util.base64encode(edEmail.getText().toString()));
        if (!TextUtils.isEmpty(edContent.getText().toString())) {
            param.put(b.a(""), edContent.getText().toString());
        }
        sendFeedback(param);
    }

    public void addLockPic() {
        if (mImageList.size() < imageLimit + 1) {
            Intent intent = new Intent(
                    b.a(""));
            intent.setType(b.a(""));
            startActivityForResult(intent, RESULT_LOAD_IMAGE);
        } else {
            Toast.makeText(this,
                    b.a(""),
                    Toast.LENGTH_LONG).show();
        }
    }

    public void notifyBtnTextStatus() {
        btnText.setSelected(check());
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK && requestCode == RESULT_LOAD_IMAGE) {
            final String filePath = PhotoUtil.pathForTempPhoto();
            if (PhotoUtil.savePhotoFromUriToUri(FeedBackActivity.this, data.getData(), Uri.fromFile(new File(filePath)))) {
                if (MatcherUtil.isImgUrl(filePath)) {
                    MediaItem item = new MediaItem();
                    item.setImageUrl(filePath);
                    mImageList.add(mImageList.size() - 1, item);
                    mlocalimagelistadapter.notifyDataSetChanged();
                    notifyBtnTextStatus();
                    if (mImageList.size() > 1 && mImageList.size() == imageLimit + 1) {
                        Toast.makeText(FeedBackActivity.this,
                                b.a("") + imageLimit
                                        + b.a(""),
                                Toast.LENGTH_LONG).show();
                    }
                }
            }
        }
    }

    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            notifyBtnTextStatus();
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    private int getNextIndexSafely(int curr) {
        int next = curr + 1;
        if (next < mImageList.size() - 1) { // -1 -> skip 'add' item
            if (mImageList.get(next) != null && !TextUtils.isEmpty(mImageList.get(next).getImageUrl())) {
                return next;
            } else {
                return getNextIndexSafely(next);
            }
        } else {
            return NO_MORE_MEDIA_ITEM;
        }
    }

    public void uploadToAli(File file, final int index) {
        // already uploaded: move on to the next picture
        if (mImageList.get(index).status == 2) {
            int nextIndex = getNextIndexSafely(index);
            if (nextIndex == NO_MORE_MEDIA_ITEM) {
                submit();
            } else {
                uploadToAli(new File(mImageList.get(nextIndex).getImageUrl()), nextIndex);
            }
            return;
        }
        String videoPath = String.valueOf(System.currentTimeMillis()) + new Random().nextInt(16);
        String videoAbsolutePath = file.getAbsolutePath();
        String suffixName = b.a("");
        final String finalCoverUrl = UploadAliyunUtil.getAliyunUploadUrl(videoPath + suffixName);
        final long totalCount = file.length();
        final long[] uploadedCount = {0};
        Subscription uploadFileSubscription = UploadAliyunUtil.uploadFile(file, finalCoverUrl).map(new Func1<Long, Integer>() {
            @Override
            public Integer call(Long count) {
                uploadedCount[0] = count + uploadedCount[0];
                return (int) (uploadedCount[0] * 100.0f / totalCount);
            }
        }).distinct().throttleLast(16, TimeUnit.MILLISECONDS).
                subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Integer>() {
                    @Override
                    public void call(Integer integer) {

                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        dismissLoading();
                        throwable.printStackTrace();
                        ToastUtil.showMessage(FeedBackActivity.this, b.a(""));
                    }
                }, new Action0() {
                    @Override
                    public void call() {
                        mImageList.get(index).setAliImageUrl(finalCoverUrl);
                        mImageList.get(index).setimageName(videoPath);
                        int nextIndex = getNextIndexSafely(index);
                        if (nextIndex == NO_MORE_MEDIA_ITEM) {
                            submit();
                        } else {
                            uploadToAli(new File(mImageList.get(nextIndex).getImageUrl()), nextIndex);
                        }
                    }
                });
        mCompositeSubscription.add(uploadFileSubscription);
    }

    private void showLoading() {
        if (mUploadVideoDialog == null) {
            mUploadVideoDialog = new LoadingDialog(this, b.a(""));
        }
        if (mUploadVideoDialog.isShowing()) {
            return;
        }
        mUploadVideoDialog.show();
    }

    private void dismissLoading() {
        if (mUploadVideoDialog != null && mUploadVideoDialog.isShowing()) {
            mUploadVideoDialog.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mCompositeSubscription != null) {
            mCompositeSubscription.clear();
        }
    }

    private void sendFeedback(Map<String, String> param) {
        TLog.i(LotteryPresenter.class,
                b.a(""));
        if (param != null) {
            param.put(b.a(""), LotteryEntry.getLotteryVersion());
        }
        Subscription subscription = NetHandler.createService(LotteryService.class)
                .sendFeedback(AccountUtil.getAuthToken(), param)
                .subscribeOn(BackgroundExecutor.postui())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    dismissLoading();
                    if (response != null && response.resultCode == 2000) {
                        LotteryStatRecorder.recordEvent(b.a(""));
                        ToastUtil.showMessage(FeedBackActivity.this, b.a(""));
                        finish();
                    } else {
                        ToastUtil.showMessage(FeedBackActivity.this, b.a(""));
                    }
                }, (exeption) -> {
                    dismissLoading();
                    exeption.printStackTrace();
                    ToastUtil.showMessage(FeedBackActivity.this, b.a(""));
                });
        mCompositeSubscription.add(subscription);
    }


}
