package com.normelia.wuliu;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import backend.BackendServer;

/**
 * Not a test: the README's start command. Starts the backend stand-in with the sample data,
 * launches StartActivity as the phone would, lets it reach its first screen, prints that screen's
 * texts and writes target/start-screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartAppRun {

	@Test
	public void start() throws Exception {
		// This runs on the sample file itself, not a temp copy as startServer makes, and it
		// neither resets ConfigStore nor calls HttpClient.init.
		BackendServer server = BackendServer.start("stubs/sample-data.json");
		try {
			Activity start = Robolectric.buildActivity(StartActivity.class).setup().get();
			Intent[] next = new Intent[1];
			AppTestSupport.await(() -> (next[0] = shadowOf(start).getNextStartedActivity()) != null);
			// StartActivity decides the first screen, so the class is read from the intent rather
			// than fixed.
			Activity screen = Robolectric.buildActivity(Class.forName(next[0].getComponent().getClassName())
					.asSubclass(Activity.class), next[0]).setup().get();
			// Drains the looper once, so results the screen posted during setup appear in the
			// texts and the image.
			AppTestSupport.await(() -> true);
			View decor = screen.getWindow().getDecorView();
			System.out.println("== " + screen.getClass().getSimpleName() + " ==\n" + AppTestSupport.texts(decor));
			// The size comes from the laid-out decor view. A zero width or height would make
			// createBitmap throw.
			Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
			decor.draw(new Canvas(bitmap));
			new java.io.File("target").mkdirs();
			try (FileOutputStream out = new FileOutputStream("target/start-screen.png")) {
				bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			}
		} finally {
			// The server is stopped even when drawing or writing the file fails.
			server.stop();
		}
	}
}
