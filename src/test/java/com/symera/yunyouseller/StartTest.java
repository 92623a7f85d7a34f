/*
 * Starts the app the way the launcher does: it asks the package manager for the launch intent and
 * builds whatever activity that intent names. It then checks that the activity is the login
 * screen, with its fields, running inside YYApplication. The visible texts of its window are
 * printed, and the drawn window is saved as a PNG under target/screenshots. Native graphics mode
 * is set on the class so that drawing the window gives real pixels.
 */
package com.symera.yunyouseller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.symera.yunyouseller.activity.LoginActivity;
import com.symera.yunyouseller.base.YYApplication;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/** The start: the manifest's launcher activity inside the app's Application, its texts printed and its picture saved. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest extends AppTestCase {

	@Test
	public void launcherShowsTheLoginScreen() throws Exception {
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
		// The class comes from the manifest rather than being named in the test, so the assertion
		// below catches a changed launcher.
		Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
		Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
		// The test idles after setup before it asserts.
		idle();

		assertTrue(RuntimeEnvironment.getApplication() instanceof YYApplication);
		assertEquals(LoginActivity.class, launcher);
		assertTrue(activity.findViewById(R.id.et_account) instanceof EditText);
		assertTrue(activity.findViewById(R.id.et_password) instanceof EditText);
		assertTrue(activity.findViewById(R.id.cb) instanceof CheckBox);

		View decor = activity.getWindow().getDecorView();
		List<String> texts = new ArrayList<>();
		collectTexts(decor, texts);
		System.out.println("screen texts: " + texts);
		assertTrue(texts.contains("登录"));

		// The bitmap takes the decor view's laid-out size after setup. A zero width or height
		// would make createBitmap throw.
		Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
		decor.draw(new Canvas(bitmap));
		File file = new File("target/screenshots/start.png");
		file.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(file)) {
			// Compression quality 100 is the highest setting for this format.
			assertTrue(bitmap.compress(Bitmap.CompressFormat.PNG, 100, out));
		}
		System.out.println("screenshot: " + file.getAbsolutePath());
	}

	/**
	 * Skips views that are not visible, together with everything under them. A TextView with no
	 * text gives its hint in brackets, e.g. a hint "x" gives "[x]". A TextView with neither text
	 * nor hint adds nothing.
	 */
	private static void collectTexts(View view, List<String> texts) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView) {
			CharSequence text = ((TextView) view).getText();
			CharSequence hint = ((TextView) view).getHint();
			if (text.length() > 0) {
				texts.add(text.toString());
			} else if (hint != null) {
				texts.add("[" + hint + "]");
			}
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				collectTexts(((ViewGroup) view).getChildAt(i), texts);
			}
		}
	}
}
