/*
 * Launches the app's launcher activity under Robolectric, pumps the main looper until a dialog
 * shows or about three seconds pass, then prints the visible view tree and renders the window to a
 * PNG. start sets the JVM's HTTP proxy properties before building the activity, so requests made
 * during launch go to a local port. print walks the view tree depth first.
 */
package com.nortezo.www.partysystemmasses;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.FileOutputStream;

import static org.robolectric.Shadows.shadowOf;

/**
 * The host's part of the start (./start.sh): launches the app under Robolectric through its
 * launcher intent, with the JVM's proxy pointing at the stand-in back end, prints what the main
 * screen shows and writes target/main-screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppHost {

    @Test
    @SuppressWarnings("unchecked")
    public void start() throws Exception {
        // Set before the activity is built, because the screen can issue requests during setup.
        System.setProperty("http.proxyHost", "127.0.0.1");
        // The port comes from the "port" system property and falls back to 18080 when it is unset.
        System.setProperty("http.proxyPort", System.getProperty("port", "18080"));
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // The launcher intent's component names the main activity; forName returns Class<?>, hence
        // the unchecked cast.
        Class<? extends Activity> main = (Class<? extends Activity>) Class.forName(launch.getComponent().getClassName());
        // setup() drives the activity through its lifecycle to a resumed, visible state.
        Activity activity = Robolectric.buildActivity(main, launch).setup().get();
        // At most 100 rounds of idle plus a 30 ms sleep, about three seconds, so replies arriving
        // on network threads can post back; the loop stops early once any dialog exists.
        for (int i = 0; i < 100 && ShadowDialog.getLatestDialog() == null; i++) {
            shadowOf(activity.getMainLooper()).idle();
            Thread.sleep(30);
        }
        System.out.println("== " + activity.getClass().getSimpleName());
        print(activity.getWindow().getDecorView(), "");
        // Still null if no dialog appeared within the loop.
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null) {
            System.out.println("== dialog");
            print(dialog.getWindow().getDecorView(), "");
        }
        View decor = activity.getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size; xhdpi is 2 px per dp, so a window
        // filling the 360dp-wide screen is 720 px wide.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        // Real pixels need the class's NATIVE graphics mode.
        decor.draw(new Canvas(bitmap));
        // The path is relative to the working directory, and the target directory must already
        // exist.
        try (FileOutputStream out = new FileOutputStream("target/main-screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("== screen written to target/main-screen.png");
    }

    /**
     * Prints one line per visible view that has text or is a WebView, indenting two spaces per
     * depth level.
     */
    private static void print(View view, String indent) {
        // A view that is not VISIBLE is skipped together with its whole subtree, because the
        // method returns before recursing.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // TextViews with empty text print nothing but are still descended into.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(indent + view.getClass().getSimpleName() + " \"" + ((TextView) view).getText() + "\""
                    + (view.isSelected() ? " (selected)" : ""));
        } else if (view instanceof WebView) {
            // The shadow reports the last URL the WebView was asked to load.
            System.out.println(indent + "WebView " + shadowOf((WebView) view).getLastLoadedUrl());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }
}
