/*
 * Holds one date with a step figure, filled by the step history row mappers.
 */
package com.ixdevia.iwan2.module.sport.data;

import java.util.Date;

public class DailyStepEntry {
    public Date date;
    public int steps;
}
