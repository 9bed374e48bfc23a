/*
 * Supplies BottomTabActivity with its tabs, its label colours, and the resource ids for the bar
 * background and the selected item background.
 */
package com.velvenix.template.activity;

import java.util.List;

/**
 * 底部导航条适配器
 * 
 */
public abstract class BottomTabAdapter {
	public abstract List<BottomTab> getTabList();

	public abstract int getTextSelectedColor();

	public abstract int getTextColor();

	public abstract int getItemSeletedBackgroud();

	public abstract int getBottomBackgroud();

}
