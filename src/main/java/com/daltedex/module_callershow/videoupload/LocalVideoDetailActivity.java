/*
 * Plays one local video file in a loop and lets the user upload it as a caller show, then make the
 * uploaded item the one in use. The flow runs from the upload button to a title input dialog, then
 * to an upload hint dialog given the path and title. On success a preview layout appears with a
 * set button, and tapping it runs the chain preSetRingtone, checkExtraPermissions, doSetRingtone
 * and setCallerShow. When a permission dialog interrupts the chain, its arguments are kept in the
 * pending fields and onResume restarts it. Rx subscriptions are gathered in mCompositeSubscription
 * and cleared in onDestroy. A bus subscription made when the activity is constructed relabels the
 * set button whenever a SetUsingEvent arrives, including the one that setCallerShow posts.
 */
package com.daltedex.module_callershow.videoupload;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.daltedex.base.tplog.TLog;
import com.daltedex.dialer.base.ExternalStorage;
import com.daltedex.dialer.base.activity.BaseAppCompatActivity;
import com.daltedex.dialer.base.baseutil.DimentionUtil;
import com.daltedex.dialer.base.baseutil.thread.BackgroundExecutor;
import com.daltedex.dialer.base.pref.PrefUtil;
import com.daltedex.dialer.base.stat.StatRecorder;
import com.daltedex.dialer.base.ui.ToastUtil;
import com.daltedex.dialer.base.ui.TouchPalTypeface;
import com.daltedex.module_callershow.R;
import com.daltedex.module_callershow.model.ShowItem;
import com.daltedex.module_callershow.model.datasource.SelfUploadedSourceManager;
import com.daltedex.module_callershow.net.models.ShowListModel;
import com.daltedex.module_callershow.showdetail.SetUsingEvent;
import com.daltedex.module_callershow.showdetail.contactselect.model.ContactModel;
import com.daltedex.module_callershow.showdetail.dialog.DownloadingDialog;
import com.daltedex.module_callershow.showdetail.dialog.permissions.PermissionGuideDialog;
import com.daltedex.module_callershow.showdetail.dialog.permissions.PermissionGuideListener;
import com.daltedex.module_callershow.showdetail.view.FancyBrowserPlayerView;
import com.daltedex.module_callershow.showdetail.view.IVideoStateHook;
import com.daltedex.module_callershow.util.BeanUtil;
import com.daltedex.module_callershow.util.CollectionUtils;
import com.daltedex.module_callershow.util.RxBus.CsBus;
import com.daltedex.module_callershow.util.RxBus.events.EventUploadNewCallerShow;
import com.daltedex.module_callershow.util.SetRingtoneUtil;
import com.daltedex.module_callershow.util.StatusBarUtil;
import com.daltedex.module_callershow.widget.PermissionCheckDialog;
import com.daltedex.module_callershow.widget.verticalviewpager.IFancyPlayerStateSync;
import com.daltedex.permission.checker.PermissionUtil;
import com.daltedex.permission.utils.callershow.CallerShowUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class LocalVideoDetailActivity extends BaseAppCompatActivity implements IVideoStateHook, IFancyPlayerStateSync
{

    /**
     * Intent extra key under which start() passes the video path and onCreate reads it back.
     */
    private static final String TAG_VIDEO_PATH = "TAG_VIDEO_PATH";
    private ConstraintLayout mRootView;
    /**
     * Centered "set done" view; setDoneLayoutShow inflates it on first use and then only toggles
     * its visibility.
     */
    private View mSetDoneLayout;
    private TextView mBackItv;
    private ImageView mSoundItv;
    private TextView mUploadTv;
    private FancyBrowserPlayerView mPlayerView;
    /**
     * Stays null until actAsPreview runs, so the bus handler ignores SetUsingEvents that arrive
     * before an upload has succeeded.
     */
    private TextView mPreviewSetWrapperTextView;
    private View mPreviewSetWrapper;
    private String mCurrentVideoPath;
    /**
     * Set to true only when the user taps the action button of the permission check dialog;
     * onResume then replays preSetRingtone with the three pending fields below.
     */
    private boolean mHasPendingSetting = false;
    /**
     * Arguments of the interrupted set request, stored together with mHasPendingSetting so the
     * replay sees the same item, keep flag and contact list.
     */
    private ShowItem mPendingShowItem;
    private boolean mPendingKeep;
    private List<ContactModel> mPendingContactModels;
    /**
     * Owns the download, like-state and timer subscriptions, plus the bus subscription once a
     * preview exists, so onDestroy can drop them all in one clear().
     */
    private CompositeSubscription mCompositeSubscription = new CompositeSubscription();

    /**
     * 接收 "正在使用" 状态变更
     */
    private Subscription mReceiveUsingStateChange =
            CsBus.getIns().toObservable(SetUsingEvent.class)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<SetUsingEvent>()
                    {
                        @Override
                        public void call(SetUsingEvent o)
                        {
                            TLog.i("ycsss", "set suc");
                            // Skips the update while the preview is hidden, because the label view
                            // has not been looked up yet.
                            if (mPreviewSetWrapperTextView != null)
                            {
                                mPreviewSetWrapperTextView.setText(R.string.cs_using_text);
                                // Once the item is in use, the set button stops starting a new set
                                // flow and only shows a centered toast.
                                mPreviewSetWrapper.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        ToastUtil.showMessageInCenter(LocalVideoDetailActivity.this, "正在使用当前来电秀");
                                    }
                                });
                            }
                        }
                    }, new Action1<Throwable>()
                    {
                        @Override
                        public void call(Throwable throwable)
                        {
                            // Bus errors are only logged; the label simply stays as it was.
                            TLog.printStackTrace(throwable);
                        }
                    });

    /**
     * Entry point: pass the absolute path of the local video to preview and upload.
     */
    public static void start(Context context, String videoPath)
    {
        Intent intent = new Intent(context, LocalVideoDetailActivity.class);
        intent.putExtra(TAG_VIDEO_PATH, videoPath);

        // Android requires FLAG_ACTIVITY_NEW_TASK when the activity is started from a context that
        // is not an Activity, such as a service or the application context.
        if (!(context instanceof Activity))
        {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setTransparentStatusBar(this, false);
        Intent intent = getIntent();
        // With no extra, mCurrentVideoPath stays null and the empty check below calls finish().
        if (intent.hasExtra(TAG_VIDEO_PATH))
        {
            mCurrentVideoPath = intent.getStringExtra(TAG_VIDEO_PATH);
        }

        if (TextUtils.isEmpty(mCurrentVideoPath))
        {
            finish();
        }

        setContentView(R.layout.cs_activity_local_video_detail_layout);
        mRootView = (ConstraintLayout) findViewById(R.id.root_view);
        mPlayerView = (FancyBrowserPlayerView) findViewById(R.id.player_view);
        mSoundItv = (ImageView) findViewById(R.id.sound_itv);
        mBackItv = (TextView) findViewById(R.id.back_itv);
        mBackItv = (TextView) findViewById(R.id.back_itv);
        mBackItv.setTypeface(TouchPalTypeface.ICON1_V6);


        // The label is drawn with an icon typeface, so this single character renders as the back
        // glyph and not as a letter.
        mBackItv.setText("L");

        mBackItv.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                onBackPressed();
            }
        });

        mSoundItv = (ImageView) findViewById(R.id.sound_itv);
        mSoundItv.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if (mPlayerView != null)
                {
                    mPlayerView.hideScrollHint();
                    // toggleSound returns the new muted state, and the icon is chosen from that
                    // return value rather than from a flag kept here.
                    boolean muted = mPlayerView.toggleSound();
                    if (muted)
                    {
                        mSoundItv.setImageResource(R.drawable.music_turn_off);
                    }
                    else
                    {
                        mSoundItv.setImageResource(R.drawable.music_turn_on);
                    }
                }
                else
                {
                    TLog.e(TAG, "player view is null");
                }
            }
        });

        mUploadTv = (TextView) findViewById(R.id.upload_tv);
        mUploadTv.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                preUploadVideo();
            }
        });

        // This activity is passed in both callback roles; most of those callbacks are empty below,
        // and setAsUsingItem is the one that does work.
        mPlayerView.bind(mCurrentVideoPath, this, this);
        // Looping keeps the preview playing for as long as the page is open; onPause and onResume
        // stop and restart it.
        mPlayerView.setIsLoop(true);
        mPlayerView.playVideo();

        StatRecorder.record("path_matrix_caller_show", "key_upload_my_caller_show_page_display", Integer.valueOf(1));
    }

    /**
     * First step of the upload: ask for a title, and go on to the upload dialog only when the user
     * confirms one.
     */
    private void preUploadVideo()
    {
        StatRecorder.record("path_matrix_caller_show", "event", "click_upload_in_local_video");
        CallerShowTitleInputDialog dialog = new CallerShowTitleInputDialog();
        dialog.setOnTitleInputListener(new CallerShowTitleInputDialog.OnTitleInputListener()
        {
            @Override
            public void onTitleConfirm(String title)
            {
                StatRecorder.record("path_matrix_caller_show", "event", "upload_dialog_confirm_upload");
                displayUploadHintDialog(title);
            }
        });
        // commitAllowingStateLoss lets the dialog be added even after the activity has saved its
        // state, at the cost of the dialog not being restored if the activity is recreated.
        getSupportFragmentManager().beginTransaction().add(dialog, CallerShowTitleInputDialog.class.getSimpleName()).commitAllowingStateLoss();
    }

    /**
     * Hides the upload button while the upload runs. The button comes back only on error; on
     * success the preview layout takes its place, so it stays hidden.
     */
    private void displayUploadHintDialog(String title)
    {
        mUploadTv.setVisibility(View.GONE);
        UploadHintDialog uploadHintDialog = UploadHintDialog.newInstance(mCurrentVideoPath, title);
        // Not cancelable, so the dialog can only end through its listener, which brings either the
        // preview or the upload button back.
        uploadHintDialog.setCancelable(false);
        uploadHintDialog.setOnUploadDialogListener(new UploadHintDialog.OnUploadDialogListener()
        {
            @Override
            public void onCallerShowUploaded(ShowListModel.Data showModel)
            {
                StatRecorder.record("path_matrix_caller_show", "event", "upload_local_suc");
                actAsPreview(showModel);
                // Posts the bus event after the preview is set up, so anything listening for new
                // uploads sees a completed one.
                CsBus.getIns().post(new EventUploadNewCallerShow());
            }

            @Override
            public void onErrorOccur()
            {
                mUploadTv.setVisibility(View.VISIBLE);
            }
        });
        getSupportFragmentManager().beginTransaction().add(uploadHintDialog, "uploadVideoDialog").commitAllowingStateLoss();
    }

    /**
     * Turns the page into a preview of the uploaded item: it shows the preview layout, starts the
     * set button with the "set" label and wires it to the set flow for this server model.
     */
    private void actAsPreview(final ShowListModel.Data showModel)
    {
        ViewGroup previewLayout = (ViewGroup) findViewById(R.id.preview_view_layout);
        mPreviewSetWrapperTextView = (TextView) previewLayout.findViewById(R.id.cs_set_wrapper_text);
        previewLayout.setVisibility(View.VISIBLE);
        mPreviewSetWrapperTextView.setText(R.string.cs_set_text);

        // Adding the bus subscription here ties it to the composite, so onDestroy's clear() also
        // releases it.
        if (mCompositeSubscription != null)
        {
            mCompositeSubscription.add(mReceiveUsingStateChange);
        }

        mPreviewSetWrapper = findViewById(R.id.cs_pv_set_wrapper);
        mPreviewSetWrapper.setOnClickListener(new View.OnClickListener()
        {

            @Override
            public void onClick(View v)
            {
                StatRecorder.record("path_matrix_caller_show", "event", "upload_local_and_set_using");
                // The server model is converted to a ShowItem here, at click time, and every later
                // step works on that ShowItem.
                displayChoiceDialog(BeanUtil.convertShowListModelData(showModel));
            }
        });
    }

    /**
     * Always asks for the default case: keep is false, so the ringtone is replaced, and the
     * contact list is empty, so setCallerShow applies it without a contact list.
     */
    private void displayChoiceDialog(ShowItem showItem)
    {
        preSetRingtone(showItem, false, new ArrayList<ContactModel>());
    }

    /**
     * Checks the runtime permissions needed to set the show. Missing ones are first explained in a
     * guide dialog, and checkExtraPermissions runs only if that dialog reports every permission
     * allowed; with none missing it runs at once. On devices whose manufacturer string matches the
     * fixed value below, the method does nothing.
     */
    private void preSetRingtone(final ShowItem showItem, final boolean keep, final List<ContactModel> list)
    {
        List<String> permissions = new ArrayList<>();
        permissions.add(Manifest.permission.CALL_PHONE);
        permissions.add(Manifest.permission.WRITE_CONTACTS);
        permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // filterPermission removes granted entries from this list in place and returns the same
        // list, so needPermissions holds only what is still missing.
        List<String> needPermissions = filterPermission(permissions);
        if (!Build.MANUFACTURER.equalsIgnoreCase("vivo"))
        {
            if (needPermissions != null && needPermissions.size() > 0)
            {
                // The guide dialog takes an array, so the remaining list is copied into one in the
                // same order.
                String[] needPermissionsArr = new String[needPermissions.size()];
                for (int i = 0; i < needPermissions.size(); i++)
                {
                    needPermissionsArr[i] = needPermissions.get(i);
                }
                PermissionGuideDialog permissionGuideDialog = PermissionGuideDialog.getInstance(needPermissionsArr);
                permissionGuideDialog.setPermissionGuideListener(new PermissionGuideListener()
                {
                    @Override
                    public void onGuideDialogDismiss(boolean allAllow)
                    {
                        TLog.i(TAG, "onGuideDialogDismiss : " + allAllow);
                        // If the user does not allow every permission, the flow just stops here;
                        // nothing is stored for a later retry.
                        if (allAllow)
                        {
                            checkExtraPermissions(showItem, keep, list);
                        }
                    }
                });
                getSupportFragmentManager().beginTransaction().add(permissionGuideDialog, "PermissionGuideDialog").commitAllowingStateLoss();
            }
            else
            {
                TLog.i(TAG, "preSetRingtone all permissions granted.");
                checkExtraPermissions(showItem, keep, list);
            }
        }
    }

    /**
     * Second gate after the runtime permissions. If CallerShowUtils reports that something further
     * is not allowed, a non-cancelable check dialog is shown and the request can only resume later
     * through onResume; otherwise pending state is cleared and the download starts.
     */
    private void checkExtraPermissions(final ShowItem showItem, final boolean keep, final List<ContactModel> list)
    {
        if (!CallerShowUtils.allPermissionAllow(this))
        {
            PermissionCheckDialog dialog = PermissionCheckDialog.newInstance("normal");
            dialog.setCancelable(false);
            getSupportFragmentManager().beginTransaction().add(dialog, "PermissionSystemDialerDialog").commitAllowingStateLoss();
            dialog.setOnPermissionDialogListener(new PermissionCheckDialog.OnPermissionDialogListener()
            {
                @Override
                public void onActionButtonClick()
                {
                    // Tapping the action button is what marks the request as pending. The flag was
                    // reset to false when the dialog was shown, so only this tap makes onResume
                    // replay the chain.
                    mHasPendingSetting = true;
                    mPendingShowItem = showItem;
                    mPendingKeep = keep;
                    mPendingContactModels = list;
                }

                @Override
                public void onCloseIconClick()
                {
                }
            });

            // Runs right after the dialog is added and before any tap, clearing a flag left by an
            // earlier replay so the dialog does not loop unless the user taps the action button
            // again.
            mHasPendingSetting = false;
            StatRecorder.record("path_matrix_caller_show", "key_permission_wizard_show", "1");

            // A preference flag makes the first-show statistic fire once per install, while the
            // plain show count above is recorded every time.
            boolean firstPermissionShow = PrefUtil.getKeyBoolean("key_permission_wizard_first_show", false);
            if (!firstPermissionShow)
            {
                PrefUtil.setKey("key_permission_wizard_first_show", true);
                StatRecorder.record("path_matrix_caller_show", "key_permission_wizard_first_show", "1");
            }
        }
        else
        {
            mHasPendingSetting = false;
            mPendingShowItem = null;
            mPendingKeep = false;
            doSetRingtone(showItem, keep, list);
        }
    }

    /**
     * Downloads the item's files with a progress dialog, then applies them through setCallerShow.
     * It stops silently when the external storage directory is not available, because
     * setCallerShow builds its paths from that directory.
     */
    private void doSetRingtone(final ShowItem item, final boolean keep, final List<ContactModel> list)
    {
        TLog.i(TAG, "doSetRingtone called.");
        if (ExternalStorage.getDirectory("caller_show") == null)
        {
            return;
        }

        // Not cancelable, so it closes only through the error or completion handlers.
        final DownloadingDialog dialog = new DownloadingDialog();
        dialog.setCancelable(false);
        getSupportFragmentManager().beginTransaction().add(dialog, "DownloadingDialog").commitAllowingStateLoss();
        Subscription subscription =
                SelfUploadedSourceManager.getInstance().downloadShowItemSource(item)
                        .distinct(new Func1<Float, Integer>()
                        {
                            @Override
                            public Integer call(Float aFloat)
                            {
                                return aFloat.intValue();
                            }
                        })
                        .sample(300, TimeUnit.MILLISECONDS)
                        .subscribeOn(BackgroundExecutor.postui())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Action1<Float>()
                                   {
                                       @Override
                                       public void call(Float aFloat)
                                       {
                                           TLog.i(TAG, "download progress is : " + aFloat);
                                           // The text is updated only while the dialog is on
                                           // screen, because getDialog() is used to reach its
                                           // label view.
                                           if (dialog.isVisible())
                                           {
                                               View root = dialog.getDialog().findViewById(R.id.frag_loading_text);
                                               ((TextView) root).setText("正在下载 " + aFloat.intValue() + "%");
                                           }
                                       }
                                   }, new Action1<Throwable>()
                                   {
                                       @Override
                                       public void call(Throwable throwable)
                                       {
                                           // On failure the dialog is closed and a centered toast
                                           // asks the user to check the network; nothing is
                                           // applied.
                                           dialog.dismissAllowingStateLoss();
                                           ToastUtil.showMessageInCenter(LocalVideoDetailActivity.this, "下载失败，请检查网络后重试");
                                           TLog.e(TAG, "download error : " + throwable.getMessage());
                                           TLog.printStackTrace(throwable);
                                       }
                                   }, new Action0()
                                   {
                                       @Override
                                       public void call()
                                       {
                                           TLog.i(TAG, "download completed.");
                                           // The show is applied before the dialog is dismissed,
                                           // so the "set done" view from setAsUsingItem appears
                                           // while the download dialog is closing.
                                           setCallerShow(item, keep, list);
                                           dialog.dismissAllowingStateLoss();

                                           StatRecorder.record("path_matrix_caller_show", "key_show_set_done", Integer.valueOf(item.getShowId()));

                                           if (!PrefUtil.getKeyBoolean("key_show_first_set_done", false))
                                           {
                                               PrefUtil.setKey("key_show_first_set_done", true);
                                               StatRecorder.record("path_matrix_caller_show", "key_show_first_set_done", Integer.valueOf(1));
                                           }
                                       }
                                   }
                        );
        mCompositeSubscription.add(subscription);
    }

    /**
     * Applies a downloaded item. It turns on the two caller show preference switches, optionally
     * sets the ringtone, records the item as in use, marks it liked and posts SetUsingEvent, which
     * relabels the preview button. The ringtone path is the storage directory, then the show id,
     * then the title plus ".aac"; for example id 42 with title Rain gives caller_show/42/Rain.aac
     * under that directory.
     */
    private void setCallerShow(final ShowItem item, final boolean keep, final List<ContactModel> list)
    {
        File showDir = ExternalStorage.getDirectory("caller_show");
        String videoPath = showDir.getAbsolutePath() + File.separator + item.getShowId();
        String ringFileName = item.getTitle() + ".aac";
        String ringFilePath = videoPath + File.separator + ringFileName;
        PrefUtil.setKey("open_wall_paper", true);
        PrefUtil.setKey("open_caller_show", true);
        // keep true leaves the current ringtone untouched; otherwise it is set for the given
        // contacts, or through the overload without contacts when the list is null or empty.
        if (!keep)
        {
            if (!CollectionUtils.isEmpty(list))
            {
                SetRingtoneUtil.setRingtone(LocalVideoDetailActivity.this, ringFilePath, item.getTitle(), list);
            }
            else
            {
                SetRingtoneUtil.setRingtone(LocalVideoDetailActivity.this, ringFilePath, item.getTitle());
            }
        }

        StatRecorder.record("path_matrix_caller_show", "key_show_set_done",
                Integer.valueOf(item.getShowId()));

        if (!PrefUtil.getKeyBoolean("key_show_first_set_done", false))
        {
            PrefUtil.setKey("key_show_first_set_done", true);
            StatRecorder.record("path_matrix_caller_show", "key_show_first_set_done",
                    Integer.valueOf(1));
        }

        // Stores the list along with the item, so an empty list from displayChoiceDialog is stored
        // as it is.
        SelfUploadedSourceManager.getInstance().setCurrentUsingShowModel(item, list);

        // The like-state change runs on the io scheduler and its result, error and completion are
        // all ignored; it is kept only so onDestroy can cancel it.
        Subscription thirdPartySub = SelfUploadedSourceManager.getInstance().changeLikeState(item.getShowId(), true)
                .subscribeOn(Schedulers.io())
                .subscribe(new Action1<Boolean>()
                {
                    @Override
                    public void call(Boolean aBoolean)
                    {
                    }
                }, new Action1<Throwable>()
                {
                    @Override
                    public void call(Throwable throwable)
                    {

                    }
                }, new Action0()
                {
                    @Override
                    public void call()
                    {

                    }
                });

        mCompositeSubscription.add(thirdPartySub);

        // Shows the "set done" view here in the activity, then notifies bus listeners, including
        // this activity's own label handler.
        setAsUsingItem();
        CsBus.getIns().post(new SetUsingEvent());
    }

    /**
     * Returns the permissions from the list that are still missing. Below API 23 it returns a new
     * empty list, because those versions grant permissions at install time. A null or empty input
     * is returned as it is, and otherwise granted entries are removed from the caller's list
     * itself.
     */
    private List<String> filterPermission(List<String> permissions)
    {
        if (Build.VERSION.SDK_INT < 23)
        {
            return new ArrayList<>();
        }
        if (permissions == null || permissions.size() == 0)
        {
            return permissions;
        }
        Iterator<String> iterator = permissions.iterator();
        while (iterator.hasNext())
        {
            String permission = iterator.next();
            if (PermissionUtil.isPermissionGranted(permission))
            {
                iterator.remove();
            }
        }
        return permissions;
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        // Playback is forced on and off together with the activity's resume and pause, so the
        // looping video never plays in the background.
        if (mPlayerView != null)
        {
            mPlayerView.resumeForce();
        }
        // Replays the set request interrupted by the permission check dialog, typically once the
        // user returns from another screen. The flag is not cleared here; checkExtraPermissions
        // clears it on both of its branches.
        if (mHasPendingSetting)
        {
            preSetRingtone(mPendingShowItem, mPendingKeep, mPendingContactModels);
        }
    }

    @Override
    protected void onPause()
    {
        super.onPause();
        if (mPlayerView != null)
        {
            mPlayerView.pauseForce();
        }
    }

    /**
     * The player callbacks from here through isScrollHintDisplaying are left empty or return fixed
     * values; this page reacts only to setAsUsingItem.
     */
    @Override
    public void onSurfaceDestroyed()
    {

    }

    @Override
    public void onBufferingEnd()
    {

    }

    @Override
    public void onBufferingStart()
    {

    }

    @Override
    public void onRenderingStart()
    {

    }

    @Override
    public void onBufferingUpdate(int percentage)
    {

    }

    @Override
    public void onPlayResume()
    {

    }

    @Override
    public void setPlayIconVisibility(int visibility)
    {

    }

    @Override
    public boolean isPlayIconVisible()
    {
        return false;
    }

    @Override
    public void displayScrollHint()
    {

    }

    @Override
    public void hideScrollHint()
    {

    }

    @Override
    public boolean isScrollHintDisplaying()
    {
        return false;
    }

    @Override
    public void setAsUsingItem()
    {
        displaySetDone();
    }

    /**
     * Shows the "set done" view and hides it again after three seconds. The error path hides it
     * too, so the view is not left on screen.
     */
    private void displaySetDone()
    {
        setDoneLayoutShow(true);
        Subscription subscription =
                Observable.timer(3, TimeUnit.SECONDS)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Action1<Long>()
                                   {
                                       @Override
                                       public void call(Long aLong)
                                       {
                                           setDoneLayoutShow(false);
                                       }
                                   }, new Action1<Throwable>()
                                   {
                                       @Override
                                       public void call(Throwable throwable)
                                       {
                                           setDoneLayoutShow(false);
                                       }
                                   }
                        );
        // Kept in the composite so the delayed hide is cancelled if the activity is destroyed
        // first.
        mCompositeSubscription.add(subscription);
    }

    /**
     * Lazily inflates the "set done" view on the first call and adds it to the root. Each call
     * then only switches it between VISIBLE and GONE.
     */
    private void setDoneLayoutShow(boolean show)
    {
        if (mSetDoneLayout == null)
        {
            View contentView = LayoutInflater.from(this).inflate(R.layout.cs_dialog_caller_show_set_done, null);
            mSetDoneLayout = contentView;
            int sideSize = DimentionUtil.getDimen(R.dimen.dimen_110);
            // Square side taken from a dimension resource; the four constraints set to 0 (the
            // parent id) center the view in the root layout.
            ConstraintLayout.LayoutParams params = new ConstraintLayout.LayoutParams(sideSize, sideSize);
            params.leftToLeft = 0;
            params.rightToRight = 0;
            params.topToTop = 0;
            params.bottomToBottom = 0;
            mRootView.addView(mSetDoneLayout, params);
        }
        mSetDoneLayout.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        // clear() unsubscribes everything held so far, and the direct unsubscribe covers the bus
        // subscription when no preview ever added it to the composite.
        mCompositeSubscription.clear();
        mReceiveUsingStateChange.unsubscribe();
    }

    @Override
    public void mockPreview()
    {

    }

    @Override
    public void displaySetHint()
    {

    }

    @Override
    public void hideTTRewardAdHint()
    {

    }

    @Override
    public void hideTTRewardAdLock()
    {

    }
}
