/*
 * Selectable transition names; the enum holds no animation parameters itself.
 */
package com.zenvetra.xdiary.library;

//定义一些动画
public enum TransitionEffect
{
	Standard, Tablet, CubeIn, CubeOut, FlipVertical, FlipHorizontal, Stack, ZoomIn, ZoomOut, RotateUp, RotateDown, Accordion;
}
