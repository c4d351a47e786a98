/*
 * Queue entry for a named GATT operation together with its callbacks, timeout and priority. Its
 * natural ordering puts higher priority first.
 */
package com.ixdevia.iwan2.common.ble.model;

import com.ixdevia.iwan2.common.api.ble.BleCallback;

import java.io.Serializable;

/**
 * 按优先级排序的队列项
 */
public class PriorityItem implements Serializable, Comparable {
    public int timeout = 30000; // 超时时间
    public int flags = 0;
    public String name;
    public GattServiceData data;
    public BleCallback[] filters;
    public int priority;// 优先级

    @Override
    public int compareTo(Object another) {
        // Throws ClassCastException if the argument is not a PriorityItem.
        return comparePriority((PriorityItem) another);
    }

    // 优先级高的排在前面
    public int comparePriority(PriorityItem another) {
        // Priority 5 against 2 gives 2 - 5 = -3, so the item with priority 5 sorts first.
        return another.priority - priority;
    }
}
