package com.ixdevia.iwan2.module.menu;

import com.ixdevia.iwan2.module.home.HomeFragment;

/**
 * 侧边栏菜单：用户头部与菜单行（home.HomeFragment）。
 */
public class MenuFragment extends HomeFragment {
}
