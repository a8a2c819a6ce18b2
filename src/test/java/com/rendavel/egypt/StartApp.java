package com.rendavel.egypt;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.rendavel.model.Home;

import java.io.FileOutputStream;
import java.io.IOException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**Starts the app under Robolectric, its host here: prints the home screen's entries and saves it as target/home.png.
 * Not a test: run it with mvn -B test -Dtest=StartApp*/
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

	@Test
	public void start() throws IOException {
		MainActivity home = Robolectric.buildActivity(MainActivity.class, new Intent()).setup().get();
		for (int i = 0; i < home.adapter.getCount(); i++) {
			System.out.println("Home entry: " + ((Home) home.adapter.getItem(i)).name);
		}
		View screen = home.getWindow().getDecorView();
		// The exact 480 by 800 measure and layout give the drawing the same size as the bitmap.
		screen.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		screen.layout(0, 0, 480, 800);
		Bitmap picture = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(picture));
		// The target folder must already exist, since FileOutputStream does not create it.
		FileOutputStream out = new FileOutputStream("target/home.png");
		picture.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		System.out.println("Home screen saved as target/home.png");
	}
}
