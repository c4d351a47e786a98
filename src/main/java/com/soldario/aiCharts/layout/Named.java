/*
 * Name accessors that NamedList relies on to find elements and to reject a duplicate name.
 */
package com.soldario.aiCharts.layout;

public interface Named {
    String getName();

    void setName(String name);
}
