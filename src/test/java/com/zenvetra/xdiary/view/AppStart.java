package com.zenvetra.xdiary.view;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app the way the launcher does, with Robolectric as its host: MangoApplication, then
 * CoverActivity, then after the cover's 2 seconds MainActivity. It prints each activity it
 * reaches and saves a PNG of each screen under target/. Run it with
 * mvn -q -B test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

	@Test
	public void start() throws Exception {
		Activity cover = Robolectric.buildActivity(CoverActivity.class).setup().get();
		show(cover, "cover");
		ShadowLooper.idleMainLooper(2, java.util.concurrent.TimeUnit.SECONDS);
		Intent next = shadowOf(cover).getNextStartedActivity();
		if (next == null)
			throw new AssertionError("the cover started nothing");
		Activity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
		show(main, "main");
	}

	private static void show(Activity activity, String name) throws Exception {
		System.out.println("Reached " + activity.getClass().getName());
		View root = activity.getWindow().getDecorView().getRootView();
		root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		root.layout(0, 0, 480, 800);
		Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		File file = new File("target", name + ".png");
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Saved " + file);
	}
}
