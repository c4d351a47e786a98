/*
 * Holds the six strings SleepAdapter writes into one list row.
 */
package com.ixdevia.iwan2.module.sleep.adapter;

public class SleepRecord {

	public String date;
	public String range;
	public String deepSleep;
	public String lightSleep;
	public String awakeTime;
	public String rating;
	
}
