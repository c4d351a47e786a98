/*
 * Fixed list of locales, simplified Chinese first, then English.
 */
package com.ixdevia.iwan2.common.band;

import java.util.Locale;

public class SupportedLocales {
  public static final Locale[] locales = { Locale.SIMPLIFIED_CHINESE, Locale.ENGLISH };
}
