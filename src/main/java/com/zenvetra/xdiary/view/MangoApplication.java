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
		File cacheDir = com.e.a.c.f.a(getApplicationContext());

		// build the image loader configuration and initialize the shared loader with it
		com.e.a.b.h config = new com.e.a.b.j(
				getApplicationContext())
				.a(new com.e.a.a.b.a.b_2(5 * 1024 * 1024))
				.a(10 * 1024 * 1024)
				.a(new com.e.a.a.a.a.c(cacheDir))
				.b(50 * 1024 * 1024)
				.c(300)
				.a(new com.e.a.a.a.b.b_2())
				.a(new com.e.a.b.d.a_2(getApplicationContext()))
				.a(new com.e.a.b.b.a_2(false)).a();
		com.e.a.b.g.a().a(config);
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
