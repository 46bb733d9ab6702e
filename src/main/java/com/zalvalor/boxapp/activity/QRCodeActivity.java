/*
 * Camera scanning screen for QR codes. onResume opens the camera and attaches a CameraPreview, and
 * onPause releases it. Three threads share state: the main thread, the camera's preview callback
 * and the detect thread. They share m_size and m_succ without locking, and the scanner is written
 * on the detect thread and read on the main thread. The detect thread must be running before
 * frames arrive, because previewCb posts to m_thread_handler, which only exists once that thread's
 * run has started. When a scan succeeds, m_ui_handler owns the camera teardown and the restart.
 */
package com.zalvalor.boxapp.activity;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.AssetFileDescriptor;
import android.hardware.Camera;
import android.hardware.Camera.Size;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Vibrator;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalvalor.boxapp.R;
import com.zalvalor.boxapp.others.CameraPreview;
import com.zalvalor.common.global.JBossInterface;
import com.zalvalor.common.utils.UrlUtility;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.List;
import java.util.Map;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import net.sourceforge.zbar.Config;
import net.sourceforge.zbar.Image;
import net.sourceforge.zbar.ImageScanner;
import net.sourceforge.zbar.Symbol;
import net.sourceforge.zbar.SymbolSet;

/**
 * Scanning screen: preview frames go to a background looper thread that runs ZBar, and the first
 * frame that yields symbols stops the camera and passes each symbol's text to filterMsg. When no
 * symbol passes, the camera is opened again and scanning goes on.
 */
public class QRCodeActivity extends FragmentActivity{
	/**
	 * Set up in onCreate. scanImage runs on the detect thread, and getResults is read on the main
	 * thread after MSG_RESULT.
	 */
	ImageScanner scanner;
	private CameraPreview mPreview = null;
	private Camera mCamera;
	private FrameLayout m_preview;
	private Handler autoFocusHandler;
	private MediaPlayer mediaPlayer;
	/**
	 * Cleared in onCreate when the ringer is not in normal mode; initBeepSound reads it.
	 */
	private boolean playBeep = true;
	private static final float BEEP_VOLUME = 0.10f;
	private static final long VIBRATE_DURATION = 200L;
	/**
	 * Gates doAutoFocus, so clearing it stops the repeating autofocus loop.
	 */
	private boolean previewing = true;
	private boolean processing = false;
	private LinearLayout gobackscanner;
	private String scan_result = null;
	/**
	 * QRCodePreActivity uses this preferences name and key to store its readme flag.
	 */
	public static final String QRCode = "QRCode"; //配置文件名字
	public static final String QRCode_Readme = "readme"; //配置文件键名
	private Lock lock = new ReentrantLock();
	/**
	 * MSG_DETECT carries a frame's bytes to the detect thread, and MSG_RESULT tells m_ui_handler
	 * that a scan found symbols.
	 */
	private final int MSG_DETECT = 0;
	private final int MSG_RESULT = 1;
	/**
	 * Assigned inside DetectThread.run, so it stays null until that thread has prepared its
	 * looper.
	 */
	private Handler m_thread_handler;
	/**
	 * Read from the camera on the first frame and reused for every later Image, including after a
	 * rescan.
	 */
	private Size m_size = null;
	/**
	 * Set by the detect thread on success so previewCb stops posting frames; reset when scanning
	 * restarts.
	 */
	private boolean m_succ = false;
	
