package com.daltedex.lottery;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.elrobex.night.b;
import com.google.android.exoplayer2.e;
import com.google.android.exoplayer2.g;
import com.google.android.exoplayer2.h;
import com.google.android.exoplayer2.i;
import com.google.android.exoplayer2.source.k;
import com.google.android.exoplayer2.ui.PlayerView;

import java.io.IOException;
import java.net.URL;

public class MediaPreviewActivity extends Activity {
    public static final String EXTRA_MEDIA_TYPE = b.a("");
    public static final String EXTRA_MEDIA_URL = b.a("");

    public static final int EXTRA_TYPE_IMAGE = 0;
    public static final int EXTRA_TYPE_VIDEO = 1;

    private PlayerView mPlayerView;
    private ImageView mImageView;
    private ImageView mCloseView;
    private h mPlayer;
    private Uri mUri;

    private boolean bPlayWhenReady = true;
    private int iCurrentWindow = 0;
    private long lPlaybackPosition = 0;
    private boolean mNeedReplay;

    private int mMediaType = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_media_preview);
        initData();
        initViews();
        bindEvents();
    }

    private void initData() {
        String url = getIntent().getStringExtra(EXTRA_MEDIA_URL);
        mMediaType = getIntent().getIntExtra(EXTRA_MEDIA_TYPE, -1);
        mPlayerView = findViewById(R.id.player_view);
        mImageView = findViewById(R.id.image_view);
        mCloseView = findViewById(R.id.media_page_close);
        mUri = Uri.parse(TextUtils.isEmpty(url) ? b.a("") : url);
    }

    private void initViews() {
        if (mMediaType == EXTRA_TYPE_IMAGE) {
            mCloseView.setVisibility(View.GONE);
            mPlayerView.setVisibility(View.GONE);
            mImageView.setVisibility(View.VISIBLE);

            new Thread(() -> {
                try {
                    Bitmap mBitmap = BitmapFactory
                            .decodeStream(new URL(mUri.toString()).openStream());
                    mPlayerView.post(() -> mImageView.setImageBitmap(mBitmap));
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }).start();

            mImageView.setOnClickListener(v -> onBackPressed());
        } else {
            sendBroadcast(new Intent(b.a("")));
            mPlayerView.setVisibility(View.VISIBLE);
            mImageView.setVisibility(View.GONE);
            initPlayer();
        }
    }

    private void initPlayer() {
        if (mPlayer == null) {
            mPlayer = i.a(new g(this),
                    new com.google.android.exoplayer2.c.b(), new e());
            mPlayerView.setPlayer(mPlayer); //同步到 player
            mPlayer.a(bPlayWhenReady);
            mPlayer.a(iCurrentWindow, lPlaybackPosition);
        }

        k mediaSource = buildMediaSource(mUri);
        mPlayer.a(mediaSource, false, true);
    }

    private k buildMediaSource(Uri uri) {
        return new com.google.android.exoplayer2.source.h.a(
                new com.google.android.exoplayer2.upstream.g(b.a("")))
                .a(uri);
    }

    private void bindEvents() {
        mCloseView.setOnClickListener(v -> onBackPressed());
    }

    @Override
    protected void onResume() {
        super.onResume();
        if(mPlayer != null && mNeedReplay){
            mPlayer.a(true);
            mNeedReplay = false;
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if(mPlayer != null){
            if(mPlayer.e()){
                mNeedReplay = true;
            }
            mPlayer.a(false);
        }
    }

    @Override
    protected void onDestroy() {
        if(mMediaType == EXTRA_TYPE_VIDEO){
            sendBroadcast(new Intent(b.a("")));
        }
        super.onDestroy();
        releasePlayer();
    }

    private void releasePlayer() {
        if (mPlayer != null) {
            lPlaybackPosition = mPlayer.o();
            iCurrentWindow = mPlayer.k();
            bPlayWhenReady = mPlayer.e();
            mPlayer.i();
            mPlayer = null;
        }
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, 0);
    }
}
