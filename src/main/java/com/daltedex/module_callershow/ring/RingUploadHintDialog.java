/*
 * Uploads a local ringtone file to Aliyun storage in a small centred dialog, then registers it
 * with the server. onCreate reads the path, title, author and duration from the arguments and
 * rejects an empty path. onViewCreated starts the Lottie animation and the file upload, whose byte
 * counts become a percentage in the hint text. When the upload completes, the ring is posted to
 * ringUpload. On success the caller is notified, a shrink and done animation plays,
 * EventRingUploadSuccess is posted on CsBus, and the dialog dismisses itself. A failure at either
 * stage shows a toast, dismisses the dialog and calls onErrorOccur. Both requests live in one
 * CompositeSubscription that is cleared with the view.
 */
package com.daltedex.module_callershow.ring;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.daltedex.base.tplog.TLog;
import com.daltedex.dialer.base.baseutil.DimentionUtil;
import com.daltedex.dialer.base.baseutil.net.NetHandler;
import com.daltedex.dialer.base.ui.ToastUtil;
import com.daltedex.dialer.commercial.EventBus.CsBus;
import com.daltedex.dialer.commercial.EventBus.events.EventBase;
import com.daltedex.module_callershow.CallerEntry;
import com.daltedex.module_callershow.R;
import com.daltedex.module_callershow.net.CallerService;
import com.daltedex.module_callershow.ring.bean.RingUploadStepOneBean;
import com.daltedex.module_callershow.util.LottieAnimUtils;
import com.daltedex.module_callershow.videoupload.UploadAliyunUtil;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class RingUploadHintDialog extends DialogFragment {

    /**
     * Toast text shown for a failure at either stage.
     */
    private static final String ERROR_HINT = "哎呀，上传失败了！可能发生了一些问题，请再试试！";
    private String mTitleStr;
    private String mAuthor;
    private String mDuration;
    private LottieAnimationView mUploadAnimationView;
    private TextView mUploadHintTv;

    private static final String TEMP_FILE_NAME = "callerShowMetaSource";
    private static final String TEMP_DIR_NAME = "uploadCacheDir";
    private String mVideoPath;
    private static final String TAG = RingUploadHintDialog.class.getSimpleName();
    private static final String TAG_RING_PATH_TO_UPLOAD = "TAG_RING_PATH_TO_UPLOAD";
    private static final String TAG_RING_SHOW_TITLE = "TAG_RING_SHOW_TITLE";
    private static final String TAG_AUTHOT = "tag_authot";
    private static final String TAG_DURATION = "tag_duration";
    private CompositeSubscription mCompositeSubscription = new CompositeSubscription();
    /**
     * Optional listener. Every callback site checks it for null.
     */
    private OnUploadDialogListener mOnUploadDialogListener;

    public void setOnUploadDialogListener(OnUploadDialogListener onUploadDialogListener) {
        mOnUploadDialogListener = onUploadDialogListener;
    }

    /**
     * Throws IllegalArgumentException when the path is empty. Title, author and duration are
     * stored as given and may be null.
     */
    public static RingUploadHintDialog newInstance(String videoPathToUpload, String title, String author, String duration) {
        if (TextUtils.isEmpty(videoPathToUpload) || TextUtils.isEmpty(videoPathToUpload)) {
            throw new IllegalArgumentException("params should not be empty");
        }
        Bundle args = new Bundle();
        args.putString(TAG_RING_PATH_TO_UPLOAD, videoPathToUpload);
        args.putString(TAG_RING_SHOW_TITLE, title);
        args.putString(TAG_AUTHOT, author);
        args.putString(TAG_DURATION, duration);

        RingUploadHintDialog dialog = new RingUploadHintDialog();
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            mVideoPath = getArguments().getString(TAG_RING_PATH_TO_UPLOAD);
            mTitleStr = getArguments().getString(TAG_RING_SHOW_TITLE);
            mAuthor = getArguments().getString(TAG_AUTHOT);
            mDuration = getArguments().getString(TAG_DURATION);
        }

        // Checked again here because the arguments may not come from newInstance.
        if (TextUtils.isEmpty(mVideoPath)) {
            throw new IllegalArgumentException("video path should not be empty");
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // requestFeature has to be called before the dialog's content is set, which DialogFragment
        // does after onCreateView returns.
        final Window window = getDialog().getWindow();
        window.requestFeature(Window.FEATURE_NO_TITLE);

        return inflater.inflate(R.layout.cs_dialog_video_upload_layout, container, false);
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mUploadAnimationView = view.findViewById(R.id.video_upload_hint_lottie_view);
        mUploadHintTv = view.findViewById(R.id.video_upload_hint_tv);
        // The upload starts as soon as the views exist. A recreated view therefore starts a fresh
        // upload.
        beginUpload();
    }

    private void beginUpload() {
        TLog.i(TAG, "begin upload");
        LottieAnimUtils.startLottieAnim(mUploadAnimationView,"lottie_animations/show_item_uploading",true);
        mUploadHintTv.setText("正在处理文件，请耐心等待...");
        uploadCallerShowMetaInfo(new File(mVideoPath), mTitleStr);
    }

    /**
     * The remote name is a random UUID plus the file suffix, so repeated uploads of one file never
     * collide. For "my.song.mp3", indexOf finds the first dot, so the suffix is ".song.mp3".
     */
    private void uploadCallerShowMetaInfo(final File file, final String title) {
        final long totalCount = file.length();
        // A one-element array, so the map callback can update the running total.
        final long[] uploadedCount = {0};
        // file extension starting at the first dot, empty when the name has none
        final int dotIndex = file != null ? file.getName().indexOf(".") : -1;
        final String suffix = dotIndex >= 0 ? file.getName().substring(dotIndex) : "";
        final String remoteUrl = UUID.randomUUID().toString() + suffix;
        final String remoteResourceUrl = UploadAliyunUtil.getAliyunUploadRingUrl(remoteUrl);
        // The file goes to the storage location built from the generated name. Only the bare name
        // is passed on to postCallerShowInfo after completion.
        Subscription uploadSubscription = uploadFile(file, remoteResourceUrl)
                .map(new Func1<Long, Integer>() {
                    @Override
                    public Integer call(Long currentCount) {
                        uploadedCount[0] += currentCount;
                        float percent = uploadedCount[0] * 100.f / totalCount;
                        return (int) percent;
                    }
                })
                .distinct()
                .throttleLast(16, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Integer>() {
                               @Override
                               public void call(Integer progress) {
                                   TLog.i(TAG, "progress is :  " + progress);
                                   mUploadHintTv.setText("铃声上传中 " + progress + "%");
                               }
                           },
                        new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                TLog.i(TAG, "download error " + throwable.getMessage());
                                TLog.printStackTrace(throwable);
                               ToastUtil.showMessageInCenter(getContext(),ERROR_HINT);
                               dismissAllowingStateLoss();
                               if (mOnUploadDialogListener != null) {
                                   mOnUploadDialogListener.onErrorOccur();
                               }
                            }
                        },
                        new Action0() {
                            @Override
                            public void call() {
                                TLog.i(TAG, "upload completed");
                                // Registration starts only after the storage upload has completed,
                                // so the server never receives the name of a partly stored file.
                                postCallerShowInfo(title, remoteUrl);
                            }
                        });
        mCompositeSubscription.add(uploadSubscription);
    }

    private void postCallerShowInfo(String title, String remoteUrl) {
        // The server gets a path relative to storage, such as ring/ring_upload/<uuid>.mp3, along
        // with the author, name and duration.
        String ringPath = "ring/ring_upload/" + remoteUrl;
        final Map<String, String> params = new HashMap<>();
        params.put("ring_url", ringPath);
        params.put("author", mAuthor);
        params.put("ring_name", title);
        params.put("duration",mDuration);

        Subscription subscription = NetHandler.createService(CallerService.class).
                ringUpload(CallerEntry.getToken(), params).
                subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(new Action1<RingUploadStepOneBean>() {
                    @Override
                    public void call(RingUploadStepOneBean bean) {
                        if (mOnUploadDialogListener != null) {
                            // The listener gets the server result before any animation runs, so it
                            // is notified even if the dialog goes away mid-animation.
                            mOnUploadDialogListener.onRingShowUploaded(bean.getResult());
                        }
                        mUploadAnimationView.d();
                        // Shrinks the view to 10% over 300 ms. At the end it restores full scale
                        // and plays the done animation once, without looping.
                        mUploadAnimationView.animate().scaleX(0.1f).scaleY(0.1f)
                                .setDuration(300)
                                .setInterpolator(new LinearInterpolator())
                                .setListener(new AnimatorListenerAdapter() {
                                    @Override
                                    public void onAnimationEnd(Animator animation) {
                                        super.onAnimationEnd(animation);
                                        mUploadAnimationView.setScaleX(1);
                                        mUploadAnimationView.setScaleY(1);
                                        LottieAnimUtils.startLottieAnim(mUploadAnimationView,"lottie_animations/show_item_upload_done",false);

                                        // The listener passed here dismisses the dialog when its
                                        // animation ends.
                                        mUploadAnimationView.a(new AnimatorListenerAdapter() {
                                            @Override
                                            public void onAnimationEnd(Animator animation) {
                                                super.onAnimationEnd(animation);
                                                dismissAllowingStateLoss();
                                            }
                                        });
                                        mUploadHintTv.setText("上传成功");
                                        // Posted after the shrink animation ends, with isSuccess
                                        // set to true.
                                        CsBus.getIns().post(new EventRingUploadSuccess(true));
                                    }
                                });
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        TLog.e(TAG, "upload caller show error : " + throwable.getMessage());
                        TLog.printStackTrace(throwable);
                        ToastUtil.showMessageInCenter(getContext(),ERROR_HINT);
                        dismissAllowingStateLoss();
                        if (mOnUploadDialogListener != null) {
                            mOnUploadDialogListener.onErrorOccur();
                        }
                    }
                });
        mCompositeSubscription.add(subscription);
    }

    /**
     * Wraps the callback-based Aliyun upload in an Observable. Each subscription starts its own
     * upload. Every callback checks isUnsubscribed, so events arriving after onDestroyView clears
     * the subscriptions are dropped.
     */
    private Observable<Long> uploadFile(final File fileToUpload, final String remoteURL) {
        return Observable.unsafeCreate(new Observable.OnSubscribe<Long>() {
            @Override
            public void call(Subscriber<? super Long> subscriber) {

                UploadAliyunUtil.uploadShortVideo(fileToUpload, remoteURL, new UploadAliyunUtil.OnAliyunUploadListener() {
                    @Override
                    public void onUploadCount(long currentCount) {
                        if (subscriber != null && !subscriber.isUnsubscribed()) {
                            // The values are passed through unchanged. The map in
                            // uploadCallerShowMetaInfo adds them up as increments.
                            subscriber.onNext(currentCount);
                        }
                    }

                    @Override
                    public void onUploadFailed() {
                        if (subscriber != null && !subscriber.isUnsubscribed()) {
                            // A failed upload becomes onError, which reaches the toast, dismiss
                            // and onErrorOccur path.
                            subscriber.onError(new RuntimeException("upload video file failed."));
                        }
                    }

                    @Override
                    public void onUploadComplete() {
                        if (subscriber != null && !subscriber.isUnsubscribed()) {
                            subscriber.onCompleted();
                        }
                    }
                });
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs after super.onStart has shown the dialog. The window becomes a transparent 160 by
        // 160 dp square, centred, with no dimming behind it.
        final Window window = getDialog().getWindow();
        final WindowManager.LayoutParams attributes = window.getAttributes();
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
        // This cancels the storage upload and the server registration request.
        mCompositeSubscription.clear();
    }

    /**
     * Posted on CsBus after a successful upload. This dialog only ever creates it with true.
     */
    public static class EventRingUploadSuccess extends EventBase<RecyclerView.ViewHolder>{

        public EventRingUploadSuccess(boolean s) {
            isSuccess = s;
        }

        public boolean isSuccess;
    }

    /**
     * onRingShowUploaded receives the server's result after registration succeeds. onErrorOccur
     * follows a failure in either the file upload or the registration, after dismissal has been
     * requested.
     */
    public interface OnUploadDialogListener {
        void onRingShowUploaded(RingUploadStepOneBean.ResultBean bean);

        void onErrorOccur();
    }
}
