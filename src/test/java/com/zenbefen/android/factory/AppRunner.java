package com.zenbefen.android.factory;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import stubs.server.ContentServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app as a user would, with the content server, and shows what is on screen: the texts,
 * the screens it opens, and target/screen.png. Not a test: run it through the README's run command.
 * -Dopen=menu entry, then -Dtap=text;text… taps the shown views with those texts in turn.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppRunner {
    @Test
    public void run() throws Exception {
        ContentServer server = ContentServer.start(ContentServer.PORT);
        try {
            MainActivity activity = Robolectric.setupActivity(MainActivity.class);
            View decor = activity.getWindow().getDecorView();
            settle();
            String steps = (System.getProperty("open", "") + ";" + System.getProperty("tap", "")).replaceAll("^;|;$", "");
            for (String text : steps.isEmpty() ? new String[0] : steps.split(";")) {
                View view = AppScreens.shownViewWithText(decor, text);
                System.out.println("== tap " + text + (view == null ? ": not on screen" : ""));
                if (view != null) {
                    view.performClick();
                    settle();
                }
                for (Intent intent; (intent = shadowOf(activity).getNextStartedActivity()) != null; ) {
                    System.out.println("== opens " + intent);
                }
            }
            System.out.println("== on screen");
            for (String text : AppScreens.shownTexts(decor)) {
                System.out.println(text);
            }
            Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
            decor.draw(new Canvas(bitmap));
            File file = new File("target/screen.png");
            try (OutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("== screenshot " + file.getAbsolutePath());
        } finally {
            server.stop();
        }
    }

    /** Lets the answers from the content server arrive. */
    private static void settle() throws InterruptedException {
        for (int i = 0; i < 30; i++) {
            shadowOf(android.os.Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
    }
}
