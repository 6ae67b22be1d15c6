/*
 * Lets the user write a text post for a circle with one attached image or short video and send it
 * through the publish presenter. All attachment state lives in one MediaParam: parseIntent builds
 * it from the launch extras, a picker or recorder result replaces it, and delete clears its path.
 * Every text edit, delete and pick result re-checks whether publish is allowed, which needs
 * non-blank text and a non-empty media path. Publishing shows a progress dialog, and the presenter
 * answers through showPublishTweetSuccessView or showPublishTweetFailView, both of which close it.
 */
package com.daltedex.smartdialer.hometown;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.daltedex.andes.actionmanager.ContactManager;
import com.daltedex.andes.newchat.imgmsg.compress.event.MainAppTransision;
import com.daltedex.andes.photopickernew.data.MediaParam;
import com.daltedex.andes.photopickernew.ui.PhotoPickerInUIActivity;
import com.daltedex.andes.utils.TextUtils;
import com.daltedex.andes.videorecord.RecordActivity;
import com.daltedex.base.tplog.TLog;
import com.daltedex.dialer.base.ui.ToastUtil;
import com.daltedex.permission.checker.PermissionListener;
import com.daltedex.permission.checker.PermissionUtil;
import com.daltedex.smartdialer.TPApplication;
import com.daltedex.smartdialer.TPBaseAppCompatActivity;
import com.daltedex.smartdialer.hometown.contract.TweetPublishContract;
import com.daltedex.smartdialer.hometown.fragments.SheetDialogFragment;
import com.daltedex.smartdialer.hometown.handler.HometownTweetManager;
import com.daltedex.smartdialer.hometown.interfaces.ISheetItemClickListener;
import com.daltedex.smartdialer.hometown.module.SheetItem;
import com.daltedex.smartdialer.hometown.presenter.TweetPublishPresenter;
import com.daltedex.smartdialer.hometown.utils.AppSelectImageMethodInterface;
import com.daltedex.smartdialer.hometown.views.RoundCornerImageView;
import com.daltedex.smartdialer.usage.StatRecorder;
import com.daltedex.lottery.utils.FastClickUtils;
import com.daltedex.smartdialer.voiceavtor.entrance.index.VideoPlayerActivity;
import com.elrobex.night.R;
import com.kaopiz.kprogresshud.KProgressHUD;

import java.util.ArrayList;
import java.util.List;

public class PublishTweetActivity extends TPBaseAppCompatActivity implements View.OnClickListener, TweetPublishContract.ITweetPublishView, ISheetItemClickListener {
    private static final String TAG = "PublishTweetActivity";
    public final static int FILE_TYPE_IMAGE = 0;
    public final static int FILE_TYPE_VIDEO = 1;

    private static final String EXTRA_IMAGE_PATH = "extra_image_path";
    private static final String EXTRA_CIRCLE_ID = "extra_circle_id";
    private static final String EXTRA_VIDEO_PARAM = "extra_video_param";

    private TweetPublishContract.ITweetPublishPresenter mTweetPublishPresenter;

    private String mCircleId;

    private EditText mEditText;
    private View mImageDeleteView;
    private View mImageAddView;
    private View btnSubmit;
    private RoundCornerImageView mImageView;
    /**
     * Holds the attachment: filesType picks image or video handling in loading, publishing and
     * preview, and an empty filePath means nothing is attached.
     */
    private MediaParam mMediaParam;
    private View mVideoHintView;

    /**
     * Kept so hideProgressDialog can reach the dialog built by the last showProgressDialog; it
     * stays null until a publish is started.
     */
    private KProgressHUD mSavingDialog;

