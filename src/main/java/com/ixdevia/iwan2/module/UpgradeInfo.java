/*
 * Plain holder of public fields with no behaviour.
 */
package com.ixdevia.iwan2.module;

/**
 * An upgrade offer read from a broadcast, handed to the handler that shows its dialog.
 * The receivers name the same values two ways; each sets and reads its own names.
 */
public class UpgradeInfo {
	public int version;
	public String address;
	public String md5OrExplains;
	public String bandExplains;
	public String bandManufCode;
	public String bandGType;
	/**
	 * These four repeat the four above under other spellings; setting one field leaves its twin
	 * unchanged.
	 */
	public String md5OrExplain;
	public String bandExplain;
	public String manufCode;
	public String gtype;
}
