/*
 * Makes a new ARGB bitmap the size of the source, fills it with the background colour and draws
 * the source over it through a zero-saturation colour matrix. Transparent parts therefore show the
 * background, and every drawn pixel turns grey.
 */
package com.bradarel.util.img;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;

/**
 * Bitmap helpers.
 */
public class CYImage {
	/**
	 * A grey copy of the bitmap laid on the background colour.
	 */
	public static Bitmap toGrayscale4bg(Bitmap src, int background) {
		Bitmap grey = Bitmap.createBitmap(src.getWidth(), src.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(grey);
		canvas.drawColor(background);
		ColorMatrix matrix = new ColorMatrix();
		matrix.setSaturation(0);
		Paint paint = new Paint();
		paint.setColorFilter(new ColorMatrixColorFilter(matrix));
		canvas.drawBitmap(src, 0, 0, paint);
		return grey;
	}
}
