/*
 * Runs the app end to end under Robolectric with native graphics on a 360x640dp xhdpi screen. It
 * starts HallServer on its default port and builds MainActivity. It follows whatever that starts,
 * paging through the guide and pressing start on a first run. It then builds the final screen from
 * its intent and renders it to a PNG under target. The server is stopped in finally, so a failure
 * at any step still frees the port.
 */
package com.rentevo.hall;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.rentevo.hall.activity.GuideActivity;
import com.rentevo.hall.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import hallserver.HallServer;

/**
 * The app's start command (see README): starts the stand-in server, launches MainActivity, lets the
 * splash and the guide pass as a user would, and saves the home screen to target/home.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    @Test
    public void start() throws Exception {
        HallServer.start(HallServer.DEFAULT_PORT);
        try {
            MainActivity splash = Robolectric.buildActivity(MainActivity.class).setup().get();
            // Three seconds of looper time let the splash's delayed start fire before the queue is
            // read.
            Intent next = waitForNext(splash);
            // The guide appears only when the splash chose it; otherwise next already names the
            // home screen.
            if (next.getComponent().getClassName().equals(GuideActivity.class.getName())) {
                GuideActivity guide = Robolectric.buildActivity(GuideActivity.class, next).setup().get();
                ViewPager pager = guide.findViewById(R.id.guide_viewpager);
                // Starts at page 1 because page 0 is already showing. Each smooth scroll gets a
                // second of looper time to finish before the next.
                for (int page = 1; page < pager.getAdapter().getCount(); page++) {
                    pager.setCurrentItem(page, true);
                    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
                }
                guide.findViewById(R.id.btn_guide_start).performClick();
                next = waitForNext(guide);
            }
            // Builds whichever class the last intent named and passes that intent, so its extras
            // reach the screen.
            Activity home = Robolectric.buildActivity(
                    Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next)
                    .setup().get();
            // Fifty rounds of 100 ms looper time give five simulated seconds. The 40 ms real sleep
            // in each round gives work on other threads, such as requests to the server, wall time
            // to post results that the next idle then runs.
            for (int i = 0; i < 50; i++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                Thread.sleep(40);
            }
            View screen = home.getWindow().getDecorView();
            // The decor view's size follows the qualifiers: at xhdpi, 2 pixels per dp, the
            // 360x640dp screen gives a 720x1280 bitmap.
            Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
            screen.draw(new Canvas(bitmap));
            File file = new File("target/home.png");
            try (FileOutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Home screen saved to " + file.getAbsolutePath());
        } finally {
            HallServer.stop();
        }
    }

    private static Intent waitForNext(Activity activity) {
        // Returns null when nothing was started in those three seconds.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        return shadowOf(activity).getNextStartedActivity();
    }
}
