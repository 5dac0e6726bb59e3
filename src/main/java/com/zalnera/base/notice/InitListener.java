package com.zalnera.base.notice;

/**
 * 接口类：基础类代码重复接口
 */
public interface InitListener {

	/**
	 * 设置布局文件
	 */
	public void setContentView();
	
	/**
	 * 初始化控件变量；findViewById
	 */
	public void initViews();
	
	/**
	 * 初始化变量
	 */
	public void initDatas();
	
	/**
	 * 设置数据
	 */
	public void setDatas();
	
	/**
	 * 设置监听器
	 */
	public void setListener();
	
	/**
	 * 恢复数据
	 */
	public void ResumeDatas();

}
