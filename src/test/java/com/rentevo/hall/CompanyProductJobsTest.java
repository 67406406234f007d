/*
 * Robolectric tests for the company web page, the location and products web page, product details
 * and the plain web screen, run against the local server at BASE. Web pages are driven by calling
 * their WebViewClient and WebChromeClient directly: links are fed to shouldOverrideUrlLoading, and
 * the intents they start are read back with lastStarted. A favourite star's state is read from its
 * drawable resource, and login is simulated by writing the preferences a real login stores. The
 * load-timeout timer is read by reflection and checked by whether it still accepts a task.
 */
package com.rentevo.hall;

import static com.rentevo.hall.SearchResultJobsTest.lastStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.rentevo.hall.activity.CompanyInfoWebActivity;
import com.rentevo.hall.activity.DetailAddressWebActivity;
import com.rentevo.hall.activity.LoginActivity;
import com.rentevo.hall.activity.ProductDetailsActivity;
import com.rentevo.hall.activity.WebviewActivity;
import com.rentevo.hall.api.CollectHelper;
import com.rentevo.hall.util.PreferenceUtils;
import com.welnelio.hall.core.activity.BaseWebActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Jobs 10, 11 and 12: the company page, the location/products page and the product details; and the plain web
 * screen, which keeps BaseWebActivity's own WebView clients.
 */
@RunWith(RobolectricTestRunner.class)
public class CompanyProductJobsTest extends HallTestSupport {

    /**
     * Every URL the pages build must start with this local server address.
     */
    private static final String BASE = "http://127.0.0.1:9088";

    /** The profile LoginResultCallback stores on a successful login. */
    private static void logIn() {
        // Writes the same two preferences a real login stores, so tests skip the login screen.
        PreferenceUtils.putString(RuntimeEnvironment.getApplication(), "userMobile", "13900000001");
        PreferenceUtils.putBoolean(RuntimeEnvironment.getApplication(), "isLogined", true);
        // a fresh process: no judge answer yet
        CollectHelper.errorCode = "100";
    }

    private static CompanyInfoWebActivity companyPage(String ctcHbId) {
        // The ctcHbId extra is the only input, and setup() runs create, start and resume, so the
        // page has already asked its WebView to load.
        return Robolectric.buildActivity(CompanyInfoWebActivity.class, new Intent().putExtra("ctcHbId", ctcHbId))
                .setup().get();
    }

    /** Lets the WebView report the page as loaded. */
    private static void pageLoaded(CompanyInfoWebActivity page) {
        // The WebView never really loads, so the page's own client is given its start and finish
        // events to run what follows a load.
        WebViewClient client = shadowOf(page.webView).getWebViewClient();
        client.onPageStarted(page.webView, page.url, null);
        client.onPageFinished(page.webView, page.url);
    }

    private static boolean collected(ImageView star) {
        // A star counts as collected only when its drawable was created from the collect icon.
        return shadowOf(star.getDrawable()).getCreatedFromResId() == R.drawable.directory_icon_collect;
    }

