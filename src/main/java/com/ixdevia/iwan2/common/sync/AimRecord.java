/*
 * Plain holder for one id and label row, filled by AimRowMapper.
 */
package com.ixdevia.iwan2.common.sync;

public class AimRecord
{
	public String label;
	public Integer id;
}
