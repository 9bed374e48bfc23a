package com.velvenix.template;

/**
 * 界面 初始化接口 定义 两个基本模块 间接规范代码
 * 
 */
public interface InitInterface {
	/**
	 * Set up views here, because initData may rely on them already existing.
	 */
	void initView();

	void initData();
}
