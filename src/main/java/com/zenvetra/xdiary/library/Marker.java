/*
 * Empty marker interface; implementing it only tags a type.
 */
package com.zenvetra.xdiary.library;

public interface Marker
{
}
