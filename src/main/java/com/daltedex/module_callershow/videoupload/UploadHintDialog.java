package com.daltedex.module_callershow.videoupload;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.daltedex.base.tplog.TLog;
import com.daltedex.dialer.base.baseutil.DimentionUtil;
import com.daltedex.dialer.base.baseutil.net.NetHandler;
import com.daltedex.dialer.base.ui.ToastUtil;
import com.daltedex.module_callershow.CallerEntry;
import com.daltedex.module_callershow.R;
import com.daltedex.module_callershow.net.BaseResponse;
import com.daltedex.module_callershow.net.CallerService;
import com.daltedex.module_callershow.net.models.ShowListModel;
import com.daltedex.module_callershow.util.LottieAnimUtils;
import com.daltedex.module_callershow.util.ResponseUtil;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * Uploads a local video as the user's own caller show, in two steps: the file to storage, then the
 * show (title and stored path) to the server, which answers the new show.
 */
public class UploadHintDialog extends DialogFragment {

    private static final String TAG = UploadHintDialog.class.getSimpleName();
    private static final String TAG_VIDEO_PATH_TO_UPLOAD = "TAG_VIDEO_PATH_TO_UPLOAD";
    private static final String TAG_CALLER_SHOW_TITLE = "TAG_CALLER_SHOW_TITLE";
    private static final String ERROR_HINT = "上传失败，请稍后重试";

    private String mVideoPath;
    private String mTitleStr;
    private LottieAnimationView mUploadAnimationView;
    private TextView mUploadHintTv;
    private CompositeSubscription mCompositeSubscription = new CompositeSubscription();
    private OnUploadDialogListener mOnUploadDialogListener;

    public static UploadHintDialog newInstance(String videoPathToUpload, String title) {
        if (TextUtils.isEmpty(videoPathToUpload)) {
            throw new IllegalArgumentException("params should not be empty");
        }
        Bundle args = new Bundle();
        args.putString(TAG_VIDEO_PATH_TO_UPLOAD, videoPathToUpload);
        args.putString(TAG_CALLER_SHOW_TITLE, title);
        UploadHintDialog dialog = new UploadHintDialog();
        dialog.setArguments(args);
        return dialog;
    }

    public void setOnUploadDialogListener(OnUploadDialogListener onUploadDialogListener) {
        mOnUploadDialogListener = onUploadDialogListener;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mVideoPath = getArguments().getString(TAG_VIDEO_PATH_TO_UPLOAD);
        mTitleStr = getArguments().getString(TAG_CALLER_SHOW_TITLE);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        return inflater.inflate(R.layout.cs_dialog_video_upload_layout, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mUploadAnimationView = view.findViewById(R.id.video_upload_hint_lottie_view);
        mUploadHintTv = view.findViewById(R.id.video_upload_hint_tv);
        LottieAnimUtils.startLottieAnim(mUploadAnimationView, "lottie_animations/show_item_uploading", true);
        mUploadHintTv.setText("正在处理文件，请耐心等待...");
        upload(new File(mVideoPath));
    }

    private void upload(final File file) {
        final long totalCount = file.length();
        final long[] uploadedCount = {0};
        final int dotIndex = file.getName().lastIndexOf(".");
        final String remoteName = UUID.randomUUID().toString() + (dotIndex >= 0 ? file.getName().substring(dotIndex) : "");
        mCompositeSubscription.add(uploadFile(file, UploadAliyunUtil.getAliyunUploadShowUrl(remoteName))
                .map(new Func1<Long, Integer>() {
                    @Override
                    public Integer call(Long currentCount) {
                        uploadedCount[0] += currentCount;
                        return totalCount == 0 ? 100 : (int) (uploadedCount[0] * 100 / totalCount);
                    }
                })
                .distinct()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Integer>() {
                    @Override
                    public void call(Integer progress) {
                        mUploadHintTv.setText("来电秀上传中 " + progress + "%");
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        TLog.printStackTrace(throwable);
                        onError();
                    }
                }, new Action0() {
                    @Override
                    public void call() {
                        postCallerShowInfo(UploadAliyunUtil.SHOW_PATH + remoteName);
                    }
                }));
    }

    private void postCallerShowInfo(String videoPath) {
        Map<String, String> params = new HashMap<>();
        params.put("title", mTitleStr);
        params.put("url", videoPath);
        mCompositeSubscription.add(NetHandler.createService(CallerService.class)
                .createSelfCallerShow(CallerEntry.getToken(), params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<BaseResponse<ShowListModel.Data>>() {
                    @Override
                    public void call(BaseResponse<ShowListModel.Data> response) {
                        if (response == null || response.resultCode != ResponseUtil.RESULT_OK || response.result == null) {
                            onError();
                            return;
                        }
                        mUploadHintTv.setText("上传成功");
                        dismissAllowingStateLoss();
                        if (mOnUploadDialogListener != null) {
                            mOnUploadDialogListener.onCallerShowUploaded(response.result);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        TLog.e(TAG, "upload caller show error : " + throwable.getMessage());
                        onError();
                    }
                }));
    }

    private void onError() {
        ToastUtil.showMessageInCenter(getContext(), ERROR_HINT);
        dismissAllowingStateLoss();
        if (mOnUploadDialogListener != null) {
            mOnUploadDialogListener.onErrorOccur();
        }
    }

    private Observable<Long> uploadFile(final File fileToUpload, final String remoteURL) {
        return Observable.unsafeCreate(new Observable.OnSubscribe<Long>() {
            @Override
            public void call(final Subscriber<? super Long> subscriber) {
                UploadAliyunUtil.uploadShortVideo(fileToUpload, remoteURL, new UploadAliyunUtil.OnAliyunUploadListener() {
                    @Override
                    public void onUploadCount(long currentCount) {
                        if (!subscriber.isUnsubscribed()) subscriber.onNext(currentCount);
                    }

                    @Override
                    public void onUploadFailed() {
                        if (!subscriber.isUnsubscribed()) subscriber.onError(new RuntimeException("upload video file failed."));
                    }

                    @Override
                    public void onUploadComplete() {
                        if (!subscriber.isUnsubscribed()) subscriber.onCompleted();
                    }
                });
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        attributes.height = DimentionUtil.dp2px(160);
        attributes.width = DimentionUtil.dp2px(160);
        attributes.gravity = Gravity.CENTER;
        attributes.dimAmount = 0;
        window.setAttributes(attributes);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mCompositeSubscription.clear();
    }

    public interface OnUploadDialogListener {
        void onCallerShowUploaded(ShowListModel.Data showModel);

        void onErrorOccur();
    }
}
