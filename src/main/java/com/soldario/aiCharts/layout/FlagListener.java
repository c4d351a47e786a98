/*
 * One-method callback; the meaning of the int flags is set by the caller.
 */
package com.soldario.aiCharts.layout;

/** Told of every invalidation of a container, with its flags. */
public interface FlagListener {
    void onFlags(int flags);
}
