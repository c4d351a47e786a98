package com.soldario.aiCharts.layout;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.security.InvalidParameterException;
import java.util.ArrayList;

/**
 * Typed attribute definition keyed by name and target type. Instances are created only through
 * define and kept in a static registry.
 */
public final class Attribute<TValue> {
    /** The static field unique identifier of next instance to be created. */
    private static int nextId = 0;

    /** The static list of defined attributes. */
    private static final ArrayList<Attribute<?>> registry = new ArrayList<Attribute<?>>();

    /** The name. */
    public final String name;

    /** The target *Type* this attribute can be applied. */
    public final Class<?> type;

    /** The type of value for this attribute. */
    public final Class<TValue> valueType;

    /** The attribute default value. */
    public final TValue defaultValue;

    /** The attribute flags. */
    public final int flags;

    /** The current instance unique identifier. */
    protected final int id;

    /**
     * Creates a new attribute definition.
     *
     * @param name
     *            The attribute name.
     * @param instanceType
     *            The target *Type* this attribute can be applied.
     * @param valueType
     *            The type of value for this attribute.
     * @param defaultValue
     *            The attribute default value.
     * @param flags
     *            The attribute flags.
     */
    protected Attribute(final String name, final Class<?> instanceType, final Class<TValue> valueType, final TValue defaultValue, final int flags) {
        this.name = name;
        this.type = instanceType;
        this.defaultValue = defaultValue;
        this.valueType = valueType;
        this.flags = flags;
        // Ids rise from zero in creation order and back hashCode. The counter and the registry are
        // shared by all attributes.
        this.id = nextId++;
    }

    /**
     * Finds the by name.
     * 
     * @param name
     *            The Attribute name to search.
     * @return The attribute definition; otherwise <b>null</b>
     */
    protected static Attribute<?> findByName(final String name) {
        // Matching ignores case and target type, so the first registered attribute with that name
        // wins.
        for (final Attribute<?> a : registry) {
            if (a.name.equalsIgnoreCase(name)) {
                return a;
            }
        }
        return null;
    }

    /**
     * Defines new attribute.
     * 
     * @param <TValue>
     *            the generic type for attribute value.
     * @param name
     *            The Attribute name.
     * @param valueType
     *            The Attribute value Type.
     * @param valueInstance
     *            The Attribute target Type.
     * @param defaultValue
     *            The attribute default value.
     * @return The attribute instance.
     */
    public static <TValue> Attribute<TValue> define(final String name, final Class<?> valueInstance, final Class<TValue> valueType, final TValue defaultValue) {
        return define(name, valueInstance, valueType, defaultValue, 0);
    }

    /**
     * Defines new attribute.
     * 
     * @param <TValue>
     *            the generic type for attribute value.
     * @param name
     *            The Attribute name.
     * @param valueType
     *            The Attribute value Type.
     * @param valueInstance
     *            The Attribute target Type.
     * @param defaultValue
     *            The attribute default value.
     * @param flags
     *            The attribute flags.
     * @return The attribute instance.
     * @throws InvalidParameterException
     *             The attribute name contains invalid chars like 'Space'.
     * @throws InvalidParameterException
     *             The attribute already exists for the same target type.
     */
    public static <TValue> Attribute<TValue> define(final String name, final Class<?> valueInstance, final Class<TValue> valueType, final TValue defaultValue, final int flags) {

        // reject names containing spaces
        for (final char c : name.toCharArray()) {
            // Only the plain space character is rejected; tabs and other whitespace pass.
            if (c == ' ') {
                throw new InvalidParameterException("name");
            }
        }

        // check for unique name + target type pair
        for (final Attribute<?> r : registry) {
            // Uniqueness is case-sensitive and per target type, with types compared by class
            // identity. The same name may be defined for different types.
            if (r.name.equals(name) && (r.type == valueInstance)) {
                throw new InvalidParameterException("Attribute already presents");
            }
        }

        final Attribute<TValue> instance = new Attribute<TValue>(name, valueInstance, valueType, defaultValue, flags);
        registry.add(instance);
        return instance;
    }

    /**
     * Tries to parse the string value into target Type.
     * 
     * @param value
     *            The string value to parse.
     * @return The parsed instance.
     */
    protected final TValue parseValue(final String value) {
        TValue result = null;
        try {
            // This needs a public static valueOf(String) on the value type, such as Integer,
            // Boolean or any enum provides. Any reflection failure is printed and yields null
            // instead of throwing.
            final Method p = this.valueType.getMethod("valueOf", String.class);
            try {
                result = (TValue) p.invoke(null, value);
            } catch (final IllegalArgumentException e) {
                e.printStackTrace();
            } catch (final IllegalAccessException e) {
                e.printStackTrace();
            } catch (final InvocationTargetException e) {
                e.printStackTrace();
            }
        } catch (final SecurityException e) {
            e.printStackTrace();
        } catch (final NoSuchMethodException e) {
            e.printStackTrace();
        }
        return result;
    }

    @Override
    public final int hashCode() {
        // Ids are unique per instance, and equals is inherited identity, so this hash stays
        // consistent with it.
        return this.id;
    }
}
