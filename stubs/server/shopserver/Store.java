package shopserver;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;

/**
 * The stand-in shop server's in-memory state. Gson fills it from seed.json (the field names are the seed's keys);
 * the endpoints then change it. Nothing is written anywhere, so every start begins from the seed again.
 */
final class Store {

    static final class Site {
        int site_id;
        String site_name, site_img, site_fcity, site_tgs, site_tel, site_email, site_qq;
        boolean main;
        /** The delivery area the product page shows as "…地区包邮". */
        String range;
    }

    static final class Category {
        String category_id, category_name, banner;
    }

    static final class Product {
        int pid, site_id;
        String category_id = "";
        String title, short_title, desc, img;
        List<String> imgs = new ArrayList<>();
        double price, original_price;
        /** agreenum is the purchase limit per user, 0 for none. */
        int stock, agreenum, sold, on_shelf = 1, is_new, is_package;
        String weight = "", weight_unit = "", producing_area = "", sell_month = "";
    }

    static final class User {
        /** password is the AES ciphertext the app sends; the server never knows the key. */
        String uid, mobile, username, password;
        String headimg = "0", sex = "", birthday = "";
        double balance;
        float score;
        int is_new;
        LinkedHashMap<Integer, Integer> cart = new LinkedHashMap<>();
        LinkedHashSet<Integer> favourites = new LinkedHashSet<>();
        List<Bill> bills = new ArrayList<>();
    }

    static final class Bill {
        long time;
        double money;

        Bill(long time, double money) {
            this.time = time;
            this.money = money;
        }
    }

    static final class Address {
        int address_id, site_id, is_default;
        String uid, realname, phone, province, city, county, address;

        String full() {
            return province + city + county + address;
        }
    }

    static final class Line {
        int pid, num;
        double price;
    }

    static final class Order {
        String order_id, uid, realname, phone, address;
        /** "0" unpaid, "2" paid, "4" shipped, "5" refunding, "6" received, "7" commented, "8" cancelled, "9" closed. */
        String state = "0", remark = "";
        int id, address_id, days_ago, pay_way, station_id;
        /** The money of the coupon the order was placed with. */
        int discount;
        long create_time;
        List<Line> lines = new ArrayList<>();
        /** The waybill (Express.eid) of each site's part of the order, once shipped. */
        Map<Integer, String> express = new LinkedHashMap<>();

        double total() {
            double sum = 0;
            for (Line line : lines) {
                sum += line.price * line.num;
            }
            return Math.round((sum - discount) * 100) / 100.0;
        }

        int count() {
            int sum = 0;
            for (Line line : lines) {
                sum += line.num;
            }
            return sum;
        }
    }

    static final class Review {
        int goods_id, days_ago;
        String order_id, uid, content, reply;
        double score = 5;
        long time;
        List<String> imgs = new ArrayList<>();
    }

    static final class Express {
        String eid, type, name;
        List<JsonObject> traces = new ArrayList<>();
    }

    static final class Card {
        String card_no, pwd, used_by;
        double money;
    }

    static final class Coupon {
        /** type_num is the least order amount the coupon needs; times are epoch seconds. */
        int quanitem_id, money, type_num, type, end_days;
        long end_time;
        String uid, quan_name, quan_no, quan_state = "1", team_title = "";
    }

    static final class Combo {
        int combo_id, pid, type;
        String delivery_times;
    }

    static final class Banner {
        int site_id, type;
        String img, url = "", pid = "";
    }

    static final class News {
        int site_id;
        String news_id, news_name, img = "", url = "";
    }

    static final class Topic {
        int site_id;
        String category_id, topic_name;
        List<Integer> pids = new ArrayList<>();
    }

    static final class Activity {
        String id, img, url;
        int site_id, type, status;
    }

    int page_size = 10;
    JsonObject version;
    JsonObject wechat;
    JsonObject ship_express;
    Coupon share_coupon;
    List<Site> sites = new ArrayList<>();
    List<Category> categories = new ArrayList<>();
    List<Product> products = new ArrayList<>();
    List<User> users = new ArrayList<>();
    List<Address> addresses = new ArrayList<>();
    List<Order> orders = new ArrayList<>();
    List<Review> reviews = new ArrayList<>();
    List<Express> express = new ArrayList<>();
    List<Card> recharge_cards = new ArrayList<>();
    List<Coupon> coupons = new ArrayList<>();
    List<Combo> combos = new ArrayList<>();
    List<Banner> banners = new ArrayList<>();
    List<News> news = new ArrayList<>();
    List<Topic> topics = new ArrayList<>();
    List<Activity> activities = new ArrayList<>();
    Map<String, String> pages = new HashMap<>();

    /** Runtime state that the seed does not hold. */
    final Map<String, String> smsCodes = new HashMap<>();
    final Map<String, String> sessions = new HashMap<>();
    final Map<String, byte[]> files = new HashMap<>();
    int seq;