    private static void assertLoginAsked(android.app.Activity activity) {
        ShadowActivity.IntentForResult login = shadowOf(activity).getNextStartedActivityForResult();
        // Skips started entries without a component, such as permission requests, before checking
        // for the login screen with request code 1 and the not-logged-in toast.
        while (login.intent.getComponent() == null) {
            login = shadowOf(activity).getNextStartedActivityForResult();
        }
        assertEquals(LoginActivity.class.getName(), login.intent.getComponent().getClassName());
        assertEquals(1, login.requestCode);
        assertEquals("你还没有登录,不能进行该操作", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void companyPageUrlCarriesTheIdAndTheStoredCoordinates() {
        PreferenceUtils.putString(RuntimeEnvironment.getApplication(), "WELNELIO_LOCATION_LONGITUDE", "113.2644");
        PreferenceUtils.putString(RuntimeEnvironment.getApplication(), "WELNELIO_LOCATION_LATITUDE", "23.1291");
        // Latitude goes into poiX and longitude into poiY. The id 1001 is sent as ctcHbId=1001,
        // while C1001 is sent as comId=C1001.
        assertEquals(BASE + "/page/company?ctcHbId=1001&poiX=23.1291&poiY=113.2644",
                shadowOf(companyPage("1001").webView).getLastLoadedUrl());
        assertEquals(BASE + "/page/company?comId=C1001&poiX=23.1291&poiY=113.2644",
                shadowOf(companyPage("C1001").webView).getLastLoadedUrl());
    }

    @Test
    public void companyStarLoggedOutAsksToLogIn() {
        CompanyInfoWebActivity page = companyPage("1001");
        // Logged out, tapping the star on the loaded page asks for login instead of changing the
        // favourite.
        pageLoaded(page);
        page.findViewById(R.id.img_company_show).performClick();
        assertLoginAsked(page);
    }

    @Test
    public void companyStarLoggedInAddsCancelsAndAddsAgain() throws Exception {
        logIn();
        CompanyInfoWebActivity page = companyPage("C1001");
        pageLoaded(page);
        // the company info answer, then the favourite check
        idleUntil(() -> "200".equals(CollectHelper.errorCode));
        ImageView star = page.findViewById(R.id.img_company_show);

        // Each tap changes the icon only after the server answers, hence the waits on the icon
        // state.
        star.performClick();
        idleUntil(() -> collected(star));
        assertEquals("已收藏", ShadowToast.getTextOfLatestToast());
        star.performClick();
        idleUntil(() -> !collected(star));
        assertEquals("取消收藏", ShadowToast.getTextOfLatestToast());
        star.performClick();
        idleUntil(() -> collected(star));

        // opened again, the favourite check shows the company as collected
        CompanyInfoWebActivity again = companyPage("1001");
        // The favourite added under C1001 shows on the page opened with 1001, but only after that
        // page has loaded and its check has returned.
        ImageView star2 = again.findViewById(R.id.img_company_show);
        assertFalse(collected(star2));
        pageLoaded(again);
        idleUntil(() -> collected(star2));
    }

    @Test
    public void companyPageLinks() {
        CompanyInfoWebActivity page = companyPage("1001");
        WebView web = page.webView;
        WebViewClient client = shadowOf(web).getWebViewClient();

        // A tel: link whose body is JSON with a prodId is a product link, not a number; the client
        // consumes it and opens product details with that id.
        assertTrue(client.shouldOverrideUrlLoading(web, "tel:{\"prodId\":\"P1002\"}"));
        Intent product = lastStarted(page);
        assertEquals(ProductDetailsActivity.class.getName(), product.getComponent().getClassName());
        assertEquals("P1002", product.getStringExtra("prodId"));

        // Map and products links open the address web screen with the full URL and a title chosen
        // by the path.
        client.shouldOverrideUrlLoading(web, BASE + "/page/amap?ctcHbId=1001");
        Intent map = lastStarted(page);
        assertEquals(DetailAddressWebActivity.class.getName(), map.getComponent().getClassName());
        assertEquals(BASE + "/page/amap?ctcHbId=1001", map.getStringExtra("url"));
        assertEquals("位置详情", map.getStringExtra("title"));

        client.shouldOverrideUrlLoading(web, BASE + "/page/products?ctcHbId=1001");
        Intent products = lastStarted(page);
        assertEquals(DetailAddressWebActivity.class.getName(), products.getComponent().getClassName());
        assertEquals("热销产品", products.getStringExtra("title"));

        // A plain tel: link opens a confirmation dialog that shows the number.
        client.shouldOverrideUrlLoading(web, "tel:020-86612345");
        AlertDialog dial = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals("020-86612345", ((TextView) dial.findViewById(R.id.tv_telephone)).getText().toString());
        dial.findViewById(R.id.tv_dial).performClick();
        // Dialling asks for CALL_PHONE under request code 13107; the call intent is started only
        // after the granted answer is delivered.
        assertEquals(13107, shadowOf(page).getLastRequestedPermission().requestCode);
        shadowOf(page.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        page.onRequestPermissionsResult(13107, new String[]{Manifest.permission.CALL_PHONE},
                new int[]{PackageManager.PERMISSION_GRANTED});
        Intent call = lastStarted(page);
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:020-86612345", call.getData().toString());
    }

    @Test
    public void detailAddressPageLoadsItsUrlAndOpensProducts() {
        Intent intent = new Intent().putExtra("url", BASE + "/page/products?ctcHbId=1002").putExtra("title", "热销产品");
        DetailAddressWebActivity page = Robolectric.buildActivity(DetailAddressWebActivity.class, intent).setup().get();
        // The address screen loads the URL extra as given and shows the title extra.
        assertEquals(BASE + "/page/products?ctcHbId=1002", shadowOf(page.webView).getLastLoadedUrl());
        assertEquals("热销产品", ((TextView) page.findViewById(R.id.tv_title)).getText().toString());

        WebViewClient client = shadowOf(page.webView).getWebViewClient();
        // The same product-link form works on the address screen, here for P1003.
        assertTrue(client.shouldOverrideUrlLoading(page.webView, "tel:{\"prodId\":\"P1003\"}"));
        Intent product = lastStarted(page);
        assertEquals(ProductDetailsActivity.class.getName(), product.getComponent().getClassName());
        assertEquals("P1003", product.getStringExtra("prodId"));
    }

    @Test
    public void webScreenLinksSendSmsAndOpenTheTravelApp() {
        WebviewActivity page = Robolectric.buildActivity(WebviewActivity.class).setup().get();
        WebViewClient client = shadowOf(page.webView).getWebViewClient();
        // SEND_SMS is granted before any sms link is tried.
        shadowOf(page.getApplication()).grantPermissions(Manifest.permission.SEND_SMS);

        // sms:10086 becomes an smsto: intent for the same number.
        assertTrue(client.shouldOverrideUrlLoading(page.webView, "sms:10086"));
        assertEquals("smsto:10086", lastStarted(page).getData().toString());
        // A body query is percent-decoded into the sms_body extra, and only the number stays in
        // the smsto Uri.
        assertTrue(client.shouldOverrideUrlLoading(page.webView, "sms:13800138000?body=%E4%BD%A0%E5%A5%BD"));
        Intent sms = lastStarted(page);
        assertEquals("smsto:13800138000", sms.getData().toString());
        assertEquals("你好", sms.getStringExtra("sms_body"));

        // the travel app opens its own link; without it installed the link does nothing
        shadowOf(page.getApplication()).checkActivities(true);
        client.shouldOverrideUrlLoading(page.webView, "ctrip://wireless/flight_inquire");
        assertNull(lastStarted(page));
        // Registering an activity with a VIEW filter for the link's scheme lets the same link
        // resolve, and it is then opened with the link as its data.
        ComponentName travelApp = new ComponentName("ctrip.android.view", "ctrip.android.view.LinkActivity");
        IntentFilter links = new IntentFilter(Intent.ACTION_VIEW);
        links.addCategory(Intent.CATEGORY_DEFAULT);
        links.addDataScheme("ctrip");
        shadowOf(page.getPackageManager()).addActivityIfNotPresent(travelApp);
        shadowOf(page.getPackageManager()).addIntentFilterForActivity(travelApp, links);
        client.shouldOverrideUrlLoading(page.webView, "ctrip://wireless/flight_inquire");
        assertEquals("ctrip://wireless/flight_inquire", lastStarted(page).getData().toString());
    }

    @Test
    public void webScreenAsksBeforeAPageGetsTheLocation() throws Exception {
        WebviewActivity page = Robolectric.buildActivity(WebviewActivity.class).setup().get();
        WebChromeClient chrome = shadowOf(page.webView).getWebChromeClient();
        List<Boolean> answers = new ArrayList<>();
        // The prompt does not answer at once; the callback gets a value only after a dialog button
        // is pressed.
        chrome.onGeolocationPermissionsShowPrompt("https://www.baidu.com", (origin, allow, retain) -> answers.add(allow));
        assertTrue(answers.isEmpty());
        ShadowAlertDialog.getLatestDialog().findViewById(R.id.bt_dialog_cancel).performClick();
        idleUntil(() -> answers.size() == 1);
        chrome.onGeolocationPermissionsShowPrompt("https://www.baidu.com", (origin, allow, retain) -> answers.add(allow));
        ShadowAlertDialog.getLatestDialog().findViewById(R.id.bt_dialog_confirm).performClick();
        idleUntil(() -> answers.size() == 2);
        // Answers are recorded in order: cancel gave false and confirm gave true.
        assertEquals(List.of(false, true), answers);
    }

    /** The page's load-timeout timer. */
    private static Timer loadTimer(BaseWebActivity page) throws Exception {
        // The field is looked up on the page's runtime class and made accessible before it is
        // read.
        Field field = page.getClass().getDeclaredField("loadTimer");
        field.setAccessible(true);
        return (Timer) field.get(page);
    }

    /** A cancelled timer takes no more tasks. */
    private static boolean cancelled(Timer timer) {
        try {
            // Timer.schedule throws IllegalStateException once the timer is cancelled. If
            // scheduling succeeds, the probe cancels the timer at once, so a live timer does not
            // survive this check.
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                }
            }, 60000L);
            timer.cancel();
            return false;
        } catch (IllegalStateException e) {
            return true;
        }
    }

