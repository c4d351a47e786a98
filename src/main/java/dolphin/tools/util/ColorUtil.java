/*
 * Lightens or darkens a color by adding one amount to each RGB channel.
 */
package dolphin.tools.util;

import android.graphics.Color;

public class ColorUtil {
	public static int adjustColor(int color, int amount) {
		int red = Color.red(color) + amount;
		int green = Color.green(color) + amount;
		int blue = Color.blue(color) + amount;

		// Clamping keeps each channel in 0..255, e.g. 230 + 40 becomes 255; Color.rgb then makes
		// the result fully opaque.
		red = red < 0 ? 0 : (red > 255 ? 255 : red);
		green = green < 0 ? 0 : (green > 255 ? 255 : green);
		blue = blue < 0 ? 0 : (blue > 255 ? 255 : blue);

		int retColor = Color.rgb(red, green, blue);
		return retColor;
	}

}
