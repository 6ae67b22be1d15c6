package com.daltedex.smartdialer.hometown;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.daltedex.module_callershow.widget.ijkplayer.IjkVideoView;
import com.daltedex.smartdialer.TPBaseAppCompatActivity;
import com.daltedex.smartdialer.retrofit.model.hometown.TweetModel;
import com.elrobex.night.R;

/** Plays a video post full screen, looping. */
public class FancyBrowserVideoActivity extends TPBaseAppCompatActivity {
    private static final String EXTRA_TWEET = "tweet_model";
    private static final String EXTRA_SOURCE = "source_type";
    private IjkVideoView mPlayer;

    /** source names the page it is opened from (4: the post detail page). */
    public static void start(Context context, TweetModel tweetModel, int source) {
        Intent intent = new Intent(context, FancyBrowserVideoActivity.class)
                .putExtra(EXTRA_TWEET, tweetModel).putExtra(EXTRA_SOURCE, source);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fancy_browser_video);
        TweetModel tweetModel = (TweetModel) getIntent().getSerializableExtra(EXTRA_TWEET);
        mPlayer = (IjkVideoView) findViewById(R.id.fancy_browser_video_player);
        mPlayer.setIsLoop(true);
        mPlayer.play(tweetModel.tweet.video.url);
    }

    @Override
    protected void onPause() {
        super.onPause();
        mPlayer.pause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mPlayer.resume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mPlayer.release();
    }
}
