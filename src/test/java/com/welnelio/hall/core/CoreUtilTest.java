/*
 * Checks core utilities from the welnelio package under Robolectric: message-time formatting, date
 * comparisons across a year end, the inclusive bounds of StringUtil.randomInt, the soft keyboard
 * and the external-storage state. The date test changes the JVM default time zone and restores it
 * in finally, so the other tests keep the zone they started with.
 */
package com.welnelio.hall.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Environment;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.welnelio.hall.core.utils.DateUtil;
import com.welnelio.hall.core.utils.KeyboardUtil;
import com.welnelio.hall.core.utils.StorageUtil;
import com.welnelio.hall.core.utils.StringUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.util.Calendar;
import java.util.HashSet;
import java.util.Set;
import java.util.TimeZone;

/**
 * The core utilities on ordinary input: dates, random numbers, the keyboard and external storage.
 */
@RunWith(RobolectricTestRunner.class)
public class CoreUtilTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * The zone is twelve hours from UTC on the side where UTC midnight falls within the last day,
     * so one of the two messages lies on the other side of UTC midnight from now.
     */
    @Test
    public void messageTimesSplitDaysAtLocalMidnight() {
        TimeZone saved = TimeZone.getDefault();
        try {
            // 86400000 ms is a day and 43200000 ms half a day. At 09:00 UTC, for example, GMT+12
            // local midnight is 12:00 UTC of the day before, so both messages fall on the previous
            // UTC day. A formatter that splits days at UTC midnight would then label them both the
            // same way.
            boolean utcMorning = System.currentTimeMillis() % 86400000L < 43200000L;
            TimeZone.setDefault(TimeZone.getTimeZone(utcMorning ? "GMT+12:00" : "GMT-12:00"));
            // Calendar.getInstance uses the default zone set just above, so the fields cleared
            // below give today's local midnight.
            Calendar midnight = Calendar.getInstance();
            midnight.set(Calendar.HOUR_OF_DAY, 0);
            midnight.set(Calendar.MINUTE, 0);
            midnight.set(Calendar.SECOND, 0);
            midnight.set(Calendar.MILLISECOND, 0);
            long fiveMinutes = 5 * 60000L;
            // Five minutes after local midnight is today and is shown as hours and minutes; five
            // minutes before it must get the yesterday label.
            assertEquals("00:05", DateUtil.formatMessageTime("" + (midnight.getTimeInMillis() + fiveMinutes)));
            assertEquals("昨天", DateUtil.formatMessageTime("" + (midnight.getTimeInMillis() - fiveMinutes)));
        } finally {
            TimeZone.setDefault(saved);
        }
    }

    @Test
    public void dateComparisonsCrossTheYearEnd() {
        // December 20 2024 is not after January 10 2025, so the comparison must use the year, not
        // only the month and day.
        assertTrue(DateUtil.isDateNotAfter(DateUtil.parseDate("2024-12-20", DateUtil.DATE_FORMAT), "2025-01-10", false));
        // December 30 lies more than 5 days after December 20.
        assertTrue(DateUtil.isDateAfterOffset(DateUtil.parseDate("2024-12-30", DateUtil.DATE_FORMAT), "2024-12-20", 5, false));
    }

    @Test
    public void randomIntReachesBothBounds() {
        Set<Integer> zeroToTen = new HashSet<>();
        Set<Integer> minusOneToOne = new HashSet<>();
        // In 1000 draws each of the 11 values from 0 to 10 is missed only with negligible chance,
        // so seeing all of them shows both bounds are inclusive.
        for (int i = 0; i < 1000; i++) {
            zeroToTen.add(StringUtil.randomInt(0, 10));
            minusOneToOne.add(StringUtil.randomInt(-1, 1));
        }
        assertEquals(11, zeroToTen.size());
        assertTrue(zeroToTen.contains(0) && zeroToTen.contains(10));
        // From -1 to 1 there are three values, so a negative lower bound must also be inclusive.
        assertEquals(3, minusOneToOne.size());
        assertTrue(minusOneToOne.contains(-1) && minusOneToOne.contains(1));
    }

    @Test
    public void showSoftInputLeavesTheKeyboardOpen() {
        EditText field = new EditText(context);
        field.requestFocus();
        KeyboardUtil.showSoftInput(field, context);
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        assertTrue(shadowOf(imm).isSoftInputVisible());
    }

    @Test
    public void externalStorageStateIsReadWhenAsked() {
        // The state is changed between the two calls, so StorageUtil must read it on each call
        // rather than keep the first answer.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        assertTrue(StorageUtil.isExternalStorageMounted());
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
        assertFalse(StorageUtil.isExternalStorageMounted());
    }
}
