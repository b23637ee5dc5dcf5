/*
 * Follows the portrait picker from the personal info page through the album route: popup, bucket
 * list, image grid, forwarded result, crop request and upload. It also checks the portrait viewer
 * with a local file and with an image that fails to load. Photos are MediaStore rows with real PNG
 * files written at the paths the provider assigns. The grid leaves its choice in Bimp.pathsTemp,
 * which the personal info page reads when the forwarded result arrives.
 */
package com.zenvobex.example;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenvobex.host.Host;
import com.zenvobex.mobile.common.R;
import com.zenvobex.mobile.common.page.view.image_viewer.Bimp;
import com.zenvobex.mobile.common.page.view.image_viewer.ImageBucketActivity;
import com.zenvobex.mobile.common.page.view.image_viewer.ImageGridActivity;
import com.zenvobex.mobile.common.page.view.image_viewer.PortraitImageViewer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.Collections;

import javax.imageio.ImageIO;

import stubserver.StubServer;

/** The album route of the picture picker back to the caller, and the portrait viewer. */
@RunWith(RobolectricTestRunner.class)
public class PicturesTest {
	private StubServer server;

	@Before
	public void startServer() throws Exception {
		server = Host.startServer();
	}

	@After
	public void stopServer() {
		server.stop();
	}