	@SuppressLint("NewApi")
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_barcode);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

		// Created on the main thread, so doAutoFocus runs there.
		autoFocusHandler = new Handler();
		// Started before any preview is attached, so that m_thread_handler can exist by the time
		// previewCb fires.
		DetectThread thread = new DetectThread();
		thread.start();
		
		scanner = new ImageScanner();
		// A density of 3 makes ZBar scan every third column and row, which trades detail for
		// speed.
		scanner.setConfig(0, Config.X_DENSITY, 3);
		scanner.setConfig(0, Config.Y_DENSITY, 3);
		m_preview = (FrameLayout) findViewById(R.id.cameraPreview);
		
		//AudioManager作为铃音声音的控制器同时监控各种声音的设置状态值,当检测到RINGER_MODE_NORMAL（正常T模式）时,
		//我们播放我们指定的声音资源文件
		AudioManager audioService = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
		if (audioService.getRingerMode() != AudioManager.RINGER_MODE_NORMAL) {
			playBeep = false;
		}
		
		ActionBar actionBar = getActionBar();
		
		if (actionBar != null) {
			//为ActionBar扩展菜单,并加入显示的内容
			actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
			actionBar.setCustomView(R.layout.action_bar1);

			// 显示返回信息
			LinearLayout backmesage = (LinearLayout) actionBar.getCustomView().findViewById(R.id.backmesage);
			
			//标题
			TextView titleText = (TextView) actionBar.getCustomView().findViewById(R.id.title_text23);
			
			titleText.setText("扫码登录");
			
			backmesage.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {

					QRCodeActivity.this.finish();
				}
			});

		}
		PushAgent mPushAgent = PushAgent.getInstance(this);
		mPushAgent.onAppStart();	
	}

	@SuppressLint("NewApi")
	class DetectThread extends Thread {

		@Override
		public void run() {
			// Handler() binds to the calling thread's looper, so the looper must be prepared first
			// or creating the handler throws.
			Looper.prepare();
			m_thread_handler = new Handler() {

				@Override
				public void handleMessage(Message msg) {
					switch (msg.what) {
					case MSG_DETECT:
 						byte[] b=(byte[]) msg.obj;
						// Y800 is 8-bit grey, so ZBar reads the first width×height bytes of the
						// frame, which in the default NV21 preview format is the luminance plane.
						Image barcode = new Image(m_size.width, m_size.height,
								"Y800");
						barcode.setData(b);
						int result = scanner.scanImage(barcode);
						// A non-zero count means at least one symbol was found. m_succ stops
						// previewCb from queueing more frames, and quitting the looper ends this
						// thread; m_ui_handler starts a new one when no symbol passes filterMsg.
						if (result != 0) {
							m_succ = true;
							m_ui_handler.obtainMessage(MSG_RESULT)
									.sendToTarget();
							this.getLooper().quit();
						}
						break;
					}
				}

			};
			// Blocks and handles messages until quit is called here or in onDestroy.
			Looper.loop();
		}

	}
		
	@Override
	public void onResume() {
		super.onResume();
		// Reopened on every resume because onPause releases the camera.
		mCamera = getCameraInstance();

		MobclickAgent.onPageStart("MainScreen");
		MobclickAgent.onResume(this);

		// Create the camera preview view and add it to the preview frame.
		if (mCamera != null) {
			// Drops the previous preview view so that the frame holds only one CameraPreview.
			if (mPreview != null) {
				m_preview.removeView(mPreview);
				mPreview = null;
			}

			mPreview = new CameraPreview(this, mCamera, previewCb, autoFocusCB);
			m_preview.addView(mPreview);
			mCamera.setPreviewCallback(previewCb);
			mCamera.startPreview();
			previewing = true;
		}
	}
	
	@Override
	public void onPause() {
		
		super.onPause();
		releaseCamera();
		
		MobclickAgent.onPageEnd("MainScreen");
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onDestroy() {
		// Ends the detect thread's loop; Looper.quit discards any frames still queued.
		if (m_thread_handler != null) {
			m_thread_handler.getLooper().quit();
		}
		super.onDestroy();
	}
	
	/** A safe way to get an instance of the Camera object. */
	public static Camera getCameraInstance(){
		// Stays null when Camera.open throws, for example when another app holds the camera.
		Camera c = null;
		try {
			c = Camera.open(); // attempt to get a Camera instance
		}
		catch (Exception e){
			// Camera is not available (in use or does not exist)
		}
		return c; // returns null if camera is unavailable
	}

	@SuppressLint("NewApi")
	private void releaseCamera() {

		if (mCamera != null) {
			previewing = false;
			// Detaches the preview callback before release, so no frame reaches previewCb for a
			// released camera.
			mCamera.setPreviewCallbackWithBuffer(null);
			mCamera.stopPreview();
			mCamera.release();
			mCamera = null;
		}
	}

	private void initBeepSound() {
		
		// Builds the player only once. On an IOException mediaPlayer is left null.
		if (playBeep && mediaPlayer == null) {
			// Play the beep on the music stream.
			setVolumeControlStream(AudioManager.STREAM_MUSIC);
			mediaPlayer = new MediaPlayer();
			mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
			mediaPlayer.setOnCompletionListener(beepListener);

			AssetFileDescriptor file = getResources().openRawResourceFd(
					R.raw.beep);
			try {
				mediaPlayer.setDataSource(file.getFileDescriptor(),
						file.getStartOffset(), file.getLength());
				// The descriptor can be closed once setDataSource has taken it.
				file.close();
				mediaPlayer.setVolume(BEEP_VOLUME, BEEP_VOLUME);
				mediaPlayer.prepare();
			} catch (IOException e) {
				mediaPlayer = null;
			}
		}
	}
	
	//把预览帧交给识别线程
	Camera.PreviewCallback previewCb = new Camera.PreviewCallback() {
		public void onPreviewFrame(byte[] data, Camera camera) {
			// Once a scan succeeds, further frames are dropped until m_ui_handler resets the flag.
			if (!m_succ) {
				if (m_size == null) {
					Camera.Parameters p = camera.getParameters();
					m_size = p.getPreviewSize();
				}
				// The frame array is handed over as it is; the detect thread reads it later.
				m_thread_handler.obtainMessage(MSG_DETECT, data).sendToTarget();
			}		
		}
	};

	// Mimic continuous auto-focusing
	Camera.AutoFocusCallback autoFocusCB = new Camera.AutoFocusCallback() {
		public void onAutoFocus(boolean success, Camera camera) {
			// Each focus result schedules the next autofocus 1000 ms later. The loop ends once
			// previewing is false or the camera is null.
			autoFocusHandler.postDelayed(doAutoFocus, 1000);
		}
	};

	private Runnable doAutoFocus = new Runnable() {
		public void run() {
			if (previewing && mCamera != null)
				mCamera.autoFocus(autoFocusCB);
		}
	};

	// Mimic Beep and Vibrate 响铃和振动
	private final OnCompletionListener beepListener = new OnCompletionListener() {
		public void onCompletion(MediaPlayer mediaPlayer) {
			// Rewinds so the next start plays the beep from the beginning.
			mediaPlayer.seekTo(0);
		}
	};

	@SuppressLint("NewApi")
	private void playBeepSoundAndVibrate() {
		Vibrator vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
		vibrator.vibrate(VIBRATE_DURATION);
	
	}
	
	@SuppressLint("NewApi")
	private boolean filterMsg(String msg){
		boolean result = false;
		int lastIndex =  msg.lastIndexOf("key=");
		if(lastIndex != -1)
		{
			try {
				scan_result = msg.substring(lastIndex, msg.length());
				if (scan_result != null){
					new JBossInterface.AutoLoginTask(this).execute(scan_result);
		
					finish();
				}	
				result = true;
			}catch (Exception e){
				result = false;
			}
		}
		return result;
	}

	static {
		// Loads the native iconv library once, when the class is first loaded and before onCreate
		// runs.
		System.loadLibrary("iconv");
	}

	private int getPlatformID(String scan_result)
	{
		int platorm = -1;
		try {
			URL url = new URL(scan_result);
			Map<String, List<String>> mapparams = UrlUtility.splitQuery(url);
			platorm = Integer.valueOf(mapparams.get("platform").get(0));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}catch (MalformedURLException e) {
			e.printStackTrace();
		}catch (Exception e){
			e.printStackTrace();
		}
		return platorm;
	}
	
	@SuppressLint("HandlerLeak")
	@SuppressWarnings("deprecation")
	private Handler m_ui_handler = new Handler(){
		 @SuppressLint("NewApi")
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case MSG_RESULT:
				// Stops the autofocus loop before the camera goes away.
				previewing = false;
				if (mCamera != null) {
				mCamera.setPreviewCallback(null);
				mCamera.stopPreview();
				
				mCamera.release();
				// With mCamera null, the releaseCamera call in onPause does nothing, unless
				// scanning starts again below.
				mCamera = null;
				}
				// Holds the symbols from the scanImage call that sent MSG_RESULT.
				SymbolSet syms = scanner.getResults();
				
				playBeepSoundAndVibrate();
				
				// 对扫码里边的链接进行处理
				String tmp = "";
								// Symbols are tried in order; the first one filterMsg accepts
								// stops the loop, and that call has already started the login and
								// finished the activity.
								for (Symbol sym : syms) {

										tmp = sym.getData();
										if (filterMsg(tmp))
											break;
								}
				// No symbol passed filterMsg: scanning starts again as onCreate and onResume start
				// it, on a new detect thread, since the last one's looper has quit.
				if (!isFinishing()) {
					new DetectThread().start();
					// Cleared after the new thread starts, so previewCb begins posting frames
					// again.
					m_succ = false;
					mCamera = getCameraInstance();
					if (mCamera != null) {
						// Swaps out the old preview view, which still points to the released
						// camera.
						m_preview.removeView(mPreview);
						mPreview = new CameraPreview(QRCodeActivity.this, mCamera, previewCb, autoFocusCB);
						m_preview.addView(mPreview);
						mCamera.setPreviewCallback(previewCb);
						mCamera.startPreview();
						previewing = true;
					}
				}
				
				
				
				break;
			}
		 }
	 };
	
}
