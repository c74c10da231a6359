/*
 * Runs the app rather than asserting: starts MainActivity as a launcher or a VIEW link would,
 * prints the tabs, address field, download button state and any activity started, then renders the
 * window to a PNG. The url comes from the url system property; when it is empty the intent has no
 * action or data.
 */
package com.brinovel.fastestvideodownloader;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start: launches MainActivity under Robolectric as a phone would, opening the url given
 * with -Durl=... if any, prints what the screen shows and writes target/screenshot.png.
 * Run with: mvn -q test -Dtest=StartApp [-Durl=https://example.com]
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

	@Test
	public void start() throws Exception {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class);
		String url = System.getProperty("url", "");
		if (!url.isEmpty())
			intent.setAction(Intent.ACTION_VIEW).setData(Uri.parse(url));
		// visible() attaches the window so views are laid out and have a size before drawing.
		MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().visible().get();

		System.out.println("Tabs:");
		for (WebView tab : activity.tabs)
			System.out.println((tab == MainActivity.getCurrentTab() ? " * " : "   ") + tab.getUrl());
		System.out.println("Address field: " + ((EditText) activity.findViewById(R.id.address_bar)).getText());
		TextView counter = (TextView) activity.findViewById(R.id.download_counter);
		System.out.println("Download button: " + (activity.findViewById(R.id.download_button).getVisibility() == View.VISIBLE ? "shown" : "hidden")
				+ ", counter " + counter.getText());
		// Only the first activity started during launch, if any, is printed.
		Intent next = shadowOf(activity).getNextStartedActivity();
		if (next != null)
			System.out.println("Started: " + next.getComponent().getShortClassName());

		View screen = activity.getWindow().getDecorView();
		// Native graphics mode makes draw produce real pixels; the decor view's laid-out size sets
		// the bitmap size.
		Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(bitmap));
		// The path is relative to the working directory, and target must already exist or the
		// stream throws.
		try (FileOutputStream out = new FileOutputStream("target/screenshot.png")) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Screenshot: target/screenshot.png");
	}
}
