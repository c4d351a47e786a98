/*
 * Serializable scan settings that pair a BleRequest with a timeout (default 30000), a count,
 * flags, a name and callback filters.
 */
package com.ixdevia.iwan2.common.ble.model;

import com.ixdevia.iwan2.common.api.ble.BleCallback;

import dolphin.tools.ble.BleRequest;

import java.io.Serializable;

/**
 * 搜索配置
 */
public class ScanConfig implements Serializable {
    public int timeout = 30000;   // 搜索超时时间
    public int count;
    public BleRequest settings;
    public int flags = 0;
    public String name;
    public BleCallback[] filters;
}
