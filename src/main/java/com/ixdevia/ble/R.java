package com.ixdevia.ble;

public final class R {
}
