/*
 * Wires the diary editor's five menu panels (font, paper, date, weather and more) to listener
 * objects, and holds the state those listeners share: font size, margin, color, the date and time
 * pickers and the callbacks set by the host. The constructor binds every panel at once, so each
 * view passed in must already contain the controls it looks up. Listeners read and write the
 * package-visible fields directly and call refreshFont to push the current style. Callbacks start
 * null and may stay unset; the font, date and exit callbacks are null-checked before each call.
 */
package com.zenvetra.xdiary.view;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.TimePicker;

import com.zenvetra.xdiary.R;
import com.zenvetra.xdiary.library.ColorPickView;
import com.zenvetra.xdiary.util.DiaryResources;

import java.util.Calendar;
import java.util.TimeZone;

public class EditMenuPanel
{
	/**
	 * The date listener casts this to DiaryEditActivity, and the more menu finishes it directly.
	 */
	Activity activity;
	
	/**
	 * Listeners hide these panels by setting them to GONE; nothing here shows them again.
	 */
	View fontView;
	View paperView;
	View dateView;
	View weatherView;
	View moreView;
	
	/* font related controls */
	int fontSize = 18;
	/**
	 * These defaults (size 18, margin 5, color 0xFF1A1A1A) match the literals FontResetListener
	 * restores, so change them together.
	 */
	int marginSize = 5;
	int fontColor = 0xFF1A1A1A;
	
	/**
	 * Host callbacks, all optional; they are read at click time, so setting them after
	 * construction still takes effect.
	 */
	FontStyleCallback fontListener = null;
	PaperSelectCallback paperListener = null;
	SaveExitCallback exitListener = null;
	
	OnValueSelectedListener weatherListener = null;
	DateSetCallback dateListener = null;
	
	/**
	 * Assigned in bindDateControls during construction and read later by DateSetClickListener.
	 */
	DatePicker datePicker;			/* date controls */
	TimePicker timePicker;
	
	public EditMenuPanel(Activity activity, View fontView, View paperView, View dateView, View weatherView, View moreView) 
	{
		this.activity = activity;
		
		this.fontView = fontView;
		this.paperView = paperView;
		this.dateView = dateView;
		this.weatherView = weatherView;
		this.moreView = moreView;
		
		// Runs last, after every panel view field is set, because each bind method looks up
		// controls inside those views.
		init();
	}
	
	/**
	 * A missing control id leaves findViewById returning null, and the following listener call
	 * then throws during construction.
	 */
	private void init() 
	{
		bindFontControls();
		bindPaperControls();
		bindDateControls();
		bindWeatherControls();
		bindMoreControls();
	}
	
    /**
     * Line spacing is always sent as 1.1f. Without a font listener this does nothing, but the
     * panel fields still hold the latest values.
     */
    final void refreshFont()
    {
    	if (fontListener != null) {
    		fontListener.onFontStyleChanged(fontSize, fontColor, marginSize, 1.1f);
    	}
    }
	
    /**
     * The seek bars store offsets rather than raw values: progress is size minus 12 and margin
     * minus 4, so the default 18 and 5 start at 6 and 1. The size and margin listeners reverse
     * these offsets.
     */
    private void bindFontControls()
    {
        final Button fontChooseButton = (Button) fontView.findViewById(R.id.menu_font_choose_btn_id);
        final Button fontResetButton = (Button) fontView.findViewById(R.id.menu_font_reset_btn_id);
        
        final ColorPickView pickView = (ColorPickView) fontView.findViewById(R.id.menu_font_colorpicker_view_id);
        final TextView colorVal = (TextView) fontView.findViewById(R.id.menu_font_color_val_id);
        
        final SeekBar fontSizeControl = (SeekBar) fontView.findViewById(R.id.menu_font_size_sbar_id);
        final SeekBar marginControl = (SeekBar) fontView.findViewById(R.id.menu_font_margin_sbar_id);
        
        fontChooseButton.setOnClickListener( new FontPanelHideListener(this));
        fontResetButton.setOnClickListener( new FontResetListener(this) );
        
        pickView.setOnColorChangedListener( new ColorPickListener(this, colorVal) );
        
        // The progress is set before the listener is attached, so this initial value does not
        // trigger a font refresh.
        fontSizeControl.setProgress(fontSize - 12);     
        fontSizeControl.setOnSeekBarChangeListener( new FontSizeListener(this));
        
        marginControl.setProgress(marginSize - 4);    
        marginControl.setOnSeekBarChangeListener( new MarginSeekListener(this));
    }
    
