/*
 * Stand-in for the app's backend server (the real one cannot be had): a small working replacement
 * on the JDK's com.sun.net.httpserver at 127.0.0.1:9088. It serves every endpoint the app calls
 * (the URL strings in src/main/res/values/urls.xml point here): favourites (judge, add, cancel,
 * per-user list), company and product search, product detail, company info, category children,
 * SMS code and login, version check with its APK, statistics upload, banners, the company and
 * product web pages and placeholder images. It answers from stubs/server/data/hall-data.json and
 * keeps users, favourites, SMS codes and statistics in memory. No SMS is sent: the code is printed
 * to the log. Requests carry their parameters AES-encrypted in the form field "info" (HallCrypto).
 *
 * Start alone: java -cp <classes>:<gson.jar> hallserver.HallServer [port]
 * In tests:    HallServer.start(9088); ... HallServer.stop();
 */
package hallserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ExecutorService;

import static hallserver.HallCatalogue.str;

public final class HallServer {

    public static final int DEFAULT_PORT = 9088;
    /** Data file; the system property hallserver.data overrides it. */
    static final String DATA_FILE = "stubs/server/data/hall-data.json";
    static final int PAGE_SIZE = 10;
    static final long CODE_LIFETIME_MS = 5 * 60 * 1000L;

    private static HallServer running;

    private final HttpServer http;
    private final ExecutorService executor = Executors.newFixedThreadPool(4, r -> {
        Thread t = new Thread(r, "hall-server");
        t.setDaemon(true);
        return t;
    });
    private final HallCatalogue data;
    private final String host;
    private final String base;

    /** mobile -> profile (the companyInfo the login answers) */
    private final Map<String, JsonObject> users = new ConcurrentHashMap<>();
    /** mobile -> "sourceType:sourceId" -> favourite, in insertion order */
    private final Map<String, Map<String, Favourite>> favourites = new ConcurrentHashMap<>();
    /** mobile -> SMS code sent */
    private final Map<String, SmsCode> smsCodes = new ConcurrentHashMap<>();
    private final List<JsonObject> statistics = Collections.synchronizedList(new ArrayList<>());
    private final SecureRandom random = new SecureRandom();
    private long favouriteSequence;

    private static final class Favourite {
        String sourceType;
        String sourceId;
        String platform;
        String addTime;
        long sequence;
    }

    private static final class SmsCode {
        String code;
        long expires;
    }

    private HallServer(int port) throws IOException {
        data = new HallCatalogue(Paths.get(System.getProperty("hallserver.data", DATA_FILE)));
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        host = "127.0.0.1:" + http.getAddress().getPort();
        base = "http://" + host;
        http.createContext("/", this::dispatch);
        http.setExecutor(executor);
    }

    /** Starts the server on 127.0.0.1:port with fresh in-memory state (stops a running one first). */
    public static synchronized void start(int port) throws IOException {
        stop();
        running = new HallServer(port);
        running.http.start();
        log("listening on " + running.base + ", data " + System.getProperty("hallserver.data", DATA_FILE));
    }

    public static synchronized void stop() {
        if (running != null) {
            running.http.stop(0);
            running.executor.shutdownNow();
            running = null;
        }
    }

    /** The SMS code last sent to the mobile and not yet used (what the user would read on the phone). */
    public static String smsCode(String mobile) {
        SmsCode sent = running == null ? null : running.smsCodes.get(mobile);
        return sent == null ? null : sent.code;
    }

    /** The statistics records received so far, decrypted. */
    public static List<JsonObject> statistics() {
        return running == null ? Collections.emptyList() : new ArrayList<>(running.statistics);
    }

    public static void main(String[] args) throws IOException {
        start(args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT);
    }

    static void log(String text) {
        System.out.println("[hall-server] " + text);
    }

    // ------------------------------------------------------------------ routing

