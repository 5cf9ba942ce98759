/*
 * Handles clicks in EditMenuPanel's weather panel. Each of nine buttons maps to a localized
 * weather string from the host activity's resources. The chosen string goes to weatherListener
 * when one is set, and the panel is hidden in every case, even with no listener.
 */
package com.zenvetra.xdiary.view;

import android.view.View;

/**
 * 点击天气
 */
class WeatherMenuClickListener implements View.OnClickListener 
{
	final EditMenuPanel host;
	
	WeatherMenuClickListener(EditMenuPanel host)
	{
		this.host = host;
	}
	
	@Override
	public void onClick(View v) 
	{
		// 选择的天气
		String weather = this.host.activity.getResources().getString(R.string.weather_sunny_str);
		
		switch(v.getId())
		{
		case R.id.menu_weather_1_btn_id: // 晴天
			weather = this.host.activity.getResources().getString(R.string.weather_sunny_str);
			break;
		case R.id.menu_weather_2_btn_id: // 阴
			weather = this.host.activity.getResources().getString(R.string.weather_dark_str);
			break;
		case R.id.menu_weather_3_btn_id: // 多云
			weather = this.host.activity.getResources().getString(R.string.weather_cloudy_str);
			break;
		case R.id.menu_weather_4_btn_id: // 大雨
			weather = this.host.activity.getResources().getString(R.string.weather_heavyrain_str);
			break;
		case R.id.menu_weather_5_btn_id: // 小雨
			weather = this.host.activity.getResources().getString(R.string.weather_lightrain_str);
			break;
		case R.id.menu_weather_6_btn_id: // 雾
			weather = this.host.activity.getResources().getString(R.string.weather_fog_str);
			break;
		case R.id.menu_weather_7_btn_id: // 霾
			weather = this.host.activity.getResources().getString(R.string.weather_haze_str);
			break;
		case R.id.menu_weather_8_btn_id: // 雪
			weather = this.host.activity.getResources().getString(R.string.weather_heavysnow_str);
			break;
		case R.id.menu_weather_9_btn_id: // 小雪
			weather = this.host.activity.getResources().getString(R.string.weather_lightsnow_str);
			break;
		}	
		
		// 选择天气回调
		if (this.host.weatherListener != null)
		{
			this.host.weatherListener.onValueSelected(weather);
		}
		
		// 隐藏天气选择面板
		this.host.weatherView.setVisibility(View.GONE);
	}

}
