/*
 * An empty final class; it declares no constants or members.
 */
package com.zenvetra.xdiary.view;

public final class Constants {
	
}
