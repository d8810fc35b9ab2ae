// Stand-in for the GIF view library: an ImageView whose setGifImage decodes the image
// (BitmapFactory gives a GIF's first frame) and sets it on the UI thread.
package cn.com.cyvabex;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.ImageView;

import java.io.InputStream;

public class GifView extends ImageView {

	public GifView(Context context) {
		super(context);
	}

	public GifView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setGifImage(InputStream in) {
		final Bitmap bitmap = BitmapFactory.decodeStream(in);
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				setImageBitmap(bitmap);
			}
		});
	}
}
