/*
 * Converts between the stored strings "1" and "0", the localized label strings and the two enum
 * constants. Both lookups return null when nothing matches. Labels must equal the current
 * context's resource strings exactly, so a label saved under another locale is not recognized.
 */
package com.ixdevia.iwan2.common.band;

import android.content.Context;

import com.ixdevia.iwan2.R;

public enum Gender {
  MALE("1", R.string.gender_male), FEMALE("0", R.string.gender_female);
  private String value;
  private int labelResId;

  Gender(String value, int labelResId) {
    this.value = value;
    this.labelResId = labelResId;
  }

  public String getValue() {
    return value;
  }

  public int getLabelResId() {
    return labelResId;
  }

  public static Gender fromValue(String value) {
    if ("1".equals(value)) {
      return MALE;
    } else if ("0".equals(value)) {
      return FEMALE;
    }
    return null;
  }

  public static Gender fromLocalizedLabel(Context context, String label) {
    if (context.getString(MALE.getLabelResId()).equals(label)) {
      return MALE;
    } else if (context.getString(FEMALE.getLabelResId()).equals(label)) {
      return FEMALE;
    }
    return null;
  }
}
