package com.zenbefen.android.factory;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;

import com.zenbefen.android.factory.util.Go2Util;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import stubs.server.ContentServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app as a user would, with the content server, and shows what is on screen: the texts,
 * the screens it opens, the toasts, and target/screen.png. Not a test: run it through the README's run command.
 * -Dopen=menu entry, then -Dtap=text;text… taps the shown views with those texts in turn; the step
 * "scroll" scrolls the shown list to its end, "restart" stops the content server and starts the app again,
 * "#id" taps the view with that id; while a dialog is open, the steps tap in it.
 * -Droute="sign?key=value&…" first opens, through the router, a module kept out of the menu with
 * those arguments. A screen of this app that a tap opens takes the steps after it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppRunner {
    @Test
    public void run() throws Exception {
        ContentServer server = ContentServer.start(ContentServer.PORT);
        try {
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(MainActivity.class).setup();
            Activity activity = controller.get();
            View decor = activity.getWindow().getDecorView();
            settle();
            String route = System.getProperty("route", "");
            if (!route.isEmpty()) {
                System.out.println("== route " + route);
                Go2Util.goTo(activity, route.split("\\?")[0], "", "", arguments(route));
                Intent intent = shadowOf(activity).getNextStartedActivity();
                if (intent != null && intent.getComponent() != null) {
                    activity = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(android.app.Activity.class), intent).setup().get();
                    decor = activity.getWindow().getDecorView();
                }
                settle();
            }
            String steps = (System.getProperty("open", "") + ";" + System.getProperty("tap", "")).replaceAll("^;|;$", "");
            for (String text : steps.isEmpty() ? new String[0] : steps.split(";")) {
                if (text.equals("scroll")) {
                    RecyclerView list = AppScreens.shownView(decor, RecyclerView.class);
                    System.out.println("== scroll to the end");
                    if (list != null) {
                        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
                    } else {
                        AbsListView listView = AppScreens.shownView(decor, AbsListView.class);
                        listView.setSelection(listView.getCount() - 1);
                    }
                } else if (text.equals("restart")) {
                    System.out.println("== stop the content server and start the app again");
                    server.stop();
                    controller.pause().stop().destroy();
                    controller = Robolectric.buildActivity(MainActivity.class).setup();
                    activity = controller.get();
                    decor = activity.getWindow().getDecorView();
                } else {
                    // "#id" names a view by its id (a resource name or a number) rather than its text; a
                    // dialog that is open takes the taps.
                    View root = shownDialog() != null ? shownDialog() : decor;
                    View view = !text.startsWith("#") ? AppScreens.shownViewWithText(root, text)
                            : root.findViewById(text.matches("#\\d+") ? Integer.parseInt(text.substring(1))
                            : activity.getResources().getIdentifier(text.substring(1), "id", activity.getPackageName()));
                    System.out.println("== tap " + text + (view == null ? ": not on screen" : ""));
                    while (view != null && !view.isClickable() && view.getParent() instanceof View && !(view.getParent() instanceof AdapterView)) {
                        view = (View) view.getParent();
                    }
                    if (view != null && !view.isClickable() && view.getParent() instanceof AdapterView) {
                        // A row of a list view: the list takes the tap.
                        AdapterView<?> list = (AdapterView<?>) view.getParent();
                        int position = list.getPositionForView(view);
                        list.performItemClick(view, position, list.getItemIdAtPosition(position));
                    } else if (view != null) {
                        view.performClick();
                    }
                }
                settle();
                if (ShadowToast.getLatestToast() != null) {
                    System.out.println("== toast " + ShadowToast.getTextOfLatestToast());
                    ShadowToast.reset();
                }
                for (Intent intent; (intent = shadowOf(activity).getNextStartedActivity()) != null; ) {
                    if (intent.getComponent() == null) {
                        System.out.println("== opens " + intent.getAction() + " " + intent.getDataString());
                        continue;
                    }
                    // A screen of this app opens, and the next steps tap on it.
                    System.out.println("== opens " + intent.getComponent().getShortClassName() + " " + intent.getExtras());
                    controller = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
                            .asSubclass(Activity.class), intent).setup();
                    activity = controller.get();
                    decor = activity.getWindow().getDecorView();
                    settle();
                }
            }
            System.out.println("== on screen");
            for (String text : AppScreens.shownTexts(shownDialog() != null ? shownDialog() : decor)) {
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

    /** The arguments of a route "sign?key=value&key=value". */
    private static Bundle arguments(String route) {
        Bundle bundle = new Bundle();
        String[] parts = route.split("\\?", 2);
        for (String pair : parts.length > 1 ? parts[1].split("&") : new String[0]) {
            bundle.putString(pair.split("=", 2)[0], pair.split("=", 2)[1]);
        }
        return bundle;
    }

    /** Lets the answers from the content server arrive. */
    private static void settle() throws InterruptedException {
        for (int i = 0; i < 30; i++) {
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
            Thread.sleep(50);
        }
    }

    /** The window of the dialog open on the screen, or null. */
    private static View shownDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() ? dialog.getWindow().getDecorView() : null;
    }
}
