/*
 * Callback interface that receives a new integer index through onIndexChanged.
 */
package com.zenvetra.xdiary.library;

public interface IndexChangeListener
{
	
	void onIndexChanged(int index);
}
