/*
 * Drives SearchResultActivity under Robolectric through company and product searches. It checks
 * paging through the list footer, pull-to-refresh, empty results, the area and category popups,
 * row reuse in CollectionItemAdapter, and the row actions that open other screens or dial. Results
 * arrive after setup returns, so each test waits with idleUntil until the row count or a text
 * changes. Helpers reach list, footer and popup views through their adapters' getView instead of a
 * laid-out screen. lastStarted drains the shadow's started-activity queue, so each check sees only
 * intents started since the previous call.
 */
package com.rentevo.hall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.rentevo.hall.activity.CompanyInfoWebActivity;
import com.rentevo.hall.activity.ProductDetailsActivity;
import com.rentevo.hall.activity.SearchResultActivity;
import com.rentevo.hall.adapter.CollectionItemAdapter;
import com.rentevo.hall.model.Company;
import com.rentevo.hall.model.Product;
import com.rentevo.hall.view.XListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

/** Job 9: search results in company and product mode, paging, filters, rows, dialling. */
@RunWith(RobolectricTestRunner.class)
public class SearchResultJobsTest extends HallTestSupport {

    /** The results screen as CollectHelper.startSearch opens it. */
    private static SearchResultActivity search(String keyword, String fromType) {
        // The tests pass one of two mode strings as fromType: "公司" gives company results and "产品"
        // gives product results, with their own page sizes, prompts and toasts.
        Intent intent = new Intent().putExtra("keyword", keyword).putExtra("fromType", fromType);
        // setup() runs create, start and resume, so the first search is already issued when this
        // returns, but its rows come later and callers must wait for them.
        return Robolectric.buildActivity(SearchResultActivity.class, intent).setup().get();
    }

    private static XListView list(SearchResultActivity activity) {
        return activity.findViewById(R.id.lv_search_list);
    }

    /** Rows in the list, without the header and footer. */
    private static int rows(SearchResultActivity activity) {
        // The list wraps its data adapter in a HeaderViewListAdapter, so only the wrapped count
        // gives results; ten results means ten here, not ten plus header and footer.
        return ((HeaderViewListAdapter) list(activity).getAdapter()).getWrappedAdapter().getCount();
    }

    private static void waitRows(SearchResultActivity activity, int count) throws Exception {
        // Idles the main looper until the count matches, so waitRows(activity, 12) after a load
        // more passes only once the two extra rows are appended to the first ten.
        idleUntil(() -> rows(activity) == count);
    }

