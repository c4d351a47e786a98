/*
 * Crops a Picasso image to a circle cut from its centred square. The side of the largest square
 * that fits is computed. A shader over the source is shifted so that square starts at the origin.
 * An anti-aliased oval the size of the square is painted with that shader into a new bitmap. The
 * source is then recycled and the new bitmap is returned.
 */
package com.ixdevia.fitband.android.commons.image;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import com.squareup.picasso.Transformation;

public class CircleTransformation implements Transformation {
	private static final String TAG = CircleTransformation.class.getSimpleName();

	@Override
	public Bitmap transform(Bitmap source) {
		int size = Math.min(source.getWidth(), source.getHeight());

		// Offsets of the centred square: for a 200x100 source, size is 100, x is 50 and y is 0.
		int x = (source.getWidth() - size) / 2;
		int y = (source.getHeight() - size) / 2;

		Bitmap squaredBitmap = source;

		Bitmap bitmap = Bitmap.createBitmap(size, size, source.getConfig());

		Canvas canvas = new Canvas(bitmap);
		Paint paint = new Paint();
		// Edges are clamped, though the oval never reaches outside the shifted square.
		BitmapShader shader = new BitmapShader(squaredBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
		Matrix matrix = new Matrix();

		// 将居中的正方形区域移到原点
		matrix.setTranslate(-x, -y);
		shader.setLocalMatrix(matrix);

		paint.setAntiAlias(true);
		paint.setShader(shader);

		canvas.drawOval(new RectF(0, 0, size, size), paint);

		// Picasso expects the input to be recycled when a different bitmap is returned, so source
		// must not be used after this.
		source.recycle();
		return bitmap;

	}

	@Override
	public String key() {
		// Picasso uses this as the cache key; it is the same for every instance because the
		// transformation has no parameters.
		return TAG;
	}

}