    private void bindPaperControls()
    {
    	// The choose button and all twelve thumbnails share the PaperMenuClickListener type, each
    	// with its own instance.
    	Button chooseButton = (Button) paperView.findViewById(R.id.menu_paper_choose_btn_id);
    	chooseButton.setOnClickListener( new PaperMenuClickListener(this) );
    	
    	((ImageView) paperView.findViewById(R.id.menu_paper_paper_1_id)).setImageResource(DiaryResources.paperIds[0]);
    	((ImageView) paperView.findViewById(R.id.menu_paper_paper_2_id)).setImageResource(DiaryResources.paperIds[1]);
    	((ImageView) paperView.findViewById(R.id.menu_paper_paper_3_id)).setImageResource(DiaryResources.paperIds[2]);
    	((ImageView) paperView.findViewById(R.id.menu_paper_paper_4_id)).setImageResource(DiaryResources.paperIds[3]);
    	((ImageView) paperView.findViewById(R.id.menu_paper_paper_5_id)).setImageResource(DiaryResources.paperIds[4]);
    	((ImageView) paperView.findViewById(R.id.menu_paper_paper_6_id)).setImageResource(DiaryResources.paperIds[5]);
    	((ImageView) paperView.findViewById(R.id.menu_paper_paper_7_id)).setImageResource(DiaryResources.paperIds[6]);
    	((ImageView) paperView.findViewById(R.id.menu_paper_paper_8_id)).setImageResource(DiaryResources.paperIds[7]);
    	((ImageView) paperView.findViewById(R.id.menu_paper_paper_9_id)).setImageResource(DiaryResources.paperIds[8]);
    	((ImageView) paperView.findViewById(R.id.menu_paper_paper_10_id)).setImageResource(DiaryResources.paperIds[9]);
    	((ImageView) paperView.findViewById(R.id.menu_paper_paper_11_id)).setImageResource(DiaryResources.paperIds[10]);
    	((ImageView) paperView.findViewById(R.id.menu_paper_paper_12_id)).setImageResource(DiaryResources.paperIds[11]);
    	
    	((ImageView) paperView.findViewById(R.id.menu_paper_paper_1_id)).setOnClickListener( new PaperMenuClickListener(this));
    	((ImageView) paperView.findViewById(R.id.menu_paper_paper_2_id)).setOnClickListener( new PaperMenuClickListener(this));
    	((ImageView) paperView.findViewById(R.id.menu_paper_paper_3_id)).setOnClickListener( new PaperMenuClickListener(this));
    	((ImageView) paperView.findViewById(R.id.menu_paper_paper_4_id)).setOnClickListener( new PaperMenuClickListener(this));
    	((ImageView) paperView.findViewById(R.id.menu_paper_paper_5_id)).setOnClickListener( new PaperMenuClickListener(this));
    	((ImageView) paperView.findViewById(R.id.menu_paper_paper_6_id)).setOnClickListener( new PaperMenuClickListener(this));
    	((ImageView) paperView.findViewById(R.id.menu_paper_paper_7_id)).setOnClickListener( new PaperMenuClickListener(this));
    	((ImageView) paperView.findViewById(R.id.menu_paper_paper_8_id)).setOnClickListener( new PaperMenuClickListener(this));
    	((ImageView) paperView.findViewById(R.id.menu_paper_paper_9_id)).setOnClickListener( new PaperMenuClickListener(this));
    	((ImageView) paperView.findViewById(R.id.menu_paper_paper_10_id)).setOnClickListener( new PaperMenuClickListener(this));
    	((ImageView) paperView.findViewById(R.id.menu_paper_paper_11_id)).setOnClickListener( new PaperMenuClickListener(this));
    	((ImageView) paperView.findViewById(R.id.menu_paper_paper_12_id)).setOnClickListener( new PaperMenuClickListener(this));
    }
    
