package com.drabetra.autocalculator;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app under Robolectric as a launcher does: every activity the manifest offers as
 * MAIN/LAUNCHER, each saved as a PNG of its screen under target/. Run with
 * {@code mvn -q test -Dtest=Launch}.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launch {

	@Test
	public void start() throws Exception {
		// setPackage limits the query to this app's own launcher entries.
		Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage(RuntimeEnvironment.getApplication().getPackageName());
		for (ResolveInfo info : RuntimeEnvironment.getApplication().getPackageManager()
				.queryIntentActivities(launcher, 0)) {
			Intent intent = new Intent(launcher).setClassName(info.activityInfo.packageName,
					info.activityInfo.name);
			Activity screen = Flow.open(intent);
			View root = screen.getWindow().getDecorView();
			// After setup the decor view is laid out; a zero width or height would make
			// createBitmap throw.
			Bitmap shot = Bitmap.createBitmap(root.getWidth(), root.getHeight(),
					Bitmap.Config.ARGB_8888);
			// This draws real pixels only under the NATIVE graphics mode set on the class.
			root.draw(new Canvas(shot));
			// The target directory must already exist, because FileOutputStream does not create
			// directories.
			File file = new File("target", info.activityInfo.name + ".png");
			try (OutputStream out = new FileOutputStream(file)) {
				shot.compress(Bitmap.CompressFormat.PNG, 100, out);
			}
			System.out.println(file);
		}
	}
}
