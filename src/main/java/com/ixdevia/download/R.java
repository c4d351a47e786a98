package com.ixdevia.download;

public final class R {
}