    /**
     * Adds FLAG_ACTIVITY_NEW_TASK when the context is not an Activity. The image
     * path becomes the screen's media param (an image).
     */
    public static void start(Context context, String circleId, String imagePath){
        Intent starter = new Intent(context, PublishTweetActivity.class);
        if (!(context instanceof Activity)) {
            starter.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        starter.putExtra(EXTRA_CIRCLE_ID, circleId);
        starter.putExtra(EXTRA_IMAGE_PATH, imagePath);
        context.startActivity(starter);
    }

    /**
     * Passes the whole MediaParam, so the caller decides through its filesType whether the post
     * carries an image or a video; the result returns to the caller under request code 10001.
     */
    public static void startForResult(Activity activity, String circleId, MediaParam param){
        Intent starter = new Intent(activity, PublishTweetActivity.class);
        starter.putExtra(EXTRA_CIRCLE_ID, circleId);
        starter.putExtra(EXTRA_VIDEO_PARAM, param);
        activity.startActivityForResult(starter, 10001);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_publish_tweet);
        // Must run before initView, because initView ends in loadImageOrVideo, which reads
        // mMediaParam.
        parseIntent(getIntent());
        initView();
        mTweetPublishPresenter = new TweetPublishPresenter(this);
        StatRecorder.record("path_hometown", "tweet_edit_page", "show");
    }

    private void parseIntent(Intent intent){
        mCircleId = intent.getStringExtra(EXTRA_CIRCLE_ID);
        mMediaParam = intent.getParcelableExtra(EXTRA_VIDEO_PARAM);
        // Without a MediaParam extra, as when launched through start, an image param is built from
        // the plain path; a missing path leaves filePath null, which showImageView treats as no
        // attachment.
        if (mMediaParam == null) {
            mMediaParam = new MediaParam();
            mMediaParam.filesType = FILE_TYPE_IMAGE;
            mMediaParam.filePath = intent.getStringExtra(EXTRA_IMAGE_PATH);
        }
        TLog.i(TAG, "parseIntent mCircleId=[%s],mMediaParam=[%s]", mCircleId, mMediaParam);
    }

    private void initView(){
        View btnBack = findViewById(R.id.btn_back);
        btnSubmit =  findViewById(R.id.btn_publish);
        mImageView = (RoundCornerImageView) findViewById(R.id.img_tweet);
        mEditText = (EditText) findViewById(R.id.et_content);
        mImageDeleteView = findViewById(R.id.btn_delete_img);
        mImageAddView = findViewById(R.id.btn_add_img);

        btnBack.setOnClickListener(this);
        btnSubmit.setOnClickListener(this);
        mImageView.setOnClickListener(this);
        mImageAddView.setOnClickListener(this);
        mImageDeleteView.setOnClickListener(this);
        mEditText.addTextChangedListener(mTextWatcher);
        mVideoHintView = findViewById(R.id.publish_tweet_video_hint);
        loadImageOrVideo(mMediaParam);
    }

    private void loadImageOrVideo(MediaParam mediaParam) {
        // Images show the file itself; videos show their cover picture and make the video hint
        // visible.
        if (mediaParam.filesType == FILE_TYPE_IMAGE) {
            mImageView.setImage(mediaParam.filePath);
            mVideoHintView.setVisibility(View.GONE);
        } else if (mediaParam.filesType == FILE_TYPE_VIDEO) {
            mVideoHintView.setVisibility(View.VISIBLE);
            mImageView.setImage(mediaParam.fileDefaultPic);
        }
        // Runs after the hint is set, so an empty path hides the hint again together with the
        // image.
        showImageView(mediaParam.filePath);

    }

    private void doChangePublishStatus(){
        String s = mEditText.getText().toString();
        btnSubmit.setEnabled(isSubmitEnable(s));
    }

    /**
     * Needs text that is not blank and an attachment path. For example "  " trims to empty and
     * gives false, and "hello" with an empty filePath also gives false.
     */
    private boolean isSubmitEnable(String s){
        if(TextUtils.isEmpty(s)){
            return false;
        }

        if(TextUtils.isEmpty(s.trim())){
            return false;
        }

        return !TextUtils.isEmpty(mMediaParam.filePath);
    }

