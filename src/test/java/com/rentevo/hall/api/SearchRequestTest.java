/*
 * Runs company and product searches through RequestApiImpl.search against the test catalogue and
 * parses the bodies with Gson into CompanyList and ProductList, as the search screen does. The
 * search helper takes the filters and page plus a fromType string that chooses company or product
 * search. The key the answer comes back under (search_company or search_product) confirms which
 * search ran. The expected ids, names and facets all depend on the fixed test data of the backend.
 */
package com.rentevo.hall.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.google.gson.Gson;
import com.rentevo.hall.HallTestSupport;
import com.rentevo.hall.api.impl.RequestApiImpl;
import com.rentevo.hall.model.CatCodeList;
import com.rentevo.hall.model.Company;
import com.rentevo.hall.model.CompanyList;
import com.rentevo.hall.model.Product;
import com.rentevo.hall.model.ProductList;
import com.rentevo.hall.model.ProvinceCity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** Search through RequestApiImpl.search, parsed as SearchResultActivity parses it. */
@RunWith(RobolectricTestRunner.class)
public class SearchRequestTest extends HallTestSupport {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void companySearchFiltersByCategoryProvinceAndCity() throws Exception {
        // Category 01 with no keyword or area gives four companies, and the same answer also
        // carries province/city and category facets for the hits.
        CompanyList all = companies("01", null, "", "", 1);
        assertEquals(List.of("1001", "1002", "1003", "1004"), ids(all.getCompanyList()));
        // The first province facet is expected to list three cities, and a second province follows
        // it.
        ProvinceCity guangdong = all.getProvAndCity().get(0);
        assertEquals("广东省", guangdong.getProvName());
        assertEquals(3, guangdong.getCityList().size());
        assertEquals("浙江省", all.getProvAndCity().get(1).getProvName());
        List<String> categories = new ArrayList<>();
        for (CatCodeList c : all.getCatCodeList()) {
            categories.add(c.getCatName());
        }
        assertTrue(categories.contains("离心泵") && categories.contains("挖掘机"));

        // A province key narrows the four hits to three, and adding a city key inside it narrows
        // them to one.
        assertEquals(List.of("1001", "1002", "1003"), ids(companies("01", null, "440000", "", 1).getCompanyList()));
        assertEquals(List.of("1002"), ids(companies("01", null, "440000", "440300", 1).getCompanyList()));
        // With an empty category the keyword alone selects; a null keyword in the calls above
        // means no keyword filter.
        assertEquals(List.of("1005"), ids(companies("", "电阻", "", "", 1).getCompanyList()));
    }

    @Test
    public void companySearchPagesUntilAnEmptyPage() throws Exception {
        // The first page holds ten companies, page 2 the remaining two, and page 3 is an empty
        // list, which is how a caller knows that company paging is over.
        CompanyList first = companies("", "有限公司", "", "", 1);
        assertEquals(10, first.getCompanyList().size());
        assertEquals(List.of("1011", "1012"), ids(companies("", "有限公司", "", "", 2).getCompanyList()));
        assertTrue(companies("", "有限公司", "", "", 3).getCompanyList().isEmpty());
    }

    @Test
    public void productSearchFiltersAndPagesUntilNoList() throws Exception {
        ProductList bearings = products("", "轴承", "", "", 1);
        assertEquals(2, bearings.getProdList().size());
        Product first = bearings.getProdList().get(0);
        assertEquals("P1003", first.getProdId());
        assertEquals("C1002", first.getComId());
        // Photo urls carry host and port but no scheme, so a caller must add one before loading
        // them.
        assertTrue(first.getFristPhotoUrl().startsWith("127.0.0.1:9088/img/"));
        assertEquals("深沟球轴承", bearings.getCatCodeList().get(0).getCatName());

        assertEquals(List.of("P1008", "P1009"), prodIds(products("02", null, "330000", "", 1)));
        assertEquals(List.of("P1010"), prodIds(products("02", null, "", "320500", 1)));

        // An unfiltered product search has only P1021 left on page 3.
        assertEquals(List.of("P1021"), prodIds(products("", "", "", "", 3)));
        // Past the last product page the answer has no prodList, so Gson leaves the field null.
        // This differs from companies, which end with an empty list.
        assertNull(products("", "", "", "", 4).getProdList());
    }

    private CompanyList companies(String catCode, String keyword, String province, String city, int page)
            throws Exception {
        return new Gson().fromJson(search(catCode, keyword, province, city, page, "公司", "search_company"),
                CompanyList.class);
    }

    private ProductList products(String catCode, String keyword, String province, String city, int page)
            throws Exception {
        return new Gson().fromJson(search(catCode, keyword, province, city, page, "产品", "search_product"),
                ProductList.class);
    }

    private String search(String catCode, String keyword, String province, String city, int page, String fromType,
                          String tag) throws Exception {
        Received received = new Received();
        // search takes province and city before keyword, an order different from the helpers' own
        // parameters.
        new RequestApiImpl().search(context, catCode, province, city, keyword, page, fromType, received, null);
        String body = received.body();
        assertEquals(tag, received.key);
        return body;
    }

    private static List<String> ids(List<Company> companies) {
        List<String> ids = new ArrayList<>();
        for (Company c : companies) {
            // Companies are identified by ctcHbId in these assertions, not by comId.
            ids.add(c.getCtcHbId());
        }
        return ids;
    }

    private static List<String> prodIds(ProductList list) {
        List<String> ids = new ArrayList<>();
        for (Product p : list.getProdList()) {
            ids.add(p.getProdId());
        }
        return ids;
    }
}
