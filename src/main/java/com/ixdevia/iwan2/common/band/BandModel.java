/*
 * Band hardware models, each with a label and an int code. fromLabel matches labels ignoring case,
 * and fromCode matches codes exactly. Both return NOBAND when nothing matches, including for a
 * null label.
 */
package com.ixdevia.iwan2.common.band;

public enum BandModel {
  NOBAND("UNKNOW", 0),
  FITBAND("Grand band", 7),
  FITBANDC("GrandC", 21),
  FITBANDF4("FITBANDF4-DISABLE", 10);

  private String label;
  private int code;

  BandModel(String label, int code) {
    this.label = label;
    this.code = code;
  }

  public String getLabel() {
    return label;
  }

  public static BandModel fromLabel(String label) {
    for (BandModel b : BandModel.values()) {
      if (b.label.equalsIgnoreCase(label)) {
        return b;
      }
    }

    return NOBAND;
  }

  public static BandModel fromCode(int code) {
    for (BandModel b : BandModel.values()) {
      if (b.code == code) {
        return b;
      }
    }

    return NOBAND;
  }

}
