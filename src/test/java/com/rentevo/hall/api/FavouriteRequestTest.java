/*
 * Tests the favourites flow against the test backend: CollectHelper's judge, add and cancel, and
 * the list RequestApiImpl.requestCollectionList returns. The logged-in user is only the mobile
 * stored under CollectHelper.USER_MOBILE_KEY, so loginAs switches users by rewriting that
 * preference. Each helper starts an asynchronous call and then waits with idleUntil for a visible
 * effect. For judge that effect is the static CollectHelper.errorCode, for add and cancel the
 * latest toast, and for the list the Received reporter. errorCode and the toast record are shared
 * static state, so each helper clears them before it calls.
 */
package com.rentevo.hall.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.widget.ImageView;

import com.google.gson.Gson;
import com.rentevo.hall.HallTestSupport;
import com.rentevo.hall.R;
import com.rentevo.hall.api.impl.RequestApiImpl;
import com.rentevo.hall.model.Company;
import com.rentevo.hall.model.CompanyList;
import com.rentevo.hall.model.Product;
import com.rentevo.hall.model.ProductList;
import com.rentevo.hall.util.CryptoUtil;
import com.rentevo.hall.util.PreferenceUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.net.URLDecoder;
import java.util.List;

/** Favourites: CollectHelper judge / add / cancel, and the list the two favourite tabs request. */
@RunWith(RobolectricTestRunner.class)
public class FavouriteRequestTest extends HallTestSupport {
    /**
     * Two users who differ only in mobile, so anything one sees of the other's favourites would
     * show the lists are not kept per user.
     */
    private static final String USER_A = "13900000001";
    private static final String USER_B = "13900000002";
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * The one star icon every helper call redraws; the resource id its drawable was created from
     * shows which state the helper last drew.
     */
    private final ImageView star = new ImageView(context);

    /** Granted at install on a device (a normal permission); addCollection checks the network first. */
    @Before
    public void grantNetworkState() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_NETWORK_STATE);
    }

    @Test
    public void judgeAddAndCancelArePerUser() throws Exception {
        loginAs(USER_A);
        assertEquals("200", judge("1001", "1"));
        add("1001", "1");
        assertEquals(R.drawable.directory_icon_collect, shadowOf(star.getDrawable()).getCreatedFromResId());
        // The test expects 200 for an item not yet favourited and 201 once it has been added.
        assertEquals("201", judge("1001", "1"));

        loginAs(USER_B);
        assertEquals("200", judge("1001", "1"));
        // User B's judge redraws the shared star with the empty icon, so the icon follows the
        // latest judge answer and not A's earlier add.
        assertEquals(R.drawable.directory_icon_no_collect, shadowOf(star.getDrawable()).getCreatedFromResId());

        loginAs(USER_A);
        CollectHelper.cancelCollection(context, star, "1001", "1");
        // Cancel sets no errorCode the test can wait on, so it waits for the cancel toast instead.
        idleUntil(() -> CollectHelper.CANCEL_COLLECT_TEXT.equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("200", judge("1001", "1"));
    }

    @Test
    public void favouriteListsAreTheUsersOwnPerType() throws Exception {
        loginAs(USER_A);
        add("1002", "1");
        // 1002 is added before 1001, yet the assertions below expect 1001 first in the list.
        add("1001", "1");
        // Type 2 is a product, so this item must appear only in the type 2 list and not among the
        // companies.
        add("P1003", "2");

        List<Company> companies = new Gson().fromJson(list("1"), CompanyList.class).getList();
        assertEquals(2, companies.size());
        assertEquals("1001", companies.get(0).getSourceId());
        assertEquals("广州宏达泵阀有限公司", companies.get(0).getComName());
        assertEquals("1", companies.get(0).getTrustFlag());
        assertEquals("1002", companies.get(1).getSourceId());
        List<Product> products = new Gson().fromJson(list("2"), ProductList.class).getProdList();
        assertEquals(1, products.size());
        assertEquals("P1003", products.get(0).getProdId());

        loginAs(USER_B);
        // B added nothing, so B's company list is empty although A's has two entries.
        assertTrue(new Gson().fromJson(list("1"), CompanyList.class).getList().isEmpty());
    }

    private void loginAs(String mobile) {
        PreferenceUtils.putString(context, CollectHelper.USER_MOBILE_KEY, mobile);
    }

    private String judge(String id, String type) throws Exception {
        // errorCode keeps the previous answer; clearing it lets the wait tell a fresh answer from
        // a stale one.
        CollectHelper.errorCode = "";
        CollectHelper.judgeCollection(context, star, id, type);
        idleUntil(() -> !CollectHelper.errorCode.isEmpty());
        return CollectHelper.errorCode;
    }

    private void add(String id, String type) throws Exception {
        // Without the reset, a COLLECTED_TEXT toast from an earlier add would end this wait at
        // once.
        ShadowToast.reset();
        CollectHelper.addCollection(context, star, id, type);
        idleUntil(() -> CollectHelper.COLLECTED_TEXT.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Page 1 of the user's favourites of one type, decrypted as MicCompanyFragment / MicProductFragment do. */
    private String list(String type) throws Exception {
        Received received = new Received();
        new RequestApiImpl().requestCollectionList(context, 1, received, null, type);
        String body = received.body();
        // The reporter key must be collectlist, so the answer came from the collection list
        // request and not from another one.
        assertEquals("collectlist", received.key);
        // The body is URL-decoded first and then decrypted; Gson parses the resulting plain JSON
        // in the tests.
        return CryptoUtil.decrypt(URLDecoder.decode(body, "utf-8"), "<collection-key>");
    }
}
