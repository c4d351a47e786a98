/*
 * An element that remembers its parent container and, before running the base change handling,
 * invalidates that parent with flag 1 whenever a property changes; without a parent nothing is
 * invalidated.
 */
package com.soldario.aiCharts.layout;

/** The Element that know about Parent Container. */
public class PlainElement extends Element {
    private Container parent;

    @Override
    protected void onChanged(int flags, Object expectedValue, Object newValue) {
        if (this.parent != null) {
            this.parent.invalidate(1);
        }

        super.onChanged(flags, expectedValue, newValue);
    }

    @Override
    protected void setParent(Container newParent) {
        this.parent = newParent;
    }

    @Override
    protected Container getParent() {
        return this.parent;
    }
}
