/*
 * Small string helpers: a blank check, lowercase hex encoding of bytes, and splitting into
 * fixed-length pieces.
 */
package dolphin.tools.util;

public class StringUtil {
	public static boolean isBlank(String str) {
		int strLen;
		if (str == null || (strLen = str.length()) == 0) {
			return true;
		}
		for (int i = 0; i < strLen; i++) {
			if ((Character.isWhitespace(str.charAt(i)) == false)) {
				return false;
			}
		}
		return true;
	}

	public static String toHexString(byte[] b) {
		String result = null;
		StringBuilder hexStringBuilder = new StringBuilder("");
		String stmp = "";
		// Null or empty input yields null rather than an empty string.
		if (b != null && b.length > 0) {
			for (int n = 0; n < b.length; n++) {
				stmp = Integer.toHexString(b[n] & 0xff);
				// Bytes below 0x10 get a leading zero so each byte takes exactly two digits, e.g.
				// 0x0a becomes 0a.
				if (stmp.length() < 2) {
					hexStringBuilder.append(0);
				}
				hexStringBuilder.append(stmp);
			}
			result = hexStringBuilder.toString();
		}
		return result;
	}

	public static String[] split(String text, int len) {
		int textLength = text.length();
		String[] result;
		if (len > textLength) {
			result = new String[1];
			result[0] = text;
		} else {
			// Rounds up, so text of length 10 with len 4 gives 3 pieces of 4, 4 and 2 characters.
			int count = textLength / len + (textLength % len == 0 ? 0 : 1);
			result = new String[count];
			for (int i = 0; i < count; i++) {
				int end = (i + 1) * len;
				result[i] = text.substring(i * len, end > textLength ? textLength : end);
			}
		}
		return result;
	}
	
	public static String substring(String text,int offset,int len){
		return text.substring(offset, offset+len);
	}

}
