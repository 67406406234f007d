/*
 * Exercises the favourites screen's product and company tabs, and the feedback screen, for
 * accounts logged in through AccountJobsTest.logIn. collect adds favourites through CollectHelper
 * one at a time, waiting for each confirmation toast. favourites opens the screen from the zone
 * page's button and builds it from the intent that button started. page, tab and list reach a
 * tab's fragment by its pager tag and then its XListView; rows counts only data rows, loadMore
 * clicks the footer, and pullToRefresh plays a drag gesture. answer builds an encrypted,
 * URL-encoded payload so a test can feed a fragment's onSuccess directly.
 */
package com.rentevo.hall;

import static com.rentevo.hall.AccountJobsTest.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.rentevo.hall.activity.CompanyInfoWebActivity;
import com.rentevo.hall.activity.FeedBackActivity;
import com.rentevo.hall.activity.MyCollectionActivity;
import com.rentevo.hall.activity.MyZoneActivity;
import com.rentevo.hall.api.CollectHelper;
import com.rentevo.hall.fragment.MicCompanyFragment;
import com.rentevo.hall.fragment.MicProductFragment;
import com.rentevo.hall.util.CryptoUtil;
import com.rentevo.hall.view.XListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.net.URLEncoder;

/** Jobs 15 and 17: the favourites' two tabs, and the feedback mail. */
@RunWith(RobolectricTestRunner.class)
public class FavouritesFeedbackJobsTest extends HallTestSupport {

