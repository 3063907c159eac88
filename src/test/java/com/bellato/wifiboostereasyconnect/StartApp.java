/*
 * Renders the started screen off-device so it can be looked at. The NATIVE graphics mode makes the
 * canvas draw real pixels.
 */
package com.bellato.wifiboostereasyconnect;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.ViewGroup;
import android.widget.TextView;
import java.io.FileOutputStream;
import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

/** Starts the app on its host here, prints the screen's words and saves it as target/main.png. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp extends AppTestBase {

	@Test
	public void start() throws Exception {
		// The status text's parent is taken as the column holding every label. Only its direct
		// TextView children are printed, which includes the buttons, since Button extends
		// TextView.
		ViewGroup column = (ViewGroup) activity.statusText.getParent();
		for (int i = 0; i < column.getChildCount(); i++) {
			if (column.getChildAt(i) instanceof TextView) {
				System.out.println(((TextView) column.getChildAt(i)).getText());
			}
		}
		// createBitmap throws if the column has zero width or height, that is, if it was never
		// laid out.
		Bitmap screen = Bitmap.createBitmap(column.getWidth(), column.getHeight(), Bitmap.Config.ARGB_8888);
		column.draw(new Canvas(screen));
		// The target folder must already exist, as FileOutputStream creates no directories.
		try (FileOutputStream out = new FileOutputStream("target/main.png")) {
			screen.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}
}
