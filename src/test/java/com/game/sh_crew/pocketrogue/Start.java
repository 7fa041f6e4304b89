/*
 * Launches whichever activity the manifest marks as launcher, under Robolectric with the real
 * application, then reports what that first screen shows. start() resolves the launch intent,
 * builds and resumes that activity, and drains the main looper. It then walks the decor view's
 * tree with printTexts and draws the same root into a bitmap written as a PNG. The output path
 * comes from the "screenshot" system property and falls back to target/start-screen.png.
 */
package com.game.sh_crew.pocketrogue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Starts the program on Robolectric (the host here): the manifest's launcher activity with the real
 * application class. Prints the texts the screen shows and writes a screenshot to target/start-screen.png.
 * Run: mvn -B -ntp test -Dtest=Start
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h731dp-xhdpi")
public class Start {

	@Test
	public void start() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		// The package manager answers with the intent for the MAIN/LAUNCHER entry; if the manifest
		// had none this would be null and the next line would throw a NullPointerException.
		Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		// asSubclass throws ClassCastException if the named class is not an Activity, so a bad
		// manifest entry fails here rather than in Robolectric.
		Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
		// setup() runs create, start, post-create, resume and makes the window visible, and the
		// activity receives the same intent a real launch would give it.
		Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
		// Runs work the activity posted while starting, so the texts and the drawing reflect it.
		ShadowLooper.idleMainLooper();

		View root = activity.getWindow().getDecorView();
		System.out.println("Started " + launcher.getSimpleName() + " (" + context.getApplicationContext().getClass().getSimpleName() + ")");
		printTexts(root);

		// The size is the root's laid-out size, fixed by the @Config qualifiers; a zero width or
		// height would make createBitmap throw.
		Bitmap shot = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(shot));
		File file = new File(System.getProperty("screenshot", "target/start-screen.png"));
		// getAbsoluteFile is needed because a bare file name such as "x.png" has a null parent.
		file.getAbsoluteFile().getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(file)) {
			// PNG is lossless, so the quality argument of 100 has no effect.
			shot.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Screenshot: " + file);
	}

	/**
	 * Pre-order, depth-first walk: a view that is not VISIBLE cuts off its whole subtree, and
	 * TextViews with empty text are skipped.
	 */
	private static void printTexts(View view) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			System.out.println("  " + ((TextView) view).getText());
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				printTexts(group.getChildAt(i));
			}
		}
	}
}
