package com.calvobex;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * Decodes image files no larger than they need to be for the size they are shown at.
 */
public class BitmapHelper {

	/**
	 * Reads the file's bounds first, then decodes it sampled down by the largest power of two
	 * that keeps it at least reqWidth by reqHeight. The options are reused when given; null means
	 * new ones.
	 */
	public static Bitmap decodeSampledBitmapFromFile(String path, int reqWidth, int reqHeight,
			BitmapFactory.Options options) {
		if (options == null)
			options = new BitmapFactory.Options();
		// The bounds-only pass fills outWidth and outHeight without allocating pixels, and the
		// loop below needs those sizes.
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);

		int sampleSize = 1;
		// The loop doubles only while the next halving still meets both sizes. For example, a
		// 4000x3000 file asked for at 1000x700 goes from 1 to 2 to 4, giving 1000x750; 8 would
		// give 500x375, so it stops at 4.
		while (options.outWidth / (sampleSize * 2) >= reqWidth
				&& options.outHeight / (sampleSize * 2) >= reqHeight) {
			sampleSize *= 2;
		}
		options.inSampleSize = sampleSize;
		// This must be reset, or the second decode would again return only the bounds and no
		// bitmap.
		options.inJustDecodeBounds = false;
		return BitmapFactory.decodeFile(path, options);
	}
}
