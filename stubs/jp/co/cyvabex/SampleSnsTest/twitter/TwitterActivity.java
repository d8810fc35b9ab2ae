// Stand-in for the Twitter posting screen (no SNS here): shows the message that would be posted.
package jp.co.cyvabex.SampleSnsTest.twitter;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

public class TwitterActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		TextView text = new TextView(this);
		text.setText("Twitter: " + getIntent().getStringExtra("shareMessage"));
		setContentView(text);
	}
}
