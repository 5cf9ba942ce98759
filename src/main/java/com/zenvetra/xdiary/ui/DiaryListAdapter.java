/*
 * Feeds a list with one row per diary entry in an array. getView reuses a recycled row through the
 * ViewHolder kept in its tag, or else inflates a new row and caches its widgets there. It then
 * fills the date parts from formatTime, the title, the weekday, the weather, and the text with
 * each private image path covered by a placeholder icon. The first image file that exists is shown
 * as a thumbnail. setEntries swaps the array and notifies the list.
 */
package com.zenvetra.xdiary.ui;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenvetra.xdiary.data.DiaryConstants;
import com.zenvetra.xdiary.data.DiaryEntry;
import com.zenvetra.xdiary.view.R;

import java.io.File;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DiaryListAdapter extends BaseAdapter {
	
	private Context context;
	private DiaryEntry[] entries;
	
	public DiaryListAdapter(Context context, DiaryEntry[] entries) {
		super();
		this.context = context;
		this.entries = entries;
	}

	/**
	 * Matches the private image directory path followed by the shortest run up to a dot and three
	 * word characters, e.g. the files directory plus /image/a.jpg. Each match gets its own
	 * placeholder bitmap, and only the first match whose file exists is returned, or else null.
	 */
	private String highlightImages(TextView view, String text) {
		SpannableString span = new SpannableString(text);
		// put a placeholder picture over every image path and return the first existing image path
		String firstImagePath = null;
		boolean imageLoaded = false;
		String regex = context.getFilesDir().toString() + DiaryConstants.internalImageDirectory + ".+?\\.\\w{3}";
		Pattern pattern = Pattern.compile(regex);
		Matcher m = pattern.matcher(text);
		while (m.find()) {
			if (!imageLoaded) {
				File file = new File(m.group());
				if (file.exists()) {
					firstImagePath = m.group();
					imageLoaded = true;
				}
			}
			Bitmap bmp = BitmapFactory.decodeResource(context.getResources(), R.drawable.pic_take_place);
			span.setSpan(new ImageSpan(context, bmp), m.start(), m.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		view.setText(span);
		return firstImagePath;
	}
	
	/**
	 * formatDatePart
	 * @param dateInString
	 * @param part : 1 = year, 2 = month and day, 3 = time
	 * @return String 
	 * 
	 */
	private String formatDatePart(String dateInString, int part) {
		// For "20140615214423", part 1 gives "2014" plus the year string, part 2 gives "06" plus
		// the month string and "15" plus the day string, and part 3 gives "21:44". A string too
		// short for the part throws and yields "", as does an unknown part.
		String dateString = "";
		if (dateInString == null || dateInString.isEmpty()) {
			return dateString;
		}
		Resources res = context.getResources();
		try {
			switch (part) {
			case 1:
				dateString = dateInString.substring(0, 4) + res.getString(R.string.date_year_str);
				break;
			case 2:
				dateString = dateInString.substring(4, 6) + res.getString(R.string.date_month_str) + dateInString.substring(6, 8) + res.getString(R.string.date_day_str);
				break;
			case 3:
				dateString = dateInString.substring(8, 10) + ":" + dateInString.substring(10, 12);
				break;
			default:
				break;
			}
		} catch (Exception e) {
			dateString = "";
		}
		return dateString;
	}
	
	public void setEntries(DiaryEntry[] entries) {
		this.entries = entries;
		notifyDataSetChanged();
	}
	
	@Override
	public int getCount() {
		if (entries != null) {
			return entries.length;
		} 
		return 0;
	}

	@Override
	public Object getItem(int position) {
		if (entries != null) {
			return entries[position];
		}
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		LayoutInflater inflater = LayoutInflater.from(context);
		// A recycled row without a tag is treated as new, since the holder lives only in the tag.
		if (convertView != null && convertView.getTag() != null) {
			holder = (ViewHolder) convertView.getTag();
		} else {
			convertView = inflater.inflate(R.layout.layout_fragment_mydiary_adapter, null);
			holder = new ViewHolder(this);
			holder.dayText = (TextView) convertView.findViewById(R.id.mydiary_adp_day_id);
			holder.timeText = (TextView) convertView.findViewById(R.id.mydiary_adp_time_id);
			holder.yearText = (TextView) convertView.findViewById(R.id.mydiary_adp_year_id);
			holder.titleText = (TextView) convertView.findViewById(R.id.mydiary_adp_diary_name_id);
			holder.weekText = (TextView) convertView.findViewById(R.id.mydiary_adp_diary_week_id);
			holder.weatherText = (TextView) convertView.findViewById(R.id.mydiary_adp_diary_weather_id);
			holder.contentText = (TextView) convertView.findViewById(R.id.mydiary_adp_content_tview_id);
			holder.imageView = (ImageView) convertView.findViewById(R.id.mydiary_adp_content_img_id);
			convertView.setTag(holder);
		}
		DiaryEntry entry = (DiaryEntry) getItem(position);
		if (entry == null) {
			return null;
		}
		// Only type 0 gets a filled row; any other type returns null instead of a view.
		switch (entry.type) {
		case 0:
			// Any exception while filling is swallowed, leaving the row partly showing this entry
			// and partly the recycled row's old values.
			try {
				holder.yearText.setText(formatDatePart(entry.formatTime, 1));
				holder.dayText.setText(formatDatePart(entry.formatTime, 2));
				holder.timeText.setText(formatDatePart(entry.formatTime, 3));
				holder.titleText.setText(entry.title);
				holder.weekText.setText(entry.weekday);
				holder.weatherText.setText(entry.weather);
				
				// highlight the place where the image is
				String imgPath = highlightImages(holder.contentText, entry.text.trim());
				if (imgPath != null) {
					Bitmap bmp = BitmapFactory.decodeFile(imgPath);
					holder.imageView.setImageBitmap(bmp);
					holder.imageView.setVisibility(View.VISIBLE);
				} else {
					// Recycled rows must be reset here, or a row would keep the previous entry's
					// image.
					holder.imageView.setImageBitmap(null);
					holder.imageView.setVisibility(View.GONE);
				}
			} catch (Exception e) {
			}
			break;
		default:
			return null;
		}
		return convertView;
	}
	
	
}
