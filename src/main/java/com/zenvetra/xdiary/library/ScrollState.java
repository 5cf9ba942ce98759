/*
 * Three scroll states: no motion, moving left or moving right.
 */
package com.zenvetra.xdiary.library;

enum ScrollState
{
	IDLE, GOING_LEFT, GOING_RIGHT;
}
