/*
 * Full-screen landscape page that records camera video with microphone audio into a timestamped
 * mp4 under CommonConfiguration.VIDEO_PATH. The surface callbacks keep the current holder, which
 * start uses as the preview display. Start builds, configures, prepares and starts a
 * MediaRecorder. Stop, the recorder's error listener and onDestroy each stop and release it. A
 * non-null mediaRecorder marks a running recording, and every path checks that field.
 */
package com.zenvobex.mobile.common.recorder;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.graphics.PixelFormat;
import android.media.CamcorderProfile;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import com.zenvobex.mobile.common.R;
import com.zenvobex.mobile.common.app.CommonConfiguration;

import java.io.File;
import java.io.IOException;

public class VideoRecord extends Activity implements SurfaceHolder.Callback {
	/**
	 * File names are appended with no separator, so this path must end with one, e.g. "/v/" gives
	 * "/v/12345.mp4".
	 */
	private String dirPath = CommonConfiguration.VIDEO_PATH;
	private String videoPath = "";
	private SurfaceView surfaceview;
	private SurfaceHolder surfaceHolder;
	/**
	 * Non-null only between a successful start and the next stop, error or destroy.
	 */
	private MediaRecorder mediaRecorder;
	private Button start, stop;

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView, which the platform otherwise
		// rejects.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		getWindow().setFormat(PixelFormat.TRANSLUCENT);
		setContentView(R.layout.video_record);
		init();
	}

	private void init() {
		start = (Button) findViewById(R.id.start);
		stop = (Button) findViewById(R.id.stop);
		// One listener class serves both buttons and tells them apart by comparing the clicked
		// view.
		start.setOnClickListener(new TestVideoListener());
		stop.setOnClickListener(new TestVideoListener());
		surfaceview = (SurfaceView) findViewById(R.id.surfaceview);
		SurfaceHolder holder = surfaceview.getHolder();
		holder.addCallback(this);
		// Push buffers were needed for camera preview on older platform versions; newer ones
		// ignore the setting.
		holder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
	}

	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {
		// Keeps the latest holder so a later start previews onto the current surface.
		this.surfaceHolder = holder;

	}

	public void surfaceCreated(SurfaceHolder holder) {
		this.surfaceHolder = holder;
	}

	public void surfaceDestroyed(SurfaceHolder holder) {
		surfaceview = null;
		surfaceHolder = null;
		// The recorder is kept, so that stop, or leaving the page, still ends a running recording.
	}

	@Override
	protected void onDestroy() {
		// A recording still running when the page goes is finalized and the camera and microphone
		// freed.
		if (mediaRecorder != null) {
			mediaRecorder.stop();
			mediaRecorder.release();
			mediaRecorder = null;
		}
		super.onDestroy();
	}

	@SuppressWarnings("static-access")
	class TestVideoListener implements Button.OnClickListener {
		public void onClick(View v) {
			// A start while recording is ignored, so the running recording keeps its recorder.
			if (v == start && mediaRecorder == null) {
				File dir = new File(dirPath);
				if (!dir.exists()) {
					dir.mkdirs();
				}
				// Each start writes a new file named by the current milliseconds, so earlier
				// recordings are not overwritten.
				videoPath = dirPath + System.currentTimeMillis() + ".mp4";
				mediaRecorder = new MediaRecorder();
				mediaRecorder.reset();
				// Sources must be set before setProfile, which sets the output format and
				// encoders, and the output file before prepare.
				mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
				mediaRecorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
				mediaRecorder.setProfile(CamcorderProfile
						.get(CamcorderProfile.QUALITY_HIGH));
				mediaRecorder.setOutputFile(videoPath);
				// Start depends on surfaceCreated having stored the holder; after surfaceDestroyed
				// the field is null.
				mediaRecorder.setPreviewDisplay(surfaceHolder.getSurface());
				mediaRecorder
						.setOnErrorListener(new MediaRecorder.OnErrorListener() {
							public void onError(MediaRecorder mr, int what,
									int extra) {
								// Clearing the field after release lets a later start build a new
								// recorder.
								VideoRecord.this.mediaRecorder.stop();
								VideoRecord.this.mediaRecorder.release();
								VideoRecord.this.mediaRecorder = null;
							}
						});
				try {
					mediaRecorder.prepare();
					mediaRecorder.start();
				} catch (IllegalStateException | IOException e) {
					// A recorder that did not start is released, so stop finds none.
					e.printStackTrace();
					mediaRecorder.release();
					mediaRecorder = null;
				}
			}

			// A stop with no running recording does nothing.
			if (v == stop && mediaRecorder != null) {
				mediaRecorder.stop();
				mediaRecorder.release();
				mediaRecorder = null;
			} 
		}
	}
}
