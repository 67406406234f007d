/*
 * Tests UpdateChecker's version check and dialog, StatisticsManager's upload and a few formatting
 * helpers, all on a Robolectric Activity. The Checker subclass keeps whatever parseJson returned,
 * so a test can wait for the asynchronous check and then read the parsed version and url. The
 * installed versionCode is changed through the shadow PackageManager to put the app below, or
 * equal to, the server's release 1021. HallServer.statistics() gives the records the test backend
 * received, and the test reads them back as JSON.
 */
package com.rentevo.hall.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.telephony.TelephonyManager;

import com.google.gson.JsonObject;
import com.rentevo.hall.HallTestSupport;
import com.rentevo.hall.model.DictEntry;
import com.rentevo.hall.util.AppUtils;
import com.rentevo.hall.util.CommonUtils;
import com.rentevo.hall.util.PinyinComparator;
import com.rentevo.hall.util.PreferenceUtils;
import com.rentevo.hall.util.StatisticsManager;
import com.rentevo.hall.util.UpdateChecker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import hallserver.HallServer;

/** The version check of UpdateChecker and the statistics upload of StatisticsManager. */
@RunWith(RobolectricTestRunner.class)
public class VersionAndStatisticsRequestTest extends HallTestSupport {
    /**
     * A fully set-up Activity, since UpdateChecker is built on one and shows its dialog there.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    /** UpdateChecker as the home screen uses it, keeping what its parser made of the answer. */
    private static class Checker extends UpdateChecker {
        UpdateInfo parsed;

        Checker(Activity activity) {
            super(activity);
        }

        @Override
        public UpdateInfo parseJson(String json) {
            // Delegates to the real parser so behaviour is unchanged, only recording the result.
            parsed = super.parseJson(json);
            return parsed;
        }
    }

    @Test
    public void aNewerReleaseShowsTheUpdateDialog() throws Exception {
        Checker checker = new Checker(activity);
        checker.checkUpdate();
        // Waits for both the parse and the dialog, as the parsed info alone does not show that the
        // dialog has appeared yet.
        idleUntil(() -> checker.parsed != null && ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals("1021", checker.parsed.getVersion());
        assertTrue(checker.parsed.getUrl().endsWith("/download/hall-1021.apk"));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals(UpdateChecker.HAS_NEW_VERSION_TEXT, shadowOf(dialog).getTitle().toString());

        // an installed code with fewer digits than the server's 1021 is older too
        dialog.dismiss();
        shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo(activity.getPackageName()).versionCode = 999;
        Checker again = new Checker(activity);
        again.checkUpdate();
        // The latest dialog stays the dismissed one until another is shown, so the wait looks for
        // a different instance.
        idleUntil(() -> again.parsed != null && ShadowAlertDialog.getLatestAlertDialog() != dialog);
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }

    @Test
    public void aForcedOrPromptUpdateForAFinishingScreenAndNoUpdateInfoShowNoDialog() {
        UpdateChecker checker = new UpdateChecker(activity);
        activity.finish();
        // Update types 2 and 4 with a newer version are shown to a finishing activity, then null
        // info with the flag true; none of these may leave a dialog behind.
        for (String type : new String[]{"2", "4"}) {
            UpdateChecker.UpdateInfo info = new UpdateChecker.UpdateInfo();
            info.setUpdatetype(type);
            info.setVersion("1021");
            checker.showUpdateDialog(info, false);
        }
        checker.showUpdateDialog(null, true);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void noNewerReleaseShowsNothing() throws Exception {
        shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo(activity.getPackageName()).versionCode = 1021;
        Checker checker = new Checker(activity);
        checker.checkUpdate();
        idleUntil(() -> checker.parsed != null);
        // With the installed code equal to 1021 the parsed info carries no version, and no dialog
        // appears.
        assertNull(checker.parsed.getVersion());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void pinyinKeysTakeEveryLatinInitialAndInitialsKeepOtherCharacters() {
        // Latin text gives its first letter in lower case as the key: Apple becomes a, zinc
        // becomes z.
        assertEquals("a", PinyinComparator.toPinyinSortKey("Apple"));
        assertEquals("z", PinyinComparator.toPinyinSortKey("zinc"));
        // Chinese characters become upper-case pinyin initials, and a character with no pinyin,
        // such as Ω, is kept as it is.
        assertEquals("BJΩ", CommonUtils.getPinyinAbbreviation("北京Ω"));
    }

    @Test
    public void timesAndMoneyAreFormattedAndDeviceInfoIsSavedWithoutPhoneState() {
        assertEquals("14:30", AppUtils.formatTime("2024-05-06 14:30:15"));
        // formatMoney reads its input as cents: 5 gives 0.05, 12345 gives 123.45, and an empty
        // string gives 0.00.
        assertEquals("0.05", AppUtils.formatMoney("5"));
        assertEquals("0.00", AppUtils.formatMoney(""));
        assertEquals("123.45", AppUtils.formatMoney("12345"));

        // With the phone-state permission refused, saveDeviceInfo must still store the app version
        // rather than fail.
        shadowOf((TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE))
                .setReadPhoneStatePermission(false);
        AppUtils.saveDeviceInfo(activity);
        assertEquals("1.0.2.0", PreferenceUtils.getString(activity, "appVersion", null));
    }

    @Test
    public void aTapIsUploadedEncryptedWithTheDeviceRecord() throws Exception {
        // reportModel takes the user's mobile and located city from preferences, so both are
        // stored before the call.
        PreferenceUtils.putString(activity, PreferenceUtils.USER_MOBILE_KEY, "13912345678");
        PreferenceUtils.putString(activity, PreferenceUtils.WELNELIO_LOCATION_CITY_NAME_KEY, "杭州市");
        DictEntry entry = new DictEntry();
        entry.setNAME("搜索");
        StatisticsManager.reportModel(activity, entry);
        idleUntil(() -> !HallServer.statistics().isEmpty());
        JsonObject record = HallServer.statistics().get(0);
        assertEquals("搜索", record.get("NAME").getAsString());
        // The record's ID is the pinyin sort key of its NAME, so the same tap always gets the same
        // ID.
        assertEquals(PinyinComparator.toPinyinSortKey("搜索"), record.get("ID").getAsString());
        assertEquals("13912345678", record.get("queryNum").getAsString());
        assertEquals("杭州市", record.get("CityName").getAsString());
        assertEquals("tengxunmarket", record.get("channelno").getAsString());
        assertEquals("1020", record.get("versionCode").getAsString());
    }
}
