/*
 * Checks the launch flow and the home grid. On a first run the splash starts GuideActivity after
 * its delay, and the guide's start button opens YellowPageActivity and stores is_first_in as
 * false. A second splash then goes straight to home. Separately, the home screen's first GridView,
 * found depth-first, must hold at least four entries.
 */
package com.rentevo.hall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.widget.GridView;

import com.rentevo.hall.activity.GuideActivity;
import com.rentevo.hall.activity.MainActivity;
import com.rentevo.hall.activity.YellowPageActivity;
import com.rentevo.hall.util.PreferenceUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/** Job 1 (start: splash, guide on the first run, home after that) and job 2 (home grid). */
@RunWith(RobolectricTestRunner.class)
public class StartJobTest extends HallTestSupport {

    @Test
    public void firstRunGoesThroughTheGuideThenStraightHome() {
        MainActivity splash = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Three seconds of looper time cover the splash's delay before it starts the next screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Intent guideIntent = shadowOf(splash).getNextStartedActivity();
        assertEquals(GuideActivity.class.getName(), guideIntent.getComponent().getClassName());

        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class, guideIntent).setup().get();
        ViewPager pager = guide.findViewById(R.id.guide_viewpager);
        // Moves to the last guide page, where the start button is pressed.
        pager.setCurrentItem(pager.getAdapter().getCount() - 1);
        guide.findViewById(R.id.btn_guide_start).performClick();
        assertEquals(YellowPageActivity.class.getName(),
                shadowOf(guide).getNextStartedActivity().getComponent().getClassName());
        // The default of true means this passes only if the guide actually wrote false.
        assertFalse(PreferenceUtils.getPreferences(guide).getBoolean("is_first_in", true));

        // Preferences persist within the test, so this launch sees the flag the guide just wrote.
        MainActivity second = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(YellowPageActivity.class.getName(),
                shadowOf(second).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void homeGridShowsTheShippedGroups() {
        YellowPageActivity home = Robolectric.buildActivity(YellowPageActivity.class).setup().get();
        GridView grid = findGrid(home.getWindow().getDecorView());
        assertTrue(grid.getAdapter().getCount() >= 4);
    }

    /**
     * Depth-first search in child order that returns the first GridView found, or null if the tree
     * has none.
     */
    private static GridView findGrid(android.view.View view) {
        if (view instanceof GridView) {
            return (GridView) view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                GridView found = findGrid(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
