/*
 * Drives the VideoRecord page through Robolectric's camera and media recorder shadows, reading its
 * private mediaRecorder field by reflection. page() registers one back camera and a high-quality
 * profile for it, builds the activity, and calls surfaceCreated itself so the page has its preview
 * holder. The tests then press start and stop and check the recorder's shadow state, its output
 * path, and the field.
 */
package com.zenvobex.mobile.common.recorder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.hardware.Camera;
import android.media.CamcorderProfile;
import android.media.MediaRecorder;
import android.view.SurfaceView;

import com.zenvobex.mobile.common.R;
import com.zenvobex.mobile.common.app.CommonConfiguration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowCamcorderProfile;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowMediaRecorder;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class VideoRecordTest {

	/** The page on a device with a back camera, its preview surface created. */
	private static ActivityController<VideoRecord> page() {
		Camera.CameraInfo back = new Camera.CameraInfo();
		back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
		ShadowCamera.addCameraInfo(0, back);
		// Registered for camera id 0, the same id as the back camera above, at QUALITY_HIGH.
		ShadowCamcorderProfile.addProfile(0, CamcorderProfile.QUALITY_HIGH,
				ShadowCamcorderProfile.createProfile(30, CamcorderProfile.QUALITY_HIGH, 2, 2, 1000000, 30, 1280, 720, 3,
						96000, 44100, 2));
		ActivityController<VideoRecord> page = Robolectric.buildActivity(VideoRecord.class).setup();
		page.get().surfaceCreated(((SurfaceView) page.get().findViewById(R.id.surfaceview)).getHolder());
		return page;
	}

	@Test
	public void startRecordsIntoVideoPathAndStopReleases() {
		VideoRecord page = page().get();
		page.findViewById(R.id.start).performClick();
		MediaRecorder recorder = ReflectionHelpers.getField(page, "mediaRecorder");
		ShadowMediaRecorder shadow = shadowOf(recorder);
		assertEquals(ShadowMediaRecorder.STATE_RECORDING, shadow.getState());
		assertTrue(shadow.getOutputPath().startsWith(CommonConfiguration.VIDEO_PATH));
		assertTrue(shadow.getOutputPath().endsWith(".mp4"));

		page.findViewById(R.id.stop).performClick();
		assertEquals(ShadowMediaRecorder.STATE_RELEASED, shadow.getState());
		// Stop releases the recorder and also sets the field back to null.
		assertNull(ReflectionHelpers.getField(page, "mediaRecorder"));
	}

	@Test
	public void secondStartKeepsTheRecordingAndLeavingEndsIt() {
		ActivityController<VideoRecord> controller = page();
		VideoRecord page = controller.get();
		page.findViewById(R.id.start).performClick();
		MediaRecorder recorder = ReflectionHelpers.getField(page, "mediaRecorder");
		page.findViewById(R.id.start).performClick();
		// A second start while recording keeps the same recorder and does not replace it.
		assertSame(recorder, ReflectionHelpers.getField(page, "mediaRecorder"));

		// Follows the order of a real exit, pause, then surface destroyed, then stop and destroy,
		// and the recorder is released by the end.
		controller.pause();
		page.surfaceDestroyed(((SurfaceView) page.findViewById(R.id.surfaceview)).getHolder());
		controller.stop().destroy();
		assertEquals(ShadowMediaRecorder.STATE_RELEASED, shadowOf(recorder).getState());
	}
}