    private void bindDateControls()
    {
    	Button setButton = (Button) dateView.findViewById(R.id.menu_date_set_btn_id);
    	setButton.setOnClickListener( new DateSetClickListener(this) );
    	
    	datePicker = (DatePicker) dateView.findViewById(R.id.menu_date_dpicker_id);
    	timePicker = (TimePicker) dateView.findViewById(R.id.menu_date_tpicker_id);
    	
    	// These registrations give the pickers a listener that ignores their ids, so only the set
    	// button commits a date.
    	datePicker.setOnClickListener( new DateSetClickListener(this) );
    	timePicker.setOnClickListener( new DateSetClickListener(this) );
    	
    	// The pickers open at the current time in GMT+8 whatever the device zone is; for example,
    	// 20:30 UTC shows as 04:30 on the next day.
    	Calendar calendar = Calendar.getInstance();
    	calendar.setTimeZone(TimeZone.getTimeZone("GMT+8:00"));
    	calendar.setTimeInMillis(System.currentTimeMillis());
    	
    	// Calendar months are zero-based like DatePicker's, so the value passes through unchanged.
    	// The null listener means date changes are only read when the set button is clicked.
    	datePicker.init(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
    					calendar.get(Calendar.DAY_OF_MONTH), null);
    	
    	// The 24-hour view lets HOUR_OF_DAY (0 to 23) be used without AM/PM conversion.
    	timePicker.setIs24HourView(true);
    	timePicker.setCurrentHour(calendar.get(Calendar.HOUR_OF_DAY));
    	timePicker.setCurrentMinute(calendar.get(Calendar.MINUTE));
    }
    
    private void bindWeatherControls()
    {
         // All nine buttons get their own WeatherMenuClickListener, which receives this panel to
         // reach weatherListener.
         final Button weatherButton1 = (Button) weatherView.findViewById(R.id.menu_weather_1_btn_id);
         final Button weatherButton2 = (Button) weatherView.findViewById(R.id.menu_weather_2_btn_id);
         final Button weatherButton3 = (Button) weatherView.findViewById(R.id.menu_weather_3_btn_id);
         final Button weatherButton4 = (Button) weatherView.findViewById(R.id.menu_weather_4_btn_id);
         final Button weatherButton5 = (Button) weatherView.findViewById(R.id.menu_weather_5_btn_id);
         final Button weatherButton6 = (Button) weatherView.findViewById(R.id.menu_weather_6_btn_id);
         final Button weatherButton7 = (Button) weatherView.findViewById(R.id.menu_weather_7_btn_id);
         final Button weatherButton8 = (Button) weatherView.findViewById(R.id.menu_weather_8_btn_id);
         final Button weatherButton9 = (Button) weatherView.findViewById(R.id.menu_weather_9_btn_id);
         
         weatherButton1.setOnClickListener( new WeatherMenuClickListener(this) );
         weatherButton2.setOnClickListener( new WeatherMenuClickListener(this) );
         weatherButton3.setOnClickListener( new WeatherMenuClickListener(this) );
         weatherButton4.setOnClickListener( new WeatherMenuClickListener(this) );
         weatherButton5.setOnClickListener( new WeatherMenuClickListener(this) );
         weatherButton6.setOnClickListener( new WeatherMenuClickListener(this) );
         weatherButton7.setOnClickListener( new WeatherMenuClickListener(this) );
         weatherButton8.setOnClickListener( new WeatherMenuClickListener(this) );
         weatherButton9.setOnClickListener( new WeatherMenuClickListener(this) );        
    }
    
    private void bindMoreControls()
    {
         // One listener type serves all three buttons and tells them apart by view id.
         final Button saveExitButton = (Button) moreView.findViewById(R.id.menu_more_save_exit_btn_id);
         final Button noSaveExitButton = (Button) moreView.findViewById(R.id.menu_more_unsave_exit_btn_id);
         final Button noExitButton = (Button) moreView.findViewById(R.id.menu_more_unexit_btn_id);
        
         saveExitButton.setOnClickListener( new MoreMenuListener(this) );
         noSaveExitButton.setOnClickListener( new MoreMenuListener(this) );
         noExitButton.setOnClickListener( new MoreMenuListener(this) );
    }
    
	
	/* setters */
	public void setFontStyle(int size, int margin, int color)
	{
		// Only stores the values. It neither refreshes the font nor moves the seek bars, which
		// were positioned once at bind time. The argument order here (size, margin, color) differs
		// from the callback order (size, color, margin).
		this.fontSize = size;
		this.marginSize = margin;
		this.fontColor = color;
	}
	
	public void setWeatherListener(OnValueSelectedListener listener)
	{
		this.weatherListener = listener;
	}
	
	public void setExitListener(SaveExitCallback listener)
	{
		this.exitListener = listener;
	}
	
	public void setDateListener(DateSetCallback listener)
	{
		this.dateListener = listener;
	}
	
	public void setFontListener(FontStyleCallback listener)
	{
		this.fontListener = listener;
	}
	
	public void setPaperListener(PaperSelectCallback listener)
	{
		this.paperListener = listener;
	}
}
