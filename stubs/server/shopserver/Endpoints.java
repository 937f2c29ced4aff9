/*
 * Serves the shop app's api-*.php calls from the shared in-memory Store: call() picks a handler by
 * path, the handler reads trimmed parameters through Req (some carry JSON that parse() checks),
 * reads or changes the Store, and answers in the done/error/data envelope built by ok() and
 * fail(). A handler refuses by throwing No, which call() turns into a fail() answer.
 */
package shopserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Calendar;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;

/**
 * The stand-in shop server's endpoints: one method per api-*.php path, reading the form or query parameters the app
 * sends and answering from the Store in the shapes the app's beans read (see notes/api.md).
 */
final class Endpoints {

    static final String BASE = "http://www.shop.example/";
    static final String STATIC = BASE + "static/";

    /** One request's parameters, and the session user when the app sent the session cookie back. */
    static final class Req {
        final Map<String, String> p;
        String sessionUid;
        /** Set by a log in or register: the server then starts a session for this uid. */
        String loggedIn;

        Req(Map<String, String> p) {
            this.p = p;
        }

        String s(String key) {
            String value = p.get(key);
            return value == null ? "" : value.trim();
        }

        /** The first parameter present among the keys. */
        String any(String... keys) {
            for (String key : keys) {
                if (!s(key).isEmpty()) {
                    return s(key);
                }
            }
            return "";
        }

        int i(String key, int fallback) {
            try {
                return Integer.parseInt(s(key));
            } catch (NumberFormatException e) {
                return fallback;
            }
        }
    }

    /** A refusal the app shows to its user: it becomes {"done":false,"error":message}. */
    static final class No extends RuntimeException {
        No(String message) {
            super(message);
        }
    }

    private final Store store;
    private final Random random = new Random();

    Endpoints(Store store) {
        this.store = store;
    }

    /** The handler table: null for a path this server does not know. */
    JsonObject call(String path, Req r) {
        try {
            switch (path) {
                case "/api-info-showstation.php": return showStation();
                case "/api-info-issetstation.php": return siteOfCity(r);
                case "/api-team-getcategory.php": return categories(r);
                case "/api-team-getweb.php": return home(r);
                case "/api-goods-getlist.php": return categoryProducts(r);
                case "/api-goods-getsearch.php": return search(r);
                case "/api-user-NewCartdetail.php": return productDetail(r);
                case "/api-comment-getcomment.php": return reviews(r);
                case "/api-comment-addcomment.php": return addReviews(r);
                case "/api-team-newGetPackage.php": return combos(r);
                case "/api-active-list.php": return activities(r);
                case "/api-third-getversion.php": return ok(store.version.deepCopy());
                case "/api-user-putlogin.php": return login(r);
                case "/api-user-putregister.php": return register(r);
                case "/api-user-getsms.php": return sendCode(r, "");
                case "/api-user-SendRegCode.php": return sendCode(r, "adroid_reg");
                case "/api-user-SendLoginCode.php": return sendCode(r, "android_login_sms");
                case "/api-user-CheckmobileNew.php": return ok(String.valueOf(store.userByMobile(r.s("m")) != null));
                case "/api-user-putphonebind.php": return phoneBind(r);
                case "/api-user-NewCenter.php": return ok(userData(user(r.s("uid"))));
                case "/api-user-getuserinfo.php": return profile(r);
                case "/api-user-putuserinfo.php": return saveProfile(r);
                case "/api-comment-headimg.php": return avatar(r);
                case "/api-user-Cartadd.php": return cartAdd(r);
                case "/api-user-NewCartshow.php": return cart(r);
                case "/api-user-Cartdel.php": return cartDelete(r);
                case "/api-user-addcollect.php": return addFavourite(r);
                case "/api-user-delcollect.php": return deleteFavourite(r);
                case "/api-user-showcollect.php": return favourites(r);
                case "/api-user-getaddresslist.php": return addresses(r);
                case "/api-user-putaddaddress.php": return saveAddress(r, null);
                case "/api-user-putupdateaddress.php": return saveAddress(r, address(r));
                case "/api-user-putdeladdress.php": return deleteAddress(r);
                case "/api-user-actDefault.php": return defaultAddress(r);
                case "/api-ordernew-PutOrder.php": return putOrder(r);
                case "/api-ordernew-createorder.php": return createOrder(r);
                case "/api-ordernew-pay.php": return payInfo(r);
                case "/api-recharge-pay.php": return payWithBalance(r);
                case "/api-ordernew-sign.php": return wechatSign(r);
                case "/api-ordernew-getorderlits.php": return orders(r);
                case "/api-ordernew-getorderDetail.php": return orderDetail(r);
                case "/api-ordernew-orderDel.php": return cancelOrder(r);
                case "/api-ordernew-refund.php": return refund(r);
                case "/api-ordernew-confirm.php": return confirmReceipt(r);
                case "/api-user-Delivery.php": return delivery(r);
                case "/api-tuan-o-UseQuan.php": return useCoupon(r);
                case "/api-recharge-balance.php": return recharge(r);
                case "/api-pay-list.php": return bill(r);
                case "/api-tuan-quan-QuanList.php": return coupons(r);
                case "/api-tuan-quan-ShareQuan.php": return shareCoupon(r);
                default: return null;
            }
        } catch (No refusal) {
            return fail(refusal.getMessage());
        }
    }

    // ---- JSON helpers -------------------------------------------------------------------------------------