	/**
	 * Writes an RGB PNG of the given size, creating parent folders and replacing any existing
	 * file, and returns the file so calls can chain.
	 */
	static File png(File file, int width, int height) throws Exception {
		file.getParentFile().mkdirs();
		ImageIO.write(new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB), "png", file);
		return file;
	}

	/** A camera picture the device's MediaStore lists; returns its path. */
	static String photo(String name) throws Exception {
		// Both photos use the same relative path and bucket id, so they land in one album bucket.
		ContentValues values = new ContentValues();
		values.put(MediaStore.Images.Media.DISPLAY_NAME, name);
		values.put(MediaStore.Images.Media.RELATIVE_PATH, "DCIM/Camera");
		values.put(MediaStore.Images.Media.BUCKET_ID, "9");
		ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
		// Querying the inserted row's DATA column gives the file path the provider assigned, where
		// the PNG must then be written.
		Cursor row = resolver.query(resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values),
				new String[] { MediaStore.Images.Media.DATA }, null, null, null);
		row.moveToFirst();
		return png(new File(row.getString(0)), 40, 30).getPath();
	}

	@Test
	public void albumPickReturnsToTheCallersRequestAndBecomesTheUploadedPortrait() throws Exception {
		String a = photo("a.png"), b = photo("b.png");
		ExamplePersonalInfo info = Robolectric.buildActivity(ExamplePersonalInfo.class, AccountPagesTest.login()).setup().get();

		info.findViewById(R.id.layout_portrait_setting_modify_personal_info).performClick();
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
				.findViewById(R.id.item_popupwindows_Photo).performClick();
		ShadowActivity.IntentForResult album = shadowOf(info).getNextStartedActivityForResult();
		// The popup's Photo item starts the album for request code 1.
		assertEquals(1, album.requestCode);

		ImageBucketActivity buckets = Robolectric.buildActivity(ImageBucketActivity.class, album.intent).setup().get();
		GridView bucketGrid = (GridView) buckets.findViewById(R.id.gridview);
		assertEquals("DCIM", ((TextView) bucketGrid.getChildAt(0).findViewById(R.id.name)).getText().toString());
		bucketGrid.performItemClick(null, 0, 0);
		Intent pick = shadowOf(buckets).getNextStartedActivity();
		// The bucket page forwards its result and finishes, so whatever the grid returns reaches
		// the personal info page's request 1 directly.
		assertTrue((pick.getFlags() & Intent.FLAG_ACTIVITY_FORWARD_RESULT) != 0);
		assertTrue(buckets.isFinishing());

		ImageGridActivity grid = Robolectric.buildActivity(ImageGridActivity.class, pick).setup().get();
		GridView pictures = (GridView) grid.findViewById(R.id.gridview);
		assertEquals(100, pictures.getChildAt(0).getHeight()); // the cell's own height, not its picture's
		// The limit is one picture: tapping 0 selects it and tapping 1 is refused with a toast;
		// tapping 0 again clears it, so tapping 1 leaves only b selected.
		pictures.getChildAt(0).performClick();
		pictures.getChildAt(1).performClick();
		AccountPagesTest.waitForToast("最多选择1张图片");
		pictures.getChildAt(0).performClick();
		pictures.getChildAt(1).performClick();
		assertEquals("已选择1张照片", AccountPagesTest.text(grid.getActionBar().getCustomView(), R.id.tv_title_actionbar_common));
		AccountPagesTest.tapRight(grid);
		assertTrue(grid.isFinishing());
		// The confirmed choice is left in the static Bimp.pathsTemp, not in a result intent.
		assertEquals(Collections.singletonList(b), Bimp.pathsTemp);

		// the forwarded result reaches the caller's request 1, which asks to crop the pick (request 2)
		shadowOf(info).receiveResult(album.intent, Activity.RESULT_OK, null);
		ShadowActivity.IntentForResult crop = shadowOf(info).getNextStartedActivityForResult();
		assertEquals(2, crop.requestCode);
		// The crop request points at the picked file b.
		assertEquals(Uri.fromFile(new File(b)), crop.intent.getData());
		// a cancelled crop changes nothing, though an earlier crop's output is on disk
		Uri output = crop.intent.getParcelableExtra("output");
		// A 20x20 PNG is put at the crop output path so a file already exists when the cancel
		// arrives.
		png(new File(output.getPath()), 20, 20);
		ImageView icon = (ImageView) info.findViewById(R.id.iv_iportrait_setting_modify_personal_info);
		Drawable shown = icon.getDrawable();
		shadowOf(info).receiveResult(crop.intent, Activity.RESULT_CANCELED, null);
		// The same Drawable instance shows that a cancelled crop never reloads the portrait.
		assertSame(shown, icon.getDrawable());
		// the crop app writes its output; the page uploads it and saves it as the user's portrait
		shadowOf(info).receiveResult(crop.intent, Activity.RESULT_OK, null);
		AccountPagesTest.waitForToast("修改成功");
		// The server records the uploaded file's id as the user's iconId.
		assertEquals("f1", server.data().getAsJsonArray("users").get(0).getAsJsonObject().get("iconId").getAsString());
	}

	@Test
	public void portraitViewerShowsAFileImage() throws Exception {
		// The viewer is given a file path with isFile set, and a 40-pixel-wide image is shown at
		// its own width.
		File file = png(new File(RuntimeEnvironment.getApplication().getFilesDir(), "portrait.png"), 40, 30);
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), PortraitImageViewer.class)
				.putExtra("imageUrl", file.getPath()).putExtra("isFile", true);
		PortraitImageViewer viewer = Robolectric.buildActivity(PortraitImageViewer.class, intent).setup().get();
		ImageView image = (ImageView) viewer.findViewById(R.id.iv_item_image_pager);
		assertEquals(40, ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth());

		// a camera photo larger than the screen is shown at most screen-sized
		png(file, 2400, 1800);
		// The same file is overwritten at 2400x1800 and a new viewer is built, so the large image
		// is decoded fresh.
		viewer = Robolectric.buildActivity(PortraitImageViewer.class, intent).setup().get();
		image = (ImageView) viewer.findViewById(R.id.iv_item_image_pager);
		int screen = Math.max(viewer.getResources().getDisplayMetrics().widthPixels,
				viewer.getResources().getDisplayMetrics().heightPixels);
		assertTrue(((BitmapDrawable) image.getDrawable()).getBitmap().getWidth() <= screen);
	}

	@Test
	public void portraitViewerEndsItsProgressWhenTheImageFailsToLoad() throws Exception {
		// The server has no picture for this id, so the load fails; both the spinner and the
		// progress text must end up hidden.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), PortraitImageViewer.class)
				.putExtra("imageUrl", server.baseUrl() + "/aqps/file/getPic.do?id=none");
		final PortraitImageViewer viewer = Robolectric.buildActivity(PortraitImageViewer.class, intent).setup().get();
		Host.waitFor(() -> viewer.findViewById(R.id.loading_item_image_pager).getVisibility() == View.GONE);
		assertEquals(View.GONE, viewer.findViewById(R.id.tv_progress_item_image_pager).getVisibility());
	}
}
