/*
 * Drives the product directory screen and the keyword search screen under Robolectric against the
 * HallServer that HallTestSupport starts, and checks what each screen fetches, shows, stores and
 * starts. directory() builds the directory screen with the two level-two categories the home grid
 * would pass. The tests then tap lists, tags and buttons, and use idleUntil to run the main looper
 * until the server's answers have been applied. name reads a row's category name and tap clicks a
 * history row built through its adapter. assertSearch and assertResults check the intent that
 * started() returns once it has skipped any permission-request intents.
 */
package com.rentevo.hall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.rentevo.hall.activity.CompanySearchActivity;
import com.rentevo.hall.activity.ProductDirectoryActivity;
import com.rentevo.hall.activity.SearchResultActivity;
import com.rentevo.hall.model.CatCodeList;
import com.rentevo.hall.util.PreferenceUtils;
import com.rentevo.hall.view.FlowTagLayoutView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import hallserver.HallServer;

/** Job 7 (product directory) and job 8 (search input). */
@RunWith(RobolectricTestRunner.class)
public class DirectorySearchJobsTest extends HallTestSupport {

    /** The directory of 机械设备 as the home grid opens it. */
    private static ProductDirectoryActivity directory() {
        // The list is an ArrayList so it can go into the intent as a Serializable extra; its two
        // entries are what the left list shows.
        ArrayList<CatCodeList> level2 = new ArrayList<CatCodeList>();
        level2.add(new CatCodeList("0101", "通用机械"));
        level2.add(new CatCodeList("0102", "工程机械"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProductDirectoryActivity.class)
                .putExtra("product_name", "机械设备").putExtra("listModel", level2);
        // setup() runs the lifecycle through resume, so any request the screen sends while opening
        // is already on its way when this returns.
        return Robolectric.buildActivity(ProductDirectoryActivity.class, intent).setup().get();
    }

    @Test
    public void directoryRowsFetchChildrenAndTagsAndRowsOpenTheirSearch() throws Exception {
        ProductDirectoryActivity directory = directory();
        ListView rows = directory.findViewById(R.id.lv_second_Directory);
        // The adapter is set and its first row named only after the children answer reaches the
        // main looper, so the test waits instead of asserting at once. No tap happens first, so
        // opening the screen alone must trigger a children fetch.
        idleUntil(() -> rows.getAdapter() != null && "泵阀".equals(name(rows, 0)));

        ListView level2List = directory.findViewById(R.id.lv_Directory);
        // Position 1 selects 0102, and the right list must be replaced by that category's
        // children.
        level2List.performItemClick(level2List.getChildAt(1), 1, 1);
        idleUntil(() -> "挖掘机械".equals(name(rows, 0)));
        assertEquals("起重机械", name(rows, 1));

        // Row 0's view is built through the adapter to reach its tag layout. Codes grow by two
        // digits per level: category 0102, row 010202, tag 01020101.
        FlowTagLayoutView tags = rows.getAdapter().getView(0, null, rows).findViewById(R.id.more_servce_gv);
        assertEquals(2, tags.getChildCount());
        TextView tag = (TextView) tags.getChildAt(0);
        assertEquals("挖掘机", tag.getText().toString());
        tag.performClick();
        // A tag tap searches with the tag's own eight-digit code, while the row tap below uses the
        // six-digit row code.
        assertSearch(directory, "01020101");

        // A null view is passed, so the screen must act on the position alone; position 1 is the
        // second row, 起重机械, whose code is 010202.
        rows.performItemClick(null, 1, 1);
        assertSearch(directory, "010202");
    }

    @Test
    public void anEmptyChildrenAnswerLeavesTheSubListEmpty() throws Exception {
        // the first answer is an empty object (the server is down, so none other comes first)
        HallServer.stop();
        // The screen is built while nothing can answer its opening fetch, so the hand-fed answer
        // below is the first one the screen handles.
        ProductDirectoryActivity directory = directory();
        ListView rows = directory.findViewById(R.id.lv_second_Directory);
        // onResponse is called directly with the "category" tag. An object with no list must leave
        // an adapter with zero rows, not a null adapter, because getCount is called on it.
        directory.onResponse("category", "{}");
        assertEquals(0, rows.getAdapter().getCount());

        // Restarting on the same port lets the screen's later requests reach the server again.
        HallServer.start(HallServer.DEFAULT_PORT);
        ListView level2List = directory.findViewById(R.id.lv_Directory);
        level2List.performItemClick(level2List.getChildAt(1), 1, 1);
        idleUntil(() -> rows.getAdapter().getCount() > 0 && "挖掘机械".equals(name(rows, 0)));
        // the next category selected, its answer empty: no rows of the earlier category stay
        level2List.performItemClick(level2List.getChildAt(0), 0, 0);
        // The looper is not idled between the tap and this call, so the real answer to the tap
        // cannot be applied first; the zero count comes from the empty answer alone.
        directory.onResponse("category", "");
        assertEquals(0, rows.getAdapter().getCount());
    }

    @Test
    public void searchRefusesAnEmptyKeywordThenKeepsHistoryAndOpensResultsInTheChosenMode() throws Exception {
        CompanySearchActivity search = Robolectric.buildActivity(CompanySearchActivity.class).setup().get();
        // Idles once so that anything the screen posted while opening has run before the first
        // click.
        shadowOf(Looper.getMainLooper()).idle();
        EditText input = search.findViewById(R.id.et_company_search);
        View searchButton = search.findViewById(R.id.relative_company_search);
        ListView history = search.findViewById(R.id.lv_company_search);

        // The input is still empty here, so a toast must appear and no results screen may start.
        searchButton.performClick();
        assertEquals("请输入查询的内容", ShadowToast.getTextOfLatestToast());
        // started() drops permission requests, so null here means no other activity was started.
        assertNull(started(search));

        input.setText("离心泵");
        searchButton.performClick();
        // The first search runs in the spinner's default mode, product; the term becomes history
        // row 0.
        assertResults(search, "离心泵", "产品");
        assertEquals("离心泵", history.getAdapter().getItem(0));

        ((Spinner) search.findViewById(R.id.spinner_search)).setSelection(1);
        // Spinner position 1 switches to company mode. The idle lets the selection callback, which
        // the widget may post, run before the next search.
        shadowOf(Looper.getMainLooper()).idle();
        input.setText("宏达");
        searchButton.performClick();
        assertResults(search, "宏达", "公司");
        // Only one row is shown because each mode keeps its own history, and the company list,
        // which holds just 宏达, is now the one displayed.
        assertEquals(1, history.getAdapter().getCount());

        // Clearing empties only the current mode's key: comKeywords becomes empty and the list is
        // hidden, while proKeywords keeps 离心泵 followed by its & separator.
        search.findViewById(R.id.mic_remove_allhost).performClick();
        assertEquals("", PreferenceUtils.getString(search, "comKeywords", null));
        assertEquals(View.GONE, history.getVisibility());
        assertEquals("离心泵&", PreferenceUtils.getString(search, "proKeywords", null));
    }

    @Test
    public void aTappedHistoryRowMovesItsTermToTheTopAndKeepsTheOthers() throws Exception {
        CompanySearchActivity search = Robolectric.buildActivity(CompanySearchActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        EditText input = search.findViewById(R.id.et_company_search);
        View searchButton = search.findViewById(R.id.relative_company_search);
        ListView history = search.findViewById(R.id.lv_company_search);
        // Each new term goes in front and is followed by &, so the stored string reads newest
        // first, and the third term's trailing space is kept in storage.
        for (String term : new String[]{"泵", "离心泵", "截止阀 "}) {
            input.setText(term);
            searchButton.performClick();
        }
        assertEquals("截止阀 &离心泵&泵&", PreferenceUtils.getString(search, "proKeywords", null));

        // "泵" ends "离心泵"; a term typed with a trailing space is searched without it
        tap(history, 2);
        // Tapping row 2 (泵) moves it to the front and leaves the other two in their order: 截止阀
        // &离心泵&泵& becomes 泵&截止阀 &离心泵&.
        assertEquals("泵&截止阀 &离心泵&", PreferenceUtils.getString(search, "proKeywords", null));
        // This tap leaves the stored string as it was, and the results screen checked next gets
        // 截止阀 with the trailing space removed.
        tap(history, 1);
        assertEquals("泵&截止阀 &离心泵&", PreferenceUtils.getString(search, "proKeywords", null));
        assertResults(search, "截止阀", "产品");
    }

    /**
     * Builds the row through the adapter instead of relying on a laid-out child, and passes the
     * position as the row id too.
     */
    private static void tap(ListView list, int position) {
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
    }

    /**
     * This is called inside idleUntil conditions, where an exception ends the wait at once, so
     * callers first check that the adapter exists or has rows. The cast holds only while rows are
     * CatCodeList items.
     */
    private static String name(ListView rows, int position) {
        return ((CatCodeList) rows.getAdapter().getItem(position)).getCatNameCn();
    }

    /**
     * Both directory taps here expect the results screen, opened with the tapped code and with
     * fromType 公司.
     */
    private static void assertSearch(ProductDirectoryActivity directory, String catCode) {
        Intent intent = started(directory);
        assertEquals(SearchResultActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(catCode, intent.getStringExtra("catCode"));
        assertEquals("公司", intent.getStringExtra("fromType"));
    }

    /**
     * The keyword must reach the results screen trimmed, and fromType must name the spinner mode
     * that was in effect when the button was clicked.
     */
    private static void assertResults(CompanySearchActivity search, String keyword, String fromType) {
        Intent intent = started(search);
        assertEquals(SearchResultActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(keyword, intent.getStringExtra("keyword"));
        assertEquals(fromType, intent.getStringExtra("fromType"));
    }

    /** The next activity started, past the runtime-permission requests the screens make. */
    private static Intent started(android.app.Activity activity) {
        // Each call removes one recorded intent. Permission requests are recorded as started
        // activities as well, so they are discarded until a screen intent or null comes up.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        while (intent != null && "android.content.pm.action.REQUEST_PERMISSIONS".equals(intent.getAction())) {
            intent = shadowOf(activity).getNextStartedActivity();
        }
        return intent;
    }
}