    @Test
    public void aNewPageStartOrClosingThePageCancelsTheLoadTimeoutTimer() throws Exception {
        Intent company = new Intent().putExtra("ctcHbId", "1001");
        Intent address = new Intent().putExtra("url", BASE + "/page/amap?ctcHbId=1001").putExtra("title", "位置详情");
        // The same check runs on both web screens built on BaseWebActivity's load timer.
        for (ActivityController<? extends BaseWebActivity> controller : Arrays.asList(
                Robolectric.buildActivity(CompanyInfoWebActivity.class, company).setup(),
                Robolectric.buildActivity(DetailAddressWebActivity.class, address).setup())) {
            BaseWebActivity page = controller.get();
            WebViewClient client = shadowOf(page.webView).getWebViewClient();
            client.onPageStarted(page.webView, page.url, null);
            Timer first = loadTimer(page);
            // a redirect or reload starts the page again before it finished
            client.onPageStarted(page.webView, page.url, null);
            Timer second = loadTimer(page);
            // Starting the page again must cancel the first timer rather than leave two running.
            assertTrue(cancelled(first));
            // closed while still loading
            controller.pause().stop().destroy();
            // Destroying the page mid-load must cancel the timer that is still pending.
            assertTrue(cancelled(second));
        }
    }

    @Test
    public void aDialPermissionAnswerOnARecreatedPageDialsNothing() {
        ActivityController<CompanyInfoWebActivity> controller = Robolectric.buildActivity(
                CompanyInfoWebActivity.class, new Intent().putExtra("ctcHbId", "1001")).setup();
        CompanyInfoWebActivity page = controller.get();
        shadowOf(page.webView).getWebViewClient().shouldOverrideUrlLoading(page.webView, "tel:020-86612345");
        ShadowAlertDialog.getLatestDialog().findViewById(R.id.tv_dial).performClick();
        assertEquals(13107, shadowOf(page).getLastRequestedPermission().requestCode);
        // the screen turns while the system asks
        CompanyInfoWebActivity recreated = controller.recreate().get();
        shadowOf(recreated.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        recreated.onRequestPermissionsResult(13107, new String[]{Manifest.permission.CALL_PHONE},
                new int[]{PackageManager.PERMISSION_GRANTED});
        assertNull(lastStarted(recreated));
    }

    private static ProductDetailsActivity productDetails(String prodId, String name) throws Exception {
        ProductDetailsActivity details = Robolectric.buildActivity(ProductDetailsActivity.class,
                new Intent().putExtra("prodId", prodId)).setup().get();
        TextView nameView = details.findViewById(R.id.tv_name_productInfo);
        // The product name appearing means the details answer has been applied to the screen.
        idleUntil(() -> name.equals(nameView.getText().toString()));
        return details;
    }

    @Test
    public void productDetailsShowPhotosPricesDescriptionAndParameters() throws Exception {
        ProductDetailsActivity details = productDetails("P1001", "IS型单级单吸离心泵");

        ViewGroup slider = details.findViewById(R.id.mAbSlidingPlayView);
        // The photo pager is the first child of the first child of the sliding view.
        ViewPager photos = (ViewPager) ((ViewGroup) slider.getChildAt(0)).getChildAt(0);
        assertEquals(2, photos.getAdapter().getCount());

        ListView prices = details.findViewById(R.id.listview_product);
        // Three price tiers are listed; the first reads (1-10)台 at 1280.00.
        assertEquals(3, prices.getAdapter().getCount());
        View firstTier = prices.getAdapter().getView(0, null, prices);
        assertEquals("(1-10)台", ((TextView) firstTier.findViewById(R.id.textView_product_quantity)).getText().toString());
        assertEquals("1280.00", ((TextView) firstTier.findViewById(R.id.textView_product_money)).getText().toString());

        assertEquals("自买家付款之日起7天内发货",
                ((TextView) details.findViewById(R.id.tv_deliveryDayRange)).getText().toString());
        assertEquals(BASE + "/page/product?prodId=P1001",
                shadowOf((WebView) details.findViewById(R.id.webviews_describingi)).getLastLoadedUrl());

        // The parameter tab reveals the parameter panel, with the standard and two key-value rows.
        details.findViewById(R.id.tv_param).performClick();
        assertEquals(View.VISIBLE, details.findViewById(R.id.include_product_parameter).getVisibility());
        assertEquals("产品标准: GB/T 5657", ((TextView) details.findViewById(R.id.tv_prodStandard)).getText().toString());
        ListView params = details.findViewById(R.id.listview_productInfo);
        assertEquals(2, params.getAdapter().getCount());
        View row = params.getAdapter().getView(0, null, params);
        String key = ((TextView) row.findViewById(R.id.tv_parmamters_key)).getText().toString();
        String value = ((TextView) row.findViewById(R.id.tv_parmamters_value)).getText().toString();
        // The parameter order is not fixed, so the first row may hold either of the two
        // parameters.
        assertTrue(key + value, (key + value).equals("流量 : 50m³/h") || (key + value).equals("扬程 : 32m"));

        // Logged out, the product star asks for login just as the company star does.
        details.findViewById(R.id.img_company_show).performClick();
        assertLoginAsked(details);

        // The company link passes the product's company id C1001 as ctcHbId and closes the details
        // screen.
        details.findViewById(R.id.linear_zhanshi).performClick();
        Intent company = lastStarted(details);
        assertEquals(CompanyInfoWebActivity.class.getName(), company.getComponent().getClassName());
        assertEquals("C1001", company.getStringExtra("ctcHbId"));
        assertTrue(details.isFinishing());
    }

    @Test
    public void productStarLoggedInAddsThenCancels() throws Exception {
        logIn();
        ProductDetailsActivity details = productDetails("P1002", "不锈钢截止阀 DN50");
        // The wait for 200 means the product's favourite check has answered before the star is
        // tapped.
        idleUntil(() -> "200".equals(CollectHelper.errorCode));
        ImageView star = details.findViewById(R.id.img_company_show);
        star.performClick();
        idleUntil(() -> collected(star));
        assertEquals("已收藏", ShadowToast.getTextOfLatestToast());
        star.performClick();
        idleUntil(() -> !collected(star));
        assertEquals("取消收藏", ShadowToast.getTextOfLatestToast());
    }
}
