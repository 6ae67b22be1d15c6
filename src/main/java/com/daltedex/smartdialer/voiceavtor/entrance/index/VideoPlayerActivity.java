package com.daltedex.smartdialer.voiceavtor.entrance.index;

import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.VideoView;

import com.bumptech.glide.Glide;
import com.daltedex.smartdialer.TPBaseAppCompatActivity;
import com.elrobex.night.R;

/**
 * Plays one video full screen, showing its cover until the video starts; a tap closes it. source
 * names the page it is opened from.
 */
public class VideoPlayerActivity extends TPBaseAppCompatActivity {
    private static final String EXTRA_VIDEO_PATH = "extra_video_path";
    private static final String EXTRA_SOURCE = "extra_source";
    private static final String EXTRA_COVER_PATH = "extra_cover_path";

    public static void start(Context context, String videoPath, int source, String coverPath) {
        Intent intent = new Intent(context, VideoPlayerActivity.class);
        intent.putExtra(EXTRA_VIDEO_PATH, videoPath);
        intent.putExtra(EXTRA_SOURCE, source);
        intent.putExtra(EXTRA_COVER_PATH, coverPath);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_player);
        final ImageView cover = (ImageView) findViewById(R.id.video_player_cover);
        Glide.with(this).load(getIntent().getStringExtra(EXTRA_COVER_PATH)).into(cover);
        VideoView video = (VideoView) findViewById(R.id.video_player_video);
        video.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                cover.setVisibility(View.GONE);
                mp.setLooping(true);
            }
        });
        video.setVideoPath(getIntent().getStringExtra(EXTRA_VIDEO_PATH));
        video.start();
        findViewById(R.id.video_player_root).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
