/*
 * Draws a blurred copy of a bitmap as a background, cropped to fill the view. A bitmap arrives
 * through setData from a DataProvider or through setImageBitmap. It is blurred by BlurUtils on an
 * AsyncTask, then stored and redrawn when the task posts its result back on the main thread.
 * Passing null clears the image at once.
 */
package ru.dalmenix.search.widgets;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.AsyncTask;
import android.util.AttributeSet;
import android.view.View;

import org.quanotro.data_provider.DataProvider;

import ru.dalmenix.search.adapters.BlurUtils;

public class ProfileBackgroundImage extends View implements DataProvider.Target<Bitmap> {

	private Bitmap bitmap;
	private Paint paint;

	public ProfileBackgroundImage(Context context) {
		super(context);
		init();
	}

	public ProfileBackgroundImage(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public ProfileBackgroundImage(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	private void init() {
		paint = new Paint();
	}

	public void setImageBitmap(Bitmap bitmap) {
		if (bitmap != null) {
			runBlurTask(bitmap);
		} else {
			this.bitmap = null;
			invalidate();
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (bitmap == null) return;
		// The source strip has the canvas's aspect ratio: a 200 px wide bitmap on a 1000x500
		// canvas gives 100, so rows 32 to 132 are stretched over the whole view.
		int rectHeight = (int) ((float) bitmap.getWidth() / canvas.getWidth() * canvas.getHeight());
		int offsetY = 32;
		Rect src = new Rect(0, offsetY, bitmap.getWidth(), rectHeight + offsetY);
		Rect dst = new Rect(0, 0, canvas.getWidth(), canvas.getHeight());
		canvas.drawBitmap(bitmap, src, dst, paint);
	}

	private void runBlurTask(final Bitmap bitmap) {
		new AsyncTask<Void, Void, Bitmap>() {
			@Override
			protected Bitmap doInBackground(Void... params) {
				// If blurring throws, the unblurred bitmap is shown instead.
				try {
					return BlurUtils.fastBlur(bitmap, 1f, 16);
				} catch (Exception e) {
					return bitmap;
				}
			}

			@Override
			protected void onPostExecute(Bitmap bitmap) {
				super.onPostExecute(bitmap);
				ProfileBackgroundImage.this.bitmap = bitmap;
				invalidate();
			}
		}.execute();
	}

	private static Bitmap copyBitmap(Bitmap source) {
		Bitmap bitmap = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.RGB_565);
		new Canvas(bitmap).drawBitmap(source, 0, 0, new Paint());
		return bitmap;
	}

	/**
	 * Loading and error states do nothing, so the last image stays until new data or null arrives.
	 */
	@Override
	public void setPrepare() {
	}

	@Override
	public void setData(Bitmap data) {
		setImageBitmap(data);
	}

	@Override
	public void setError() {
	}
}
