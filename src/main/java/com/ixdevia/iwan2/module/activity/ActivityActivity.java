package com.ixdevia.iwan2.module.activity;

import com.ixdevia.iwan2.module.web.WebActivity;

/**
 * Adds nothing to WebActivity and inherits all of its behaviour unchanged.
 */
public class ActivityActivity extends WebActivity {
}
