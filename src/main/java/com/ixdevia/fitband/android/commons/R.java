package com.ixdevia.fitband.android.commons;

public final class R {
}
