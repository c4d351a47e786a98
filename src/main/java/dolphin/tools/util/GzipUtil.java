/*
 * Compresses and decompresses whole byte arrays in memory with GZIP. Both methods print the stack
 * trace of any failure and return null instead of throwing, so callers must check for null.
 */
package dolphin.tools.util;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

public class GzipUtil {
	public static byte[] compress(byte[] data) {
		byte[] output = null;
		try {
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			GZIPOutputStream gos = new GZIPOutputStream(bos);
			gos.write(data);
			// finish writes the GZIP trailer, so the bytes are only complete after it, and
			// toByteArray must follow it.
			gos.finish();
			gos.close();
			output = bos.toByteArray();
			bos.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return output;
	}

	public static byte[] decompress(byte[] data) {
		byte[] output = null;
		try {
			ByteArrayInputStream bis = new ByteArrayInputStream(data);
			GZIPInputStream gis = new GZIPInputStream(bis);
			byte[] buf = new byte[1024];
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			int num = -1;
			while ((num = gis.read(buf, 0, buf.length)) != -1) {
				bos.write(buf, 0, num);
			}
			output = bos.toByteArray();
			bos.flush();
			bos.close();
			gis.close();
			bis.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return output;
	}

}
