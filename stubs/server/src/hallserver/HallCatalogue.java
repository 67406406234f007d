/*
 * Stand-in for the backend's catalogue database: reads stubs/server/data/hall-data.json (category
 * tree, regions, companies, products, banners, releases) and answers the lookups and searches of
 * HallServer.
 */
package hallserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class HallCatalogue {

    final JsonObject root;
    final List<JsonObject> companies = new ArrayList<>();
    final List<JsonObject> products = new ArrayList<>();
    /** every category by its code, in tree order */
    final Map<String, JsonObject> categories = new LinkedHashMap<>();
    private final Map<String, JsonObject> companyById = new HashMap<>();
    private final Map<String, JsonObject> productById = new HashMap<>();
    private final Map<String, String> provinceNames = new HashMap<>();
    private final Map<String, String> cityNames = new HashMap<>();

    HallCatalogue(Path dataFile) throws IOException {
        try (Reader reader = Files.newBufferedReader(dataFile, StandardCharsets.UTF_8)) {
            root = JsonParser.parseReader(reader).getAsJsonObject();
        }
        for (JsonElement e : root.getAsJsonArray("categories")) {
            indexCategory(e.getAsJsonObject());
        }
        for (JsonElement e : root.getAsJsonArray("regions")) {
            JsonObject province = e.getAsJsonObject();
            provinceNames.put(str(province, "provKey"), str(province, "provName"));
            for (JsonElement c : province.getAsJsonArray("cityList")) {
                cityNames.put(str(c.getAsJsonObject(), "cityKey"), str(c.getAsJsonObject(), "cityName"));
            }
        }
        for (JsonElement e : root.getAsJsonArray("companies")) {
            JsonObject company = e.getAsJsonObject();
            companies.add(company);
            companyById.put(str(company, "comId"), company);
            companyById.put(str(company, "ctcHbId"), company);
        }
        for (JsonElement e : root.getAsJsonArray("products")) {
            JsonObject product = e.getAsJsonObject();
            products.add(product);
            productById.put(str(product, "prodId"), product);
        }
    }

    private void indexCategory(JsonObject category) {
        categories.put(str(category, "catCode"), category);
        if (category.has("list")) {
            for (JsonElement child : category.getAsJsonArray("list")) {
                indexCategory(child.getAsJsonObject());
            }
        }
    }

    static String str(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    /** A company by its comId or its ctcHbId. */
    JsonObject company(String id) {
        return id == null ? null : companyById.get(id);
    }

    JsonObject product(String prodId) {
        return prodId == null ? null : productById.get(prodId);
    }

    JsonObject companyOfProduct(JsonObject product) {
        return company(str(product, "comId"));
    }

    String provinceName(String provKey) {
        return provinceNames.getOrDefault(provKey, "");
    }

    String cityName(String cityKey) {
        return cityNames.getOrDefault(cityKey, "");
    }

    /** The code and all codes below it; null for an empty code (no category filter). */
    Set<String> withDescendants(String catCode) {
        if (catCode == null || catCode.isEmpty()) {
            return null;
        }
        Set<String> codes = new HashSet<>();
        codes.add(catCode);
        JsonObject category = categories.get(catCode);
        if (category != null && category.has("list")) {
            for (JsonElement child : category.getAsJsonArray("list")) {
                codes.addAll(withDescendants(str(child.getAsJsonObject(), "catCode")));
            }
        }
        return codes;
    }

    /** Category catCode with its children, each child with its own children (two levels, as CatCodeList). */
    JsonObject children(String catCode) {
        JsonObject category = categories.get(catCode);
        JsonObject out = new JsonObject();
        out.addProperty("retCode", category == null ? "500" : "200");
        out.addProperty("errMsg", category == null ? "分类不存在" : "");
        out.addProperty("catCode", catCode);
        out.addProperty("catNameCn", str(category, "catNameCn"));
        JsonArray level = new JsonArray();
        if (category != null && category.has("list")) {
            for (JsonElement e : category.getAsJsonArray("list")) {
                JsonObject child = e.getAsJsonObject();
                JsonObject row = categoryRow(child);
                JsonArray tags = new JsonArray();
                if (child.has("list")) {
                    for (JsonElement t : child.getAsJsonArray("list")) {
                        tags.add(categoryRow(t.getAsJsonObject()));
                    }
                }
                row.add("list", tags);
                level.add(row);
            }
        }
        out.add("list", level);
        return out;
    }

    private static JsonObject categoryRow(JsonObject category) {
        JsonObject row = new JsonObject();
        row.addProperty("catCode", str(category, "catCode"));
        row.addProperty("catName", str(category, "catNameCn"));
        row.addProperty("catNameCn", str(category, "catNameCn"));
        return row;
    }

    // ---------------------------------------------------------------- search

    static boolean contains(String text, String keyword) {
        return text != null && text.contains(keyword);
    }

    List<JsonObject> matchCompanies(String keyword, String catCode) {
        Set<String> codes = withDescendants(catCode);
        List<JsonObject> hits = new ArrayList<>();
        for (JsonObject c : companies) {
            if (!keyword.isEmpty() && !contains(str(c, "comName"), keyword) && !contains(str(c, "comKeyword"), keyword)
                    && !contains(str(c, "purchaseProduct"), keyword)) {
                continue;
            }
            if (codes != null && !anyIn(c.getAsJsonArray("catCodes"), codes)) {
                continue;
            }
            hits.add(c);
        }
        return hits;
    }

    List<JsonObject> matchProducts(String keyword, String catCode) {
        Set<String> codes = withDescendants(catCode);
        List<JsonObject> hits = new ArrayList<>();
        for (JsonObject p : products) {
            if (!keyword.isEmpty() && !contains(str(p, "prodName"), keyword) && !contains(str(p, "prodKeyword"), keyword)
                    && !contains(str(companyOfProduct(p), "comName"), keyword)) {
                continue;
            }
            if (codes != null && !codes.contains(str(p, "catCode"))) {
                continue;
            }
            hits.add(p);
        }
        return hits;
    }

    private static boolean anyIn(JsonArray values, Set<String> codes) {
        for (JsonElement e : values) {
            if (codes.contains(e.getAsString())) {
                return true;
            }
        }
        return false;
    }

    /** Keeps the companies of the city (when given) or else of the province (when given). */
    static List<JsonObject> inArea(List<JsonObject> hits, List<JsonObject> owners, String provKey, String cityKey) {
        List<JsonObject> out = new ArrayList<>();
        for (int i = 0; i < hits.size(); i++) {
            JsonObject owner = owners.get(i);
            if (!cityKey.isEmpty() ? cityKey.equals(str(owner, "cityKey"))
                    : provKey.isEmpty() || provKey.equals(str(owner, "provKey"))) {
                out.add(hits.get(i));
            }
        }
        return out;
    }

    /** Provinces with the cities where the given companies are, in the order of the region data. */
    JsonArray areaFacet(List<JsonObject> owners) {
        Set<String> cities = new HashSet<>();
        for (JsonObject owner : owners) {
            cities.add(str(owner, "cityKey"));
        }
        JsonArray out = new JsonArray();
        for (JsonElement e : root.getAsJsonArray("regions")) {
            JsonObject province = e.getAsJsonObject();
            JsonArray cityList = new JsonArray();
            for (JsonElement c : province.getAsJsonArray("cityList")) {
                if (cities.contains(str(c.getAsJsonObject(), "cityKey"))) {
                    cityList.add(c.deepCopy());
                }
            }
            if (cityList.size() > 0) {
                JsonObject row = new JsonObject();
                row.addProperty("provKey", str(province, "provKey"));
                row.addProperty("provName", str(province, "provName"));
                row.add("cityList", cityList);
                out.add(row);
            }
        }
        return out;
    }

    /** The categories the given codes name, with their counts, in tree order. */
    JsonArray categoryFacet(List<String> codes) {
        Map<String, Integer> counts = new HashMap<>();
        for (String code : codes) {
            counts.merge(code, 1, Integer::sum);
        }
        JsonArray out = new JsonArray();
        for (Map.Entry<String, JsonObject> e : categories.entrySet()) {
            Integer count = counts.get(e.getKey());
            if (count != null) {
                JsonObject row = categoryRow(e.getValue());
                row.addProperty("catCount", String.valueOf(count));
                out.add(row);
            }
        }
        return out;
    }

    // ---------------------------------------------------------------- rows

    /** A company as the app's model.Company reads it. */
    JsonObject companyRow(JsonObject c) {
        JsonObject row = new JsonObject();
        for (String key : new String[]{"comId", "ctcHbId", "comName", "comKeyword", "purchaseProduct", "comTelephone",
                "comTimeZone", "comAddress", "trustFlag", "comDescript", "licenseNo", "userName"}) {
            row.addProperty(key, str(c, key));
        }
        row.addProperty("comCity", cityName(str(c, "cityKey")));
        row.addProperty("cityName", cityName(str(c, "cityKey")));
        row.addProperty("year_turnover", str(c, "yearTurnover"));
        row.addProperty("com_employee", str(c, "comEmployee"));
        row.addProperty("warehouse_area", str(c, "warehouseArea"));
        return row;
    }

    /** A product as a list row of the app's model.Product; photo paths carry no scheme. */
    JsonObject productRow(JsonObject p, String host) {
        JsonObject company = companyOfProduct(p);
        JsonObject row = new JsonObject();
        for (String key : new String[]{"prodId", "comId", "catCode", "prodName", "prodKeyword", "prodUnit",
                "prodPricerange", "prodMinOrder"}) {
            row.addProperty(key, str(p, key));
        }
        row.addProperty("comTelephone", str(company, "comTelephone"));
        row.addProperty("comProvince", provinceName(str(company, "provKey")));
        row.addProperty("comCity", cityName(str(company, "cityKey")));
        row.addProperty("fristPhotoUrl", photoPath(host, p, 1));
        return row;
    }

    /** The flat product detail that ResponseParser.parseProductDetail reads. */
    JsonObject productDetail(JsonObject p, String host) {
        JsonObject out = new JsonObject();
        out.addProperty("retCode", "200");
        out.addProperty("errMsg", "");
        for (String key : new String[]{"prodId", "comId", "catCode", "prodName", "prodKeyword", "prodUnit",
                "prodPricerange", "prodMinOrder", "prodDescript", "deliveryDayRange", "prodOrigin", "prodProductivity",
                "prodModel", "prodTotalSupply", "prodPacking", "prodStandard", "prodTrademark", "property"}) {
            out.addProperty(key, str(p, key));
        }
        JsonArray photos = new JsonArray();
        int count = p.has("photos") ? p.get("photos").getAsInt() : 0;
        for (int i = 1; i <= count; i++) {
            photos.add(photoPath(host, p, i));
        }
        out.add("prodPhotoUrl", photos);
        return out;
    }

    static String photoPath(String host, JsonObject p, int index) {
        return host + "/img/prod/" + str(p, "prodId") + "_" + index + ".png";
    }

    /** The company info that ResponseParser.parseCompanyInfo reads. */
    JsonObject companyInfo(JsonObject c) {
        JsonObject info = new JsonObject();
        for (String key : new String[]{"comId", "ctcHbId", "comName", "comAddress", "comTelephone", "comDescript",
                "trustFlag", "licenseNo", "userName", "yearTurnover", "comTimeZone", "comEmployee", "warehouseArea"}) {
            info.addProperty(key, str(c, key));
        }
        return info;
    }
}
