/*
 * Holds an immutable text and position; the Calendar and Date constructors store the time as epoch
 * milliseconds widened to double.
 */
package com.soldario.aiCharts.layout;

import java.util.Calendar;
import java.util.Date;

/** An axis label: its text and the value it stands at. */
public final class m {
    final String text;
    final double value;

    m(String text, double value) {
        this.text = text;
        this.value = value;
    }

    public m(String text, Calendar at) {
        this(text, at.getTimeInMillis());
    }

    public m(String text, Date at) {
        this(text, at.getTime());
    }
}
