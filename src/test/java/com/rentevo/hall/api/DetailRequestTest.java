/*
 * Calls RequestApiImpl directly with the application context and a Received callback from
 * HallTestSupport. Each captured body is parsed with the parsers the screens use, ResponseParser,
 * CollectHelper or Gson. The checks cover product detail and price tiers, company lookup by either
 * id form, children for every cached category, and banners. Received also records the key each
 * response came back under, so tests check that tag as well.
 */
package com.rentevo.hall.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.google.gson.Gson;
import com.rentevo.hall.HallTestSupport;
import com.rentevo.hall.api.impl.RequestApiImpl;
import com.rentevo.hall.model.BannerModel;
import com.rentevo.hall.model.CatCodeList;
import com.rentevo.hall.model.CategoryGroup;
import com.rentevo.hall.model.Company;
import com.rentevo.hall.model.Product;
import com.rentevo.hall.model.ProductMoney;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** Product detail, company info, category children and banners through RequestApiImpl, parsed as the screens do. */
@RunWith(RobolectricTestRunner.class)
public class DetailRequestTest extends HallTestSupport {
    private final Context context = RuntimeEnvironment.getApplication();
    private final RequestApiImpl api = new RequestApiImpl();

    @Test
    public void productDetailGivesPhotosAndPriceTiers() throws Exception {
        Received received = new Received();
        api.requestProductDetail(context, received, null, "P1001");
        Product product = ResponseParser.parseProductDetail(received.body());
        assertEquals(CollectHelper.PRODUCT_DETAIL_TAG, received.key);
        assertEquals("P1001", product.getProdId());
        assertEquals("C1001", product.getComId());
        assertEquals("IS型单级单吸离心泵", product.getProdName());
        assertEquals(2, product.getProdPhotoUrl().size());
        assertTrue(product.getProdPhotoUrl().get(0).startsWith("127.0.0.1:9088/img/"));
        // Each pair gives a tier running from its starting quantity up to the next pair's start;
        // the last tier is open-ended. So "1-1280,10-1200,50-1100" yields 1-10 at 1280, 10-50 at
        // 1200 and >=50 at 1100.
        List<ProductMoney> tiers = CollectHelper.parsePriceIntervals(product.getProdPricerange(), product.getProdUnit());
        assertEquals(3, tiers.size());
        assertEquals("1-10", tiers.get(0).getProIntervalQuantity());
        assertEquals("1280.00", tiers.get(0).getProIntervalMoney());
        assertEquals(">=50", tiers.get(2).getProIntervalQuantity());
        // whole-number prices
        tiers = CollectHelper.parsePriceIntervals("1-1280,10-1200,50-1100", "台");
        assertEquals(3, tiers.size());
        assertEquals("10-50", tiers.get(1).getProIntervalQuantity());
        assertEquals("1200", tiers.get(1).getProIntervalMoney());

        Received unknown = new Received();
        api.requestProductDetail(context, unknown, null, "P9999");
        // An unknown id still yields a parsed product, which carries return code "500" instead of
        // data.
        assertEquals("500", ResponseParser.parseProductDetail(unknown.body()).getRetCode());
    }

    @Test
    public void companyInfoResolvesCtcHbIdAndComId() throws Exception {
        // The numeric ctcHbId and the product's comId both resolve to the same company record.
        for (String id : new String[]{"1001", "C1001"}) {
            Received received = new Received();
            api.requestCompanyInfo(context, received, null, id);
            Company company = ResponseParser.parseCompanyInfo(received.body());
            assertEquals("1001", company.getCtcHbId());
            assertEquals("广州宏达泵阀有限公司", company.getComName());
        }
    }

    @Test
    public void everyShippedCategoryHasChildrenWithTags() throws Exception {
        // Walks every category group from loadCachedItems and requests each category's children,
        // parsing the body with Gson as the category screen does.
        for (CategoryGroup group : api.loadCachedItems(context)) {
            for (CatCodeList category : group.getList()) {
                Received received = new Received();
                api.requestSubCategories(context, group.getList(), category.getCatCode(), received, null);
                List<CatCodeList> rows = new Gson().fromJson(received.body(), CatCodeList.class).getList();
                // The message is the category code, so a failure names the category with no
                // children.
                assertFalse(category.getCatCode(), rows.isEmpty());
                for (CatCodeList row : rows) {
                    assertFalse(row.getCatCode(), row.getList().isEmpty());
                }
            }
        }
        // A null list with a code still gets an answer. The first child group and its first child
        // carry the expected Chinese names.
        Received pumps = new Received();
        api.requestSubCategories(context, null, "0101", pumps, null);
        CatCodeList general = new Gson().fromJson(pumps.body(), CatCodeList.class);
        assertEquals("泵阀", general.getList().get(0).getCatNameCn());
        assertEquals("离心泵", general.getList().get(0).getList().get(0).getCatNameCn());
    }

    @Test
    public void bannersListTheServersImages() throws Exception {
        Received received = new Received();
        api.requestBanners(context, "", null, received);
        List<BannerModel> banners = ResponseParser.parseHallHeaders(received.body());
        assertEquals(CollectHelper.REQUEST_BANNER, received.key);
        assertEquals(3, banners.size());
        assertEquals("工业品采购节", banners.get(0).getHeaderTitle1());
        // Unlike the product photo paths, which are checked without a scheme, banner pictures must
        // be full http URLs.
        assertTrue(banners.get(0).getHeaderPic1().startsWith("http://127.0.0.1:9088/img/"));
    }
}
