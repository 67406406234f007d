/*
 * Robolectric tests that drive the personal centre, SMS-code login, the account screen (avatar and
 * logout), the update check and the push setting through their real views and intents. The login
 * code is read back from HallServer instead of an SMS, and waits on asynchronous answers go
 * through idleUntil from the base class. Screens share state through preferences (isLogined,
 * userMobile, userIcon), the latest toast and the latest dialog. The started and startedForResult
 * helpers read Robolectric's queues of started intents and skip runtime-permission requests. logIn
 * drives the whole login path and returns the centre's controller, so callers can move the centre
 * through its lifecycle.
 */
package com.rentevo.hall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.util.Base64;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.rentevo.hall.activity.BuyerExitActivity;
import com.rentevo.hall.activity.LoginActivity;
import com.rentevo.hall.activity.MyZoneActivity;
import com.rentevo.hall.activity.SetupPushActivity;
import com.rentevo.hall.activity.YellowPageActivity;
import com.rentevo.hall.util.Constants;
import com.rentevo.hall.util.PreferenceUtils;
import com.rentevo.hall.util.UpdateChecker;
import com.umeng.message.PushAgent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;

import hallserver.HallServer;

/** Jobs 13, 14, 16 and 18: personal centre, SMS-code login, account (avatar, logout), push settings. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest extends HallTestSupport {

    /** The contact mobile of 广州宏达泵阀有限公司 in the server's data: it logs in as that supplier. */
    static final String SUPPLIER = "13800001001";

    /**
     * Each call builds and sets up a fresh personal-centre activity with no launching intent.
     */
    static MyZoneActivity myZone() {
        return Robolectric.buildActivity(MyZoneActivity.class).setup().get();
    }

    /** The next screen started for a result, past the runtime-permission requests. */
    static ShadowActivity.IntentForResult startedForResult(Activity activity) {
        // Reading the next started entry consumes it, so repeated calls walk forward through the
        // screens started since the last read. The result is null once the queue is empty.
        ShadowActivity.IntentForResult next = shadowOf(activity).getNextStartedActivityForResult();
        // Runtime-permission requests show up as implicit intents whose action ends in
        // REQUEST_PERMISSIONS; they are skipped so the caller sees the screen the app opened.
        while (next != null && next.intent.getComponent() == null && next.intent.getAction() != null
                && next.intent.getAction().endsWith("REQUEST_PERMISSIONS")) {
            next = shadowOf(activity).getNextStartedActivityForResult();
        }
        return next;
    }

    /** The screen last started, past the runtime-permission requests. */
    static Intent started(Activity activity) {
        // Applies the same skipping as startedForResult, but over the plain started-activity
        // queue.
        Intent next = shadowOf(activity).getNextStartedActivity();
        while (next != null && next.getComponent() == null && next.getAction() != null
                && next.getAction().endsWith("REQUEST_PERMISSIONS")) {
            next = shadowOf(activity).getNextStartedActivity();
        }
        return next;
    }

    /**
     * Sets the text directly, so no key events are involved, though text watchers on the field
     * still fire.
     */
    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** Logs in from the personal centre's name row as a user does, and hands the result back. */
    static ActivityController<MyZoneActivity> logIn(String mobile) throws Exception {
        ActivityController<MyZoneActivity> controller = Robolectric.buildActivity(MyZoneActivity.class).setup();
        MyZoneActivity zone = controller.get();
        // While logged out, the name row starts LoginActivity for a result.
        zone.findViewById(R.id.name_layout).performClick();
        ShadowActivity.IntentForResult asked = startedForResult(zone);
        // The login screen is built from the exact intent the centre sent, as the system would
        // build it.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, asked.intent).setup().get();
        type(login, R.id.et_login_mobile, mobile);
        login.findViewById(R.id.tv_get_code).performClick();
        // The server produces the code asynchronously, so the helper waits until HallServer has
        // one for this mobile.
        idleUntil(() -> HallServer.smsCode(mobile) != null);
        type(login, R.id.et_login_code, HallServer.smsCode(mobile));
        login.findViewById(R.id.btn_login).performClick();
        // A successful login finishes the login screen, which signals that its result is set.
        idleUntil(login::isFinishing);
        // Hands the login's result code and data to the centre, as returning from the login screen
        // would.
        shadowOf(zone).receiveResult(asked.intent, shadowOf(login).getResultCode(), shadowOf(login).getResultIntent());
        // Drains the started-activity queue, so a later started() call by the caller sees only
        // screens opened after the login.
        while (shadowOf(zone).getNextStartedActivity() != null) {
            // the login screen, already handled
        }
        // Returning the controller rather than only the activity lets callers pause, stop and
        // restart the centre around other screens.
        return controller;
    }

    @Test
    public void personalCentreLoggedOutShowsItsStateAndSendsEachEntryToItsScreen() {
        // Starts from the home screen, so the centre is reached through its real entry, the myself
        // icon.
        YellowPageActivity home = Robolectric.buildActivity(YellowPageActivity.class).setup().get();
        home.findViewById(R.id.img_myself).performClick();
        Intent intent = started(home);
        assertEquals(MyZoneActivity.class.getName(), intent.getComponent().getClassName());
        MyZoneActivity zone = Robolectric.buildActivity(MyZoneActivity.class, intent).setup().get();

        // While logged out, the name shows the click-to-login text and the logo is the default
        // drawable resource.
        assertEquals(Constants.MSG_CLICK_TO_LOGIN, ((TextView) zone.findViewById(R.id.tv_logo1)).getText().toString());
        assertEquals(R.drawable.mic_login,
                shadowOf(((ImageView) zone.findViewById(R.id.logo)).getDrawable()).getCreatedFromResId());
        assertEquals("当前版本：1.0.2.0", ((TextView) zone.findViewById(R.id.mic_today_versions)).getText().toString());

        // logged out, the name row, the favourites and the feedback ask to log in first
        for (int row : new int[]{R.id.name_layout, R.id.mycollection, R.id.my_czon_idea}) {
            zone.findViewById(row).performClick();
            // Each row must start its own login for result. startedForResult consumes it, so the
            // next row's check sees only that row's start.
            ShadowActivity.IntentForResult asked = startedForResult(zone);
            assertEquals(LoginActivity.class.getName(), asked.intent.getComponent().getClassName());
            assertEquals(1, asked.requestCode);
        }
        // The settings row opens push settings directly, even while logged out.
        zone.findViewById(R.id.my_czon_set).performClick();
        assertEquals(SetupPushActivity.class.getName(),
                started(zone).getComponent().getClassName());
    }

    @Test
    public void updateCheckShowsItsProgressThenTheUpdateOrSaysItIsTheLatest() throws Exception {
        MyZoneActivity zone = myZone();
        zone.findViewById(R.id.my_czon_update).performClick();
        // The progress dialog is already showing right after the click, before the server has
        // answered.
        ProgressDialog progress = (ProgressDialog) ShadowDialog.getLatestDialog();
        assertTrue(progress.isShowing());
        assertEquals("正在检查最新版本,请稍等……", shadowOf(progress).getMessage().toString());
        // The progress dialog being dismissed marks the end of the check.
        idleUntil(() -> !progress.isShowing());
        AlertDialog update = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        // The update prompt must be a new dialog, not the progress dialog still referenced as the
        // latest.
        assertNotEquals(progress, update);
        assertTrue(update.isShowing());
        assertEquals(UpdateChecker.HAS_NEW_VERSION_TEXT, shadowOf(update).getTitle().toString());

        Application app = RuntimeEnvironment.getApplication();
        // With the installed version code raised to 1021, matching the server's, the check ends in
        // the already-latest toast instead of a dialog.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionCode = 1021;
        zone.findViewById(R.id.my_czon_update).performClick();
        ProgressDialog second = (ProgressDialog) ShadowDialog.getLatestDialog();
        assertTrue(second.isShowing());
        idleUntil(() -> !second.isShowing());
        assertEquals(Constants.MSG_ALREADY_LATEST, ShadowToast.getTextOfLatestToast());

        // an installed code with fewer digits than the server's 1021 is older
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionCode = 999;
        zone.findViewById(R.id.my_czon_update).performClick();
        ProgressDialog third = (ProgressDialog) ShadowDialog.getLatestDialog();
        idleUntil(() -> !third.isShowing());
        AlertDialog again = ShadowAlertDialog.getLatestAlertDialog();
        // A dialog distinct from the third progress dialog proves that 999 counts as older, even
        // though it would sort after 1021 as a string.
        assertNotEquals(third, again);
        assertTrue(again.isShowing());
        assertEquals(UpdateChecker.HAS_NEW_VERSION_TEXT, shadowOf(again).getTitle().toString());
    }

    @Test
    public void smsCodeLoginCountsDownRefusesAWrongCodeThenLogsInAndTheCentreShowsTheMobile() throws Exception {
        String mobile = "13912345678";
        MyZoneActivity zone = myZone();
        zone.findViewById(R.id.name_layout).performClick();
        ShadowActivity.IntentForResult asked = startedForResult(zone);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, asked.intent).setup().get();
        TextView codeButton = login.findViewById(R.id.tv_get_code);

        codeButton.performClick();
        // With no mobile typed, the code button only shows the empty-phone toast.
        assertEquals(Constants.MSG_PHONE_EMPTY, ShadowToast.getTextOfLatestToast());

        type(login, R.id.et_login_mobile, mobile);
        codeButton.performClick();
        // One idle of the main looper is enough for the button to read 59 seconds and become
        // disabled.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("59秒可重发", codeButton.getText().toString());
        assertFalse(codeButton.isEnabled());
        idleUntil(() -> HallServer.smsCode(mobile) != null);
        // Advancing the simulated clock by 60 seconds runs out the countdown, after which the
        // button shows its label again and is enabled.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertEquals("获取验证码", codeButton.getText().toString());
        assertTrue(codeButton.isEnabled());

        String code = HallServer.smsCode(mobile);
        // Picks a six-digit code that is sure to differ from the real one: 111111 if the server's
        // code is 000000, otherwise 000000.
        type(login, R.id.et_login_code, code.equals("000000") ? "111111" : "000000");
        login.findViewById(R.id.btn_login).performClick();
        idleUntil(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        // A refused code empties the code field and keeps the login screen open for another try.
        assertEquals("", ((EditText) login.findViewById(R.id.et_login_code)).getText().toString());
        assertFalse(login.isFinishing());

        type(login, R.id.et_login_code, code);
        login.findViewById(R.id.btn_login).performClick();
        idleUntil(login::isFinishing);
        // Success finishes with result code 1 and stores the login flag and the mobile in
        // preferences.
        assertEquals(1, shadowOf(login).getResultCode());
        assertTrue(PreferenceUtils.getBoolean(login, "isLogined", false));
        assertEquals(mobile, PreferenceUtils.getString(login, "userMobile", ""));

        // The centre shows the mobile as its name, and toasts the success, only after the login
        // result is delivered.
        shadowOf(zone).receiveResult(asked.intent, shadowOf(login).getResultCode(), shadowOf(login).getResultIntent());
        assertEquals(mobile, ((TextView) zone.findViewById(R.id.tv_logo1)).getText().toString());
        assertEquals("登陆成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aRefusedCodeRequestStopsTheCountdownAndSaysSo() throws Exception {
        // Built without a launching intent, since a refused request needs no caller to return to.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        TextView codeButton = login.findViewById(R.id.tv_get_code);
        // The short number 12345 leads the code request to the failure toast.
        type(login, R.id.et_login_mobile, "12345");
        codeButton.performClick();
        idleUntil(() -> "发送验证码失败!请稍后再试~".equals(ShadowToast.getTextOfLatestToast()));
        // The button is enabled again as soon as the failure is known, and five simulated seconds
        // later it still shows its label, so no countdown is left running.
        assertTrue(codeButton.isEnabled());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals("获取验证码", codeButton.getText().toString());
    }

    @Test
    public void accountShowsTheProfileChangesTheAvatarAndLogsOut() throws Exception {
        // Logs in as the supplier mobile, so the account screen has a company name to show.
        ActivityController<MyZoneActivity> centre = logIn(SUPPLIER);
        MyZoneActivity zone = centre.get();
        zone.findViewById(R.id.name_layout).performClick();
        // Once logged in, the name row opens the account screen directly instead of the login
        // screen.
        Intent intent = started(zone);
        assertEquals(BuyerExitActivity.class.getName(), intent.getComponent().getClassName());
        // The centre is paused and stopped as it would be behind the account screen, so the later
        // restart().resume() replays its return to the foreground.
        centre.pause().stop();
        BuyerExitActivity account = Robolectric.buildActivity(BuyerExitActivity.class, intent).setup().get();
        assertEquals(SUPPLIER, ((TextView) account.findViewById(R.id.tv_exit_mobile)).getText().toString());
        assertEquals("广州宏达泵阀有限公司", ((TextView) account.findViewById(R.id.tv_exit_com_name)).getText().toString());

        Application app = RuntimeEnvironment.getApplication();
        // The app asks the camera to write to this file; a later assertion ties the shown bitmap
        // to this file's Uri.
        File header = new File(new File(Environment.getExternalStorageDirectory(), "Zhazha"), "HeaderOut.jpg");
        // a camera app on the device
        ComponentName cameraApp = new ComponentName("com.example.camera", "com.example.camera.Camera");
        // Registering an activity with a default-category filter for the capture action lets a
        // capture intent resolve to an installed camera.
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(cameraApp);
        IntentFilter capture = new IntentFilter(MediaStore.ACTION_IMAGE_CAPTURE);
        capture.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(cameraApp, capture);
        // Registers MediaScanner below as the provider for the media store authority, so the app's
        // calls to that authority are answered inside the test.
        Robolectric.setupContentProvider(MediaScanner.class, MediaStore.AUTHORITY);

        // camera: the permission is asked (13105) and granted, the camera takes the picture into the file
        account.findViewById(R.id.rl_head).performClick();
        // The head row opens a choice dialog, and its photograph button leads to the camera
        // permission request.
        ShadowDialog.getLatestDialog().findViewById(R.id.photograph_v).performClick();
        assertEquals(13105, shadowOf(account).getLastRequestedPermission().requestCode);
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        // Robolectric does not answer permission requests by itself, so the test grants CAMERA and
        // calls the callback with the request code asserted above.
        account.onRequestPermissionsResult(13105, new String[]{Manifest.permission.CAMERA},
                new int[]{PackageManager.PERMISSION_GRANTED});
        ShadowActivity.IntentForResult camera = startedForResult(account);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        // RESULT_OK with null data: the picture is in the file named by the capture intent, not in
        // the result.
        shadowOf(account).receiveResult(camera.intent, Activity.RESULT_OK, null);
        ImageView head = account.findViewById(R.id.iv_head);
        // Robolectric describes a decoded bitmap by its source, so this prefix proves the avatar
        // was decoded from the capture file.
        assertTrue(picture(head).startsWith("Bitmap for " + Uri.fromFile(header)));
        assertFalse(PreferenceUtils.getString(app, "userIcon", "").isEmpty());

        // album: the permission is asked (8739) and granted, a picture is picked
        account.findViewById(R.id.rl_head).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.photo_select_v).performClick();
        assertEquals(8739, shadowOf(account).getLastRequestedPermission().requestCode);
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        account.onRequestPermissionsResult(8739, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_GRANTED});
        ShadowActivity.IntentForResult album = startedForResult(account);
        assertEquals(Intent.ACTION_GET_CONTENT, album.intent.getAction());
        Uri picked = Uri.parse("content://media/external/images/media/7");
        // A picked image comes back as the data Uri of the result intent.
        shadowOf(account).receiveResult(album.intent, Activity.RESULT_OK, new Intent().setData(picked));
        assertTrue(picture(head).startsWith("Bitmap for " + picked));
        // Keeps the stored icon string, so the centre's avatar can be checked against exactly this
        // value.
        String icon = PreferenceUtils.getString(app, "userIcon", "");

        // back in the personal centre the avatar is the stored picture
        account.findViewById(R.id.title_back_tv).performClick();
        centre.restart().resume();
        ImageView avatar = zone.findViewById(R.id.logo);
        // The stored icon is Base64. The expected description is built from the length of its
        // decoded bytes, which shows the centre decoded the avatar from the stored bytes rather
        // than from a file.
        assertEquals("Bitmap for " + Base64.decode(icon, Base64.DEFAULT).length + " bytes", picture(avatar));
        assertEquals(SUPPLIER, ((TextView) zone.findViewById(R.id.tv_logo1)).getText().toString());

        // logout: the centre asks to log in again and shows the default avatar
        zone.findViewById(R.id.name_layout).performClick();
        centre.pause().stop();
        BuyerExitActivity again = Robolectric.buildActivity(BuyerExitActivity.class, started(zone)).setup().get();
        // Logout finishes the account screen and clears the login flag.
        again.findViewById(R.id.btn_exit).performClick();
        assertTrue(again.isFinishing());
        assertFalse(PreferenceUtils.getBoolean(app, "isLogined", false));
        centre.restart().resume();
        assertEquals(Constants.MSG_CLICK_TO_LOGIN, ((TextView) zone.findViewById(R.id.tv_logo1)).getText().toString());
        // After logout the avatar falls back to the default drawable resource.
        assertEquals(R.drawable.mic_login, shadowOf(avatar.getDrawable()).getCreatedFromResId());
    }

    /** What the image view shows: the picture the device decoded, named by its Uri. */
    private static String picture(ImageView view) {
        // Casts to BitmapDrawable, so this fails on the default resource avatar; it is only called
        // after a picture has been set.
        return shadowOf(((BitmapDrawable) view.getDrawable()).getBitmap()).getDescription();
    }

    /** The device's media provider: it scans the file handed to the camera and names it by a content Uri. */
    public static class MediaScanner extends ContentProvider {
        @Override
        public Bundle call(String method, String arg, Bundle extras) {
            // Every call, whatever its method and arguments, gets the same fixed content Uri under
            // EXTRA_STREAM.
            Bundle out = new Bundle();
            out.putParcelable(Intent.EXTRA_STREAM, Uri.parse("content://media/external/images/media/1"));
            return out;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // The other operations serve nothing: queries and type lookups return null, and
            // changes affect no rows.
            return null;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void pushSettingTurnsPushOffAndOn() {
        // the home screen registers push
        YellowPageActivity home = Robolectric.buildActivity(YellowPageActivity.class).setup().get();
        // Push settings are reached from the home screen through the centre, as a user would reach
        // them.
        home.findViewById(R.id.img_myself).performClick();
        MyZoneActivity zone = Robolectric.buildActivity(MyZoneActivity.class,
                started(home)).setup().get();
        zone.findViewById(R.id.my_czon_set).performClick();
        SetupPushActivity push = Robolectric.buildActivity(SetupPushActivity.class,
                started(zone)).setup().get();
        ImageView toggle = push.findViewById(R.id.toggle_pushshow);
        // Push starts enabled, and the toggle shows the open icon.
        assertTrue(PushAgent.getInstance(push).isEnabled());
        assertEquals(R.drawable.icon_open_push, shadowOf(toggle.getBackground()).getCreatedFromResId());

        // One tap turns push off, toasts it, and switches the toggle to the closed icon.
        toggle.performClick();
        assertEquals("推送消息已关闭", ShadowToast.getTextOfLatestToast());
        assertEquals(R.drawable.icon_close_push, shadowOf(toggle.getBackground()).getCreatedFromResId());
        assertFalse(PushAgent.getInstance(push).isEnabled());
        // the home screen created again keeps push off
        Robolectric.buildActivity(YellowPageActivity.class).setup();
        assertFalse(PushAgent.getInstance(push).isEnabled());

        // A second tap turns push back on and restores the open icon.
        toggle.performClick();
        assertEquals("推送消息已开启", ShadowToast.getTextOfLatestToast());
        assertEquals(R.drawable.icon_open_push, shadowOf(toggle.getBackground()).getCreatedFromResId());
        assertTrue(PushAgent.getInstance(push).isEnabled());
    }
}
