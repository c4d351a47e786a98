/*
 * Renders one character into a 16 by 16 bitmap and packs its inked pixels into a bit array for the
 * band to show.
 */
package com.ixdevia.iwan2.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import java.io.IOException;

/**
 * The data the band asks for (AT+ZI) to show one character of a caller's name: the character
 * drawn in a 16x16 dot matrix, rows top to bottom, two bytes a row, the high bit leftmost
 * (32 bytes).
 */
public class VoiceData {
	private static final int SIZE = 16;

	public static byte[] forChar(Context context, char ch) throws IOException {
		Bitmap bitmap = Bitmap.createBitmap(SIZE, SIZE, Bitmap.Config.ARGB_8888);
		Paint paint = new Paint();
		paint.setColor(Color.BLACK);
		// The text size equals the matrix height and the text is centred horizontally; the
		// baseline sits one descent above the bottom so descenders stay inside.
		paint.setTextSize(SIZE);
		paint.setTextAlign(Paint.Align.CENTER);
		new Canvas(bitmap).drawText(String.valueOf(ch), SIZE / 2f, SIZE - paint.descent(), paint);
		byte[] data = new byte[SIZE * SIZE / 8];
		for (int y = 0; y < SIZE; y++) {
			for (int x = 0; x < SIZE; x++) {
				// Only each pixel's alpha is tested, so any pixel more than half covered by the
				// black text counts as set.
				if (Color.alpha(bitmap.getPixel(x, y)) > 127) {
					// Each row takes two bytes; e.g. x 10 in row 3 goes to byte 7 as bit 0x80 >>
					// 2, which is 0x20.
					data[y * 2 + x / 8] |= 0x80 >> (x % 8);
				}
			}
		}
		// Frees the bitmap's pixels at once, since the packed bytes no longer need it.
		bitmap.recycle();
		return data;
	}
}