    private void dispatch(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            Map<String, String> params = params(ex);
            log(ex.getRequestMethod() + " " + path);
            switch (path) {
                case "/clientRester/collection/judge": judge(ex, params); break;
                case "/clientRester/collection/add": add(ex, params); break;
                case "/clientRester/collection/cancel": cancel(ex, params); break;
                case "/clientRester/collection/list": collectionList(ex, params); break;
                case "/clientRester/search/company": searchCompany(ex, params); break;
                case "/clientRester/search/product": searchProduct(ex, params); break;
                case "/clientRester/product/detail": productDetail(ex, params); break;
                case "/clientRester/company/info": companyInfo(ex, params); break;
                case "/clientRester/category/children": categoryChildren(ex, params); break;
                case "/clientRester/login/sendCode": sendCode(ex, params); break;
                case "/clientRester/login/verify": login(ex, params); break;
                case "/clientRester/banner/list": banners(ex, params); break;
                case "/clientRester/app/version": version(ex, params); break;
                case "/clientRester/stat/upload": uploadStatistics(ex, params); break;
                case "/page/company": companyPage(ex, params); break;
                case "/page/products": productsPage(ex, params); break;
                case "/page/amap": locationPage(ex, params); break;
                case "/page/product": productPage(ex, params); break;
                default:
                    if (path.startsWith("/img/") && path.endsWith(".png")) {
                        send(ex, 200, "image/png", HallFiles.image(path));
                    } else if (path.startsWith("/download/")) {
                        download(ex, path.substring("/download/".length()));
                    } else {
                        send(ex, 404, "text/plain; charset=UTF-8", "not found".getBytes(StandardCharsets.UTF_8));
                    }
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "text/plain; charset=UTF-8", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    /** Query and form-body parameters (UTF-8). */
    private static Map<String, String> params(HttpExchange ex) throws IOException {
        Map<String, String> params = new HashMap<>();
        parseForm(ex.getRequestURI().getRawQuery(), params);
        try (InputStream in = ex.getRequestBody()) {
            parseForm(new String(in.readAllBytes(), StandardCharsets.UTF_8), params);
        }
        return params;
    }

    private static void parseForm(String text, Map<String, String> into) {
        if (text == null || text.isEmpty()) {
            return;
        }
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
    }

    /** The JSON object in the encrypted form field "info", or null when it is missing or not of this key. */
    private static JsonObject info(Map<String, String> params, String key) {
        String cipher = params.get("info");
        String plain = cipher == null ? null : HallCrypto.decrypt(cipher, key);
        if (plain == null) {
            return null;
        }
        try {
            JsonElement json = JsonParser.parseString(plain);
            return json.isJsonObject() ? json.getAsJsonObject() : null;
        } catch (RuntimeException e) {
            return null;
        }
    }

    private static void send(HttpExchange ex, int status, String contentType, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", contentType);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(body);
            }
        }
    }

