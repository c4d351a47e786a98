/*
 * Formats log records as two lines: the level and a millisecond timestamp followed by a colon,
 * then the raw message.
 */
package dolphin.tools.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.logging.Formatter;
import java.util.logging.LogRecord;

public final class LogFormatter extends Formatter {
	private SimpleDateFormat dateFormat = new SimpleDateFormat(
			"yyyy-MM-dd HH:mm:ss.S");

	@Override
	public final String format(LogRecord record) {
		StringBuilder builder = new StringBuilder();
		builder.append(record.getLevel()).append(" ");
		builder.append(dateFormat.format(new Date(record.getMillis())));
		builder.append(":");
		builder.append("\n");
		// getMessage is appended as-is, so record parameters are not substituted into the message.
		builder.append(record.getMessage()).append("\n");
		return builder.toString();
	}

}
