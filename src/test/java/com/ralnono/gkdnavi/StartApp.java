/*
 * Starts the app under Robolectric so one screen can be looked at by hand; it asserts nothing. It
 * starts all local servers, joins the camera Wi-Fi, runs the app's start-up and builds the chosen
 * Activity. The main looper and background work then get about two seconds to run. Afterwards it
 * prints every visible, non-empty text in the view tree and renders the window at 1080 by 1920
 * into target/screen.png. Native graphics mode is what lets the Canvas drawing produce a real
 * image.
 */
package com.ralnono.gkdnavi;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.FileOutputStream;

/**
 * The app's start with Robolectric as the host: `mvn -q test -Dtest=StartApp [-Dscreen=fqcn]`.
 * Starts the stand-ins, launches MainTabActivity (or the Activity named by -Dscreen), prints the
 * texts it shows and writes target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    @Test
    public void start() throws Exception {
        standin.StandIns.startAll();
        com.ralnono.camera.CameraTestSupport.joinCameraWifi();
        // The start-up MainTabActivity runs once per process, done here for a screen started directly.
        com.example.ipcamera.application.VLCApplication.getInstance().initApp();
        // Defaults to MainTabActivity. Any other value must be a fully qualified Activity class
        // name, or Class.forName or asSubclass throws and the run fails.
        String screen = System.getProperty("screen", MainTabActivity.class.getName());
        // For a screen other than MainTabActivity, initApp runs a second time.
        if (!screen.equals(MainTabActivity.class.getName())) {
            // A screen tried directly finds the app started, as MainTabActivity leaves it.
            com.example.ipcamera.application.VLCApplication.getInstance().initApp();
        }
        Activity activity = Robolectric.buildActivity(Class.forName(screen).asSubclass(Activity.class)).setup().get();
        // Each of the 20 rounds drains the main looper and then sleeps 100 ms, so background
        // threads can post more work.
        for (int i = 0; i < 20; i++) { // 2 s for what the screen loads in the background
            ShadowLooper.idleMainLooper();
            Thread.sleep(100);
        }
        View root = activity.getWindow().getDecorView();
        System.out.println("Screen: " + activity.getClass().getName());
        printTexts(root);
        // Lays the decor view out at the bitmap's size so the drawing fills the whole image.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The path is relative to the working directory, so the target folder must already exist
        // there.
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    private static void printTexts(View view) {
        // Views that are not VISIBLE, INVISIBLE ones included, are skipped together with
        // everything inside them.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Children are visited in index order, depth-first, so texts print in tree order.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
