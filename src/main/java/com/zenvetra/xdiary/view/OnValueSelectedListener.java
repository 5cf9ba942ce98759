package com.zenvetra.xdiary.view;

/**
 * 选择结果监听器
 */
public interface OnValueSelectedListener
{
	/**
	 * 当值被选择之后调用
	 * @param value
	 */
	public void onValueSelected(String value);
}
