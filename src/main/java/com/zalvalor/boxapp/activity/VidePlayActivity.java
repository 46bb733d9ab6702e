/*
 * Plays the video named by the "url" extra in a VideoView with a MediaController attached;
 * completion and errors are only logged. The push agent is told the app started.
 */
package com.zalvalor.boxapp.activity;

import android.app.Activity;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.media.MediaPlayer.OnErrorListener;
import android.os.Bundle;
import android.util.Log;
import android.view.Window;
import android.widget.MediaController;
import android.widget.VideoView;

import com.zalvalor.boxapp.R;
import com.umeng.message.PushAgent;

/**
 * 视频播放类
 */
public class VidePlayActivity extends Activity {
	private VideoView videoView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The title feature has to be requested before setContentView adds content, or the request
		// throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.video_play);
		videoView = (VideoView) findViewById(R.id.videoView1);
		Bundle bundle = getIntent().getExtras();
		// A "url" extra is required. It is logged and then played by the view
		// set below.
		String url = bundle.getString("url");
		Log.d("loggfg", url+"..............");
		videoView.setVideoPath(url);
		videoView.setMediaController(new MediaController(this));

		videoView.setOnCompletionListener(new OnCompletionListener() {

			@Override
			public void onCompletion(MediaPlayer mp) {
				Log.i("通知", "完成");

			}
		});
		// 设置错误监听
		videoView.setOnErrorListener(new OnErrorListener() {

			@Override
			public boolean onError(MediaPlayer mp, int what, int extra) {
				Log.i("通知", "播放中出现错误");
				// Returning false hands the error to VideoView's default handling, which then also
				// calls the completion listener.
				return false;
			}
		});
		PushAgent.getInstance(this).onAppStart();
	}
}
