/*
 * Launcher screen that takes the typed text and opens Massage, handing the text over in the static
 * field Message rather than in the Intent; the field is null until the first click, and each click
 * overwrites it before the next screen starts.
 */
package com.telrivio.textonpictures;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;

/**
 * Launcher screen: takes the text and opens Massage, which starts from Message.
 */
public class Home extends Activity implements OnClickListener {

	static String Message = null;
	EditText message_edt;
	Button start_but;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.home);

		message_edt = (EditText) findViewById(R.id.message_edt);
		start_but = (Button) findViewById(R.id.start_but);
		start_but.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Set before startActivity so the value is in place when the started activity is created;
		// an empty field stores an empty string, not null.
		Message = message_edt.getText().toString();
		startActivity(new Intent(this, Massage.class));
	}
}
