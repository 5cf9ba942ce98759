/*
 * Callback invoked when the more panel's save-and-exit button is clicked.
 */
package com.zenvetra.xdiary.view;

public interface SaveExitCallback 
{
    public void onSaveExit();
}
