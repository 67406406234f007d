/*
 * Stand-in for the backend's web pages shown in the app's WebViews: the company page
 * (CompanyInfoWebActivity), its products and location pages (DetailAddressWebActivity) and the
 * product description (ProductDetailsActivity). Links follow the rules of CompanyInfoWebViewClient
 * and DetailAddressWebViewClient: "tel:<number>" dials, "tel:{"prodId":"…"}" opens a product,
 * a URL containing "amap" opens the location page, any other URL opens the products page.
 */
package hallserver;

import com.google.gson.JsonObject;

import static hallserver.HallCatalogue.str;

final class HallPages {

    private HallPages() {
    }

    static String company(HallCatalogue data, JsonObject c, String base, String poiX, String poiY) {
        String id = str(c, "ctcHbId");
        String phone = str(c, "comTimeZone").isEmpty() ? str(c, "comTelephone")
                : str(c, "comTimeZone") + "-" + str(c, "comTelephone");
        StringBuilder html = head(str(c, "comName"));
        html.append("<h2>").append(esc(str(c, "comName"))).append("</h2>\n");
        if (!"0".equals(str(c, "trustFlag"))) {
            html.append("<p class=\"trust\">诚信会员</p>\n");
        }
        html.append("<p>主营: ").append(esc(str(c, "comKeyword"))).append("</p>\n");
        html.append("<p>地址: <a href=\"").append(base).append("/page/amap?ctcHbId=").append(id).append("\">")
                .append(esc(str(c, "comAddress"))).append("</a>");
        String distance = distance(c, poiX, poiY);
        if (distance != null) {
            html.append(" (距您").append(distance).append("公里)");
        }
        html.append("</p>\n");
        html.append("<p>电话: <a href=\"tel:").append(phone).append("\">").append(esc(phone)).append("</a></p>\n");
        html.append("<h3>公司简介</h3>\n<p>").append(esc(str(c, "comDescript"))).append("</p>\n");
        html.append("<p>年营业额: ").append(esc(str(c, "yearTurnover"))).append(" 员工: ")
                .append(esc(str(c, "comEmployee"))).append(" 仓库: ").append(esc(str(c, "warehouseArea"))).append("</p>\n");
        html.append("<h3>热销产品</h3>\n");
        productList(html, data, c, base);
        html.append("<p><a href=\"").append(base).append("/page/products?ctcHbId=").append(id).append("\">查看全部产品</a></p>\n");
        return tail(html);
    }

    static String products(HallCatalogue data, JsonObject c, String base) {
        StringBuilder html = head(str(c, "comName") + " 热销产品");
        html.append("<h2>").append(esc(str(c, "comName"))).append(" 热销产品</h2>\n");
        productList(html, data, c, base);
        return tail(html);
    }

    static String location(JsonObject c) {
        StringBuilder html = head("位置详情");
        html.append("<h2>").append(esc(str(c, "comName"))).append("</h2>\n");
        html.append("<p>地址: ").append(esc(str(c, "comAddress"))).append("</p>\n");
        html.append("<p>坐标: 北纬").append(str(c, "latitude")).append(", 东经").append(str(c, "longitude")).append("</p>\n");
        return tail(html);
    }

    static String productDescription(JsonObject p, String base) {
        StringBuilder html = head(str(p, "prodName"));
        html.append("<h3>").append(esc(str(p, "prodName"))).append("</h3>\n");
        html.append("<p>").append(esc(str(p, "prodDescript"))).append("</p>\n");
        for (java.util.Map.Entry<String, com.google.gson.JsonElement> e
                : com.google.gson.JsonParser.parseString(str(p, "property")).getAsJsonObject().entrySet()) {
            html.append("<p>").append(esc(e.getKey())).append(": ").append(esc(e.getValue().getAsString())).append("</p>\n");
        }
        int count = p.has("photos") ? p.get("photos").getAsInt() : 0;
        for (int i = 1; i <= count; i++) {
            html.append("<img src=\"").append(base).append("/img/prod/").append(str(p, "prodId")).append("_").append(i)
                    .append(".png\" width=\"100%\"/>\n");
        }
        return tail(html);
    }

    static String message(String text) {
        StringBuilder html = head(text);
        html.append("<p>").append(esc(text)).append("</p>\n");
        return tail(html);
    }

    private static void productList(StringBuilder html, HallCatalogue data, JsonObject c, String base) {
        html.append("<ul>\n");
        for (JsonObject p : data.products) {
            if (!str(p, "comId").equals(str(c, "comId"))) {
                continue;
            }
            html.append("<li><a href='tel:{\"prodId\":\"").append(str(p, "prodId")).append("\"}'>")
                    .append("<img src=\"").append(base).append("/img/prod/").append(str(p, "prodId"))
                    .append("_1.png\" width=\"60\" height=\"60\"/> ")
                    .append(esc(str(p, "prodName"))).append(" ¥").append(esc(firstPrice(str(p, "prodPricerange"))))
                    .append("</a></li>\n");
        }
        html.append("</ul>\n");
    }

    /** "1-12.50,100-11.00" gives "12.50". */
    private static String firstPrice(String range) {
        String first = range.split(",")[0];
        int dash = first.indexOf('-');
        return dash < 0 ? first : first.substring(dash + 1);
    }

    /** Kilometres between the company and poiX (latitude) / poiY (longitude), as the app sends them. */
    private static String distance(JsonObject c, String poiX, String poiY) {
        try {
            double lat1 = Math.toRadians(Double.parseDouble(poiX));
            double lng1 = Math.toRadians(Double.parseDouble(poiY));
            double lat2 = Math.toRadians(Double.parseDouble(str(c, "latitude")));
            double lng2 = Math.toRadians(Double.parseDouble(str(c, "longitude")));
            double a = Math.pow(Math.sin((lat2 - lat1) / 2), 2)
                    + Math.cos(lat1) * Math.cos(lat2) * Math.pow(Math.sin((lng2 - lng1) / 2), 2);
            return String.format("%.1f", 2 * 6371 * Math.asin(Math.sqrt(a)));
        } catch (RuntimeException e) {
            return null;
        }
    }

    private static StringBuilder head(String title) {
        return new StringBuilder("<!DOCTYPE html>\n<html><head><meta charset=\"UTF-8\">")
                .append("<meta name=\"viewport\" content=\"width=device-width, initial-scale=1\">")
                .append("<title>").append(esc(title)).append("</title></head>\n<body>\n");
    }

    private static String tail(StringBuilder html) {
        return html.append("</body></html>\n").toString();
    }

    private static String esc(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
