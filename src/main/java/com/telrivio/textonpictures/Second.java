/*
 * Displays the bitmap in Massage.capturebitmap, read once at creation, so a capture made after
 * this screen opens is not shown.
 */
package com.telrivio.textonpictures;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ImageView;

/**
 * Shows the capture that Massage's Done stored in Massage.capturebitmap.
 */
public class Second extends Activity {

	ImageView capture_img;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.second);

		capture_img = (ImageView) findViewById(R.id.capture_img);
		capture_img.setImageBitmap(Massage.capturebitmap);
	}
}
