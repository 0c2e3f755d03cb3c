/*
 * Plays a single video in a GSY StandardGSYVideoPlayer. Playback starts in initView from the "url"
 * and "title" extras. The activity's pause, resume and destroy events are forwarded to the player
 * so playback follows the screen's lifecycle.
 */
package com.lanrilia.jypxpt.ui.activity;

import android.view.View;

import butterknife.BindView;

import com.lanrilia.jypxpt.R;
import com.lanrilia.jypxpt.common.base.BaseActivity;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

/**
 * 视频播放页：播放 Intent 传入的 url（本地路径或网络地址），标题取 title（可不传）。
 */
public class VideoPlayerActivity extends BaseActivity {
    @BindView(R.id.video_player)
    StandardGSYVideoPlayer videoPlayer;

    @Override
    protected int getContentView() {
        return R.layout.activity_video_player;
    }

    @Override
    protected void initView() {
        String title = getIntent().getStringExtra("title");
        // A missing title is replaced by an empty string before it reaches the player.
        // CourseDetailActivity sends only "url", so videos opened from there take this path.
        videoPlayer.setUp(getIntent().getStringExtra("url"), true, title == null ? "" : title);
        videoPlayer.startPlayLogic();
    }

    @Override
    protected void initListeners() {
        videoPlayer.getBackButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The video is paused after the activity's own onPause runs, and resumed in onResume
        // below, so it stops while the screen is hidden.
        videoPlayer.onVideoPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        videoPlayer.onVideoResume();
    }

    @Override
    protected void onDestroy() {
        // The player is released before super.onDestroy, while the view still exists.
        videoPlayer.release();
        super.onDestroy();
    }
}
