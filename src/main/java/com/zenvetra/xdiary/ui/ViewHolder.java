/*
 * Caches one list row's widgets so that DiaryListAdapter.getView looks them up once per inflated
 * row and reuses them through the row's tag.
 */
package com.zenvetra.xdiary.ui;

import android.widget.ImageView;
import android.widget.TextView;

class ViewHolder {
	TextView dayText;
	TextView timeText;
	TextView yearText;
	TextView titleText;
	TextView weekText;
	TextView weatherText;
	TextView contentText;
	ImageView imageView;
	final DiaryListAdapter adapter;
	
	ViewHolder(DiaryListAdapter adapter) {
		this.adapter = adapter;
	}
}