    private void publishTweet(){
        // A second tap that FastClickUtils counts as too quick is ignored, so one tap pattern does
        // not send the post twice.
        if (FastClickUtils.getInstance().isFastDoubleClick()){
            return;
        }
        // The dialog stays up until the presenter calls back with success or failure.
        showProgressDialog();
        mTweetPublishPresenter.publishImageTweet(mCircleId, mEditText.getText().toString(), mMediaParam.filePath);
        StatRecorder.record("path_hometown", "tweet_edit_page", "click");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.btn_publish:
                // Publish dispatches on the attachment type; a filesType other than the two
                // constants does nothing.
                if (mMediaParam.filesType == FILE_TYPE_IMAGE) {
                    publishTweet();
                } else if (mMediaParam.filesType == FILE_TYPE_VIDEO) {
                    publishShortVideo();
                }
                break;
            case R.id.img_tweet:
                showImagePreView();
                break;
            case R.id.btn_delete_img:
                doDeleteImage();
                break;
            case R.id.btn_add_img:
                showImagePopWindow();
                break;
        }
    }

    private void showImagePreView() {
        // Images open the preview; for videos the player is started only from onResourceReady, so
        // it opens only once the cover bitmap has loaded.
        if (mMediaParam.filesType == FILE_TYPE_IMAGE)
            HometownTweetManager.getInst().doPreviewImage(this, mMediaParam.filePath, 5);
        else if (mMediaParam.filesType == FILE_TYPE_VIDEO) {
            // Load the cover bitmap first, then open the video player
            Glide.with(this).load(mMediaParam.fileDefaultPic).asBitmap().into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                    VideoPlayerActivity.start(PublishTweetActivity.this, mMediaParam.filePath, 5, mMediaParam.fileDefaultPic);
                }
            });
        }
    }

    private void showImagePopWindow(){
        // Item ids 1 and 2 are the values onSheetItemClick branches on; the second item also
        // carries a subtitle.
        ArrayList<SheetItem> sheetItemList = new ArrayList<>();
        sheetItemList.add(new SheetItem(1, "从相册中选择"));
        sheetItemList.add(new SheetItem(2 ,
                "拍摄", "照片或小视频"));
        SheetDialogFragment fragment = SheetDialogFragment.newInstance(sheetItemList);

        fragment.show(getSupportFragmentManager(), "sheet");
    }

    private void doDeleteImage(){
        // Only the path is cleared and filesType stays; the empty path hides the preview and turns
        // publish off, and a later pick replaces the whole param.
        mMediaParam.filePath = "";
        showImageView(mMediaParam.filePath);
        doChangePublishStatus();
    }

    /**
     * Toggles between the preview with its delete button and the add button; the non-empty branch
     * leaves the video hint as loadImageOrVideo set it.
     */
    private void showImageView(String path){
        if(TextUtils.isEmpty(path)){
            mImageView.setVisibility(View.GONE);
            mImageDeleteView.setVisibility(View.GONE);
            mImageAddView.setVisibility(View.VISIBLE);
            mVideoHintView.setVisibility(View.GONE);
        }else{
            mImageView.setVisibility(View.VISIBLE);
            mImageDeleteView.setVisibility(View.VISIBLE);
            mImageAddView.setVisibility(View.GONE);

        }
    }

    /**
     * Registered in initView; each finished edit recomputes the publish button state from the text
     * and the attachment.
     */
    private TextWatcher mTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {}

        @Override
        public void afterTextChanged(Editable s) {
            TLog.i(TAG, "afterTextChanged s=[%s]", s);

            doChangePublishStatus();
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        System.gc();
        // Request code 233 is used by both the photo picker and the recorder, so both results
        // arrive here.
        if (resultCode == Activity.RESULT_OK && requestCode == 233) {
            if (data != null) {
                // Only the first selected item is used; it replaces mMediaParam whole, so its
                // filesType decides whether the post becomes an image or a video post.
                List<MediaParam> mediaParamList = data.getParcelableArrayListExtra("SELECTED_PHOTOS");
                if(mediaParamList!=null&& mediaParamList.size() > 0){
                    MediaParam mediaItem = mediaParamList.get(0);
                    TLog.i(TAG, "image selected mediaItem=[%s]", mediaItem);
                    mMediaParam = mediaItem;
                    loadImageOrVideo(mediaItem);
                }

                // Runs even when the list is empty or missing, keeping the button in step with the
                // current attachment.
                doChangePublishStatus();

            }
        }

    }

    @Override
    public void onSheetItemClick(SheetItem sheetItem) {
        // Id 1 opens the photo picker once storage read access is granted; id 2 opens the recorder
        // once camera and microphone access are granted.
        if (sheetItem.id == 1) {
            PermissionUtil.requestPermission(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,},
                    new PermissionListener() {
                        @Override
                        public void onRequestComplete(List<String> allGrantedPermissions, List<String> deniedPermissions) {
                        }

                        @Override
                        public void onPermissionGranted(String permission) {
                            MainAppTransision.getInst().setMainAppMethodInterface(new AppSelectImageMethodInterface());
                            Intent startIntent = PhotoPickerInUIActivity.getStartIntent( ContactManager.getInst().getHostUserId(), 1);
                            startActivityForResult(startIntent, 233);
                        }

                        @Override
                        public void onPermissionDenied(String permission) {
                            ToastUtil.showMessage(TPApplication.getAppContext(), "没有读取权限！");
                        }
                    });

        } else if (sheetItem.id == 2) {
            PermissionUtil.requestPermission(new String[]{Manifest.permission.CAMERA,
                            Manifest.permission.RECORD_AUDIO},
                    new PermissionListener() {
                        @Override
                        public void onRequestComplete(List<String> allGrantedPermissions, List<String> deniedPermissions) {
                            // Two permissions are requested, so the recorder opens only when at
                            // least two came back granted; otherwise a toast asks for them.
                            if (allGrantedPermissions != null && allGrantedPermissions.size() >= 2) {
                                Intent intent = new Intent(PublishTweetActivity.this, RecordActivity.class);
                                startActivityForResult(intent, 233);
                            } else {
                                ToastUtil.showMessage(TPApplication.getAppContext(), "请授予相应权限");
                            }
                        }

                        @Override
                        public void onPermissionGranted(String permission) {
                            TLog.i(TAG, permission + " : granted.");
                        }

                        @Override
                        public void onPermissionDenied(String permission) {
                        }
                    });
        }
    }

    private void showProgressDialog(){
        // Each call builds a new dialog and overwrites mSavingDialog.
        mSavingDialog = KProgressHUD.a(this)
                .a(KProgressHUD.Style.SPIN_INDETERMINATE)
                .a("正在发布, 请稍后")
                .a(false)
                .a(2)
                .a(0.5f);
        mSavingDialog.a();
    }

    private void hideProgressDialog(){
        // Null until the first publish, so a callback that arrives with no dialog shown does
        // nothing.
        if(mSavingDialog!=null){
            mSavingDialog.c();
        }
    }

    private void publishShortVideo(){
        if (FastClickUtils.getInstance().isFastDoubleClick()){
            return;
        }
        showProgressDialog();
        // Unlike publishTweet, hands the presenter the full MediaParam rather than just the path,
        // and records no statistic.
        mTweetPublishPresenter.publishVideoTweet(mCircleId, mEditText.getText().toString(), mMediaParam);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Tells the presenter to unsubscribe when the screen is destroyed; the null check covers a
        // destroy before onCreate assigned it.
        if(mTweetPublishPresenter!=null){
            mTweetPublishPresenter.unSubscribe();
        }
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    public void showPublishTweetSuccessView() {
        // Success closes the dialog and then the screen.
        hideProgressDialog();
        finish();
    }

    @Override
    public void showPublishTweetFailView(int errorCode) {
        // Failure only closes the dialog, leaving the text and attachment in place so the user can
        // publish again; errorCode is not used.
        hideProgressDialog();
    }
}
