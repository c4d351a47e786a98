/*
 * The three states that WebActivity.setLoadState maps onto the web, loading and error views.
 */
package com.ixdevia.iwan2.module.web;

public enum LoadState {
    Loading, Ok, Err
}
