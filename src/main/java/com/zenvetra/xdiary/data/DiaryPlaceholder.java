/*
 * Declares an empty public class with no fields or methods.
 */
package com.zenvetra.xdiary.data;

public class DiaryPlaceholder {
	
}
