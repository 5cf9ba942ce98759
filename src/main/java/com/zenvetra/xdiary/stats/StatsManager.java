package com.zenvetra.xdiary.stats;

import android.content.Context;

import com.tencent.stat.StatConfig;
import com.tencent.stat.StatService;
import com.tencent.stat.common.StatLogger;
import com.zenvetra.xdiary.util.DiarySettings;

/**
 * Holds the statistics switch, app keys and the channel names a build can report.
 */
public class StatsManager {
	
	public static boolean enabled = false;
	
	public static int version = 1;

	public static String appKey = "YOUR_APP_KEY";

	/**
	 * Static fields initialize in textual order, so defaultChannel is still null here and channel
	 * starts as null, not "default".
	 */
	public static String channel = StatsManager.defaultChannel;
	
	/*渠道标记信息*/
	//默认渠道
	public static String defaultChannel = "default";
	//应用墙
	public static String wapsChannel = "waps";
	//谷歌市场
	public static String googleChannel = "google";
	//91
	public static String channel91 = "91";
	//安卓市场
	public static String hiapkChannel = "hiapk";
	//机锋
	public static String gfanChannel = "gfan";
	public static String goapkChannel = "goapk";
	//百度
	public static String baiduChannel = "baidu";
	//腾讯
	public static String qqChannel = "QQ";
	//小米
	public static String xiaomiChannel = "xiaomi";
	//应用汇
	public static String appChinaChannel = "appChina";
	//木蚂蚁
	public static String mumayiChannel = "mumayi";
	//eoe
	public static String eoeChannel = "eoe";
	//N多网
	public static String nduoChannel = "nduo";
	//飞流
	public static String feiliuChannel = "feiliu";
	public static String crossmoChannel = "crossmo";
	//华为
	public static String huaweiChannel = "huawei";
	//3游网：3G
	public static String channel3G = "3G";
	//360市场
	public static String channel360 = "360";
	//掌上搜狐
	public static String sohuChannel = "sohu";
	//网易应用中心
	public static String channel163 = "163";
	//UC
	public static String ucChannel = "UC";
	//当乐
	public static String dangleChannel = "dangle";
	//三星
	public static String samsungChannel = "samsung";
	//MM天下
	public static String mmwChannel = "mmw";
	//联想
	public static String lenovoChannel = "lenovo";
	//OPPO市场
	public static String nearmeChannel = "nearme";
	//安智
	public static String anzhiChannel = "anzhi";
	
	public static String mtaAppKey = "YOUR_MTA_APP_KEY";
	
	private static boolean started = false;
	
	/**
	 * Logger tag used for the statistics start failure message.
	 */
	private static StatLogger logger = new StatLogger("MTADemon");
	
	/**
	 * Clears the started flag first, so it stays false whenever the ad switch is off and services
	 * are not initialized.
	 */
	public static void start(Context context) {
		started = false;
		if (!DiarySettings.isAdShowSwitch(context)) {
			return;
		}
		initServices(context);
		//has just started
		started = true;
	}
	
	public static boolean isStarted() {
		return started;
	}
	
	/**
	 * Called from the screens' onDestroy; releases services only when start() finished with the
	 * switch on.
	 */
	public static void onDestroy(Context context) {		
		if (started) {
			releaseServices(context);
		}
	}
	
	public static void initServices(Context context) {
		//do not initialize anything here.
	}
	
	public static void releaseServices(Context context) {
	}
	
	/**
	 * Exceptions from the statistics calls are logged and swallowed, so a failed start never
	 * reaches the caller.
	 */
	public static void startMta(Context context) {
		try {
			// configure the MTA statistics library and start it
			StatConfig.setDebugEnable(false);
			StatConfig.setAutoExceptionCaught(true);
			StatService.startStatService(context, mtaAppKey, "1.8.0");
			StatService.trackCustomEvent(context, "onCreate", new String[] { "" });
		} catch (Exception e) {
			logger.e("MTA start failed.");
		}
	}
}