    static Store load() {
        try (InputStream in = ShopServer.class.getResourceAsStream("seed.json")) {
            if (in == null) {
                throw new IllegalStateException("seed.json is not on the classpath beside ShopServer");
            }
            Store store = new Gson().fromJson(new InputStreamReader(in, StandardCharsets.UTF_8), Store.class);
            store.settle();
            return store;
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Turns the seed's relative days and hours into times and sets the id counter above every seeded id. */
    private void settle() {
        long now = now();
        for (Order order : orders) {
            order.create_time = now - order.days_ago * 86400L - 3600;
            seq = Math.max(seq, order.id);
        }
        for (Review review : reviews) {
            review.time = now - review.days_ago * 86400L - 7200;
        }
        for (Coupon coupon : coupons) {
            coupon.end_time = now + coupon.end_days * 86400L;
            seq = Math.max(seq, coupon.quanitem_id);
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        for (Express e : express) {
            for (JsonObject trace : e.traces) {
                if (trace.has("hours_ago")) {
                    trace.addProperty("time", format.format(new Date((now - trace.remove("hours_ago").getAsLong() * 3600) * 1000)));
                }
            }
        }
        for (Address address : addresses) {
            seq = Math.max(seq, address.address_id);
        }
    }

    static long now() {
        return System.currentTimeMillis() / 1000;
    }

    int nextId() {
        return ++seq;
    }

    String nextUid() {
        int max = 0;
        for (User user : users) {
            max = Math.max(max, Integer.parseInt(user.uid));
        }
        return String.valueOf(max + 1);
    }

    String newOrderId() {
        return new SimpleDateFormat("yyMMddHHmmss").format(new Date()) + String.format("%04d", nextId() % 10000);
    }

    Site site(int id) {
        for (Site site : sites) {
            if (site.site_id == id) {
                return site;
            }
        }
        return null;
    }

    Product product(int pid) {
        for (Product product : products) {
            if (product.pid == pid) {
                return product;
            }
        }
        return null;
    }

    Product product(String pid) {
        try {
            return product(Integer.parseInt(pid.trim()));
        } catch (RuntimeException e) {
            return null;
        }
    }

    User user(String uid) {
        for (User user : users) {
            if (user.uid.equals(uid)) {
                return user;
            }
        }
        return null;
    }

    User userByMobile(String mobile) {
        for (User user : users) {
            if (user.mobile != null && user.mobile.equals(mobile)) {
                return user;
            }
        }
        return null;
    }

    Order order(String orderId) {
        for (Order order : orders) {
            if (order.order_id.equals(orderId)) {
                return order;
            }
        }
        return null;
    }

    Express express(String eid) {
        for (Express e : express) {
            if (e.eid.equals(eid)) {
                return e;
            }
        }
        return null;
    }

    /** The user's addresses, the default one first. */
    List<Address> addresses(String uid) {
        List<Address> list = new ArrayList<>();
        for (Address address : addresses) {
            if (address.uid.equals(uid)) {
                if (address.is_default == 1) {
                    list.add(0, address);
                } else {
                    list.add(address);
                }
            }
        }
        return list;
    }

    Address address(String uid, int id) {
        for (Address address : addresses) {
            if (address.uid.equals(uid) && address.address_id == id) {
                return address;
            }
        }
        return null;
    }

    /** A product's reviews, newest first. */
    List<Review> reviews(int pid) {
        List<Review> list = new ArrayList<>();
        for (Review review : reviews) {
            if (review.goods_id == pid) {
                list.add(review);
            }
        }
        Collections.sort(list, new Comparator<Review>() {
            @Override
            public int compare(Review a, Review b) {
                return Long.compare(b.time, a.time);
            }
        });
        return list;
    }

    /** How many of a product the user has ordered, orders closed by buyer or seller not counted. */
    int bought(String uid, int pid) {
        int sum = 0;
        for (Order order : orders) {
            if (order.uid.equals(uid) && !"8".equals(order.state) && !"9".equals(order.state)) {
                for (Line line : order.lines) {
                    if (line.pid == pid) {
                        sum += line.num;
                    }
                }
            }
        }
        return sum;
    }

    int cartCount(User user) {
        int sum = 0;
        for (int num : user.cart.values()) {
            sum += num;
        }
        return sum;
    }

    /** Returns the bought count a product's limit still leaves, or Integer.MAX_VALUE when it has no limit. */
    int quota(String uid, Product product) {
        return product.agreenum > 0 ? product.agreenum - bought(uid, product.pid) : Integer.MAX_VALUE;
    }

    /** Gives every site of an order that has none yet a waybill with its first trace: the seller ships it. */
    void ship(Order order) {
        String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        for (Line line : order.lines) {
            int site = product(line.pid).site_id;
            if (!order.express.containsKey(site)) {
                Express e = new Express();
                e.eid = "SF" + order.order_id.substring(Math.max(0, order.order_id.length() - 10)) + site;
                e.type = ship_express.get("type").getAsString();
                e.name = ship_express.get("name").getAsString();
                JsonObject trace = new JsonObject();
                trace.addProperty("time", time);
                trace.addProperty("status", "1");
                trace.addProperty("content", "卖家已发货，" + e.name + "已揽收");
                e.traces.add(trace);
                express.add(e);
                order.express.put(site, e.eid);
            }
        }
    }
}