    /** Adds favourites one after the other, as the stars of the company and product pages do. */
    private static void collect(String type, String... ids) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        for (String id : ids) {
            // Taking the count before the call and waiting for it to grow makes each add finish
            // before the next one starts, so the ids are added in the order given, which the
            // newest-first checks rely on.
            int shown = ShadowToast.shownToastCount();
            // A detached ImageView is passed as the star view the helper takes.
            CollectHelper.addCollection(app, new ImageView(app), id, type);
            idleUntil(() -> ShadowToast.shownToastCount() > shown);
        }
    }

    private static MyCollectionActivity favourites(MyZoneActivity zone) {
        // The button only records a start request. The screen is built here from that intent, so
        // any extras the zone page set are kept.
        zone.findViewById(R.id.mycollection).performClick();
        Intent intent = started(zone);
        assertEquals(MyCollectionActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(MyCollectionActivity.class, intent).setup().get();
    }

    /**
     * FragmentPagerAdapter tags each page "android:switcher:<pager id>:<position>", so this finds
     * a tab's fragment without going through the adapter. It returns null until that page exists.
     */
    private static Fragment page(MyCollectionActivity activity, int position) {
        return activity.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.vp_collection + ":" + position);
    }

    /**
     * Returns null while the fragment exists but its view has not been created yet, which is the
     * case the tab(...) != null checks wait out.
     */
    private static View tab(MyCollectionActivity activity, int position) {
        return page(activity, position).getView();
    }

    /** A favourites page as the server sends it: encrypted with the collection key, then URL-encoded. */
    private static String answer(String plain) throws Exception {
        // The text is encrypted with CryptoUtil and then URL-encoded in UTF-8, so onSuccess
        // receives a payload shaped like the network one.
        return URLEncoder.encode(CryptoUtil.encrypt(plain, "<collection-key>"), "utf-8");
    }

    private static XListView list(MyCollectionActivity activity, int position) {
        return tab(activity, position).findViewById(R.id.lv_compangy_collect);
    }

    /**
     * XListView wraps the data adapter in a HeaderViewListAdapter for its header and footer. The
     * wrapped count is the number of favourites shown, while the outer count would also include
     * those two views.
     */
    private static int rows(XListView list) {
        return ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount();
    }

    private static void loadMore(ListView list) {
        // The last outer position is the footer view, and clicking its content asks for the next
        // page.
        list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list)
                .findViewById(R.id.xlistview_footer_content).performClick();
    }

    private static void pullToRefresh(XListView list) {
        // All events share one timestamp, and ten moves carry the touch from y 100 to 600. A
        // 500-pixel pull is what the test expects to release into a refresh.
        long t = SystemClock.uptimeMillis();
        list.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 100, 0));
        for (int y = 150; y <= 600; y += 50) {
            list.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        list.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 100, 600, 0));
    }

    @Test
    public void bothTabsListPageAndRefreshTheFavouritesAndACompanyOpensItsPage() throws Exception {
        MyZoneActivity zone = AccountJobsTest.logIn("13912340001").get();
        // Eleven products and twelve companies: with ten per page that is one full page, then one
        // extra product or two extra companies.
        collect("2", "P1001", "P1002", "P1003", "P1004", "P1005", "P1006", "P1007", "P1008", "P1009", "P1010", "P1011");
        collect("1", "1001", "1002", "1003", "1004", "1005", "1006", "1007", "1008", "1009", "1010", "1011", "1012");
        MyCollectionActivity activity = favourites(zone);

        // products, newest first
        XListView products = list(activity, 0);
        // The first page shows ten rows and one load-more brings the total to 11. A second
        // load-more finds nothing and shows a toast.
        idleUntil(() -> rows(products) == 10);
        loadMore(products);
        idleUntil(() -> rows(products) == 11);
        loadMore(products);
        idleUntil(() -> "没有更多收藏产品".equals(ShadowToast.getTextOfLatestToast()));
        // The refresh drops the loaded extra page and reloads just the first ten.
        pullToRefresh(products);
        idleUntil(() -> rows(products) == 10);
        // Position 1 is the first data row, because the wrapping adapter's position 0 is the
        // XListView header.
        View first = products.getAdapter().getView(1, null, products);
        assertEquals("YJV交联电力电缆", ((TextView) first.findViewById(R.id.tv_name_collect)).getText().toString());
        // The row's company area opens the company page with the product's company id, C1007, not
        // with the product id.
        first.findViewById(R.id.in_company).performClick();
        Intent company = started(activity);
        assertEquals(CompanyInfoWebActivity.class.getName(), company.getComponent().getClassName());
        assertEquals("C1007", company.getStringExtra("ctcHbId"));

        // companies
        activity.findViewById(R.id.tv_collect_company).performClick();
        // The company tab's view may not exist until the tab is selected, so the wait checks for
        // it before counting rows.
        idleUntil(() -> tab(activity, 1) != null && rows(list(activity, 1)) == 10);
        XListView companies = list(activity, 1);
        loadMore(companies);
        // With twelve companies, one load-more brings in both remaining rows.
        idleUntil(() -> rows(companies) == 12);
        pullToRefresh(companies);
        idleUntil(() -> rows(companies) == 10);
        // Position 1 shows 1012, the company added last, so the company tab also lists newest
        // first.
        companies.performItemClick(companies.getAdapter().getView(1, null, companies), 1, 1);
        company = started(activity);
        assertEquals(CompanyInfoWebActivity.class.getName(), company.getComponent().getClassName());
        assertEquals("1012", company.getStringExtra("ctcHbId"));
    }

    @Test
    public void emptyTabsSayNothingIsCollectedYet() throws Exception {
        MyCollectionActivity activity = favourites(AccountJobsTest.logIn("13912340002").get());
        TextView productPrompt = tab(activity, 0).findViewById(R.id.tv_noData_prompt);
        // A tab with no favourites shows the no-data layout with a prompt worded for that tab.
        idleUntil(() -> "你还没有收藏过产品".equals(productPrompt.getText().toString()));
        assertEquals(View.VISIBLE, tab(activity, 0).findViewById(R.id.ll_no_list).getVisibility());

        activity.findViewById(R.id.tv_collect_company).performClick();
        idleUntil(() -> tab(activity, 1) != null
                && "你还没有收藏过公司".equals(((TextView) tab(activity, 1).findViewById(R.id.tv_noData_prompt)).getText().toString()));
        assertEquals(View.VISIBLE, tab(activity, 1).findViewById(R.id.ll_no_list).getVisibility());
    }

    @Test
    public void aLaterPageWithoutAListOrNotInJsonKeepsTheShownFavourites() throws Exception {
        MyZoneActivity zone = AccountJobsTest.logIn("13912340003").get();
        collect("2", "P1001", "P1002");
        collect("1", "1001", "1002");
        MyCollectionActivity activity = favourites(zone);
        XListView products = list(activity, 0);
        // Once two rows are shown, onSuccess is fed directly with the "collectlist" tag the
        // fragment handles.
        idleUntil(() -> rows(products) == 2);
        MicProductFragment productTab = (MicProductFragment) page(activity, 0);
        // An error answer with no list counts as the end of the list: a toast appears, and the
        // list stays visible with its rows instead of switching to the empty layout.
        productTab.onSuccess("collectlist", answer("{\"retCode\":\"500\",\"errMsg\":\"请先登录\"}"));
        assertEquals("没有更多收藏产品", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, products.getVisibility());
        // A payload that decrypts to text that is not JSON brings a parse-error toast and leaves
        // both rows in place.
        productTab.onSuccess("collectlist", answer("服务器繁忙"));
        assertEquals("解析异常", ShadowToast.getTextOfLatestToast());
        assertEquals(2, rows(products));

        activity.findViewById(R.id.tv_collect_company).performClick();
        idleUntil(() -> tab(activity, 1) != null && rows(list(activity, 1)) == 2);
        ((MicCompanyFragment) page(activity, 1)).onSuccess("collectlist",
                answer("{\"retCode\":\"500\",\"errMsg\":\"请先登录\"}"));
        assertEquals("没有更多收藏公司", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, list(activity, 1).getVisibility());
    }

    @Test
    public void theFavouritesListAgainWhenTheScreenIsRecreated() throws Exception {
        MyZoneActivity zone = AccountJobsTest.logIn("13912340004").get();
        collect("2", "P1001", "P1002");
        zone.findViewById(R.id.mycollection).performClick();
        ActivityController<MyCollectionActivity> screen =
                Robolectric.buildActivity(MyCollectionActivity.class, started(zone)).setup();
        idleUntil(() -> rows(list(screen.get(), 0)) == 2);
        // recreate() destroys and rebuilds the activity, and screen.get() then returns the new
        // instance. That instance must fetch again, and its tab may have no view for a while.
        screen.recreate();
        idleUntil(() -> tab(screen.get(), 0) != null && rows(list(screen.get(), 0)) == 2);
        screen.get().findViewById(R.id.tv_collect_company).performClick();
        // This account added only product favourites, so the company tab must reach its empty
        // prompt.
        idleUntil(() -> tab(screen.get(), 1) != null && "你还没有收藏过公司".equals(
                ((TextView) tab(screen.get(), 1).findViewById(R.id.tv_noData_prompt)).getText().toString()));
    }

    @Test
    public void feedbackIsMailedWithItsContactAndAnEmptyTitleIsRefused() throws Exception {
        MyZoneActivity zone = AccountJobsTest.logIn(AccountJobsTest.SUPPLIER).get();
        zone.findViewById(R.id.my_czon_idea).performClick();
        Intent intent = started(zone);
        assertEquals(FeedBackActivity.class.getName(), intent.getComponent().getClassName());
        FeedBackActivity feedback = Robolectric.buildActivity(FeedBackActivity.class, intent).setup().get();

        ((EditText) feedback.findViewById(R.id.et_feedback_content)).setText("搜索结果能按距离排序吗");
        // Content without a title is refused with the helper's hint toast, and no chooser is
        // started.
        feedback.findViewById(R.id.btn_feedback_submit).performClick();
        assertEquals(CollectHelper.INPUT_TITLE_HINT, ShadowToast.getTextOfLatestToast());
        assertNull(started(feedback));

        ((EditText) feedback.findViewById(R.id.et_feedback_title)).setText("建议");
        ((EditText) feedback.findViewById(R.id.et_feedback_contact)).setText("13800001001");
        // With a title set, the screen starts a chooser wrapping an ACTION_SEND mail. Its body is
        // the content, a blank line, then the contact after the 联系方式: prefix.
        feedback.findViewById(R.id.btn_feedback_submit).performClick();
        Intent chooser = started(feedback);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertEquals("service@mail.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        assertEquals("建议", mail.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("搜索结果能按距离排序吗\n\n联系方式:13800001001", mail.getStringExtra(Intent.EXTRA_TEXT));
    }
}
