/*
 * Keeps attribute values per object in a map keyed by attribute definition. Values come from a
 * parsed definition through applyAttribute, and reads fall back to the definition's default. Every
 * store reports the attribute's flags, with the old and new value, to onChanged.
 */
package com.soldario.aiCharts.layout;

import android.content.res.Resources;
import android.util.AttributeSet;

import java.util.HashMap;
import java.util.Map;

/**
 * Base of everything that takes attributes: named values read from a chart definition or set in
 * code, falling back to the attribute's default.
 */
public abstract class Attributed {
    private final Map<Attribute<?>, Object> values = new HashMap<Attribute<?>, Object>();

    /** Stores a defined attribute given by name; unknown names are ignored. */
    protected void applyAttribute(Resources resources, String attribute, int index, AttributeSet attrs) {
        // Looks the attribute up by name; names with no definition are skipped.
        final Attribute<?> definition = Attribute.findByName(attribute);

        if (definition != null) {
            setValue(definition, definition.parseValue(attrs.getAttributeValue(index)));
        }
    }

    private void setValue(Attribute<?> attribute, Object value) {
        // put returns the previous value, or null when none was stored, and that becomes the
        // expected value passed to onChanged.
        final Object old = this.values.put(attribute, value);

        onChanged(attribute.flags, old, value);
    }

    public <T> T getAttribute(Attribute<T> attribute) {
        // containsKey is used rather than a null check, so a stored null comes back as null
        // instead of the default.
        return this.values.containsKey(attribute) ? attribute.valueType.cast(this.values.get(attribute)) : attribute.defaultValue;
    }

    final boolean hasAttribute(Attribute<?> attribute) {
        return this.values.containsKey(attribute);
    }

    /**
     * Does nothing here; subclasses override it to react to a change.
     */
    protected void onChanged(int flags, Object expected, Object newValue) {
    }

    protected abstract Container getParent();
}