    private static void json(HttpExchange ex, JsonObject body) throws IOException {
        send(ex, 200, "application/json; charset=UTF-8", body.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static void html(HttpExchange ex, String page) throws IOException {
        send(ex, 200, "text/html; charset=UTF-8", page.getBytes(StandardCharsets.UTF_8));
    }

    private static JsonObject result(String retCode, String errMsg) {
        JsonObject out = new JsonObject();
        out.addProperty("retCode", retCode);
        out.addProperty("errMsg", errMsg);
        return out;
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    private static int page(JsonObject info) {
        try {
            return Math.max(1, Integer.parseInt(str(info, "page")));
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    private static <T> List<T> slice(List<T> all, int page) {
        int from = (page - 1) * PAGE_SIZE;
        return from >= all.size() ? Collections.emptyList() : all.subList(from, Math.min(all.size(), from + PAGE_SIZE));
    }

    // ------------------------------------------------------------------ favourites

    /** The id a favourite is kept under: a company's ctcHbId (either id is accepted), a product's prodId; null if unknown. */
    private String favouriteId(String sourceType, String sourceId) {
        if ("1".equals(sourceType)) {
            JsonObject company = data.company(sourceId);
            return company == null ? null : str(company, "ctcHbId");
        }
        if ("2".equals(sourceType)) {
            return data.product(sourceId) == null ? null : sourceId;
        }
        return null;
    }

    private Map<String, Favourite> favouritesOf(String mobile) {
        return favourites.computeIfAbsent(mobile, m -> Collections.synchronizedMap(new LinkedHashMap<>()));
    }

    /** Answers "201" when the user has the item among the favourites, "200" when not. */
    private void judge(HttpExchange ex, Map<String, String> params) throws IOException {
        JsonObject info = info(params, HallCrypto.REQUEST_KEY);
        if (info == null) {
            json(ex, result("500", "参数错误"));
            return;
        }
        String mobile = str(info, "userMobile");
        String id = favouriteId(str(info, "sourceType"), str(info, "sourceId"));
        if (mobile.isEmpty()) {
            json(ex, result("500", "请先登录"));
        } else if (id == null) {
            json(ex, result("500", "收藏对象不存在"));
        } else if (favouritesOf(mobile).containsKey(str(info, "sourceType") + ":" + id)) {
            json(ex, result("201", "已收藏"));
        } else {
            json(ex, result("200", "未收藏"));
        }
    }

    private void add(HttpExchange ex, Map<String, String> params) throws IOException {
        JsonObject info = info(params, HallCrypto.REQUEST_KEY);
        if (info == null) {
            json(ex, result("500", "参数错误"));
            return;
        }
        String mobile = str(info, "userMobile");
        String type = str(info, "sourceType");
        String id = favouriteId(type, str(info, "sourceId"));
        if (mobile.isEmpty()) {
            json(ex, result("500", "请先登录"));
        } else if (id == null) {
            json(ex, result("500", "收藏对象不存在"));
        } else {
            synchronized (this) {
                Map<String, Favourite> mine = favouritesOf(mobile);
                if (!mine.containsKey(type + ":" + id)) {
                    Favourite f = new Favourite();
                    f.sourceType = type;
                    f.sourceId = id;
                    f.platform = str(info, "favoritePlatform");
                    f.addTime = now();
                    f.sequence = ++favouriteSequence;
                    mine.put(type + ":" + id, f);
                }
            }
            json(ex, result("200", "收藏成功"));
        }
    }

    private void cancel(HttpExchange ex, Map<String, String> params) throws IOException {
        JsonObject info = info(params, HallCrypto.REQUEST_KEY);
        if (info == null) {
            json(ex, result("500", "参数错误"));
            return;
        }
        String mobile = str(info, "userMobile");
        String type = str(info, "sourceType");
        String id = favouriteId(type, str(info, "sourceId"));
        if (mobile.isEmpty()) {
            json(ex, result("500", "请先登录"));
        } else {
            if (id != null) {
                favouritesOf(mobile).remove(type + ":" + id);
            }
            json(ex, result("200", "取消收藏成功"));
        }
    }

    /**
     * One page of the user's favourites of one type, newest first: {"list":[Company…]} for type "1",
     * {"prodList":[Product…]} for type "2"; encrypted with the collection key, then URL-encoded.
     */
    private void collectionList(HttpExchange ex, Map<String, String> params) throws IOException {
        JsonObject info = info(params, HallCrypto.REQUEST_KEY);
        String mobile = str(info, "userMobile");
        String type = str(info, "sourceType");
        JsonObject out = result(info == null ? "500" : mobile.isEmpty() ? "500" : "200",
                info == null ? "参数错误" : mobile.isEmpty() ? "请先登录" : "");
        List<Favourite> mine = new ArrayList<>();
        if (!mobile.isEmpty()) {
            synchronized (favouritesOf(mobile)) {
                for (Favourite f : favouritesOf(mobile).values()) {
                    if (f.sourceType.equals(type)) {
                        mine.add(f);
                    }
                }
            }
            mine.sort((a, b) -> Long.compare(b.sequence, a.sequence));
        }
        JsonArray rows = new JsonArray();
        for (Favourite f : slice(mine, page(info))) {
            JsonObject row;
            if ("1".equals(type)) {
                row = data.companyRow(data.company(f.sourceId));
                row.addProperty("sourceId", f.sourceId);
                row.addProperty("sourceType", f.sourceType);
                row.addProperty("sourceName", str(row, "comName"));
                row.addProperty("userMobile", mobile);
            } else {
                row = data.productRow(data.product(f.sourceId), host);
            }
            row.addProperty("addTime", f.addTime);
            rows.add(row);
        }
        out.add("2".equals(type) ? "prodList" : "list", rows);
        String cipher = HallCrypto.encrypt(out.toString(), HallCrypto.COLLECTION_KEY);
        send(ex, 200, "text/plain; charset=UTF-8",
                URLEncoder.encode(cipher, StandardCharsets.UTF_8).getBytes(StandardCharsets.UTF_8));
    }

    // ------------------------------------------------------------------ search

    /**
     * info: keyword, catCode (with its descendants), areaCode (province), type (city; wins over the
     * province), page. Facets provAndCity and catCodeList come from the hits before the area filter.
     */
    private void searchCompany(HttpExchange ex, Map<String, String> params) throws IOException {
        JsonObject info = info(params, HallCrypto.REQUEST_KEY);
        if (info == null) {
            json(ex, result("500", "参数错误"));
            return;
        }
        List<JsonObject> hits = data.matchCompanies(str(info, "keyword").trim(), str(info, "catCode"));
        List<JsonObject> inArea = HallCatalogue.inArea(hits, hits, str(info, "areaCode"), str(info, "type"));
        Set<String> filter = data.withDescendants(str(info, "catCode"));
        List<String> codes = new ArrayList<>();
        for (JsonObject c : hits) {
            for (JsonElement code : c.getAsJsonArray("catCodes")) {
                if (filter == null || filter.contains(code.getAsString())) {
                    codes.add(code.getAsString());
                }
            }
        }
        JsonObject out = result("200", "");
        JsonArray rows = new JsonArray();
        for (JsonObject c : slice(inArea, page(info))) {
            rows.add(data.companyRow(c));
        }
        out.add("companyList", rows);
        out.add("provAndCity", data.areaFacet(hits));
        out.add("catCodeList", data.categoryFacet(codes));
        out.addProperty("comCount", inArea.size());
        json(ex, out);
    }

    /** As searchCompany, for products; an empty page has no "prodList" (the app reads that as "no more"). */
    private void searchProduct(HttpExchange ex, Map<String, String> params) throws IOException {
        JsonObject info = info(params, HallCrypto.REQUEST_KEY);
        if (info == null) {
            json(ex, result("500", "参数错误"));
            return;
        }
        List<JsonObject> hits = data.matchProducts(str(info, "keyword").trim(), str(info, "catCode"));
        List<JsonObject> owners = new ArrayList<>();
        List<String> codes = new ArrayList<>();
        for (JsonObject p : hits) {
            owners.add(data.companyOfProduct(p));
            codes.add(str(p, "catCode"));
        }
        List<JsonObject> inArea = HallCatalogue.inArea(hits, owners, str(info, "areaCode"), str(info, "type"));
        JsonObject out = result("200", "");
        List<JsonObject> page = slice(inArea, page(info));
        if (!page.isEmpty()) {
            JsonArray rows = new JsonArray();
            for (JsonObject p : page) {
                rows.add(data.productRow(p, host));
            }
            out.add("prodList", rows);
        }
        out.add("provAndCity", data.areaFacet(owners));
        out.add("catCodeList", data.categoryFacet(codes));
        json(ex, out);
    }

    // ------------------------------------------------------------------ details

    private void productDetail(HttpExchange ex, Map<String, String> params) throws IOException {
        JsonObject info = info(params, HallCrypto.REQUEST_KEY);
        JsonObject product = data.product(str(info, "prodId"));
        json(ex, product == null ? result("500", "产品不存在") : data.productDetail(product, host));
    }

    /** By ctcHbId or comId (either id is looked up under both). */
    private void companyInfo(HttpExchange ex, Map<String, String> params) throws IOException {
        JsonObject info = info(params, HallCrypto.REQUEST_KEY);
        String id = str(info, "ctcHbId").isEmpty() ? str(info, "comId") : str(info, "ctcHbId");
        JsonObject company = data.company(id);
        JsonObject out = result(company == null ? "500" : "200", company == null ? "公司不存在" : "");
        JsonArray comInfo = new JsonArray();
        if (company != null) {
            comInfo.add(data.companyInfo(company));
        }
        out.add("comInfo", comInfo);
        json(ex, out);
    }

    private void categoryChildren(HttpExchange ex, Map<String, String> params) throws IOException {
        JsonObject info = info(params, HallCrypto.REQUEST_KEY);
        json(ex, data.children(str(info, "catCode")));
    }

    // ------------------------------------------------------------------ login

    /** Sends (logs) a 6-digit code valid for 5 minutes: retCode "100" when sent, "500" otherwise. */
    private void sendCode(HttpExchange ex, Map<String, String> params) throws IOException {
        JsonObject info = info(params, HallCrypto.REQUEST_KEY);
        String mobile = str(info, "userMobile");
        if (!mobile.matches("1\\d{10}")) {
            json(ex, result("500", "手机号码格式不正确"));
            return;
        }
        SmsCode sent = new SmsCode();
        sent.code = String.format("%06d", random.nextInt(1000000));
        sent.expires = System.currentTimeMillis() + CODE_LIFETIME_MS;
        smsCodes.put(mobile, sent);
        log("SMS code for " + mobile + ": " + sent.code);
        json(ex, result("100", "验证码已发送"));
    }

    /** Checks the code; on success answers retCode "200" with the user's profile (companyInfo). */
    private void login(HttpExchange ex, Map<String, String> params) throws IOException {
        JsonObject info = info(params, HallCrypto.REQUEST_KEY);
        String mobile = str(info, "userMobile");
        String code = str(info, "verifyNum");
        SmsCode sent = smsCodes.get(mobile);
        if (mobile.isEmpty() || code.isEmpty()) {
            json(ex, result("500", "请输入手机号码和验证码"));
        } else if (sent == null) {
            json(ex, result("500", "请先获取验证码"));
        } else if (sent.expires < System.currentTimeMillis()) {
            smsCodes.remove(mobile);
            json(ex, result("500", "验证码已过期,请重新获取"));
        } else if (!sent.code.equals(code)) {
            json(ex, result("500", "验证码错误"));
        } else {
            smsCodes.remove(mobile);
            JsonObject profile = users.computeIfAbsent(mobile, this::newProfile);
            JsonObject out = result("200", "登录成功");
            out.add("companyInfo", profile);
            log("login " + mobile);
            json(ex, out);
        }
    }

    /** A new user's profile: the company whose contact mobile it is (a supplier), else a buyer. */
    private JsonObject newProfile(String mobile) {
        JsonObject company = null;
        for (JsonObject c : data.companies) {
            if (mobile.equals(str(c, "mobile"))) {
                company = c;
            }
        }
        String activeTime = now();
        JsonObject p = new JsonObject();
        p.addProperty("comId", str(company, "comId"));
        p.addProperty("ctcHbId", str(company, "ctcHbId"));
        p.addProperty("comName", str(company, "comName"));
        p.addProperty("comAddress", str(company, "comAddress"));
        p.addProperty("comTelephone", str(company, "comTelephone"));
        p.addProperty("comIdentity", company == null ? "采购商" : "供应商");
        p.addProperty("userMobile", mobile);
        p.addProperty("ypLevel", company == null ? "0" : "1");
        p.addProperty("ypSource", "CTC");
        p.addProperty("activeTime", activeTime);
        p.addProperty("comCity", data.cityName(str(company, "cityKey")));
        p.addProperty("comProvince", data.provinceName(str(company, "provKey")));
        p.addProperty("comTelephoneAreaCode", str(company, "comTimeZone"));
        p.addProperty("expireTime", "");
        p.addProperty("ypFlag", company == null ? "0" : "1");
        return p;
    }

    // ------------------------------------------------------------------ home, version, statistics

    /** Banners, optionally of one type (info.type). */
    private void banners(HttpExchange ex, Map<String, String> params) throws IOException {
        JsonObject info = info(params, HallCrypto.REQUEST_KEY);
        String type = str(info, "type");
        JsonArray rows = new JsonArray();
        for (JsonElement e : data.root.getAsJsonArray("banners")) {
            JsonObject b = e.getAsJsonObject();
            if (!type.isEmpty() && !type.equals(str(b, "type"))) {
                continue;
            }
            JsonObject row = new JsonObject();
            row.addProperty("id", str(b, "id"));
            row.addProperty("type", str(b, "type"));
            row.addProperty("createTime", str(b, "createTime"));
            row.addProperty("headerPic1", base + str(b, "image"));
            row.addProperty("headerTitle1", str(b, "headerTitle1"));
            row.addProperty("url1", base + str(b, "link"));
            rows.add(row);
        }
        JsonObject out = result("200", "");
        out.add("data", rows);
        json(ex, out);
    }

    /** The newest release of the channel, in "data", only when it is newer than info.version. */
    private void version(HttpExchange ex, Map<String, String> params) throws IOException {
        JsonObject info = info(params, HallCrypto.REQUEST_KEY);
        JsonObject out = new JsonObject();
        JsonArray rows = new JsonArray();
        if (info == null) {
            out.addProperty("code", "500");
            out.addProperty("msg", "参数错误");
        } else {
            long current = number(str(info, "version"));
            JsonObject newest = null;
            for (JsonElement e : data.root.getAsJsonArray("releases")) {
                JsonObject r = e.getAsJsonObject();
                if (str(r, "channel").equals(str(info, "channelno")) && number(str(r, "version")) > current
                        && (newest == null || number(str(r, "version")) > number(str(newest, "version")))) {
                    newest = r;
                }
            }
            if (newest != null) {
                JsonObject row = new JsonObject();
                row.addProperty("updatetype", str(newest, "updatetype"));
                row.addProperty("version", str(newest, "version"));
                row.addProperty("url", base + "/download/" + str(newest, "file"));
                row.addProperty("updateexplain", str(newest, "updateexplain"));
                rows.add(row);
            }
            out.addProperty("code", "200");
            out.addProperty("msg", newest == null ? "当前已经是最新版本了" : "有新版本");
        }
        out.add("data", rows);
        json(ex, out);
    }

    private static long number(String text) {
        try {
            return Long.parseLong(text.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private void download(HttpExchange ex, String file) throws IOException {
        for (JsonElement e : data.root.getAsJsonArray("releases")) {
            JsonObject r = e.getAsJsonObject();
            if (str(r, "file").equals(file)) {
                send(ex, 200, "application/vnd.android.package-archive", HallFiles.apk(file, str(r, "versionName")));
                return;
            }
        }
        send(ex, 404, "text/plain; charset=UTF-8", "not found".getBytes(StandardCharsets.UTF_8));
    }

    private void uploadStatistics(HttpExchange ex, Map<String, String> params) throws IOException {
        JsonObject info = info(params, HallCrypto.STATISTICS_KEY);
        if (info == null) {
            json(ex, result("500", "参数错误"));
            return;
        }
        info.addProperty("receivedTime", now());
        statistics.add(info);
        log("statistics " + str(info, "NAME") + " (" + str(info, "ID") + ") user " + str(info, "queryNum")
                + " city " + str(info, "CityName"));
        json(ex, result("200", ""));
    }

    // ------------------------------------------------------------------ pages

    private JsonObject pageCompany(Map<String, String> params) {
        String id = params.getOrDefault("ctcHbId", "");
        return data.company(id.isEmpty() ? params.get("comId") : id);
    }

    private void companyPage(HttpExchange ex, Map<String, String> params) throws IOException {
        JsonObject company = pageCompany(params);
        html(ex, company == null ? HallPages.message("公司不存在")
                : HallPages.company(data, company, base, params.get("poiX"), params.get("poiY")));
    }

    private void productsPage(HttpExchange ex, Map<String, String> params) throws IOException {
        JsonObject company = pageCompany(params);
        html(ex, company == null ? HallPages.message("公司不存在") : HallPages.products(data, company, base));
    }

    private void locationPage(HttpExchange ex, Map<String, String> params) throws IOException {
        JsonObject company = pageCompany(params);
        html(ex, company == null ? HallPages.message("公司不存在") : HallPages.location(company));
    }

    private void productPage(HttpExchange ex, Map<String, String> params) throws IOException {
        JsonObject product = data.product(params.get("prodId"));
        html(ex, product == null ? HallPages.message("产品不存在") : HallPages.productDescription(product, base));
    }
}