    /** Taps the "查看更多" footer. */
    private static void loadMore(SearchResultActivity activity) {
        ListView list = list(activity);
        // The footer is the last position of the outer adapter, and HeaderViewListAdapter returns
        // the footer view itself there, so clicking its content reaches the list's own load-more
        // handling.
        list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list)
                .findViewById(R.id.xlistview_footer_content).performClick();
    }

    /** Drags the list down from the top and lets go. */
    private static void pullToRefresh(SearchResultActivity activity) {
        XListView list = list(activity);
        // All events share one timestamp; only their coordinates make up the drag.
        long t = SystemClock.uptimeMillis();
        list.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 100, 0));
        // Ten moves in 50-pixel steps from y 150 to 600 give a 500-pixel pull below the down point
        // at 100, enough for the release to start a refresh, which shows as the rows dropping back
        // to ten.
        for (int y = 150; y <= 600; y += 50) {
            list.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        list.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 100, 600, 0));
    }

    /** Row view of the given data position (header excluded), as the list builds it. */
    private static View row(SearchResultActivity activity, int position) {
        ListView list = list(activity);
        // The +1 skips the header view at the top of the list, so position 0 is the first result.
        return list.getAdapter().getView(position + 1, null, list);
    }

    /** The last activity the screen started, leaving out the permission requests; forgets the earlier ones. */
    static Intent lastStarted(android.app.Activity activity) {
        Intent last = null;
        // Each getNextStartedActivity call removes the intent it returns, so this loop empties the
        // queue whatever it keeps.
        for (Intent next = shadowOf(activity).getNextStartedActivity(); next != null;
                next = shadowOf(activity).getNextStartedActivity()) {
            // Keeps the earliest queued intent that is not a permission request and drops the
            // rest; null means nothing but permission requests, or nothing at all, was started.
            if (last == null && !"android.content.pm.action.REQUEST_PERMISSIONS".equals(next.getAction())) {
                last = next;
            }
        }
        return last;
    }

    /**
     * Company pages: the first holds 10 rows and the second only 2, making 12. The third load more
     * adds nothing and shows the no-more toast, and a refresh restarts from the first page of 10.
     */
    @Test
    public void companiesPageUntilNoMoreRefreshAndOpenTheCompanyPage() throws Exception {
        SearchResultActivity activity = search("有限公司", "公司");
        waitRows(activity, 10);
        loadMore(activity);
        waitRows(activity, 12);
        loadMore(activity);
        // The toast is the only sign that the third request has finished, so the count is checked
        // only after it appears.
        idleUntil(() -> "没有更多公司".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(12, rows(activity));

        pullToRefresh(activity);
        waitRows(activity, 10);

        ListView list = list(activity);
        // performItemClick takes the outer list position, so 1 is the first result after the
        // header; the started company page must carry that company's ctcHbId.
        list.performItemClick(row(activity, 0), 1, 1);
        Intent intent = lastStarted(activity);
        assertEquals(CompanyInfoWebActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("1001", intent.getStringExtra("ctcHbId"));
    }

    /**
     * Product pages hold 10 rows, so the totals run 10, 20 and then 21. The short page of one does
     * not end paging by itself; only the next, empty load reports that there are no more products.
     */
    @Test
    public void productsPageUntilNoMore() throws Exception {
        SearchResultActivity activity = search("有限公司", "产品");
        waitRows(activity, 10);
        loadMore(activity);
        waitRows(activity, 20);
        loadMore(activity);
        waitRows(activity, 21);
        loadMore(activity);
        idleUntil(() -> "没有更多产品".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(21, rows(activity));
    }

    /**
     * The same keyword finds nothing in either mode. Company mode shows the no-list panel with its
     * prompt, and product mode shows its own prompt and hides the list.
     */
    @Test
    public void nothingFoundInEitherMode() throws Exception {
        SearchResultActivity companies = search("潜水艇", "公司");
        TextView prompt = companies.findViewById(R.id.tv_noData_prompt);
        idleUntil(() -> "没有找到相关公司".equals(prompt.getText().toString()));
        assertEquals(View.VISIBLE, companies.findViewById(R.id.ll_no_list).getVisibility());

        SearchResultActivity products = search("潜水艇", "产品");
        TextView prompt2 = products.findViewById(R.id.tv_noData_prompt);
        idleUntil(() -> "没有找到相关产品".equals(prompt2.getText().toString()));
        assertEquals(View.GONE, list(products).getVisibility());
    }

    /**
     * Builds the adapters directly with two items each, so no request is involved; the search only
     * supplies the activity and a parent list.
     */
    @Test
    public void aRecycledRowShowsTheSectionsItsNewItemHas() {
        SearchResultActivity activity = search("潜水艇", "公司");
        ListView parent = list(activity);
        Company bare = new Company();
        bare.setComName("无名商行");
        bare.setTrustFlag("0");
        Company full = new Company();
        full.setComName("广州宏达泵阀有限公司");
        full.setTrustFlag("1");
        full.setComKeyword("离心泵,截止阀,闸阀");
        full.setComTelephone("86612345");
        full.setComAddress("广州市番禺区");
        CollectionItemAdapter<Company> companies = new CollectionItemAdapter<>(activity,
                Arrays.asList(bare, full), R.layout.mic_company_list_item);
        // The inner call binds the sparse company and its row is passed as convertView for the
        // full one, as a ListView reuses a scrolled-off row. The main-sale, telephone and address
        // sections must then be visible, whatever the first binding left them as.
        View row = companies.getView(1, companies.getView(0, null, parent), parent);
        for (int section : new int[]{R.id.linear_main_sale, R.id.linear_telephone, R.id.linear_address}) {
            assertEquals(View.VISIBLE, row.findViewById(section).getVisibility());
        }

        Product unpriced = new Product();
        unpriced.setProdName("不锈钢截止阀 DN50");
        unpriced.setFristPhotoUrl("127.0.0.1:9088/img/p.png");
        Product priced = new Product();
        priced.setProdName("IS型单级单吸离心泵");
        // Prices come as comma-separated pairs of starting quantity and unit price, the same form
        // parsePriceIntervals reads in the detail tests.
        priced.setProdPricerange("1-1280.00,10-1200.00");
        priced.setProdMinOrder("1台起批");
        priced.setFristPhotoUrl("127.0.0.1:9088/img/p.png");
        CollectionItemAdapter<Product> products = new CollectionItemAdapter<>(activity,
                Arrays.asList(unpriced, priced), R.layout.mic_more_product_item);
        // Same reuse for products: the unpriced row is rebound to the priced product, and the
        // price view and minimum-order text must then show.
        row = products.getView(1, products.getView(0, null, parent), parent);
        assertEquals(View.VISIBLE, row.findViewById(R.id.product_view).getVisibility());
        assertEquals(View.VISIBLE, row.findViewById(R.id.tv_number_collect).getVisibility());
    }

    private static ListView popupList(SearchResultActivity activity) {
        // Fails unless the newest popup is still showing. Both the area and the category popups
        // put their choices in the same list id.
        PopupWindow popup = shadowOf(activity.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        return popup.getContentView().findViewById(R.id.lv_choose_area);
    }

    private static View popupRow(ListView popup, int position) {
        return popup.getAdapter().getView(position, null, popup);
    }

    /**
     * Area filtering. The first of 5 provinces leaves 3 rows and its name in the label. "All
     * areas" then resets the filter, and load more must reach 12 again, so the page count restarts
     * too. Expanding the second province and picking its first city leaves 2 rows.
     */
    @Test
    public void areaPopupFiltersByProvinceThenByCity() throws Exception {
        SearchResultActivity activity = search("有限公司", "公司");
        waitRows(activity, 10);
        TextView area = activity.findViewById(R.id.tv_choose_area);

        area.performClick();
        ListView provinces = popupList(activity);
        assertEquals(5, provinces.getAdapter().getCount());
        provinces.performItemClick(popupRow(provinces, 0), 0, 0);
        waitRows(activity, 3);
        assertEquals("广东", area.getText().toString());

        // Back to all areas after that short page: load more reaches the last rows again.
        area.performClick();
        TextView allAreas = shadowOf(activity.getApplication()).getLatestPopupWindow()
                .getContentView().findViewById(R.id.tv_allCity);
        assertEquals("全部地区", allAreas.getText().toString());
        allAreas.performClick();
        waitRows(activity, 10);
        loadMore(activity);
        waitRows(activity, 12);

        area.performClick();
        ListView popup = popupList(activity);
        // Clicking the city selector in a province row swaps the same popup list over to that
        // province's cities, so its count becomes 3.
        popupRow(popup, 1).findViewById(R.id.relative_city_select).performClick();
        assertEquals(3, popup.getAdapter().getCount());
        // City rows react to a click on their name view, not to performItemClick on the list.
        View hangzhou = popupRow(popup, 0).findViewById(R.id.group_name_tv);
        assertEquals("杭州市", ((TextView) hangzhou).getText().toString());
        hangzhou.performClick();
        waitRows(activity, 2);
        assertEquals("杭州", area.getText().toString());
    }

    /**
     * The category popup opens from tv_company_code and lists 21 categories. Choosing the third
     * one leaves a single product, whose name is read from the first row.
     */
    @Test
    public void categoryPopupFiltersTheProducts() throws Exception {
        SearchResultActivity activity = search("有限公司", "产品");
        waitRows(activity, 10);
        activity.findViewById(R.id.tv_company_code).performClick();
        ListView categories = popupList(activity);
        assertEquals(21, categories.getAdapter().getCount());
        categories.performItemClick(popupRow(categories, 2), 2, 2);
        waitRows(activity, 1);
        assertEquals("6205深沟球轴承", ((TextView) row(activity, 0).findViewById(R.id.tv_name_collect)).getText().toString());
    }

    /**
     * One product row drives three actions. The body opens its details by prodId, and the company
     * part opens the company page with the product's comId as ctcHbId. The phone shows a dialog,
     * and dialling asks for CALL_PHONE first; the call starts only when the grant comes back.
     */
    @Test
    public void productRowOpensDetailsCompanyAndDialsAfterThePermission() throws Exception {
        SearchResultActivity activity = search("离心泵", "产品");
        waitRows(activity, 1);

        row(activity, 0).findViewById(R.id.linear_item_click).performClick();
        Intent details = lastStarted(activity);
        assertEquals(ProductDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals("P1001", details.getStringExtra("prodId"));

        row(activity, 0).findViewById(R.id.in_company).performClick();
        Intent company = lastStarted(activity);
        assertEquals(CompanyInfoWebActivity.class.getName(), company.getComponent().getClassName());
        assertEquals("C1001", company.getStringExtra("ctcHbId"));

        row(activity, 0).findViewById(R.id.tel_company).performClick();
        AlertDialog dial = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals("86612345", ((TextView) dial.findViewById(R.id.tv_telephone)).getText().toString());
        dial.findViewById(R.id.tv_dial).performClick();
        // The dial click asks for the permission instead of calling, and the request code seen
        // here is the one fed back to onRequestPermissionsResult below.
        assertEquals(13107, shadowOf(activity).getLastRequestedPermission().requestCode);
        // Grants the permission before delivering the result, as the system would, so starting
        // ACTION_CALL is allowed.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        activity.onRequestPermissionsResult(13107, new String[]{Manifest.permission.CALL_PHONE},
                new int[]{PackageManager.PERMISSION_GRANTED});
        Intent call = lastStarted(activity);
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:86612345", call.getData().toString());

        // the answer reaching the screen recreated meanwhile (the screen turned) dials nothing
        SearchResultActivity recreated = search("离心泵", "产品");
        recreated.onRequestPermissionsResult(13107, new String[]{Manifest.permission.CALL_PHONE},
                new int[]{PackageManager.PERMISSION_GRANTED});
        assertNull(lastStarted(recreated));
    }
}
