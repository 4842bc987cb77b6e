/*
 * Drives the app end to end under Robolectric with native graphics: each test launches the
 * manifest's launcher, types text into Home, clicks start and builds the started Massage from the
 * recorded intent, then works its buttons, galleries, dialogs and activity results. Checks read
 * pixels from the drawn text layer or from Massage.capturebitmap, and static fields of Massage
 * carry state from step to step. Clicks go through click(), which idles the main looper so posted
 * work runs before the assertions. Media answers for the "media" authority, so gallery picks and
 * the camera's output path lead to files the test writes.
 */
package com.telrivio.textonpictures;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.droiddragon.text.SandboxView;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Each feature of the app, reached from the launcher as a person would. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MassageTest {

	private final Context context = RuntimeEnvironment.getApplication();

	/** Starts the manifest's launcher activity, as the phone does. */
	private Activity launch() throws Exception {
		// Limited to this package, so the query finds only the app's own launcher; get(0) takes
		// the first match and throws if the manifest declares none.
		Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage(context.getPackageName());
		String name = context.getPackageManager().queryIntentActivities(main, 0).get(0).activityInfo.name;
		// setup() runs create, start and resume and makes the window visible, so views are laid
		// out and have a size before drawnLayer() renders them.
		return Robolectric.buildActivity(Class.forName(name).asSubclass(Activity.class), main).setup().get();
	}

	/** Starts the activity that the given one asked for. */
	private static Activity next(Activity from) throws Exception {
		// The recorded intent is removed from the queue, so a second next() for one start gets
		// null and fails at getComponent().
		Intent intent = shadowOf(from).getNextStartedActivity();
		Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		Activity activity = Robolectric.buildActivity(type, intent).setup().get();
		idle();
		return activity;
	}

	private Massage open(String text) throws Exception {
		Activity home = launch();
		((EditText) home.findViewById(R.id.message_edt)).setText(text);
		home.findViewById(R.id.start_but).performClick();
		return (Massage) next(home);
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static void click(Activity activity, int id) {
		activity.findViewById(id).performClick();
		idle();
	}

	private static void tap(Activity activity, int galleryId, int position) {
		Gallery gallery = (Gallery) activity.findViewById(galleryId);
		// Passes null as the view and the position as the id; it does not idle, so callers that
		// need posted work run call idle() or click() afterwards.
		gallery.performItemClick(null, position, position);
	}

	/** Left edge, top edge and count of the pixels that are not transparent. */
	private static int[] ink(Bitmap bitmap) {
		// With no pixel above the threshold, left and top stay Integer.MAX_VALUE and count is 0.
		// Alpha must exceed 128, so faint anti-aliased edges are ignored; for example, opaque
		// pixels at (3,5) and (7,2) give left 3, top 2, count 2.
		int left = Integer.MAX_VALUE, top = Integer.MAX_VALUE, count = 0;
		for (int y = 0; y < bitmap.getHeight(); y++) {
			for (int x = 0; x < bitmap.getWidth(); x++) {
				if (Color.alpha(bitmap.getPixel(x, y)) > 128) {
					left = Math.min(left, x);
					top = Math.min(top, y);
					count++;
				}
			}
		}
		return new int[] { left, top, count };
	}

	private static Bitmap drawnLayer(Massage massage) {
		View layer = massage.photo.getChildAt(0);
		// A fresh ARGB_8888 bitmap starts fully transparent, so ink() counts only what the layer
		// draws; a layer with zero width or height makes createBitmap throw.
		Bitmap bitmap = Bitmap.createBitmap(layer.getWidth(), layer.getHeight(), Bitmap.Config.ARGB_8888);
		layer.draw(new Canvas(bitmap));
		return bitmap;
	}

	private static int[] size(ImageView view) {
		// Throws if the view shows no drawable or one that is not a BitmapDrawable.
		Bitmap bitmap = ((BitmapDrawable) view.getDrawable()).getBitmap();
		return new int[] { bitmap.getWidth(), bitmap.getHeight() };
	}

	/** The name of the drawable resource that an image view shows. */
	private static String shownName(View view) {
		// The shadow records which resource the drawable was created from; the entry name is the
		// bare name, without package or type.
		int id = shadowOf(((ImageView) view).getDrawable()).getCreatedFromResId();
		return view.getResources().getResourceEntryName(id);
	}

	@Test
	public void startDrawsHomeTextInTheTextLayer() throws Exception {
		Massage massage = open("Hello");

		assertEquals("Hello", massage.tv.getText().toString());
		assertTrue(massage.photo.getChildAt(0) instanceof SandboxView);
		// Index 2 of ink() is the count of opaque pixels.
		assertTrue(ink(drawnLayer(massage))[2] > 0);
	}

	@Test
	public void enteredTextRedrawsAndAnEmptyEntryIsDrawnEmpty() throws Exception {
		Massage massage = open("Hello");

		click(massage, R.id.entertext_but);
		Dialog dialog = ShadowDialog.getLatestDialog();
		EditText edit = (EditText) dialog.findViewById(R.id.entertext_edt);
		// The dialog opens with the current text already in its field.
		assertEquals("Hello", edit.getText().toString());
		edit.setText("World");
		dialog.findViewById(R.id.message_ok).performClick();
		idle();
		assertFalse(dialog.isShowing());
		assertEquals("World", massage.tv.getText().toString());
		assertTrue(ink(drawnLayer(massage))[2] > 0);

		click(massage, R.id.entertext_but);
		dialog = ShadowDialog.getLatestDialog();
		((EditText) dialog.findViewById(R.id.entertext_edt)).setText("");
		dialog.findViewById(R.id.message_ok).performClick();
		idle();
		assertEquals("", Massage.modifiedtext);
		// A count of 0 means nothing opaque was drawn; left and top are then Integer.MAX_VALUE.
		assertEquals(0, ink(drawnLayer(massage))[2]);
	}

	@Test
	public void fontPickLoadsTheFontRedrawsAndHidesTheList() throws Exception {
		Massage massage = open("Hello");
		ListView list = (ListView) massage.findViewById(R.id.font_list);

		click(massage, R.id.textfonts_but);
		assertEquals(View.VISIBLE, list.getVisibility());
		assertEquals(10, list.getAdapter().getCount());
		TextView first = (TextView) list.getChildAt(0), second = (TextView) list.getChildAt(1);
		assertEquals("MANDINGO", first.getText().toString());
		// Different typefaces in rows 0 and 1 show that each row is drawn in its own font.
		assertNotEquals(first.getTypeface(), second.getTypeface());

		// Row 2 is picked so the result can be told apart from row 0's face.
		list.performItemClick(list.getChildAt(2), 2, 2);
		idle();
		assertEquals(View.GONE, list.getVisibility());
		assertSame(Massage.face, massage.tv.getTypeface());
		assertNotEquals(first.getTypeface(), Massage.face);
	}

	@Test
	public void showingTheFontListPicksNoFont() throws Exception {
		Massage massage = open("Hello");
		Typeface before = Massage.face;

		click(massage, R.id.textfonts_but);
		((Spinner) massage.findViewById(R.id.textsize_sp)).setSelection(3);
		idle();
		assertSame(before, Massage.face);
		assertSame(before, massage.tv.getTypeface());
	}

	@Test
	public void sizePickRedrawsAtThatSize() throws Exception {
		Massage massage = open("Hello");
		Spinner spinner = (Spinner) massage.findViewById(R.id.textsize_sp);
		// Fifteen entries from 22 to 50 would fit evenly spaced steps of 2: 22 + 14 × 2 = 50.
		assertEquals(15, spinner.getCount());
		assertEquals("22", spinner.getItemAtPosition(0));
		assertEquals("50", spinner.getItemAtPosition(14));
		// Opaque pixel count at the starting size, compared after the change.
		int small = ink(drawnLayer(massage))[2];

		spinner.setSelection(14);
		idle();
		assertEquals(50, massage.size);
		assertEquals(50f, massage.tv.getTextSize(), 0.01f);
		assertTrue(ink(drawnLayer(massage))[2] > small);
	}

	@Test
	public void colourPickerOkRedrawsInTheChosenColourAndCancelKeepsIt() throws Exception {
		Massage massage = open("Hello");

		click(massage, R.id.color_but);
		AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
		View hue = picker.findViewById(yuku.ambilwarna.R.id.ambilwarna_viewHue);
		float y = hue.getHeight() / 2f;
		long now = SystemClock.uptimeMillis();
		// DOWN and UP at the same point, x = 1 and halfway down the hue strip; the test expects
		// the colour this picks to be neither yellow nor black.
		hue.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, y, 0));
		hue.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 1, y, 0));
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		int chosen = Massage.staticcolor;
		assertNotEquals(Color.YELLOW, chosen);
		assertNotEquals(Color.BLACK, chosen);
		assertEquals(chosen, massage.tv.getCurrentTextColor());

		click(massage, R.id.color_but);
		picker = (AlertDialog) ShadowDialog.getLatestDialog();
		picker.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		idle();
		// Cancel shows the toast "cancel" and leaves Massage.staticcolor unchanged.
		assertEquals("cancel", ShadowToast.getTextOfLatestToast());
		assertEquals(chosen, Massage.staticcolor);

		// OK with no touch must keep the last chosen colour.
		click(massage, R.id.color_but);
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		assertEquals(chosen, Massage.staticcolor);
	}

	@Test
	public void themeTapShowsItsLargeVersion() throws Exception {
		Massage massage = open("Hello");
		// The frame strip is opened first, so the theme button has to switch the layouts back.
		click(massage, R.id.frame_but);

		click(massage, R.id.theam_but);
		assertEquals(View.VISIBLE, massage.findViewById(R.id.gallerytheam_lay).getVisibility());
		assertEquals(View.GONE, massage.findViewById(R.id.galleryframes_lay).getVisibility());
		Gallery strip = (Gallery) massage.findViewById(R.id.gallerytheam_ga);
		for (int position = 0; position < strip.getCount(); position++) {
			if (position == 1 || position == 2) {
				continue; // the gallery and camera buttons
			}
			// getView with a null convertView builds a fresh thumbnail; every "theam" in its
			// resource name is replaced, so a thumbnail named theamN must bring up theambigN.
			String thumbnail = shownName(strip.getAdapter().getView(position, null, strip));
			tap(massage, R.id.gallerytheam_ga, position);
			assertEquals(thumbnail.replace("theam", "theambig"), shownName(massage.theam_img));
		}
	}

	/** Writes a JPEG of the given size, with the given EXIF orientation. */
	private static void writeJpeg(File file, int width, int height, int orientation) throws Exception {
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		// Solid blue, so any decoded size comes from the width and height alone.
		bitmap.eraseColor(Color.BLUE);
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
		// The orientation tag is written after compress, and saveAttributes rewrites the file with
		// it.
		ExifInterface exif = new ExifInterface(file.getPath());
		exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(orientation));
		exif.saveAttributes();
	}

	/**
	 * The phone's media store: a query answers with the DATA path of the picked file, and a scan of
	 * the camera's file gives the content Uri through which the camera writes that file.
	 */
	public static class Media extends ContentProvider {
		/**
		 * Shared by call() and query(): call() records the path it is given, and tests also set it
		 * directly to pick a file.
		 */
		static String path;

		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public Bundle call(String method, String arg, Bundle extras) {
			// The method name and extras are ignored: any call stores arg and answers with the
			// same content Uri.
			path = arg;
			Bundle out = new Bundle();
			out.putParcelable(Intent.EXTRA_STREAM, Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "8"));
			return out;
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			// The uri, selection and order are ignored, so every query returns the single row
			// holding path; the row has one value, so MatrixCursor throws if the projection has
			// more than one column.
			MatrixCursor cursor = new MatrixCursor(projection);
			cursor.addRow(new Object[] { path });
			return cursor;
		}

		@Override
		public String getType(Uri uri) {
			// Type, insert, delete and update answer null or 0.
			return null;
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	@Test
	public void galleryPhotoIsTurnedByExifAndFittedTo600() throws Exception {
		Massage massage = open("Hello");
		File photo = new File(context.getCacheDir(), "picked.jpg");
		// Turned by ROTATE_90, the 1200×800 photo becomes 800×1200; fitting the long side to 600
		// gives 800 × 600 / 1200 = 400 wide, as asserted below.
		writeJpeg(photo, 1200, 800, ExifInterface.ORIENTATION_ROTATE_90);
		Media.path = photo.getPath();
		// Registered under the media store's authority, so the app's media queries reach Media.
		Robolectric.setupContentProvider(Media.class, "media");

		// Position 1 is the gallery button: it starts a chooser whose EXTRA_INTENT is an
		// ACTION_PICK.
		tap(massage, R.id.gallerytheam_ga, 1);
		Intent picker = shadowOf(massage).getNextStartedActivity();
		assertEquals(Intent.ACTION_PICK, ((Intent) picker.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());

		// A cancelled result must leave the theme image without a drawable.
		shadowOf(massage).receiveResult(picker, Activity.RESULT_CANCELED, null);
		assertEquals(null, massage.theam_img.getDrawable());
		Uri picked = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "7");
		shadowOf(massage).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(picked));
		assertEquals(400, size(massage.theam_img)[0]);
		assertEquals(600, size(massage.theam_img)[1]);

		// a pick that is no image keeps the last photo
		Media.path = new File(context.getCacheDir(), "notes.txt").getPath();
		// notes.txt is never created, so the path leads to nothing that decodes.
		shadowOf(massage).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(picked));
		assertEquals(600, size(massage.theam_img)[1]);
		// Done must still work after the failed pick.
		click(massage, R.id.done_but);
	}

	@Test
	public void cameraPhotoIsReadFromItsFileAndFitted() throws Exception {
		Massage massage = open("Hello");
		// Registered before the tap, because the camera tap already calls the provider with the
		// output file's path.
		Robolectric.setupContentProvider(Media.class, "media");

		tap(massage, R.id.gallerytheam_ga, 2);
		Intent camera = shadowOf(massage).getNextStartedActivity();
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
		assertTrue(camera.hasExtra(MediaStore.EXTRA_OUTPUT));
		// The app passed a path under external storage, recorded in Media.path by call().
		assertTrue(Media.path.startsWith(Environment.getExternalStorageDirectory().getPath()));
		// Written after the tap, as a camera would write it; 200×300 fitted to a long side of 600
		// is scaled up twice, to 400×600.
		writeJpeg(new File(Media.path), 200, 300, ExifInterface.ORIENTATION_NORMAL);

		// The result carries no Intent, so the photo can only come from the file named in
		// EXTRA_OUTPUT.
		shadowOf(massage).receiveResult(camera, Activity.RESULT_OK, null);
		assertEquals(400, size(massage.theam_img)[0]);
		assertEquals(600, size(massage.theam_img)[1]);

		// a camera that answers OK without writing its photo keeps the last one
		tap(massage, R.id.gallerytheam_ga, 2);
		shadowOf(massage).receiveResult(shadowOf(massage).getNextStartedActivity(), Activity.RESULT_OK, null);
		assertEquals(600, size(massage.theam_img)[1]);
		click(massage, R.id.done_but);
	}

	@Test
	public void frameTapShowsTheLargeFrameWithTheSameNumber() throws Exception {
		Massage massage = open("Hello");

		click(massage, R.id.frame_but);
		assertEquals(View.VISIBLE, massage.findViewById(R.id.galleryframes_lay).getVisibility());
		assertEquals(View.GONE, massage.findViewById(R.id.gallerytheam_lay).getVisibility());
		Gallery strip = (Gallery) massage.findViewById(R.id.galleryframe_ga);
		for (int position = 0; position < strip.getCount(); position++) {
			// Every "frame" in the name is replaced, so frameN must bring up framebigN.
			String thumbnail = shownName(strip.getAdapter().getView(position, null, strip));
			tap(massage, R.id.galleryframe_ga, position);
			assertEquals(thumbnail.replace("frame", "framebig"), shownName(massage.frame_img));
		}
	}

	@Test
	public void dragMovesTheTextAndDoneCapturesItThere() throws Exception {
		Massage massage = open("Hello");
		int[] before = ink(drawnLayer(massage));

		View layer = massage.photo.getChildAt(0);
		long now = SystemClock.uptimeMillis();
		// DOWN only records (20,20) in SandboxView; the MOVEs add (35−20, 50−20) = (15,30) and
		// then (50−35, 60−50) = (15,10), a total shift of (30,40), as asserted below.
		layer.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 20, 20, 0));
		layer.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 35, 50, 0));
		layer.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 50, 60, 0));
		idle();

		click(massage, R.id.done_but);
		// The leftmost and topmost ink in the capture must sit exactly 30 and 40 pixels further
		// than in the undragged layer.
		int[] after = ink(Massage.capturebitmap);
		assertEquals(before[0] + 30, after[0]);
		assertEquals(before[1] + 40, after[1]);
	}

	@Test
	public void doneCapturesThemeFrameAndTextAndSecondShowsIt() throws Exception {
		Massage massage = open("Hello");
		// The test expects theme position 3 and frame position 0 to show theambig25 and
		// framebig30, whose pixels are read below.
		tap(massage, R.id.gallerytheam_ga, 3);
		click(massage, R.id.frame_but);
		tap(massage, R.id.galleryframe_ga, 0);
		idle();

		click(massage, R.id.done_but);
		Bitmap capture = Massage.capturebitmap;
		int frame = BitmapFactory.decodeResource(massage.getResources(), R.drawable.framebig30).getPixel(0, 0);
		int theme = BitmapFactory.decodeResource(massage.getResources(), R.drawable.theambig25).getPixel(0, 0);
		// The frame's pixel (0,0) is taken as its border colour near the bottom-left corner, and
		// the theme's pixel (0,0) as the colour 40 pixels above the bottom in the middle, where
		// the frame does not cover it.
		assertEquals(frame, capture.getPixel(1, capture.getHeight() - 2));
		assertEquals(theme, capture.getPixel(capture.getWidth() / 2, capture.getHeight() - 40));
		boolean text = false;
		// Scans the top quarter and stops at the first exact match; anti-aliased edge pixels blend
		// colours, so only solid glyph pixels match.
		for (int y = 0; y < capture.getHeight() / 4 && !text; y++) {
			for (int x = 0; x < capture.getWidth() && !text; x++) {
				text = capture.getPixel(x, y) == Massage.staticcolor;
			}
		}
		assertTrue(text);

		// Done's recorded start is expected to open Second, which must show the very same Bitmap
		// object as the capture.
		Second second = (Second) next(massage);
		assertSame(capture, ((BitmapDrawable) second.capture_img.getDrawable()).getBitmap());
	}

	@Test
	public void backClosesTheEditor() throws Exception {
		Massage massage = open("Hello");

		click(massage, R.id.back_but);
		// Back finishes Massage.
		assertTrue(massage.isFinishing());
	}
}