    static JsonObject obj(Object... keysAndValues) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            o.add((String) keysAndValues[i], json(keysAndValues[i + 1]));
        }
        return o;
    }

    static JsonElement json(Object value) {
        if (value == null) {
            return JsonNull.INSTANCE;
        } else if (value instanceof JsonElement) {
            return (JsonElement) value;
        } else if (value instanceof Number) {
            return new JsonPrimitive((Number) value);
        } else if (value instanceof Boolean) {
            return new JsonPrimitive((Boolean) value);
        } else if (value instanceof Collection) {
            JsonArray array = new JsonArray();
            for (Object item : (Collection<?>) value) {
                array.add(json(item));
            }
            return array;
        }
        return new JsonPrimitive(String.valueOf(value));
    }

    static JsonObject ok(Object data) {
        return obj("done", true, "error", "", "data", data);
    }

    static JsonObject fail(String error) {
        return obj("done", false, "error", error);
    }

    static String money(double value) {
        return String.format(Locale.US, "%.2f", value);
    }

    private static String str(JsonObject o, String key) {
        JsonElement value = o.get(key);
        return value == null || value.isJsonNull() ? "" : value.getAsString().trim();
    }

    private static int num(JsonObject o, String key) {
        try {
            return (int) Double.parseDouble(str(o, key));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** A parameter that carries JSON: an object, or an array when array is true. */
    private static JsonElement parse(String text, boolean array, String error) {
        try {
            JsonElement value = JsonParser.parseString(text);
            need(array ? value.isJsonArray() && value.getAsJsonArray().size() > 0 : value.isJsonObject(), error);
            return value;
        } catch (RuntimeException e) {
            throw new No(error);
        }
    }

    /** Product id to quantity from a JSON list of objects, quantities of a repeated id added up. */
    private static Map<Integer, Integer> items(JsonObject d, String idKey, String numKey) {
        Map<Integer, Integer> items = new LinkedHashMap<>();
        if (d.has("products") && d.get("products").isJsonArray()) {
            for (JsonElement item : d.getAsJsonArray("products")) {
                int pid = num(item.getAsJsonObject(), idKey);
                Integer before = items.get(pid);
                items.put(pid, (before == null ? 0 : before) + num(item.getAsJsonObject(), numKey));
            }
        }
        return items;
    }

    private static void need(boolean condition, String error) {
        if (!condition) {
            throw new No(error);
        }
    }

    private static String abs(String rel) {
        return rel == null || rel.isEmpty() || "0".equals(rel) ? "" : STATIC + rel;
    }

    private <T> List<T> slice(List<T> all, int page) {
        int from = Math.max(0, page - 1) * store.page_size;
        return from >= all.size() ? new ArrayList<T>() : all.subList(from, Math.min(all.size(), from + store.page_size));
    }

    private Store.User user(String uid) {
        Store.User user = store.user(uid);
        need(user != null, "请先登录");
        return user;
    }

    private Store.Product product(String pid) {
        Store.Product product = store.product(pid);
        need(product != null, "商品不存在");
        return product;
    }

    private String randomHex(int bytes) {
        byte[] value = new byte[bytes];
        random.nextBytes(value);
        return String.format("%0" + bytes * 2 + "x", new BigInteger(1, value));
    }

    // ---- Sites, home, products ----------------------------------------------------------------------------

    private JsonObject site(Store.Site s) {
        return s == null ? null : obj("site_id", s.site_id, "site_name", s.site_name, "site_img", abs(s.site_img),
                "site_fcity", s.site_fcity, "site_tgs", s.site_tgs, "site_tel", s.site_tel, "site_email", s.site_email,
                "site_qq", s.site_qq);
    }

    private JsonObject showStation() {
        Store.Site main = null;
        List<Object> others = new ArrayList<>();
        List<Object> cities = new ArrayList<>();
        for (Store.Site s : store.sites) {
            if (s.main && main == null) {
                main = s;
            } else {
                others.add(site(s));
            }
            cities.add(obj("id", s.site_id, "name", s.site_fcity));
        }
        need(main != null, "暂无站点");
        return ok(obj("site_main", site(main), "sites", others, "cityList", cities));
    }

    /** The site of a located city; the app cuts the name before 县 or 市. */
    private JsonObject siteOfCity(Req r) {
        String city = r.any("c", "city");
        for (Store.Site s : store.sites) {
            if (!city.isEmpty() && (s.site_fcity.startsWith(city) || city.startsWith(s.site_fcity))) {
                return ok(site(s));
            }
        }
        return fail("当前城市暂未开通站点");
    }

    private Store.Site siteParam(Req r, String key) {
        Store.Site s = store.site(r.i(key, -1));
        need(s != null, "站点不存在");
        return s;
    }

    /** The on-shelf products of a site in one category, in seed order. */
    private List<Store.Product> shelf(int siteId, String categoryId) {
        List<Store.Product> list = new ArrayList<>();
        for (Store.Product p : store.products) {
            if (p.site_id == siteId && p.on_shelf == 1 && p.is_package == 0 && categoryId.equals(p.category_id)) {
                list.add(p);
            }
        }
        return list;
    }

    /** The first category names the home tab; the others are listed where the site has products in them. */
    private JsonObject categories(Req r) {
        Store.Site s = siteParam(r, "site_id");
        List<Object> list = new ArrayList<>();
        for (Store.Category c : store.categories) {
            if (list.isEmpty() || !shelf(s.site_id, c.category_id).isEmpty()) {
                list.add(obj("category_id", c.category_id, "category_name", c.category_name));
            }
        }
        return ok(list);
    }

    private JsonObject tile(Store.Product p) {
        return obj("pid", String.valueOf(p.pid), "title", p.title, "img", p.img, "current_price", money(p.price),
                "desc", p.short_title, "url", "", "type", "0");
    }

    private JsonObject home(Req r) {
        Store.Site s = siteParam(r, "site_id");
        List<Object> banners = new ArrayList<>();
        for (Store.Banner b : store.banners) {
            if (b.site_id == s.site_id) {
                banners.add(obj("img", b.img, "url", b.url, "pid", b.pid, "type", b.type));
            }
        }
        List<Object> news = new ArrayList<>();
        for (Store.News n : store.news) {
            if (n.site_id == s.site_id) {
                news.add(obj("news_id", n.news_id, "news_name", n.news_name, "img", n.img, "url", n.url));
            }
        }
        List<Object> topics = new ArrayList<>();
        for (Store.Topic t : store.topics) {
            List<Object> tiles = new ArrayList<>();
            for (int pid : t.pids) {
                Store.Product p = store.product(pid);
                if (t.site_id == s.site_id && p != null && p.on_shelf == 1) {
                    tiles.add(tile(p));
                }
            }
            if (!tiles.isEmpty()) {
                topics.add(obj("category_id", t.category_id, "topic_name", t.topic_name, "products", tiles));
            }
        }
        List<Object> blocks = new ArrayList<>();
        for (Store.Category c : store.categories.subList(1, store.categories.size())) {
            List<Object> tiles = new ArrayList<>();
            for (Store.Product p : shelf(s.site_id, c.category_id)) {
                tiles.add(tile(p));
            }
            if (!tiles.isEmpty()) {
                blocks.add(obj("category_id", c.category_id, "topic_name", c.category_name, "products", tiles));
            }
        }
        return ok(obj("banner", banners, "news", news, "local_season_topic", topics, "category", blocks));
    }

    private JsonObject listItem(Store.Product p) {
        Store.Site s = store.site(p.site_id);
        return obj("pid", p.pid, "title", p.title, "img", p.img, "small_img", p.img, "short_title", p.short_title,
                "partner_title", s == null ? "" : s.site_name, "current_price", p.price, "original_price", p.original_price,
                "team_price", p.price, "market_price", p.original_price, "boughtnum", String.valueOf(p.sold),
                "agreenum", String.valueOf(p.agreenum), "weight", p.weight, "weight_unit", p.weight_unit,
                "now_number", p.stock, "sell_month", p.sell_month, "is_new", p.is_new,
                "preferential", p.price < p.original_price ? 1 : 0, "stock", p.stock);
    }

    private List<Object> listItems(List<Store.Product> products) {
        List<Object> list = new ArrayList<>();
        for (Store.Product p : products) {
            list.add(listItem(p));
        }
        return list;
    }

    /** A category tab: sort 0 default, 1 price up, 2 price down, 3 sales up, 4 sales down; paged from 1. */
    private JsonObject categoryProducts(Req r) {
        Store.Site s = siteParam(r, "site_id");
        Store.Category category = null;
        for (Store.Category c : store.categories) {
            if (c.category_id.equals(r.s("category_id"))) {
                category = c;
            }
        }
        need(category != null, "分类不存在");
        List<Store.Product> products = shelf(s.site_id, category.category_id);
        final int sort = r.i("sort", 0);
        if (sort >= 1 && sort <= 4) {
            Collections.sort(products, new Comparator<Store.Product>() {
                @Override
                public int compare(Store.Product a, Store.Product b) {
                    int order = sort <= 2 ? Double.compare(a.price, b.price) : Integer.compare(a.sold, b.sold);
                    return sort == 2 || sort == 4 ? -order : order;
                }
            });
        }
        String banner = category.banner;
        for (Store.Banner b : store.banners) {
            if (banner == null && b.site_id == s.site_id) {
                banner = b.img;
            }
        }
        List<Object> banners = new ArrayList<>();
        banners.add(obj("img", banner, "url", "", "pid", "", "type", 1));
        return ok(obj("banner", banners, "products", listItems(slice(products, r.i("page", 1)))));
    }

    private JsonObject search(Req r) {
        String keywords = r.s("keywords");
        need(!keywords.isEmpty(), "请输入搜索内容");
        Store.Site s = store.site(r.i("station_id", -1));
        List<Store.Product> found = new ArrayList<>();
        for (Store.Product p : store.products) {
            boolean match = p.on_shelf == 1 && (s == null || p.site_id == s.site_id);
            for (String word : keywords.split("\\s+")) {
                match &= p.title.contains(word) || p.short_title.contains(word);
            }
            if (match) {
                found.add(p);
            }
        }
        return ok(listItems(slice(found, r.i("page", 1))));
    }

    /** The price as a share of the original price in tenths (8.0 is 20% off). */
    private static double discount(Store.Product p) {
        return p.original_price > 0 ? Math.round(p.price / p.original_price * 100) / 10.0 : 10.0;
    }

    private String star(int pid) {
        List<Store.Review> reviews = store.reviews(pid);
        double sum = 0;
        for (Store.Review review : reviews) {
            sum += review.score;
        }
        return String.format(Locale.US, "%.1f", reviews.isEmpty() ? 5.0 : sum / reviews.size());
    }

    private JsonObject productDetail(Req r) {
        Store.Product p = product(r.s("pid"));
        Store.User user = store.user(r.s("uid"));
        List<Store.Review> reviews = store.reviews(p.pid);
        Store.Review latest = reviews.isEmpty() ? null : reviews.get(0);
        Store.User reviewer = latest == null ? null : store.user(latest.uid);
        List<String> imgs = new ArrayList<>();
        for (String img : p.imgs) {
            imgs.add(abs(img));
        }
        Store.Site s = store.site(p.site_id);
        JsonObject info = obj("pid", String.valueOf(p.pid), "title", p.title, "imgs", imgs,
                "current_price", money(p.price), "original_price", money(p.original_price),
                "agreenum", String.valueOf(p.agreenum),
                "boughtnum", String.valueOf(user == null ? 0 : store.bought(user.uid, p.pid)),
                "stock", String.valueOf(p.stock), "on_shelf", String.valueOf(p.on_shelf), "star", star(p.pid),
                "commentnum", String.valueOf(reviews.size()), "sold", String.valueOf(p.sold),
                "range", s == null ? "" : s.range,
                "is_collect", user != null && user.favourites.contains(p.pid) ? "1" : "0",
                "username_s", reviewer == null ? "" : reviewer.username,
                "avatar", reviewer == null ? "" : abs(reviewer.headimg),
                "content", latest == null ? "" : latest.content,
                "html_data", BASE + "m-team-view-" + p.pid + ".html", "station_id", String.valueOf(p.site_id),
                "weight", p.weight + p.weight_unit, "num", "1", "is_package", p.is_package,
                "discount", discount(p), "producing_area", p.producing_area,
                "sell_month", p.sell_month);
        return ok(obj("cart_info", user == null ? 0 : store.cartCount(user), "product_info", info));
    }

    /** The picture-and-text page of a product, the share page and the site's other web pages. */
    String page(String path, Map<String, String> params) {
        String pid = path.equals("/api-active-detailPic.php") ? params.get("pid")
                : path.matches("/m-team-view-\\d+\\.html") ? path.replaceAll("\\D", "") : null;
        if (pid == null) {
            return store.pages.get(path);
        }
        Store.Product p = store.product(pid);
        if (p == null) {
            return null;
        }
        StringBuilder html = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>")
                .append(p.title).append("</title></head><body><h3>").append(p.title).append("</h3><p>")
                .append(p.desc).append("</p><p>产地：").append(p.producing_area).append("</p>");
        for (String img : p.imgs) {
            html.append("<img style=\"width:100%\" src=\"").append(abs(img)).append("\"/>");
        }
        return html.append("</body></html>").toString();
    }

    private JsonObject reviews(Req r) {
        Store.Product p = product(r.s("goods_id"));
        int page = r.i("page", 1);
        List<Object> list = new ArrayList<>();
        for (Store.Review review : slice(store.reviews(p.pid), page)) {
            Store.User author = store.user(review.uid);
            List<String> imgs = new ArrayList<>();
            for (String img : review.imgs) {
                imgs.add(abs(img));
            }
            String head = author == null ? "" : abs(author.headimg);
            list.add(obj("order_id", review.order_id, "goods_id", String.valueOf(review.goods_id), "user_id", review.uid,
                    "user", obj("headimg", head.isEmpty() ? null : head, "name", author == null ? "" : author.username,
                            "content", review.content, "img", imgs, "s_img", imgs, "time", String.valueOf(review.time)),
                    "business", review.reply == null ? null : obj("content", review.reply, "time", String.valueOf(review.time + 3600))));
        }
        need(!list.isEmpty(), page <= 1 ? "暂无评价" : "没有更多评价了");
        return ok(list);
    }

    /** One review per ordered product; the order then counts as commented (state 7). */
    private JsonObject addReviews(Req r) {
        JsonElement comments = parse(r.s("comment"), true, "评论内容格式错误");
        List<Store.Review> added = new ArrayList<>();
        Store.Order order = null;
        for (JsonElement element : comments.getAsJsonArray()) {
            JsonObject c = element.getAsJsonObject();
            order = store.order(str(c, "order_id"));
            need(order != null && order.uid.equals(str(c, "uid")), "订单不存在");
            need("6".equals(order.state), "该订单不能评价");
            Store.Review review = new Store.Review();
            review.goods_id = product(str(c, "goods_id")).pid;
            review.order_id = order.order_id;
            review.uid = order.uid;
            review.content = str(c, "content");
            review.time = Store.now();
            try {
                review.score = Double.parseDouble(str(c, "des_score"));
            } catch (NumberFormatException e) {
                review.score = 5;
            }
            if (c.has("img") && c.get("img").isJsonArray()) {
                for (JsonElement img : c.getAsJsonArray("img")) {
                    String rel = "comment/" + store.nextId() + ".png";
                    store.files.put("/static/" + rel, Base64.getMimeDecoder().decode(img.getAsString()));
                    review.imgs.add(rel);
                }
            }
            added.add(review);
        }
        store.reviews.addAll(added);
        order.state = "7";
        return ok("评价成功");
    }

    /** Combos are package products: their combo_id is the product id the detail page and the cart take. */
    private JsonObject combos(Req r) {
        Store.User user = store.user(r.s("uid"));
        List<Object> list = new ArrayList<>();
        for (Store.Combo combo : store.combos) {
            Store.Product p = store.product(combo.combo_id);
            if (combo.type == r.i("type", 0) && p != null && p.on_shelf == 1 && p.site_id == r.i("site_id", -1)) {
                list.add(obj("combo_id", combo.combo_id, "pid", combo.pid, "title", p.title, "img", abs(p.img),
                        "price", money(p.original_price), "disprice", money(p.price), "stock", String.valueOf(p.stock),
                        "delivery_times", combo.delivery_times, "agreenum", String.valueOf(p.agreenum),
                        "boughtnum", String.valueOf(user == null ? 0 : store.bought(user.uid, p.pid))));
            }
        }
        need(!list.isEmpty(), "暂无套餐");
        return ok(list);
    }

    private JsonObject activities(Req r) {
        List<Object> list = new ArrayList<>();
        for (Store.Activity a : store.activities) {
            if (a.site_id == r.i("city_id", -1)) {
                list.add(obj("id", a.id, "type", a.type, "img", abs(a.img), "url", a.url, "status", a.status));
            }
        }
        need(!list.isEmpty(), "暂无活动");
        return ok(list);
    }

    // ---- Account and user ---------------------------------------------------------------------------------

    private JsonObject userData(Store.User u) {
        int orders = 0;
        for (Store.Order order : store.orders) {
            orders += order.uid.equals(u.uid) ? 1 : 0;
        }
        int coupons = 0;
        for (Store.Coupon coupon : store.coupons) {
            coupons += u.uid.equals(coupon.uid) && "1".equals(coupon.quan_state) ? 1 : 0;
        }
        return obj("uid", u.uid, "username", u.username, "headimg", u.headimg, "mobile", u.mobile,
                "money", money(u.balance), "balance", money(u.balance), "reb_num", "0", "coupons", String.valueOf(coupons),
                "collect_num", u.favourites.size(), "score", u.score, "order_total_num", orders, "new_user", u.is_new,
                "avatar", abs(u.headimg), "is_new", u.is_new);
    }

    private void checkCode(String phone, String type, String code) {
        String key = phone + "|" + type;
        need(!code.isEmpty() && code.equals(store.smsCodes.get(key)), "验证码错误");
        store.smsCodes.remove(key);
    }

    /** type 1: account and the AES ciphertext of the password; type 2: account and an SMS code. */
    private JsonObject login(Req r) {
        String account = r.s("account");
        Store.User user = store.userByMobile(account);
        if ("2".equals(r.s("type"))) {
            checkCode(account, r.s("codeType").isEmpty() ? "android_login_sms" : r.s("codeType"), r.s("passwordOrCode"));
            need(user != null, "该手机号尚未注册");
        } else {
            need(user != null, "账号不存在");
            need(user.password != null && user.password.equals(r.s("passwordOrCode")), "密码错误");
        }
        r.loggedIn = user.uid;
        return ok(userData(user));
    }

    private JsonObject register(Req r) {
        String phone = r.s("account");
        need(phone.matches("1\\d{10}"), "请输入正确的手机号");
        need(!r.s("password").isEmpty(), "请输入密码");
        checkCode(phone, r.s("codeType").isEmpty() ? "adroid_reg" : r.s("codeType"), r.s("code"));
        need(store.userByMobile(phone) == null, "该手机号已注册");
        Store.User user = new Store.User();
        user.uid = store.nextUid();
        user.mobile = phone;
        user.username = "用户" + phone.substring(7);
        user.password = r.s("password");
        user.is_new = 1;
        store.users.add(user);
        r.loggedIn = user.uid;
        return ok(userData(user));
    }

    /** Makes a 6-digit code for the phone and purpose; smsCode() reads it back, no SMS goes out. */
    private JsonObject sendCode(Req r, String defaultType) {
        String phone = r.any("account", "mobile", "phonenumber", "m");
        String type = r.any("type", "codeType");
        type = type.isEmpty() ? defaultType : type;
        need(phone.matches("1\\d{10}"), "请输入正确的手机号");
        boolean known = store.userByMobile(phone) != null;
        if (type.equals("adroid_reg")) {
            need(!known, "该手机号已注册");
        } else if (type.equals("android_bind")) {
            need(!known, "该手机号已绑定其他账号");
        } else {
            need(known, "该手机号尚未注册");
        }
        store.smsCodes.put(phone + "|" + type, String.format("%06d", random.nextInt(1000000)));
        return ok("验证码已发送");
    }

    /** One URL, three jobs: change password (new_password), bind phone (session user), reset password. */
    private JsonObject phoneBind(Req r) {
        String phone = r.s("phonenumber");
        if (r.p.containsKey("new_password")) {
            Store.User user = user(r.s("uid"));
            need(user.password != null && user.password.equals(r.s("password")), "原密码错误");
            need(!r.s("new_password").isEmpty(), "请输入新密码");
            user.password = r.s("new_password");
            return ok("");
        } else if ("android_bind".equals(r.s("codeType"))) {
            Store.User user = user(r.sessionUid);
            checkCode(phone, "android_bind", r.s("code"));
            need(store.userByMobile(phone) == null, "该手机号已绑定其他账号");
            user.mobile = phone;
            return ok("");
        }
        checkCode(phone, r.s("codeType").isEmpty() ? "android_forgot" : r.s("codeType"), r.s("code"));
        Store.User user = store.userByMobile(phone);
        need(user != null, "该手机号尚未注册");
        need(!r.s("password").isEmpty(), "请输入新密码");
        user.password = r.s("password");
        return ok("");
    }

    private JsonObject profile(Req r) {
        Store.User u = user(r.s("uid"));
        return ok(obj("sex", u.sex, "birthday", u.birthday, "phoneNumber", u.mobile, "headerImg", u.headimg));
    }

    private JsonObject saveProfile(Req r) {
        Store.User u = user(r.s("uid"));
        String sex = r.s("sex");
        u.sex = sex.equals("男") || sex.equals("女") ? sex : "";
        u.birthday = r.s("birthday");
        return ok("保存成功");
    }

    /** headImg is JSON {"headimg":"<Base64 JPEG>","uid":"..."}; the app toasts error even on success. */
    private JsonObject avatar(Req r) {
        JsonObject body = parse(r.s("headImg"), false, "头像上传失败").getAsJsonObject();
        Store.User u = user(str(body, "uid"));
        byte[] image;
        try {
            image = Base64.getMimeDecoder().decode(str(body, "headimg"));
        } catch (IllegalArgumentException e) {
            throw new No("头像上传失败");
        }
        need(image.length > 0, "头像上传失败");
        u.headimg = "avatar/" + u.uid + "_" + store.nextId() + ".jpg";
        store.files.put("/static/" + u.headimg, image);
        return obj("done", true, "error", "头像上传成功", "data", u.headimg);
    }

    // ---- Cart, favourites, addresses ----------------------------------------------------------------------

    /** num is a change: 1 adds one, -1 takes one away; the line goes when it reaches 0. */
    private JsonObject cartAdd(Req r) {
        Store.User u = user(r.s("uid"));
        Store.Product p = product(r.s("pid"));
        int delta = r.i("num", 0);
        need(delta != 0, "数量不正确");
        Integer current = u.cart.get(p.pid);
        int next = (current == null ? 0 : current) + delta;
        if (delta > 0) {
            need(p.on_shelf == 1, "商品已下架");
            need(next <= p.stock, "库存不足");
            need(next <= store.quota(u.uid, p), "超出限购数量");
        }
        if (next <= 0) {
            u.cart.remove(p.pid);
        } else {
            u.cart.put(p.pid, next);
        }
        return obj("done", true, "error", "", "data", true);
    }

    private JsonObject cart(Req r) {
        Store.User u = user(r.s("uid"));
        List<Object> lines = new ArrayList<>();
        for (Map.Entry<Integer, Integer> line : u.cart.entrySet()) {
            Store.Product p = store.product(line.getKey());
            lines.add(obj("pid", p.pid, "title", p.title, "img", abs(p.img), "num", String.valueOf(line.getValue()),
                    "current_price", p.price, "original_price", p.original_price,
                    "discount", discount(p),
                    "agreenum", String.valueOf(p.agreenum), "boughtnum", String.valueOf(store.bought(u.uid, p.pid)),
                    "undercart", p.on_shelf == 1 && p.stock > 0 ? 1 : 0, "station_id", String.valueOf(p.site_id),
                    "selected", false));
        }
        return ok(lines);
    }

    private JsonObject cartDelete(Req r) {
        Store.User u = user(r.s("uid"));
        need(u.cart.remove(r.i("pid", -1)) != null, "购物车中没有该商品");
        return ok("");
    }

    private JsonObject addFavourite(Req r) {
        Store.User u = user(r.s("uid"));
        need(u.favourites.add(product(r.s("pid")).pid), "已经收藏过了");
        return ok("收藏成功");
    }

    private JsonObject deleteFavourite(Req r) {
        Store.User u = user(r.s("uid"));
        need(u.favourites.remove(product(r.s("pid")).pid), "尚未收藏该商品");
        return ok("");
    }

    private JsonObject favourites(Req r) {
        Store.User u = user(r.s("uid"));
        List<Store.Product> products = new ArrayList<>();
        for (int pid : u.favourites) {
            products.add(0, store.product(pid));
        }
        int page = r.i("page", 1);
        List<Object> list = listItems(slice(products, page));
        need(!list.isEmpty(), page <= 1 ? "暂无收藏" : "没有更多了");
        return ok(list);
    }

    private JsonObject addresses(Req r) {
        Store.User u = user(r.s("uid"));
        List<Store.Address> all = store.addresses(u.uid);
        need(!all.isEmpty(), "暂无收货地址");
        List<Object> list = new ArrayList<>();
        for (Store.Address a : "1".equals(r.s("default")) ? all.subList(0, 1) : all) {
            long phone = Long.parseLong(a.phone);
            list.add(obj("address_id", a.address_id, "id", a.address_id, "realname", a.realname, "phone", phone,
                    "mobile", phone, "province", a.province, "city", a.city, "county", a.county, "address", a.address,
                    "is_default", a.is_default));
        }
        return obj("done", true, "data", list);
    }

    private Store.Address address(Req r) {
        Store.Address a = store.address(r.s("uid"), r.i("address_id", -1));
        need(a != null, "地址不存在");
        return a;
    }

    private void makeDefault(Store.Address chosen) {
        for (Store.Address a : store.addresses) {
            if (a.uid.equals(chosen.uid)) {
                a.is_default = a == chosen ? 1 : 0;
            }
        }
    }

    /** Adds (a == null) or edits an address; the first address of a user is the default. */
    private JsonObject saveAddress(Req r, Store.Address a) {
        Store.User u = user(r.s("uid"));
        need(!r.s("name").isEmpty() && !r.s("province").isEmpty() && !r.s("address").isEmpty(), "请填写完整的收货信息");
        need(r.s("phoneNumber").matches("\\d{7,15}"), "手机号码格式不正确");
        if (a == null) {
            a = new Store.Address();
            a.address_id = store.nextId();
            a.uid = u.uid;
            store.addresses.add(a);
        }
        a.realname = r.s("name");
        a.phone = r.s("phoneNumber");
        a.province = r.s("province");
        a.city = r.s("city");
        a.county = r.s("country");
        a.address = r.s("address");
        a.site_id = r.i("cid", a.site_id);
        if ("1".equals(r.s("is_default")) || store.addresses(u.uid).size() == 1) {
            makeDefault(a);
        } else if (a.is_default == 1) {
            a.is_default = 0;
            makeDefault(store.addresses(u.uid).get(0));
        }
        return ok("");
    }

    private JsonObject deleteAddress(Req r) {
        Store.Address a = address(r);
        store.addresses.remove(a);
        List<Store.Address> rest = store.addresses(a.uid);
        if (a.is_default == 1 && !rest.isEmpty()) {
            makeDefault(rest.get(0));
        }
        return ok("");
    }

    private JsonObject defaultAddress(Req r) {
        makeDefault(address(r));
        return ok("");
    }

    // ---- Orders and payment -------------------------------------------------------------------------------

    /** Builds an order from product ids and quantities after checking shelf, stock and purchase limits. */
    private Store.Order newOrder(Store.User u, Map<Integer, Integer> items, int addressId, int station, String remark) {
        Store.Address a = store.address(u.uid, addressId);
        need(a != null, "请选择收货地址");
        need(!items.isEmpty(), "请选择要购买的商品");
        Store.Order order = new Store.Order();
        for (Map.Entry<Integer, Integer> item : items.entrySet()) {
            Store.Product p = product(String.valueOf(item.getKey()));
            need(item.getValue() > 0, "商品数量不正确");
            need(p.on_shelf == 1, p.title + " 已下架");
            need(item.getValue() <= p.stock, p.title + " 库存不足");
            need(item.getValue() <= store.quota(u.uid, p), p.title + " 超出限购数量");
            Store.Line line = new Store.Line();
            line.pid = p.pid;
            line.num = item.getValue();
            line.price = p.price;
            order.lines.add(line);
        }
        order.order_id = store.newOrderId();
        order.id = store.nextId();
        order.uid = u.uid;
        order.create_time = Store.now();
        order.station_id = station;
        order.remark = remark;
        deliverTo(order, a);
        return order;
    }

    private static void deliverTo(Store.Order order, Store.Address a) {
        order.address_id = a.address_id;
        order.realname = a.realname;
        order.phone = a.phone;
        order.address = a.full();
    }

    /** Keeps a built order: stock goes down, sales go up, and the ordered lines leave the cart. */
    private void place(Store.Order order) {
        Store.User u = store.user(order.uid);
        for (Store.Line line : order.lines) {
            Store.Product p = store.product(line.pid);
            p.stock -= line.num;
            p.sold += line.num;
            u.cart.remove(line.pid);
        }
        store.orders.add(order);
    }

    /** A balance payment: the password must be the account's password as the app sends it. */
    private void payByBalance(Store.User u, Store.Order order, String password) {
        need(u.password != null && u.password.equals(password), "支付密码错误");
        need(u.balance + 1e-9 >= order.total(), "余额不足");
        u.balance = Math.round((u.balance - order.total()) * 100) / 100.0;
        u.bills.add(new Store.Bill(Store.now(), -order.total()));
        order.state = "2";
        order.pay_way = 3;
    }

    /** data = JSON: a new order from cart lines (products) or the payment of an unpaid one (order_id). */
    private JsonObject putOrder(Req r) {
        JsonObject d = parse(r.s("data"), false, "订单数据格式错误").getAsJsonObject();
        Store.User u = user(str(d, "uid"));
        int payWay = num(d, "pay_way");
        need(payWay >= 1 && payWay <= 4, "请选择支付方式");
        Store.Order order;
        boolean fresh = str(d, "order_id").isEmpty();
        if (fresh) {
            order = newOrder(u, items(d, "goods_id", "goods_number"), num(d, "address_id"), num(d, "station_id"),
                    str(d, "remark"));
        } else {
            order = store.order(str(d, "order_id"));
            need(order != null && order.uid.equals(u.uid), "订单不存在");
            need("0".equals(order.state), "该订单无需支付");
            need(payWay != 4, "请选择支付方式");
            Store.Address a = store.address(u.uid, num(d, "address_id"));
            if (a != null) {
                deliverTo(order, a);
            }
        }
        if (payWay == 3) {
            payByBalance(u, order, str(d, "paypassword"));
        } else {
            order.pay_way = payWay;
        }
        if (fresh) {
            place(order);
        }
        JsonObject reply = obj("done", true, "error", "", "order_id", order.order_id);
        if (payWay == 2) {
            reply.add("data", obj("order_id", order.order_id, "price_price", order.total()));
        } else if (payWay == 1) {
            reply.add("data", wechatPayment(order));
        }
        return reply;
    }

    /** order = JSON OrderBean (the buy-now confirm screen): makes an unpaid order and answers its id. */
    private JsonObject createOrder(Req r) {
        JsonObject d = parse(r.s("order"), false, "订单数据格式错误").getAsJsonObject();
        Store.User u = user(str(d, "uid"));
        String remark = "";
        if (d.has("remarks") && d.get("remarks").isJsonArray()) {
            for (JsonElement item : d.getAsJsonArray("remarks")) {
                remark += str(item.getAsJsonObject(), "remark");
            }
        }
        Store.Order order = newOrder(u, items(d, "pid", "number"), num(d, "address_id"), num(d, "site_id"), remark);
        order.pay_way = num(d, "pay_way");
        if (num(d, "quanitem_id") > 0) {
            Store.Coupon c = coupon(num(d, "quanitem_id"));
            need(u.uid.equals(c.uid) && "1".equals(c.quan_state) && c.end_time >= Store.now()
                    && order.total() >= c.type_num, "红包不可用");
            order.discount = c.money;
            c.quan_state = "0";
        }
        place(order);
        return ok(order.order_id);
    }

    private Store.Order ownOrder(Req r) {
        Store.Order order = store.order(r.s("order_id"));
        need(order != null && order.uid.equals(r.s("uid")), "订单不存在");
        return order;
    }

    /** The amounts the pay screen shows, all as strings. */
    private JsonObject payInfo(Req r) {
        Store.Order order = ownOrder(r);
        need("0".equals(order.state), "该订单无需支付");
        return ok(obj("pay_money", money(order.total()), "total_money", money(order.total()),
                "user_money", money(store.user(order.uid).balance), "goods_total_money", money(order.total())));
    }

    /** The pay screen's balance payment; its paypassword is compared with the account password as stored. */
    private JsonObject payWithBalance(Req r) {
        Store.Order order = ownOrder(r);
        need("0".equals(order.state), "该订单无需支付");
        payByBalance(store.user(order.uid), order, r.s("paypassword"));
        return ok("支付成功");
    }

    private JsonObject wechatSign(Req r) {
        Store.Order order = ownOrder(r);
        need("0".equals(order.state), "该订单无需支付");
        order.pay_way = 1;
        return obj("done", true, "error", "", "order_id", order.order_id, "data", wechatPayment(order));
    }

    /** A WeChat prepay answer signed the WeChat way: MD5 of the sorted fields plus the merchant key. */
    private JsonObject wechatPayment(Store.Order order) {
        String partner = store.wechat.get("partnerid").getAsString();
        String appId = store.wechat.get("appid").getAsString();
        // The prepay id is made up here from the clock and random hex. No request goes to WeChat
        // Pay, which issues real prepay ids from its order API.
        String prepay = "wx" + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + randomHex(8);
        String nonce = randomHex(16);
        String time = String.valueOf(Store.now());
        String signed = "appid=" + appId + "&noncestr=" + nonce + "&package=Sign=WXPay&partnerid=" + partner
                + "&prepayid=" + prepay + "&timestamp=" + time + "&key=" + store.wechat.get("key").getAsString();
        String sign;
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(signed.getBytes(StandardCharsets.UTF_8));
            sign = String.format("%032X", new BigInteger(1, digest));
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
        return obj("appid", appId, "partnerid", partner, "prepayid", prepay, "noncestr", nonce, "timestamp", time,
                "packagevalue", "Sign=WXPay", "sign", sign, "order_id", order.order_id,
                "total_fee", String.valueOf(Math.round(order.total() * 100)));
    }

    private JsonObject orderProduct(Store.Line line) {
        Store.Product p = store.product(line.pid);
        return obj("goods_id", String.valueOf(p.pid), "goods_title", p.title, "img", p.img,
                "goods_price", money(line.price), "goods_num", String.valueOf(line.num), "refuse", false);
    }

    /** type "" all, else one state ("0" unpaid, "2" to ship, "4" to receive, "6" to comment); newest first. */
    private JsonObject orders(Req r) {
        Store.User u = user(r.s("uid"));
        List<Store.Order> mine = new ArrayList<>();
        for (Store.Order order : store.orders) {
            if (order.uid.equals(u.uid) && (r.s("type").isEmpty() || r.s("type").equals(order.state))) {
                mine.add(0, order);
            }
        }
        int page = r.i("page", 1);
        List<Object> list = new ArrayList<>();
        for (Store.Order order : slice(mine, page)) {
            List<Object> products = new ArrayList<>();
            for (Store.Line line : order.lines) {
                products.add(orderProduct(line));
            }
            list.add(obj("order_id", order.order_id, "id", String.valueOf(order.id),
                    "create_time", String.valueOf(order.create_time), "state", order.state,
                    "pay_money", money(order.total()), "goods_count", order.count(),
                    "address", obj("realname", order.realname, "phone", order.phone, "address", order.address),
                    "product", products));
        }
        need(!list.isEmpty(), page <= 1 ? "暂无订单" : "没有更多订单了");
        return ok(list);
    }

    /** The order with its products grouped by site, each group with its waybill when shipped. */
    private JsonObject orderDetail(Req r) {
        Store.Order order = ownOrder(r);
        Map<Integer, List<Object>> bySite = new LinkedHashMap<>();
        for (Store.Line line : order.lines) {
            int site = store.product(line.pid).site_id;
            if (!bySite.containsKey(site)) {
                bySite.put(site, new ArrayList<Object>());
            }
            bySite.get(site).add(orderProduct(line));
        }
        List<Object> groups = new ArrayList<>();
        String firstWaybill = "";
        String firstCompany = "";
        for (Map.Entry<Integer, List<Object>> group : bySite.entrySet()) {
            List<Object> logistics = new ArrayList<>();
            Store.Express e = store.express(String.valueOf(order.express.get(group.getKey())));
            if (e != null) {
                logistics.add(obj("id", e.eid, "name", e.name, "type", e.type));
                firstWaybill = firstWaybill.isEmpty() ? e.eid : firstWaybill;
                firstCompany = firstCompany.isEmpty() ? e.name : firstCompany;
            }
            Store.Site s = store.site(group.getKey());
            groups.add(obj("site_id", group.getKey(), "site_name", s == null ? "" : s.site_name,
                    "logistics", logistics, "product", group.getValue()));
        }
        return ok(obj("order_id", order.order_id, "id", String.valueOf(order.id), "user_id", order.uid,
                "state", order.state, "create_time", String.valueOf(order.create_time),
                "pay_money", money(order.total()), "total", money(order.total()), "freight", "0.00",
                "goods_count", String.valueOf(order.count()), "refuse", "5".equals(order.state) ? 1 : 0,
                "pay_way", String.valueOf(order.pay_way), "remarks", order.remark,
                "address_id", String.valueOf(order.address_id), "station_id", String.valueOf(order.station_id),
                "express", firstWaybill, "express_type", firstCompany,
                "address", obj("addr_id", String.valueOf(order.address_id), "addr_realname", order.realname,
                        "addr_phone", order.phone, "addr_address", order.address,
                        "logistics_state", order.express.isEmpty() ? "0" : "1"),
                "products", groups));
    }

    /** Cancels an unpaid order (state 8): its stock and sales go back. */
    private JsonObject cancelOrder(Req r) {
        Store.Order order = ownOrder(r);
        need("0".equals(order.state), "该订单不能取消");
        order.state = "8";
        for (Store.Line line : order.lines) {
            Store.Product p = store.product(line.pid);
            p.stock += line.num;
            p.sold -= line.num;
        }
        return ok("");
    }

    /** The app sends only order_id here. */
    private JsonObject refund(Req r) {
        Store.Order order = store.order(r.s("order_id"));
        need(order != null, "订单不存在");
        need("2".equals(order.state) || "4".equals(order.state), "该订单不能退款");
        order.state = "5";
        return ok("");
    }

    private JsonObject confirmReceipt(Req r) {
        Store.Order order = ownOrder(r);
        need("4".equals(order.state), "该订单不能确认收货");
        order.state = "6";
        List<String> ids = new ArrayList<>();
        ids.add(order.order_id);
        return ok(ids);
    }

    /** The waybill's traces, oldest first (the app reverses them). */
    private JsonObject delivery(Req r) {
        Store.Express e = store.express(r.s("eid"));
        need(e != null && (r.s("type").isEmpty() || r.s("type").equals(e.type)), "暂无物流信息");
        return ok(e.traces);
    }

    // ---- Money: coupons, recharge cards, bill -------------------------------------------------------------

    private Store.Coupon coupon(int id) {
        for (Store.Coupon c : store.coupons) {
            if (c.quanitem_id == id) {
                return c;
            }
        }
        throw new No("红包不存在");
    }

    /** team_quantity = JSON {"pid":quantity}; answers whether the coupon fits that basket and what it saves. */
    private JsonObject useCoupon(Req r) {
        Store.Coupon c = coupon(r.i("quanitem_id", -1));
        JsonObject basket = parse(r.s("team_quantity"), false, "商品数据格式错误").getAsJsonObject();
        double total = 0;
        for (Map.Entry<String, JsonElement> item : basket.entrySet()) {
            total += product(item.getKey()).price * item.getValue().getAsInt();
        }
        String why = !"1".equals(c.quan_state) ? "红包已使用" : c.end_time < Store.now() ? "红包已过期"
                : total < c.type_num ? "订单满" + c.type_num + "元才可使用" : "";
        return obj("done", true, "data", obj("can_use", why.isEmpty(), "msg", why,
                "total_price", Math.round(total * 100) / 100.0, "quan_save", why.isEmpty() ? c.money : 0));
    }

    private JsonObject coupons(Req r) {
        Store.User u = user(r.s("user_id"));
        List<Object> list = new ArrayList<>();
        for (Store.Coupon c : store.coupons) {
            if (u.uid.equals(c.uid)) {
                list.add(obj("quanitem_id", c.quanitem_id, "money", c.money, "type_num", c.type_num,
                        "now_time", Store.now(), "end_time", c.end_time, "quan_name", c.quan_name, "quan_no", c.quan_no,
                        "quan_state", c.quan_state, "type", c.type, "team_title", c.team_title));
            }
        }
        need(!list.isEmpty(), "暂无红包");
        return obj("done", true, "data", list);
    }

    /** The reward for sharing: one share coupon per user. */
    private JsonObject shareCoupon(Req r) {
        Store.User u = user(r.s("user_id"));
        Store.Coupon template = store.share_coupon;
        for (Store.Coupon c : store.coupons) {
            need(!(u.uid.equals(c.uid) && template.quan_name.equals(c.quan_name)), "已经领取过分享红包");
        }
        Store.Coupon c = new Store.Coupon();
        c.quanitem_id = store.nextId();
        c.uid = u.uid;
        c.quan_name = template.quan_name;
        c.quan_no = "FX" + c.quanitem_id;
        c.money = template.money;
        c.type_num = template.type_num;
        c.end_time = Store.now() + template.end_days * 86400L;
        store.coupons.add(c);
        return ok("领取成功");
    }

    /** pwd is the card number or the card password; a card tops up one balance once. */
    private JsonObject recharge(Req r) {
        Store.User u = user(r.s("uid"));
        String pwd = r.s("pwd");
        for (Store.Card card : store.recharge_cards) {
            if (!pwd.isEmpty() && (pwd.equals(card.card_no) || pwd.equals(card.pwd))) {
                need(card.used_by == null, "该充值卡已被使用");
                card.used_by = u.uid;
                u.balance = Math.round((u.balance + card.money) * 100) / 100.0;
                u.bills.add(new Store.Bill(Store.now(), card.money));
                return obj("done", true, "error", "充值成功，到账" + money(card.money) + "元");
            }
        }
        return fail("充值卡号或密码错误");
    }

    /** The balance movements summed per week (days 1-7, 8-14, ...) within each month, newest month first. */
    private JsonObject bill(Req r) {
        Store.User u = user(r.s("uid"));
        Map<String, Map<String, Double>> months = new LinkedHashMap<>();
        List<Store.Bill> bills = new ArrayList<>(u.bills);
        Collections.reverse(bills);
        Calendar day = Calendar.getInstance();
        for (Store.Bill b : bills) {
            day.setTimeInMillis(b.time * 1000);
            String month = new SimpleDateFormat("yyyy年MM月").format(day.getTime());
            int first = (day.get(Calendar.DAY_OF_MONTH) - 1) / 7 * 7 + 1;
            int m = day.get(Calendar.MONTH) + 1;
            String week = String.format("%02d.%02d-%02d.%02d", m, first, m,
                    Math.min(first + 6, day.getActualMaximum(Calendar.DAY_OF_MONTH)));
            if (!months.containsKey(month)) {
                months.put(month, new LinkedHashMap<String, Double>());
            }
            Double sum = months.get(month).get(week);
            months.get(month).put(week, (sum == null ? 0 : sum) + b.money);
        }
        List<Object> list = new ArrayList<>();
        for (Map.Entry<String, Map<String, Double>> month : months.entrySet()) {
            List<Object> weeks = new ArrayList<>();
            for (Map.Entry<String, Double> week : month.getValue().entrySet()) {
                weeks.add(obj("week_time", week.getKey(), "week_money", (week.getValue() > 0 ? "+" : "") + money(week.getValue())));
            }
            list.add(obj("month", month.getKey(), "data", weeks));
        }
        return ok(list);
    }
}
