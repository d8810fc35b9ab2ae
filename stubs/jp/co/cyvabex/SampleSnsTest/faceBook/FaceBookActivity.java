// Stand-in for the Facebook posting screen (no SNS here): shows the message that would be posted.
package jp.co.cyvabex.SampleSnsTest.faceBook;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

public class FaceBookActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		TextView text = new TextView(this);
		text.setText("Facebook: " + getIntent().getStringExtra("shareMessage"));
		setContentView(text);
	}
}
