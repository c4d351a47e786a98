/*
 * Stores java.util.Date fields as SQL LONG columns through ORMLite, shifting the milliseconds by
 * daylight-saving amounts of the default time zone. ORMLite calls javaToSqlArg on write, which
 * goes through millisecondWithoutDST, and sqlArgToJava on read, which goes through
 * millisecondWithDST. Both helpers read TimeZone.getDefault() and a Calendar in that zone at call
 * time, so results depend on the device zone when the call runs. In a zone without daylight saving
 * both offsets are 0 and values pass through unchanged.
 */
package com.ixdevia.iwan2.common.db.persister;

import com.ixdevia.iwan2.log.AppLog;
import com.j256.ormlite.field.FieldType;
import com.j256.ormlite.field.SqlType;
import com.j256.ormlite.field.types.LongType;

import java.sql.SQLException;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public class DateWithoutDSTConverter extends LongType {

	/**
	 * Shared instance that ORMLite obtains through getSingleton when this class is named as a
	 * field persister.
	 */
	private static final DateWithoutDSTConverter singleton = new DateWithoutDSTConverter();

	public static DateWithoutDSTConverter getSingleton() {
		return singleton;
	}

	protected DateWithoutDSTConverter() {
		// Declares the column as SQL LONG and Date as the Java class this persister handles.
		super(SqlType.LONG, new Class[] { Date.class });
	}

	@Override
	public Object javaToSqlArg(FieldType fieldType, Object javaObject) throws SQLException {
		return millisecondWithoutDST(((Date) javaObject).getTime());
	}

	@Override
	public Object sqlArgToJava(FieldType fieldType, Object sqlArg, int columnPos) throws SQLException {
		return new Date(millisecondWithDST((Long) sqlArg));
	}

	/**
	 * 将时间毫秒去除夏令时
	 * 
	 * @param ms1 原始毫秒数
	 * @return 去除夏令时后的毫秒数
	 */
	public static long millisecondWithoutDST(long ms1) {
		TimeZone timeZone = TimeZone.getDefault();
		AppLog.write("ms1 = " + ms1, AppLog.getTag());
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(ms1);
		// Removes the daylight offset in effect at the given instant, which is 0 outside daylight
		// time.
		ms1 = ms1 - calendar.get(Calendar.DST_OFFSET);// 去掉夏令时时间
		/*1. 判断是否是夏令时
		 * 2.如果不是夏令时则再加上夏令时节约的时间
		 * */
		if (!timeZone.inDaylightTime(calendar.getTime())) {// 判断有没有夏令时
			// Outside daylight time, adds the zone's full savings: with savings of 3600000 and a
			// winter instant, the result is ms1 + 3600000.
			ms1 += TimeZone.getDefault().getDSTSavings();// 加上夏令时节约的时间
			AppLog.write("ms2 = " + ms1, AppLog.getTag());
		}else{

			// Calendar.MONTH is zero-based, so this adds the offset back only for November and
			// December instants that are in daylight time.
			if(calendar.get(Calendar.MONTH)>9){
				ms1 += calendar.get(Calendar.DST_OFFSET);
			}
			AppLog.write("ms2 = " + ms1, AppLog.getTag());
		}
		return ms1;
	}

	/**
	 * 将去除夏令时的毫秒值还原为含夏令时的毫秒值
	 * 
	 * @param ms1 去除夏令时的毫秒数
	 * @return 含夏令时的毫秒数
	 */
	public static long millisecondWithDST(long ms1) {
		TimeZone timeZone = TimeZone.getDefault();
		AppLog.write("ms1 = " + ms1, AppLog.getTag());
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(ms1);
		// Adds the daylight offset in effect at the stored instant.
		ms1 = ms1 + calendar.get(Calendar.DST_OFFSET);// 加上夏令时时间
		if (timeZone.inDaylightTime(calendar.getTime())) {// 判断有没有夏令时
			AppLog.write("ms2 = " + ms1, AppLog.getTag());
		} else {
			// Outside daylight time the zone's full savings is subtracted, so a stored winter
			// value loses 3600000 in a one-hour zone.
			ms1 -= TimeZone.getDefault().getDSTSavings();
			AppLog.write("ms2 = " + ms1, AppLog.getTag());
		}
		return ms1;
	}
}
