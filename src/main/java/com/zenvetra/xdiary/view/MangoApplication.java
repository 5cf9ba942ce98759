/*
 * Keeps the live Application in a static field. On create, it builds a configuration from the app
 * cache directory, limits of 5, 10 and 50 MiB plus a count of 300, and several strategy objects,
 * then installs it on a shared instance.
 */
package com.zenvetra.xdiary.view;

import android.app.Application;

import java.io.File;

public class MangoApplication extends Application {

	private static MangoApplication instance;

	public void initImageLoader() {
		File cacheDir = com.nostra13.universalimageloader.utils.StorageUtils.getCacheDirectory(getApplicationContext());

		// build the image loader configuration and initialize the shared loader with it
		com.nostra13.universalimageloader.core.ImageLoaderConfiguration config = new com.nostra13.universalimageloader.core.ImageLoaderConfiguration.Builder(
				getApplicationContext())
				.memoryCache(new com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache(5 * 1024 * 1024))
				.memoryCacheSize(10 * 1024 * 1024)
				.diskCache(new com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache(cacheDir))
				.diskCacheSize(50 * 1024 * 1024)
				.diskCacheFileCount(300)
				.diskCacheFileNameGenerator(new com.nostra13.universalimageloader.cache.disc.naming.HashCodeFileNameGenerator())
				.imageDownloader(new com.nostra13.universalimageloader.core.download.BaseImageDownloader(getApplicationContext()))
				.imageDecoder(new com.nostra13.universalimageloader.core.decode.BaseImageDecoder(false)).build();
		com.nostra13.universalimageloader.core.ImageLoader.getInstance().init(config);
	}

	public void onCreate() {
		super.onCreate();
		// Set before initImageLoader, so the static reference is ready while it runs.
		instance = this;
		this.initImageLoader();

	}

	public void onTerminate() {
		super.onTerminate();

	}

}
