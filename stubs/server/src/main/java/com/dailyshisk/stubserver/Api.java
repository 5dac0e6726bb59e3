// Backend replacement for the app (not the real server): the API router and its handlers, grouped by area.
package com.dailyshisk.stubserver;

import com.dailyshisk.stubserver.Db.Row;
import com.dailyshisk.stubserver.Db.Table;

import javax.imageio.ImageIO;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Function;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Handlers for the app's API names. Replies use the envelope {code, msg, info, data} (code 0 ok, 1 error, 2 not
 * logged in) except brand, category, weekly_style, china_district, search_tags and version, which answer bare JSON.
 */
final class Api {
    static final int PAGE = 20;
    static final int ORDER_PAY_MINUTES = 30;

    /** One API call: its name, parameters (first value of each), uploaded files and session user. */
    static final class Req {
        String name;
        String base;
        final Map<String, String> p = new HashMap<>();
        final Map<String, Db.Upload> files = new HashMap<>();
        Integer uid;
        /** Set by a handler to start a session for this user id (the front sets the cookie). */
        Integer login;

        String p(String k) {
            return p.get(k);
        }

        boolean has(String k) {
            String v = p.get(k);
            return v != null && !v.trim().isEmpty();
        }

        int pi(String k) {
            return Db.toInt(p.get(k));
        }

        int page() {
            return Math.max(1, pi("page"));
        }
    }

    private static final class NoLogin extends RuntimeException {
        NoLogin() {
            super("not logged in", null, false, false);
        }
    }

    final Db db;
    final Map<String, String> resetCodes = new HashMap<>();
    private final Map<String, Function<Req, Object>> routes = new HashMap<>();
    private final SecureRandom random = new SecureRandom();
    private int uploadCount;

    Api(Db db) {
        this.db = db;
        for (Row u : T("users").rows.values()) {
            if (u.s("pwd") != null) u.put("pwd", hash(u.s("pwd")));
            if (u.s("app_key") == null) u.put("app_key", newKey());
        }
        // account and profile
        routes.put("user_session", this::userSession);
        routes.put("user_login", this::userLogin);
        routes.put("user_update_profile", this::userUpdateProfile);
        routes.put("user_register", this::userRegister);
        routes.put("sendmail", this::sendmail);
        routes.put("resetpassword", this::resetpassword);
        routes.put("user_home", this::userHome);
        routes.put("user_info_save", this::userInfoSave);
        routes.put("user_data_save", this::userDataSave);
        routes.put("iostoken", q -> log("iostoken", q));
        routes.put("version", q -> misc("version"));
        routes.put("feedback", q -> log("feedback", q));
        routes.put("notif_set_flag", this::notifSetFlag);
        routes.put("notif_set_save", this::notifSetSave);
        // home feed and catalogue
        routes.put("timeline", this::timeline);
        routes.put("top", this::top);
        routes.put("topic_info", this::topicInfo);
        routes.put("weeklies", this::weeklies);
        routes.put("weekly_style", q -> tree(T("wstyles"), "0", s -> row("style_id", s.s("id"), "pid", s.s("pid"), "name", s.s("name"))));
        routes.put("lookbook_list_weekly", this::lookbookListWeekly);
        routes.put("trend_cookbook", this::trendCookbook);
        routes.put("trend_list", this::trendList);
        routes.put("trend_info", this::trendInfo);
        routes.put("strategy_list", this::strategyList);
        routes.put("strategy", this::strategy);
        routes.put("brand", this::brand);
        routes.put("category", this::category);
        routes.put("brand_other", this::brandOther);
        routes.put("category_other", this::categoryOther);
        routes.put("retrieve", this::retrieve);
        routes.put("retrieve_all", this::retrieveAll);
        routes.put("brand_info", this::brandInfo);
        routes.put("brand_store_list", this::brandStoreList);
        routes.put("allsearch", this::allsearch);
        routes.put("search_tags", q -> misc("search_tags"));
        routes.put("share", q -> log("share", q));
        routes.put("top_click", q -> log("top_click", q));
        // social
        routes.put("follow", this::follow);
        routes.put("follow_my", this::followMy);
        routes.put("friend_my", this::friendMy);
        routes.put("favorite", this::favorite);
        routes.put("favorite_my", this::favoriteMy);
        routes.put("report", q -> log("report", q));
        routes.put("comment_list", this::commentList);
        routes.put("comment_add", this::commentAdd);
        routes.put("comment_del", this::commentDel);
        routes.put("topic", this::topic);
        routes.put("topic_comment_list", this::topicCommentList);
        routes.put("topic_comment", this::topicComment);
        routes.put("topic_comment_show", this::topicCommentShow);
        routes.put("topic_comment_like", this::topicCommentLike);
        routes.put("topic_comment_delete", this::topicCommentDelete);
        // messages and notifications
        routes.put("notif_list", this::notifList);
        routes.put("message_list", this::messageList);
        routes.put("notif_set_read", this::notifSetRead);
        routes.put("msg_dialog", this::msgDialog);
        routes.put("msg_save", this::msgSave);
        // user lookbooks
        routes.put("lookbook_items", this::lookbookItems);
        routes.put("user_lookbook", this::userLookbook);
        routes.put("lookbook_list_simple", this::lookbookListSimple);
        routes.put("lookbook_photo_fw", this::lookbookPhotoFw);
        routes.put("lookbook_save", this::lookbookSave);
        routes.put("photo_delete", q -> deleteItem(q, q.p("photo_id")));
        routes.put("txt_del", q -> deleteItem(q, q.p("txt_id")));
        routes.put("txt_save", this::txtSave);
        routes.put("lookbook_photo_upload", q -> upload(q, false));
        routes.put("video_save", q -> upload(q, true));
        routes.put("photo_add_desc", this::photoAddDesc);
        routes.put("sort_save", this::sortSave);
        routes.put("lookbook_delete", this::lookbookDelete);
        routes.put("goods_list", this::goodsList);
        routes.put("goods_save", this::goodsSave);
        routes.put("goods_del", this::goodsDel);
        // shop
        routes.put("sale_goods", this::saleGoods);
        routes.put("sale_goods_store", this::saleGoodsStore);
        routes.put("sale_notice_add", this::saleNoticeAdd);
        routes.put("sale_shopcart", this::saleShopcart);
        routes.put("sale_shopcart_add", this::saleShopcartAdd);
        routes.put("sale_shopcart_edit", this::saleShopcartEdit);
        routes.put("sale_shopcart_remove", this::saleShopcartRemove);
        routes.put("sale_order", this::saleOrder);
        routes.put("sale_order_list", this::saleOrderList);
        routes.put("sale_order_detail", this::saleOrderDetail);
        routes.put("sale_order_cancel", this::saleOrderCancel);
        routes.put("sale_express", this::saleExpress);
        routes.put("sale_contact_list", this::saleContactList);
        routes.put("sale_contact_add", this::saleContactAdd);
        routes.put("sale_contact_remove", this::saleContactRemove);
        routes.put("china_district", q -> {
            Object l = ((Row) misc("districts")).get(String.valueOf(q.pi("pid")));
            return l != null ? l : new ArrayList<>();
        });
    }

    Object call(Req q) {
        Function<Req, Object> h = routes.get(q.name);
        if (h == null) return fail(1, "unknown api: " + q.name);
        if (q.uid != null && T("users").get(q.uid) == null) q.uid = null;
        try {
            return h.apply(q);
        } catch (NoLogin e) {
            return fail(2, "not logged in");
        } catch (RuntimeException e) {
            e.printStackTrace();
            return fail(1, String.valueOf(e));
        }
    }

    // ============================================================================== helpers

    private Table T(String name) {
        return db.t(name);
    }

    private Object misc(String key) {
        Object v = db.misc.get(key);
        return v != null ? v : new Row();
    }

    static Row row(Object... kv) {
        Row r = new Row();
        for (int i = 0; i + 1 < kv.length; i += 2) r.with((String) kv[i], kv[i + 1]);
        return r;
    }

    static Map<String, Object> env(int code, String msg, Object data, Row info) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("code", code);
        m.put("msg", msg);
        if (info != null) m.put("info", info);
        if (data != null) m.put("data", data);
        return m;
    }

    static Map<String, Object> ok(Object data) {
        return env(0, "", data, null);
    }

    static Map<String, Object> fail(int code, String msg) {
        return env(code, msg, null, null);
    }

    private int me(Req q) {
        if (q.uid == null) throw new NoLogin();
        return q.uid;
    }

    private static <X> List<X> page(List<X> all, int page, int size) {
        int from = Math.min((page - 1) * size, all.size());
        return new ArrayList<>(all.subList(from, Math.min(from + size, all.size())));
    }

    private static <X> List<Object> map(List<X> l, Function<X, Object> f) {
        List<Object> out = new ArrayList<>();
        for (X x : l) out.add(f.apply(x));
        return out;
    }

    private List<Row> byIds(String table, Row owner, String key) {
        List<Row> out = new ArrayList<>();
        for (Object id : owner.list(key)) {
            Row r = T(table).get(id);
            if (r != null) out.add(r);
        }
        return out;
    }

    private static Comparator<Row> newest(String key) {
        return Comparator.comparingLong((Row r) -> Long.parseLong(r.s(key, "0"))).thenComparingInt(r -> r.i("id")).reversed();
    }

    private static String now() {
        return String.valueOf(Db.now());
    }

    private static String money(double v) {
        return String.format(java.util.Locale.ROOT, "%.2f", v);
    }

    private static String hash(String pwd) {
        return md5("dailyshisk-stub:" + pwd);
    }

    private static String md5(String s) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, d));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private String newKey() {
        return Long.toHexString(random.nextLong() | Long.MIN_VALUE);
    }

    private static String yes(boolean b) {
        return b ? "1" : "0";
    }

    private Object log(String kind, Req q) {
        Row r = T("logs").add(row("kind", kind, "uid", q.uid, "ctime", now()));
        r.putAll(q.p); // after add: each call keeps its own row, and an "id" parameter stays a plain field
        if (kind.equals("iostoken") && q.uid != null) T("users").get(q.uid).put("push_token", q.p.getOrDefault("token", ""));
        return ok(null);
    }

    /** A flat tree of rows (id, pid) turned into nested maps with "subs". */
    private List<Object> tree(Table t, String pid, Function<Row, Row> f) {
        List<Object> out = new ArrayList<>();
        for (Row r : t.where(r -> r.is("pid", pid))) {
            Row m = f.apply(r);
            m.put("subs", tree(t, r.s("id"), f));
            out.add(m);
        }
        return out;
    }

    private Set<String> subtree(Table t, String id) {
        Set<String> ids = new HashSet<>();
        ids.add(id);
        for (Row r : t.where(r -> r.is("pid", id))) ids.addAll(subtree(t, r.s("id")));
        return ids;
    }

    private static String pic(String prefix, Object id, int w, int h) {
        return "@/pic/" + prefix + id + "_" + w + "x" + h + ".png";
    }

    // ---------------------------------------------------------------- follows, favourites, notifications

    private boolean follows(Integer uid, int type, Object obj) {
        return uid != null && T("follows").first(f -> f.i("uid") == uid && f.i("type") == type && f.is("obj_id", obj)) != null;
    }

    private int followers(int type, Object obj) {
        return T("follows").count(f -> f.i("type") == type && f.is("obj_id", obj));
    }

    private boolean faved(Integer uid, String kind, Object id) {
        return uid != null && T("favorites").first(f -> f.i("uid") == uid && f.is("kind", kind) && f.is("obj_id", id)) != null;
    }

    private int favCount(String kind, Object id) {
        return T("favorites").count(f -> f.is("kind", kind) && f.is("obj_id", id));
    }

    private void notify(Object toUid, int from, int type, String title, Object oid, Row lookbook, String ophoto) {
        if (toUid == null || Db.toInt(toUid) == from || Db.toInt(toUid) <= 0) return;
        T("notifications").add(row("uid", toUid, "type", type, "title", title, "oid", oid, "suid", from,
                "lookbook_id", lookbook == null ? null : lookbook.s("id"), "ophoto", ophoto, "isread", "0", "ctime", now()));
    }

    // ---------------------------------------------------------------- shared views

    private Row user(Object id) {
        return T("users").get(id);
    }

    private String uname(Object id) {
        Row u = user(id);
        return u == null ? "" : u.s("name", "");
    }

    private String avatar(Object id) {
        Row u = user(id);
        return u == null ? pic("u", 0, 100, 100) : u.s("avatar", pic("u", u.s("id"), 100, 100));
    }

    /** The flat user map that User.fillWithMap reads; counters follow the state. */
    private Row userMap(Row u, Integer viewer) {
        int id = u.i("id");
        // msg_cnt counts conversations with unread messages: the app takes one off per conversation opened.
        int msg = (int) T("messages").where(m -> m.i("ruid") == id && m.is("isread", "0")).stream()
                .map(m -> m.s("suid")).distinct().count();
        int noti = T("notifications").count(n -> n.i("uid") == id && n.is("isread", "0"));
        Row m = row("user_id", id, "user_name", u.s("name", ""), "uname", u.s("name", ""), "avatar", avatar(id),
                "gender", u.s("gender", "0"), "birthday", u.s("birthday", ""), "signature", u.s("signature", ""),
                "city_id", u.s("city_id", ""), "store_address", u.s("store_address", ""),
                "flw_cnt", followers(3, id),
                "flwing_cnt", T("follows").count(f -> f.i("uid") == id && f.i("type") == 3),
                "feed_cnt", T("follows").count(f -> f.i("uid") == id && f.i("type") != 3),
                "like_cnt", T("favorites").count(f -> f.i("uid") == id), "isflw", yes(follows(viewer, 3, id)));
        if (viewer == null || viewer != id) return m;
        // The owner's own view also carries the private counters, body data and the app key.
        return m.with("cart_items", T("cart").count(c -> c.i("uid") == id))
                .with("order_cnt", T("orders").count(o -> o.i("uid") == id))
                .with("msg_cnt", msg).with("noti_cnt", noti).with("msg_count", msg + noti)
                .with("data_height", u.i("height")).with("data_weight", u.i("weight"))
                .with("data_bust", u.i("bust")).with("data_chest", u.i("chest")).with("app_key", u.s("app_key"));
    }

    private List<Row> items(Row lb) {
        List<Row> l = T("items").where(i -> i.is("lookbook_id", lb.s("id")));
        l.sort(Comparator.comparingInt((Row i) -> i.i("sort")).thenComparingInt(i -> i.i("id")));
        return l;
    }

    private static boolean media(Row item) {
        return Db.toInt(item.s("type", "0")) >= 0;
    }

    /** A lookbook's cover is its own thumbnail address, not the address of the photo it shows. */
    private static String coverUrl(Row it) {
        return media(it) && it.s("photo") == null ? pic("c", it.s("id"), it.i("w"), it.i("h")) : photoUrl(it);
    }

    private static String photoUrl(Row it) {
        if (it.s("photo") != null) return it.s("photo");
        return media(it) ? pic("p", it.s("id"), it.i("w"), it.i("h")) : null;
    }

    private Row coverItem(Row lb) {
        Row c = T("items").get(lb.s("cover_id"));
        if (c != null && c.is("lookbook_id", lb.s("id"))) return c;
        for (Row i : items(lb)) if (media(i)) return i;
        return null;
    }

    private Row lookbookMap(Row lb, Integer viewer) {
        List<Row> items = items(lb);
        int photos = 0, videos = 0, goods = 0;
        for (Row i : items) {
            if (media(i)) photos++;
            if (i.s("video") != null) videos++;
            goods += T("pgoods").count(g -> g.is("photo_id", i.s("id")));
        }
        Row cover = coverItem(lb);
        String id = lb.s("id");
        return row("lookbook_id", id, "title", lb.s("title", ""), "article", lb.s("article"), "uid", lb.s("uid"),
                "uname", uname(lb.s("uid")), "uavatar", avatar(lb.s("uid")), "photo_id", cover == null ? null : cover.s("id"),
                "cover", cover == null ? null : coverUrl(cover), "pcnt", photos, "uptime", lb.s("uptime", lb.s("ctime")),
                "fav", yes(faved(viewer, "lookbook", id)), "favcnt", favCount("lookbook", id), "viewcnt", lb.i("viewcnt"),
                "cmtcnt", T("comments").count(c -> c.is("lookbook_id", id)), "goods_num", goods, "vcnt", videos,
                "first_v", yes(!items.isEmpty() && items.get(0).s("video") != null),
                "islock", yes(!lb.s("pwd", "").isEmpty()), "view_pwd", lb.s("pwd", ""));
    }

    private Row itemMap(Row it, Integer viewer) {
        String id = it.s("id"), url = photoUrl(it);
        return row("id", id, "type", it.s("type", "0"), "lookbook_id", it.s("lookbook_id"), "photo", url, "thumb", url,
                "download", url, "width", it.s("w"), "height", it.s("h"), "pdesc", it.s("pdesc"), "link", it.s("link"),
                "video", it.s("video"), "txt", it.s("txt"), "txt_type", it.s("txt_type"),
                "fs", favCount("photo", id), "cs", T("comments").count(c -> c.is("photo_id", id)),
                "goods", T("pgoods").count(g -> g.is("photo_id", id)), "fav", yes(faved(viewer, "photo", id)));
    }

    private Row photoMap(Row it, Integer viewer) {
        String id = it.s("id"), url = photoUrl(it);
        Row b = T("brands").get(it.s("brand_id")), s = T("seasons").get(it.s("season_id"));
        return row("photo_id", id, "lookbook_id", it.s("lookbook_id"), "photo", url, "pdesc", it.s("pdesc", ""),
                "width", it.s("w"), "height", it.s("h"), "download", url, "fullview", url,
                "cs", T("comments").count(c -> c.is("photo_id", id)), "fs", favCount("photo", id),
                "fav", yes(faved(viewer, "photo", id)), "link", it.s("link"),
                "brand", b == null ? null : b.s("name"), "brand_en", b == null ? null : b.s("name_en"),
                "season", s == null ? null : s.s("name"), "goods_num", T("pgoods").count(g -> g.is("photo_id", id)));
    }

    private Row relatedGoods(Row g, Integer viewer) {
        Row b = T("brands").get(g.s("brand_id"));
        return row("goods_id", g.s("id"), "name", g.s("name"), "brand", b == null ? "" : b.s("name"),
                "store", g.s("store", ""), "price", g.s("price", "0"), "cover", pic("g", g.s("id") + "c", 600, 800),
                "followed", yes(follows(viewer, 5, g.s("id"))));
    }

    private Row trendMap(Row t, Integer viewer, boolean full) {
        String id = t.s("id");
        List<Row> photos = T("items").where(i -> i.is("trend_id", id));
        Row c = T("cookbooks").get(t.s("cookbook_id")), s = T("seasons").get(t.s("season_id"));
        Row m = row("trend_id", id, "title", t.s("title"), "content", "#" + t.s("title", "") + "#" + t.s("body", ""),
                "cover", photos.isEmpty() ? pic("t", id, 600, 800) : photoUrl(photos.get(0)),
                "season", s == null ? "" : s.s("name"), "season_en", s == null ? "" : s.s("name_en"),
                "bg_color", t.s("bg_color"), "cookbook_name", c == null ? "" : c.s("cn"),
                "user_id", t.s("uid"), "user_name", uname(t.s("uid")), "avatar", avatar(t.s("uid")),
                "create_time", t.s("ctime"), "views", t.i("views"), "goods_num", t.list("goods").size(),
                "followed", yes(follows(viewer, 4, id)), "fs", followers(4, id));
        m.put("photos", map(photos, p -> photoMap(p, viewer)));
        if (full) m.put("goods", map(byIds("goods", t, "goods"), g -> relatedGoods(g, viewer)));
        return m;
    }

    private Row strategyMap(Row s, Integer viewer, boolean full) {
        String id = s.s("id");
        Row th = T("themes").get(s.s("theme_id"));
        Row m = row("strategy_id", id, "title", s.s("title"), "cover", s.s("cover", pic("s", id, 640, 400)),
                "theme_ids", s.s("theme_id"), "theme_title", th == null ? "" : th.s("title"),
                "avatar", avatar(s.s("uid")), "user_name", uname(s.s("uid")), "editor_uid", s.s("uid"),
                "create_time", new SimpleDateFormat("yyyy-MM-dd").format(new Date(Long.parseLong(s.s("ctime", "0")) * 1000)),
                "goods_num", s.list("goods").size(), "fs", followers(6, id), "followed", yes(follows(viewer, 6, id)),
                "views", s.i("views"));
        if (full) {
            List<Object> photos = new ArrayList<>();
            int n = 0;
            for (Object o : s.list("photos")) {
                Row p = (Row) o;
                String url = pic("s" + id + "p", ++n, p.i("w"), p.i("h"));
                photos.add(row("strategy_id", id, "large_photo", url, "med_photo", url, "source", p.s("source", ""),
                        "desc", p.s("desc", ""), "width", p.s("w"), "height", p.s("h")));
            }
            m.put("photos", photos);
            m.put("goods", map(byIds("goods", s, "goods"), g -> relatedGoods(g, viewer)));
        }
        return m;
    }

    private Row topicMap(Row t) {
        String id = t.s("id");
        List<Object> rewards = new ArrayList<>();
        int n = 0;
        for (Object o : t.list("reward_photos")) {
            Row p = (Row) o;
            rewards.add(row("photo", pic("r" + id + "p", ++n, p.i("w"), p.i("h")), "w", p.s("w"), "h", p.s("h")));
        }
        int all = T("tcomments").count(c -> c.is("topic_id", id));
        Row m = row("topic_id", id, "topic_title", t.s("title"), "topic_text", t.s("text", ""),
                "reward_title", t.s("reward_title"), "reward_price", t.s("reward_price"), "reward_desc", t.s("reward_desc"),
                "comment_count", T("tcomments").count(c -> c.is("topic_id", id) && c.i("pid") == 0), "replies", all);
        m.put("reward_photos", rewards);
        return m;
    }

    private Row themeMap(Row t) {
        return row("theme_id", t.s("id"), "title", t.s("title"), "cover", t.s("cover", pic("th", t.s("id"), 640, 300)),
                "bg_color", t.s("bg_color"), "strategy_num", T("strategies").count(s -> s.is("theme_id", t.s("id"))));
    }

    private Row subjectMap(Row s) {
        return row("weekly_id", s.s("id"), "title", s.s("title"), "cover", s.s("cover", pic("w", s.s("id"), 640, 360)),
                "update", yes(Db.now() - Long.parseLong(s.s("ctime", "0")) < 7 * 86400));
    }

    // ============================================================================== account and profile

    private Object userSession(Req q) {
        Row u = user(q.p("user_id"));
        // The app sends user_token = cn.zalnera.Utils.accessToken(app_key, user_id), assumed here to be the lowercase
        // hex MD5 of (app_key + user_id).
        if (u == null || q.p("user_token") == null || !q.p("user_token").equalsIgnoreCase(md5(u.s("app_key") + u.s("id")))) {
            return fail(2, "invalid session token");
        }
        q.login = u.i("id");
        return ok(userMap(u, q.login));
    }

    private Object userLogin(Req q) {
        Row u;
        if (q.has("openid")) {
            String openid = q.p("openid").trim(), type = q.p.getOrDefault("third_type", "0");
            u = T("users").first(x -> x.is("openid", openid) && x.is("third_type", type));
            if (u == null) {
                u = T("users").add(row("name", "", "openid", openid, "third_type", type, "app_key", newKey(), "ctime", now()));
            }
        } else {
            String email = q.p.getOrDefault("email", "").trim();
            u = T("users").first(x -> x.s("email", "").equalsIgnoreCase(email) && !email.isEmpty());
            if (u == null || !hash(q.p.getOrDefault("pwd", "").trim()).equals(u.s("pwd"))) return fail(1, "wrong email or password");
        }
        q.login = u.i("id");
        return ok(userMap(u, q.login));
    }

    private Object userUpdateProfile(Req q) {
        Row u = user(me(q));
        if (q.has("name")) u.put("name", q.p("name").trim());
        if (q.has("url")) u.put("avatar", q.p("url").trim());
        return ok(userMap(u, q.uid));
    }

    private Object userRegister(Req q) {
        String email = q.p.getOrDefault("email", "").trim(), pwd = q.p.getOrDefault("pwd", "");
        if (!email.matches("[^@\\s]+@[^@\\s]+") || pwd.isEmpty()) return fail(1, "email and password required");
        if (T("users").first(x -> x.s("email", "").equalsIgnoreCase(email)) != null) return fail(1, "email already registered");
        T("users").add(row("email", email, "name", q.p.getOrDefault("name", "").trim(), "pwd", hash(pwd),
                "app_key", newKey(), "ctime", now()));
        return ok(null);
    }

    private Object sendmail(Req q) {
        String email = q.p.getOrDefault("email", "").trim().toLowerCase();
        if (email.isEmpty() || T("users").first(x -> x.s("email", "").equalsIgnoreCase(email)) == null) {
            return fail(1, "no such email");
        }
        String code = String.format("%06d", random.nextInt(1000000));
        resetCodes.put(email, code);
        System.out.println("[stub-server] password reset code for " + email + ": " + code);
        return ok(null);
    }

    private Object resetpassword(Req q) {
        String email = q.p.getOrDefault("email", "").trim().toLowerCase(), code = q.p.getOrDefault("code", "").trim();
        String pwd = q.p.getOrDefault("pwd", "");
        Row u = T("users").first(x -> x.s("email", "").equalsIgnoreCase(email));
        if (u == null || code.isEmpty() || !code.equals(resetCodes.get(email)) || pwd.isEmpty()) return fail(1, "wrong code");
        resetCodes.remove(email);
        u.put("pwd", hash(pwd));
        return ok(null);
    }

    private Object userHome(Req q) {
        Row u = user(q.has("uid") ? q.p("uid").trim() : q.uid);
        return u == null ? fail(1, "no such user") : ok(userMap(u, q.uid));
    }

    private Object userInfoSave(Req q) {
        Row u = user(me(q));
        Db.Upload file = q.files.get("avatar");
        if (file != null && file.bytes.length > 0) u.put("avatar", store(file));
        for (String[] k : new String[][]{{"birthday", "birthday"}, {"user_name", "name"}, {"signature", "signature"},
                {"city_id", "city_id"}, {"gender", "gender"}}) {
            if (q.p(k[0]) != null) u.put(k[1], q.p(k[0]).trim());
        }
        return ok(userMap(u, q.uid));
    }

    private Object userDataSave(Req q) {
        Row u = user(me(q));
        for (String k : new String[]{"weight", "height", "bust", "chest"}) {
            if (q.p(k) != null) u.put(k, String.valueOf(q.pi(k)));
        }
        return ok(null);
    }

    private Object notifSetFlag(Req q) {
        Row u = user(me(q)), flags = new Row();
        for (int i = 0; i <= 6; i++) flags.put("s" + i, u.s("s" + i, "1"));
        return ok(flags);
    }

    private Object notifSetSave(Req q) {
        Row u = user(me(q));
        int type = q.pi("type");
        if (!q.has("type") || type < 0 || type > 6) return fail(1, "unknown switch");
        u.put("s" + type, yes(q.pi("s") == 1));
        return ok(null);
    }

    // ============================================================================== home feed and catalogue

    private Object timeline(Req q) {
        LocalDate date;
        try {
            date = q.has("date") ? LocalDate.parse(q.p("date").trim()) : LocalDate.now();
        } catch (RuntimeException e) {
            return fail(1, "bad date");
        }
        Row out = new Row();
        List<Object> themes = new ArrayList<>(), strategies = new ArrayList<>(), trends = new ArrayList<>(),
                subjects = new ArrayList<>(), lookbooks = new ArrayList<>(), topics = new ArrayList<>();
        for (Row day : T("timeline").rows.values()) {
            LocalDate d = new Date(Long.parseLong(day.s("ctime", "0")) * 1000).toInstant().atZone(ZoneId.systemDefault()).toLocalDate();
            if (!d.equals(date)) continue;
            themes.addAll(map(byIds("themes", day, "theme"), this::themeMap));
            strategies.addAll(map(byIds("strategies", day, "strategy"), s -> strategyMap(s, q.uid, false)));
            trends.addAll(map(byIds("trends", day, "trend"), t -> trendMap(t, q.uid, false)));
            subjects.addAll(map(byIds("subjects", day, "subject"), this::subjectMap));
            lookbooks.addAll(map(byIds("lookbooks", day, "lookbook"), l -> lookbookMap(l, q.uid)));
            topics.addAll(map(byIds("topics", day, "topic"), this::topicMap));
        }
        String[] keys = {"theme", "strategy", "trend", "subject", "lookbook", "topic"};
        List<?>[] lists = {themes, strategies, trends, subjects, lookbooks, topics};
        for (int i = 0; i < keys.length; i++) if (!lists[i].isEmpty()) out.put(keys[i], lists[i]);
        return ok(out);
    }

    private Object top(Req q) {
        return ok(map(new ArrayList<>(T("tops").rows.values()), t -> row("top_id", t.s("id"), "type", t.s("type"),
                "obj_id", t.s("obj_id"), "url", t.s("url"), "cover", t.s("cover", pic("top", t.s("id"), 720, 320)),
                "top_name", t.s("name"))));
    }

    private Object topicInfo(Req q) {
        String id = q.p.getOrDefault("topic_id", "").trim();
        if (T("topics").get(id) == null) return fail(1, "no such topic");
        return ok(row("reply_count", T("tcomments").count(c -> c.is("topic_id", id))));
    }

    private Object weeklies(Req q) {
        Set<String> styles = q.has("style_id") ? subtree(T("wstyles"), q.p("style_id").trim()) : null;
        List<Row> l = T("subjects").where(s -> styles == null || styles.contains(s.s("style_id")));
        l.sort(newest("ctime"));
        return ok(map(page(l, q.page(), PAGE), this::subjectMap));
    }

    private Object lookbookListWeekly(Req q) {
        Row s = T("subjects").get(q.p("weekly_id"));
        if (s == null) return fail(1, "no such weekly");
        return ok(map(byIds("lookbooks", s, "lookbooks"), l -> lookbookMap(l, q.uid)));
    }

    private Object trendCookbook(Req q) {
        List<Row> l = new ArrayList<>(T("cookbooks").rows.values());
        return ok(map(page(l, q.page(), PAGE), c -> {
            String id = c.s("id");
            return row("cookbook_id", id, "cover", c.s("cover", pic("c", id, 640, 360)), "cn", c.s("cn"), "en", c.s("en"),
                    "cnt", T("trends").count(t -> t.is("cookbook_id", id)),
                    "newcnt", T("trends").count(t -> t.is("cookbook_id", id) && Db.now() - Long.parseLong(t.s("ctime", "0")) < 7 * 86400),
                    "lock", c.i("lock"));
        }));
    }

    private Object trendList(Req q) {
        String cookbook = q.has("cookbook_id") ? q.p("cookbook_id").trim() : null;
        Set<String> styles = q.has("style_id") ? subtree(T("categories"), q.p("style_id").trim()) : null;
        List<Row> l = T("trends").where(t -> (cookbook == null || t.is("cookbook_id", cookbook))
                && (styles == null || styles.contains(t.s("style_id"))));
        l.sort(newest("ctime"));
        int strategies = cookbook == null ? 0 : T("strategies").count(s -> s.is("cookbook_id", cookbook));
        return env(0, "", map(page(l, q.page(), PAGE), t -> trendMap(t, q.uid, false)), row("strategy_cnt", strategies));
    }

    private Object trendInfo(Req q) {
        Row t = T("trends").get(q.p("trend_id"));
        if (t == null) return fail(1, "no such trend");
        t.put("views", String.valueOf(t.i("views") + 1));
        return ok(trendMap(t, q.uid, q.pi("goods") == 1));
    }

    private Object strategyList(Req q) {
        String key = "cookbook".equals(q.p("type")) ? "cookbook_id" : "theme_id", id = q.p.getOrDefault("obj_id", "").trim();
        return ok(map(T("strategies").where(s -> s.is(key, id)), s -> strategyMap(s, q.uid, false)));
    }

    private Object strategy(Req q) {
        Row s = T("strategies").get(q.p("strategy_id"));
        if (s == null) return fail(1, "no such strategy");
        s.put("views", String.valueOf(s.i("views") + 1));
        return ok(strategyMap(s, q.uid, true));
    }

    private Object brand(Req q) {
        List<Row> l = new ArrayList<>(T("brands").rows.values());
        l.sort(Comparator.comparing((Row b) -> b.s("szpy", "#").equals("#") ? "~" : b.s("szpy", "#")).thenComparing(b -> b.s("name_en", "")));
        return map(l, b -> row("ch", b.s("szpy", "#"), "brand_id", b.s("id"), "name", b.s("name"), "name_en", b.s("name_en", ""),
                "szpy", b.s("szpy", "#")));
    }

    private List<Row> catalogue(String act, String actId, int group) {
        Set<String> styles = "category".equals(act) ? subtree(T("categories"), actId) : null;
        return T("items").where(i -> media(i) && i.s("season_id") != null && i.s("lookbook_id") != null
                && (styles != null ? styles.contains(i.s("style_id")) : i.is("brand_id", actId))
                && (group <= 0 || i.i("group_id") == group));
    }

    private Object category(Req q) {
        return tree(T("categories"), "0", c -> row("style_id", c.s("id"), "pid", c.s("pid"), "name", c.s("name"),
                "name_en", c.s("name_en", ""), "szpy", c.s("szpy", ""), "pcnt", catalogue("category", c.s("id"), 0).size()));
    }

    private Row bcOther(Row r, String name, String logo, int followType, int trends, Integer viewer) {
        return row("followed", yes(follows(viewer, followType, r.s("id"))), "trend_count", trends, "name", r.s(name),
                "name_en", r.s("name_en", ""), "logo", logo, "status", r.s("status", "1"), "district", r.s("district", ""),
                "city", r.s("city", ""));
    }

    private Object brandOther(Req q) {
        Row b = T("brands").get(q.p("brand_id"));
        if (b == null) return fail(1, "no such brand");
        String id = b.s("id");
        int trends = T("trends").count(t -> T("items").first(i -> i.is("trend_id", t.s("id")) && i.is("brand_id", id)) != null);
        return ok(bcOther(b, "name", b.s("logo", pic("brand", id, 200, 200)), 2, trends, q.uid));
    }

    private Object categoryOther(Req q) {
        Row c = T("categories").get(q.p("style_id"));
        if (c == null) return fail(1, "no such category");
        Set<String> styles = subtree(T("categories"), c.s("id"));
        int trends = T("trends").count(t -> styles.contains(t.s("style_id")));
        return ok(bcOther(c, "name", pic("cat", c.s("id"), 200, 200), 1, trends, q.uid));
    }

    private Object retrieve(Req q) {
        List<Row> photos = catalogue(q.p("act"), q.p.getOrDefault("act_id", "").trim(), q.pi("group_id"));
        List<Object> out = new ArrayList<>();
        for (Row s : T("seasons").rows.values()) {
            List<Row> in = new ArrayList<>();
            for (Row p : photos) if (p.is("season_id", s.s("id"))) in.add(p);
            if (in.isEmpty()) continue;
            Row item = row("season_id", s.s("id"), "name", s.s("name"), "name_en", s.s("name_en"));
            item.put("photos", map(page(in, 1, 10), p -> photoMap(p, q.uid)));
            out.add(item);
        }
        return ok(out);
    }

    private Object retrieveAll(Req q) {
        List<Row> l = catalogue(q.p("act"), q.p.getOrDefault("act_id", "").trim(), q.pi("group_id"));
        l.removeIf(p -> (q.has("season_id") && !p.is("season_id", q.p("season_id").trim()))
                || (q.has("detail") && !p.s("detail", "0").equals(q.p("detail").trim()))
                || (q.has("style_type") && !p.is("style_type", q.p("style_type").trim())));
        return ok(map(page(l, q.page(), 100), p -> photoMap(p, q.uid)));
    }

    private Object brandInfo(Req q) {
        Row b = T("brands").get(q.p("brand_id"));
        if (b == null) return fail(1, "no such brand");
        String id = b.s("id");
        return ok(row("brand_id", id, "name", b.s("name"), "name_en", b.s("name_en", ""), "szpy", b.s("szpy", "#"),
                "p1", b.s("logo", pic("brand", id, 200, 200)), "p2", pic("brand" + id + "p", 2, 640, 400),
                "p3", pic("brand" + id + "p", 3, 640, 400), "p4", pic("brand" + id + "p", 4, 640, 400),
                "color", b.s("color", "#333333"), "story", b.s("story", "")));
    }

    private Object brandStoreList(Req q) {
        String brand = q.p.getOrDefault("brand_id", "").trim();
        return ok(map(T("stores").where(s -> s.is("brand_id", brand) && (!q.has("type") || s.is("sale_type", q.p("type").trim()))),
                s -> row("store_id", s.s("id"), "store_name", s.s("name"), "sale_type", s.s("sale_type"),
                        "country_id", s.s("country_id"), "city_id", s.s("city_id"), "full_address", s.s("address", ""),
                        "longitude", s.s("lng"), "latitude", s.s("lat"), "country", s.s("country", ""),
                        "city", s.s("city", ""), "website", s.s("website"))));
    }

    private static boolean has(String text, String keyword) {
        return text != null && text.toLowerCase().contains(keyword.toLowerCase());
    }

    private Object allsearch(Req q) {
        String kw = q.p.getOrDefault("keyword", "").trim(), color = q.p.getOrDefault("color", "").trim();
        List<Object> out = new ArrayList<>();
        switch (q.pi("type")) {
            case 1: {
                for (Row i : T("items").where(i -> media(i) && i.s("brand_id") != null && i.s("lookbook_id") != null)) {
                    Row b = T("brands").get(i.s("brand_id")), st = T("categories").get(i.s("style_id"));
                    boolean hit = kw.isEmpty() || has(i.s("pdesc"), kw) || (b != null && (has(b.s("name"), kw) || has(b.s("name_en"), kw)))
                            || (st != null && (has(st.s("name"), kw) || has(st.s("name_en"), kw)));
                    if (hit && (color.isEmpty() || color.equalsIgnoreCase(i.s("color")))) {
                        out.add(row("photo_id", i.s("id"), "lookbook_id", i.s("lookbook_id"), "photo", photoUrl(i),
                                "photo_desc", i.s("pdesc", ""), "pdesc", i.s("pdesc", ""), "brand", b == null ? "" : b.s("name"),
                                "brand_en", b == null ? "" : b.s("name_en")));
                    }
                }
                break;
            }
            case 2:
                for (Row l : T("lookbooks").where(l -> kw.isEmpty() || has(l.s("title"), kw))) {
                    Row m = lookbookMap(l, q.uid);
                    out.add(row("lookbook_id", l.s("id"), "title", m.s("title"), "lb_title", m.s("title"), "cover", m.s("cover"),
                            "vcnt", m.s("vcnt"), "video", m.s("first_v"), "user_id", l.s("uid"), "user_name", m.s("uname")));
                }
                break;
            case 3:
                for (Row t : T("trends").where(t -> kw.isEmpty() || has(t.s("title"), kw) || has(t.s("body"), kw))) {
                    Row m = trendMap(t, q.uid, false);
                    out.add(row("trend_id", t.s("id"), "content", m.s("content"), "cover", m.s("cover"), "season", m.s("season"),
                            "title", t.s("title")));
                }
                break;
            case 4:
                for (Row b : T("brands").where(b -> kw.isEmpty() || has(b.s("name"), kw) || has(b.s("name_en"), kw)
                        || has(b.s("country"), kw) || has(b.s("city"), kw))) {
                    out.add(row("brand_id", b.s("id"), "name", b.s("name"), "name_en", b.s("name_en", ""), "szpy", b.s("szpy", "#"),
                            "county", b.s("country", ""), "city", b.s("city", ""), "cover", b.s("logo", pic("brand", b.s("id"), 200, 200))));
                }
                break;
            case 5:
                for (Row u : T("users").where(u -> !u.s("name", "").isEmpty() && (kw.isEmpty() || has(u.s("name"), kw)))) {
                    List<Row> lbs = T("lookbooks").where(l -> l.is("uid", u.s("id")));
                    lbs.sort(newest("uptime"));
                    out.add(row("user_id", u.s("id"), "user_name", u.s("name"), "avatar", avatar(u.s("id")),
                            "lb_title", lbs.isEmpty() ? "" : lbs.get(0).s("title", "")));
                }
                break;
            default:
                return fail(1, "unknown search type");
        }
        return ok(page(out, q.page(), PAGE));
    }

    // ============================================================================== social

    private static final String[] FOLLOW_TABLES = {null, "categories", "brands", "users", "trends", "goods", "strategies"};

    private Object follow(Req q) {
        int uid = me(q), type = q.pi("type");
        String obj = q.p.getOrDefault("obj_id", "").trim();
        if (type < 1 || type > 6 || T(FOLLOW_TABLES[type]).get(obj) == null) return fail(1, "nothing to follow");
        if (type == 3 && Db.toInt(obj) == uid) return fail(1, "cannot follow yourself");
        Row f = T("follows").first(x -> x.i("uid") == uid && x.i("type") == type && x.is("obj_id", obj));
        if (q.pi("v") == 1 && f == null) {
            T("follows").add(row("uid", uid, "type", type, "obj_id", obj, "ctime", now()));
            if (type == 3) notify(obj, uid, 5, uname(uid) + " 关注了你", uid, null, avatar(uid));
        } else if (q.pi("v") != 1 && f != null) {
            T("follows").remove(f.s("id"));
        }
        return ok(null);
    }

    private Object followMy(Req q) {
        int uid = me(q), type = q.pi("type");
        List<Row> l = T("follows").where(f -> f.i("uid") == uid && f.i("type") == type);
        l.sort(newest("ctime"));
        List<Object> out = new ArrayList<>();
        for (Row f : page(l, q.page(), PAGE)) {
            Row o = type >= 1 && type <= 6 ? T(FOLLOW_TABLES[type]).get(f.s("obj_id")) : null;
            if (o == null) continue;
            String id = o.s("id");
            long since = Long.parseLong(f.s("ctime", "0"));
            if (type == 1 || type == 2) {
                Set<String> styles = type == 1 ? subtree(T("categories"), id) : null;
                int updates = T("items").count(i -> media(i) && Long.parseLong(i.s("ctime", "0")) > since
                        && (type == 1 ? styles.contains(i.s("style_id")) : i.is("brand_id", id)));
                out.add(row("update_num", updates, "name", o.s("name"), "name_en", o.s("name_en", ""),
                        type == 1 ? "style_id" : "brand_id", id));
            } else if (type == 4) {
                Row m = trendMap(o, uid, false);
                out.add(row("trend_id", id, "thumb", m.s("cover"), "cookbook_name", m.s("cookbook_name"),
                        "season", m.s("season"), "content", m.s("content")));
            } else if (type == 5) {
                out.add(row("goods_id", id, "thumb", pic("g", id + "c", 600, 800), "name", o.s("name"), "price", o.s("price")));
            } else if (type == 6) {
                Row m = strategyMap(o, uid, false);
                out.add(row("strategy_id", id, "thumb", m.s("cover"), "rec_words", m.s("title"), "theme_title", m.s("theme_title")));
            }
        }
        return ok(out);
    }

    private Object friendMy(Req q) {
        int uid = me(q);
        boolean fans = q.pi("type") == 2;
        List<Row> l = T("follows").where(f -> f.i("type") == 3 && (fans ? f.is("obj_id", uid) : f.i("uid") == uid));
        l.sort(newest("ctime"));
        return ok(map(page(l, q.page(), PAGE), f -> {
            String other = fans ? f.s("uid") : f.s("obj_id");
            List<Row> lbs = T("lookbooks").where(x -> x.is("uid", other));
            lbs.sort(newest("uptime"));
            return row("uid", other, "uname", uname(other), "avatar", avatar(other),
                    "lookbook", lbs.isEmpty() ? "" : lbs.get(0).s("title", ""));
        }));
    }

    private Object favorite(Req q) {
        int uid = me(q);
        boolean photo = q.has("photo_id");
        String kind = photo ? "photo" : "lookbook", id = (photo ? q.p("photo_id") : q.p.getOrDefault("lookbook_id", "")).trim();
        Row target = T(photo ? "items" : "lookbooks").get(id);
        if (target == null) return fail(1, "nothing to favourite");
        Row f = T("favorites").first(x -> x.i("uid") == uid && x.is("kind", kind) && x.is("obj_id", id));
        if (q.pi("v") == 1 && f == null) {
            T("favorites").add(row("uid", uid, "kind", kind, "obj_id", id, "ctime", now()));
            Row lb = photo ? T("lookbooks").get(target.s("lookbook_id")) : target;
            if (lb != null) {
                notify(lb.s("uid"), uid, photo ? 4 : 3, uname(uid) + (photo ? " 收藏了你的图片" : " 收藏了你的笔记"),
                        id, lb, photo ? photoUrl(target) : lookbookMap(lb, null).s("cover"));
            }
        } else if (q.pi("v") != 1 && f != null) {
            T("favorites").remove(f.s("id"));
        }
        return ok(null);
    }

    private Object favoriteMy(Req q) {
        int uid = me(q);
        boolean photos = q.pi("type") == 2;
        List<Row> l = T("favorites").where(f -> f.i("uid") == uid && f.is("kind", photos ? "photo" : "lookbook"));
        l.sort(newest("ctime"));
        List<Object> out = new ArrayList<>();
        for (Row f : page(l, q.page(), PAGE)) {
            Row o = T(photos ? "items" : "lookbooks").get(f.s("obj_id"));
            if (o == null) continue;
            if (photos) {
                Row m = photoMap(o, uid);
                out.add(row("lookbook_id", o.s("lookbook_id"), "photo_id", o.s("id"), "photo", m.s("photo"), "brand", m.s("brand", ""),
                        "brand_en", m.s("brand_en", ""), "season", m.s("season", ""), "pdesc", m.s("pdesc", "")));
            } else {
                Row m = lookbookMap(o, uid);
                out.add(row("lookbook_id", o.s("id"), "title", m.s("title"), "photo", m.s("cover"), "video", m.s("first_v"),
                        "vcnt", m.s("vcnt")));
            }
        }
        return ok(out);
    }

    private Object commentList(Req q) {
        String lb = q.p.getOrDefault("lookbook_id", "").trim(), photo = q.has("photo_id") ? q.p("photo_id").trim() : null;
        List<Row> l = T("comments").where(c -> c.is("lookbook_id", lb) && (photo == null || c.is("photo_id", photo)));
        l.sort(newest("ctime"));
        return ok(map(l, c -> {
            Row it = T("items").get(c.s("photo_id"));
            return row("comment_id", c.s("id"), "uid", c.s("uid"), "uname", uname(c.s("uid")), "avatar", avatar(c.s("uid")),
                    "content", c.s("content", ""), "photo_id", c.s("photo_id", "0"), "photo", it == null ? null : photoUrl(it),
                    "ruid", c.s("ruid"), "runame", c.s("ruid") == null ? null : uname(c.s("ruid")), "ctime", c.s("ctime"));
        }));
    }

    private Object commentAdd(Req q) {
        int uid = me(q);
        Row lb = T("lookbooks").get(q.p("lookbook_id"));
        String content = q.p.getOrDefault("content", "").trim();
        if (lb == null || content.isEmpty()) return fail(1, "nothing to comment");
        Row it = q.has("photo_id") ? T("items").get(q.p("photo_id")) : null;
        if (q.has("photo_id") && (it == null || !it.is("lookbook_id", lb.s("id")))) return fail(1, "no such photo");
        T("comments").add(row("lookbook_id", lb.s("id"), "photo_id", it == null ? null : it.s("id"), "uid", uid,
                "content", content, "ctime", now()));
        notify(lb.s("uid"), uid, it == null ? 6 : 7, uname(uid) + " 评论了你" + (it == null ? "的笔记" : "的图片"),
                it == null ? lb.s("id") : it.s("id"), lb, it == null ? lookbookMap(lb, null).s("cover") : photoUrl(it));
        return ok(null);
    }

    private Object commentDel(Req q) {
        int uid = me(q);
        Row c = T("comments").get(q.p("comment_id"));
        if (c == null) return fail(1, "no such comment");
        Row lb = T("lookbooks").get(c.s("lookbook_id"));
        if (c.i("uid") != uid && (lb == null || lb.i("uid") != uid)) return fail(1, "not yours");
        T("comments").remove(c.s("id"));
        return ok(null);
    }

    // ---------------------------------------------------------------- topics

    private Row tcomment(Row c, Integer viewer) {
        String id = c.s("id");
        long last = Long.parseLong(c.s("ctime", "0"));
        for (Row r : T("tcomments").where(r -> r.is("pid", id))) last = Math.max(last, Long.parseLong(r.s("ctime", "0")));
        Row reply = T("tcomments").get(c.s("reply_to"));
        return row("comment_id", id, "pcomment_id", c.s("pid", "0"), "comment", c.s("comment", ""), "user_id", c.s("uid"),
                "user_name", uname(c.s("uid")), "avatar", avatar(c.s("uid")), "reply_time", last, "comment_time", c.s("ctime"),
                "liked", yes(viewer != null && T("likes").first(l -> l.i("uid") == viewer && l.is("comment_id", id)) != null),
                "like_count", T("likes").count(l -> l.is("comment_id", id)),
                "reply_count", T("tcomments").count(r -> r.is("pid", id)),
                "reply_comment", reply == null ? null : reply.s("comment"),
                "reply_user_name", reply == null ? null : uname(reply.s("uid")));
    }

    /** Head comments (answers) of a topic, most recent activity first. */
    private List<Row> answers(String topicId, Integer viewer) {
        List<Row> l = new ArrayList<>();
        for (Row c : T("tcomments").where(c -> c.is("topic_id", topicId) && c.i("pid") == 0)) l.add(tcomment(c, viewer));
        // answer rows carry their id as comment_id: ties within one second go newest first by it
        l.sort(Comparator.comparingLong((Row r) -> Long.parseLong(r.s("reply_time", "0"))).thenComparingInt(r -> r.i("comment_id")).reversed());
        return l;
    }

    private Object topic(Req q) {
        Row t = T("topics").get(q.p("topic_id"));
        if (t == null) return fail(1, "no such topic");
        List<Row> all = answers(t.s("id"), q.uid);
        List<Row> hot = new ArrayList<>();
        for (Row c : all) if (c.i("like_count") > 0) hot.add(c);
        hot.sort(Comparator.comparingInt((Row c) -> -c.i("like_count")));
        List<Object> lookbooks = new ArrayList<>();
        for (Row lb : byIds("lookbooks", t, "lookbooks")) {
            Row tl = row("lookbook_id", lb.s("id"), "lookbook_brief", lb.s("title", ""));
            List<Row> photos = new ArrayList<>();
            for (Row i : items(lb)) if (media(i)) photos.add(i);
            tl.put("photos", map(page(photos, 1, 4), p -> photoMap(p, q.uid)));
            lookbooks.add(tl);
        }
        Row info = new Row();
        info.put("topic", topicMap(t));
        info.put("top_comments", page(all, 1, PAGE));
        info.put("hot_comments", page(hot, 1, 3));
        info.put("lookbooks", lookbooks);
        return ok(info);
    }

    private Object topicCommentList(Req q) {
        long last = q.has("last") ? Long.parseLong(q.p("last").trim()) : Long.MAX_VALUE;
        List<Row> l = answers(q.p.getOrDefault("topic_id", "").trim(), q.uid);
        l.removeIf(c -> Long.parseLong(c.s("reply_time")) >= last);
        return ok(page(l, 1, PAGE));
    }

    private Object topicComment(Req q) {
        int uid = me(q);
        String text = q.p.getOrDefault("comment", "").trim();
        Row replyTo = q.has("reply_comment_id") ? T("tcomments").get(q.p("reply_comment_id")) : null;
        Row head = q.has("pcomment_id") ? T("tcomments").get(q.p("pcomment_id")) : null;
        if (replyTo != null && head == null) head = replyTo.i("pid") == 0 ? replyTo : T("tcomments").get(replyTo.s("pid"));
        String topicId = head != null ? head.s("topic_id") : q.p.getOrDefault("topic_id", "").trim();
        Row t = T("topics").get(topicId);
        if (text.isEmpty() || t == null || (q.has("reply_comment_id") && replyTo == null) || (q.has("pcomment_id") && head == null)) {
            return fail(1, "nothing to reply to");
        }
        Row c = T("tcomments").add(row("topic_id", topicId, "pid", head == null ? "0" : head.s("id"),
                "reply_to", replyTo == null ? null : replyTo.s("id"), "uid", uid, "comment", text, "ctime", now()));
        Row target = replyTo != null ? replyTo : head;
        if (target != null) notify(target.s("uid"), uid, 10, uname(uid) + " 回复了你: " + text, topicId, null, null);
        return ok(tcomment(c, uid));
    }

    private Object topicCommentShow(Req q) {
        String id = q.p.getOrDefault("comment_id", "").trim();
        if (T("tcomments").get(id) == null) return fail(1, "no such comment");
        List<Row> l = T("tcomments").where(c -> c.is("pid", id));
        return ok(map(l, c -> tcomment(c, q.uid)));
    }

    private Object topicCommentLike(Req q) {
        int uid = me(q);
        String id = q.p.getOrDefault("comment_id", "").trim();
        if (T("tcomments").get(id) == null) return fail(1, "no such comment");
        Row like = T("likes").first(l -> l.i("uid") == uid && l.is("comment_id", id));
        if (q.pi("v") == 1 && like == null) T("likes").add(row("uid", uid, "comment_id", id));
        if (q.pi("v") != 1 && like != null) T("likes").remove(like.s("id"));
        return ok(null);
    }

    private Object topicCommentDelete(Req q) {
        int uid = me(q);
        Row c = T("tcomments").get(q.p("comment_id"));
        if (c == null || c.i("uid") != uid) return fail(1, "not yours");
        for (Row r : T("tcomments").where(r -> r.is("pid", c.s("id")))) T("tcomments").remove(r.s("id"));
        T("tcomments").remove(c.s("id"));
        return ok(null);
    }

    // ============================================================================== messages and notifications

    private Object notifList(Req q) {
        int uid = me(q);
        List<Row> l = T("notifications").where(n -> n.i("uid") == uid);
        l.sort(newest("ctime"));
        return ok(map(page(l, q.page(), PAGE), n -> row("id", n.s("id"), "type", n.s("type"), "title", n.s("title", ""),
                "oid", n.s("oid"), "ophoto", n.s("ophoto"), "suid", n.s("suid"), "suname", uname(n.s("suid")),
                "savatar", avatar(n.s("suid")), "lookbook_id", n.s("lookbook_id"), "isread", n.s("isread", "0"),
                "ctime", n.s("ctime"))));
    }

    private Object messageList(Req q) {
        int uid = me(q);
        Map<String, Row> byPeer = new LinkedHashMap<>();
        List<Row> mine = T("messages").where(m -> m.i("suid") == uid || m.i("ruid") == uid);
        mine.sort(newest("ctime"));
        for (Row m : mine) {
            String peer = m.i("suid") == uid ? m.s("ruid") : m.s("suid");
            boolean unread = m.i("ruid") == uid && m.is("isread", "0");
            Row c = byPeer.get(peer);
            if (c == null) {
                byPeer.put(peer, row("id", peer, "msg_id", m.s("id"), "other_id", peer, "other_name", uname(peer),
                        "other_avatar", avatar(peer), "msg", m.s("msg", ""), "isread", yes(!unread), "ctime", m.s("ctime")));
            } else if (unread) {
                c.put("isread", "0");
            }
        }
        return ok(page(new ArrayList<>(byPeer.values()), q.page(), PAGE));
    }

    private Object notifSetRead(Req q) {
        int uid = me(q);
        String id = q.p.getOrDefault("id", q.p.get(""));
        if (id == null && !q.p.isEmpty()) id = q.p.values().iterator().next();
        Row n = T("notifications").get(id);
        if (n == null || n.i("uid") != uid) return fail(1, "no such notification");
        n.put("isread", "1");
        return ok(null);
    }

    private Object msgDialog(Req q) {
        int uid = me(q);
        String peer = q.p.getOrDefault("suid", "").trim();
        long before = q.has("time") ? Long.parseLong(q.p("time").trim()) : Long.MAX_VALUE;
        List<Row> l = T("messages").where(m -> ((m.i("suid") == uid && m.is("ruid", peer)) || (m.is("suid", peer) && m.i("ruid") == uid))
                && Long.parseLong(m.s("ctime", "0")) < before);
        l.sort(newest("ctime"));
        for (Row m : l) if (m.i("ruid") == uid) m.put("isread", "1");
        return ok(map(page(l, 1, 40), m -> row("msg_id", m.s("id"), "suid", m.s("suid"), "ruid", m.s("ruid"),
                "msg", m.s("msg", ""), "ctime", m.s("ctime"))));
    }

    private Object msgSave(Req q) {
        int uid = me(q);
        Row peer = user(q.p("ruid"));
        String text = q.p.getOrDefault("msg", "").trim();
        if (peer == null || peer.i("id") == uid || text.isEmpty()) return fail(1, "nobody to send to");
        Row m = T("messages").add(row("suid", uid, "ruid", peer.s("id"), "msg", text, "isread", "0", "ctime", now()));
        return ok(row("msg_id", m.s("id"), "suid", uid, "ruid", peer.s("id"), "msg", text, "ctime", m.s("ctime")));
    }

    // ============================================================================== user lookbooks

    private Row myLookbook(Req q, Object id) {
        int uid = me(q);
        Row lb = T("lookbooks").get(id);
        return lb != null && lb.i("uid") == uid ? lb : null;
    }

    private Row myItem(Req q, Object id) {
        Row it = T("items").get(id);
        return it != null && myLookbook(q, it.s("lookbook_id")) != null ? it : null;
    }

    private void touch(Row lb) {
        lb.put("uptime", now());
    }

    private Object lookbookItems(Req q) {
        Row lb = T("lookbooks").get(q.p("lookbook_id"));
        if (lb == null) return fail(1, "no such lookbook");
        if (q.uid == null || lb.i("uid") != q.uid) lb.put("viewcnt", String.valueOf(lb.i("viewcnt") + 1));
        Row info = new Row();
        info.put("lookbook", lookbookMap(lb, q.uid));
        info.put("item", map(items(lb), i -> itemMap(i, q.uid)));
        return ok(info);
    }

    private Object userLookbook(Req q) {
        String uid = q.has("uid") ? q.p("uid").trim() : String.valueOf(me(q));
        List<Row> l = T("lookbooks").where(x -> x.is("uid", uid));
        l.sort(newest("uptime"));
        return ok(map(page(l, q.page(), PAGE), x -> lookbookMap(x, q.uid)));
    }

    private Object lookbookListSimple(Req q) {
        int uid = me(q);
        List<Row> l = T("lookbooks").where(x -> x.i("uid") == uid);
        l.sort(newest("uptime"));
        return ok(map(l, x -> row("lookbook_id", x.s("id"), "lookbook_title", x.s("title", ""),
                "lookbook_lock", yes(!x.s("pwd", "").isEmpty()))));
    }

    private int nextSort(Row lb) {
        int max = 0;
        for (Row i : items(lb)) max = Math.max(max, i.i("sort"));
        return max + 1;
    }

    private Object lookbookPhotoFw(Req q) {
        int uid = me(q);
        Row lb = myLookbook(q, q.p("lookbook_id")), src = T("items").get(q.p("photo_id"));
        if (lb == null || src == null || !media(src)) return fail(1, "nothing to forward");
        Row copy = new Row();
        for (String k : new String[]{"type", "w", "h", "pdesc", "link", "video", "brand_id"}) copy.with(k, src.s(k));
        copy.with("photo", photoUrl(src)).with("lookbook_id", lb.s("id")).with("sort", nextSort(lb)).with("ctime", now());
        T("items").add(copy);
        touch(lb);
        Row from = T("lookbooks").get(src.s("lookbook_id"));
        if (from != null) notify(from.s("uid"), uid, 9, uname(uid) + " 转发了你的图片", src.s("id"), from, photoUrl(src));
        return ok(itemMap(copy, uid));
    }

    private Object lookbookSave(Req q) {
        int uid = me(q);
        Row lb;
        if (q.has("lookbook_id")) {
            lb = myLookbook(q, q.p("lookbook_id"));
            if (lb == null) return fail(1, "no such lookbook");
        } else {
            lb = T("lookbooks").add(row("uid", uid, "ctime", now(), "viewcnt", "0"));
        }
        if (q.p("title") != null) lb.put("title", q.p("title").trim());
        if (q.has("photo_id")) {
            // LookbookSettingActivity: choose the cover among the lookbook's items.
            Row it = T("items").get(q.p("photo_id"));
            if (it != null && it.is("lookbook_id", lb.s("id"))) lb.put("cover_id", it.s("id"));
        } else {
            // Sync: the view password arrives under a nameless parameter, and only when the lookbook is locked.
            lb.put("pwd", q.p.getOrDefault("", "").trim());
        }
        touch(lb);
        return ok(lookbookMap(lb, uid));
    }

    private Object deleteItem(Req q, String id) {
        Row it = myItem(q, id);
        if (it == null) return fail(1, "no such item");
        T("items").remove(it.s("id"));
        for (Row g : T("pgoods").where(g -> g.is("photo_id", it.s("id")))) T("pgoods").remove(g.s("id"));
        for (Row f : T("favorites").where(f -> f.is("kind", "photo") && f.is("obj_id", it.s("id")))) T("favorites").remove(f.s("id"));
        touch(T("lookbooks").get(it.s("lookbook_id")));
        return ok(null);
    }

    private Object txtSave(Req q) {
        me(q);
        String type = q.pi("type") == 2 ? "2" : "1", text = q.p.getOrDefault("txt", "");
        Row it;
        if (q.has("txt_id")) {
            it = myItem(q, q.p("txt_id"));
            if (it == null || media(it)) return fail(1, "no such text");
        } else {
            Row lb = myLookbook(q, q.p("lookbook_id"));
            if (lb == null) return fail(1, "no such lookbook");
            it = T("items").add(row("lookbook_id", lb.s("id"), "sort", nextSort(lb), "ctime", now()));
        }
        it.put("type", "-" + type);
        it.put("txt_type", type);
        it.put("txt", text);
        touch(T("lookbooks").get(it.s("lookbook_id")));
        return ok(itemMap(it, q.uid));
    }

    /** Keeps an uploaded file in memory and returns its "@/up/..." address. */
    private String store(Db.Upload file) {
        String name = file.filename == null ? "" : file.filename;
        String ext = name.lastIndexOf('.') >= 0 ? name.substring(name.lastIndexOf('.')).replaceAll("[^A-Za-z0-9.]", "") : "";
        String key = "f" + (++uploadCount) + ext.toLowerCase();
        db.uploads.put(key, file);
        return "@/up/" + key;
    }

    private Object upload(Req q, boolean video) {
        int uid = me(q);
        Row lb = myLookbook(q, q.p("lookbook_id"));
        if (lb == null) return fail(1, "no such lookbook");
        Db.Upload photo = q.files.get("photo"), movie = q.files.get("video");
        if (video && movie == null) return fail(1, "no video");
        Row it = row("lookbook_id", lb.s("id"), "type", video ? "1" : "0", "sort", nextSort(lb), "ctime", now());
        if (photo != null && photo.bytes.length > 0) {
            it.put("photo", store(photo));
            try {
                BufferedImage img = ImageIO.read(new ByteArrayInputStream(photo.bytes));
                if (img != null) it.with("w", img.getWidth()).with("h", img.getHeight());
            } catch (java.io.IOException e) {
                // not a picture the JDK reads: keep it without a size
            }
        }
        if (video) it.put("video", store(movie));
        T("items").add(it);
        if (q.pi("is_cover") == 1) lb.put("cover_id", it.s("id"));
        touch(lb);
        return ok(itemMap(it, uid));
    }

    private Object photoAddDesc(Req q) {
        Row it = myItem(q, q.p("photo_id"));
        if (it == null) return fail(1, "no such photo");
        it.put("pdesc", q.p.getOrDefault("desc", ""));
        return ok(null);
    }

    private Object sortSave(Req q) {
        Row lb = myLookbook(q, q.p("lookbook_id"));
        if (lb == null) return fail(1, "no such lookbook");
        Matcher m = Pattern.compile("\\d+").matcher(q.p.getOrDefault("sort", ""));
        int n = 0;
        while (m.find()) {
            Row it = T("items").get(m.group());
            if (it != null && it.is("lookbook_id", lb.s("id"))) it.put("sort", String.valueOf(++n));
        }
        touch(lb);
        return ok(null);
    }

    private Object lookbookDelete(Req q) {
        Row lb = myLookbook(q, q.p("lookbook_id"));
        if (lb == null) return fail(1, "no such lookbook");
        for (Row it : items(lb)) deleteItem(q, it.s("id"));
        for (Row c : T("comments").where(c -> c.is("lookbook_id", lb.s("id")))) T("comments").remove(c.s("id"));
        for (Row f : T("favorites").where(f -> f.is("kind", "lookbook") && f.is("obj_id", lb.s("id")))) T("favorites").remove(f.s("id"));
        T("lookbooks").remove(lb.s("id"));
        return ok(null);
    }

    private Row pgoodsMap(Row g) {
        Row it = T("items").get(g.s("photo_id"));
        return row("goods_id", g.s("id"), "name", g.s("name", ""), "brand", g.s("brand", ""), "store", g.s("store", ""),
                "goods_url", g.s("goods_url", ""), "price", g.s("price", ""), "cover", it == null ? null : photoUrl(it));
    }

    private Object goodsList(Req q) {
        String photo = q.p.getOrDefault("photo_id", "").trim();
        return ok(map(T("pgoods").where(g -> g.is("photo_id", photo)), this::pgoodsMap));
    }

    private Object goodsSave(Req q) {
        Row g;
        if (q.has("goods_id")) {
            g = T("pgoods").get(q.p("goods_id"));
            if (g == null || myItem(q, g.s("photo_id")) == null) return fail(1, "no such goods");
        } else {
            Row it = myItem(q, q.p("photo_id"));
            if (it == null) return fail(1, "no such photo");
            g = T("pgoods").add(row("photo_id", it.s("id")));
        }
        for (String[] k : new String[][]{{"goods", "name"}, {"brand", "brand"}, {"store", "store"}, {"goods_url", "goods_url"}}) {
            if (q.p(k[0]) != null) g.put(k[1], q.p(k[0]).trim());
        }
        return ok(pgoodsMap(g));
    }

    private Object goodsDel(Req q) {
        Row g = T("pgoods").get(q.p("goods_id"));
        if (g == null || myItem(q, g.s("photo_id")) == null) return fail(1, "no such goods");
        T("pgoods").remove(g.s("id"));
        return ok(null);
    }

    // ============================================================================== shop

    private static List<String> sizes(Row g) {
        Object stock = g.get("stock");
        return stock instanceof Row ? new ArrayList<>(((Row) stock).keySet()) : new ArrayList<>();
    }

    private static int stock(Row g, String size) {
        Object stock = g.get("stock");
        return stock instanceof Row ? ((Row) stock).i(size) : 0;
    }

    private static void addStock(Row g, String size, int n) {
        Object stock = g.get("stock");
        if (stock instanceof Row && ((Row) stock).containsKey(size)) ((Row) stock).put(size, String.valueOf(stock(g, size) + n));
    }

    private static boolean preorder(Row g) {
        return "PREORDER".equals(g.s("sale_mode"));
    }

    private List<Object> goodsPhotos(String id, String kind, int count, int w, int h, String desc) {
        List<Object> l = new ArrayList<>();
        for (int n = 1; n <= count; n++) {
            String url = pic("g", id + kind + (n == 1 ? "" : n), w, h);
            l.add(row("photo", url, "thumb", url, "desc", desc.isEmpty() ? "" : desc + " " + n, "width", w, "height", h,
                    "photo_type", kind, "position", n, "title", ""));
        }
        return l;
    }

    private Object saleGoods(Req q) {
        Row g = T("goods").get(q.p("goods_id"));
        if (g == null) return fail(1, "no such goods");
        String id = g.s("id");
        Row b = T("brands").get(g.s("brand_id"));
        List<String> inStock = new ArrayList<>();
        for (String s : sizes(g)) if (stock(g, s) > 0) inStock.add(s);
        Row m = row("goods_id", id, "name", g.s("name"), "code", g.s("code", ""), "brand_id", g.s("brand_id"),
                "brand", b == null ? "" : b.s("name"), "style_id", g.s("style_id"), "start", g.s("start"), "end", g.s("end"),
                "flag", g.s("flag", "0"), "wait_count", T("notices").count(n -> n.is("goods_id", id)), "price", g.s("price", "0"),
                "store", g.s("store", ""), "buy_flow", g.s("buy_flow", ""), "buy_intro", g.s("buy_intro", ""),
                "buy_return", g.s("buy_return", ""), "sale_mode", g.s("sale_mode", "NORMAL"), "gdesc", g.s("gdesc", ""),
                "size_set", String.join(",", sizes(g)), "op_sizes", String.join(",", inStock),
                "brand_story", b == null ? "" : b.s("story", ""), "followed", yes(follows(q.uid, 5, id)),
                "cover", pic("g", id + "c", 600, 800));
        m.put("cover_photos", goodsPhotos(id, "c", 2, 600, 800, ""));
        m.put("detail_photos", goodsPhotos(id, "d", 2, 600, 600, g.s("name", "")));
        m.put("size_photos", goodsPhotos(id, "s", 1, 600, 300, ""));
        return ok(m);
    }

    private Object saleGoodsStore(Req q) {
        Row g = T("goods").get(q.p("goods_id"));
        if (g == null) return fail(1, "no such goods");
        List<Object> l = new ArrayList<>();
        for (String s : sizes(g)) if (g.i("flag") == 0 && (preorder(g) || stock(g, s) > 0)) l.add(row("size", s, "amount", stock(g, s)));
        Row out = new Row();
        out.put("sizes", l);
        return ok(out);
    }

    private Object saleNoticeAdd(Req q) {
        int uid = me(q);
        Row g = T("goods").get(q.p("goods_id"));
        String size = q.p.getOrDefault("size", "").trim();
        if (g == null) return fail(1, "no such goods");
        if (T("notices").first(n -> n.i("uid") == uid && n.is("goods_id", g.s("id")) && n.is("size", size)) == null) {
            T("notices").add(row("uid", uid, "goods_id", g.s("id"), "size", size, "ctime", now()));
        }
        return ok(null);
    }

    private Object saleShopcart(Req q) {
        int uid = me(q);
        List<Object> out = new ArrayList<>();
        for (Row c : T("cart").where(c -> c.i("uid") == uid)) {
            Row g = T("goods").get(c.s("goods_id"));
            if (g == null) continue;
            out.add(row("item_id", c.s("id"), "goods_id", g.s("id"), "num", c.s("num"), "size", c.s("size"), "name", g.s("name"),
                    "price", g.s("price", "0"), "flag", g.s("flag", "0"), "sale_mode", g.s("sale_mode", "NORMAL"),
                    "amount", preorder(g) ? 100 : stock(g, c.s("size")), "thumb", pic("g", g.s("id") + "c", 600, 800)));
        }
        return ok(out);
    }

    private String checkLine(Row g, String size, int num) {
        if (g == null || g.i("flag") > 0) return "goods not on sale";
        if (!sizes(g).contains(size)) return "no such size";
        if (num < 1) return "bad quantity";
        if (!preorder(g) && stock(g, size) < num) return "not enough stock";
        return null;
    }

    private Object saleShopcartAdd(Req q) {
        int uid = me(q);
        Row g = T("goods").get(q.p("goods_id"));
        String size = q.p.getOrDefault("size", "").trim(), err = checkLine(g, size, q.pi("num"));
        if (err != null) return fail(1, err);
        Row c = T("cart").add(row("uid", uid, "goods_id", g.s("id"), "size", size, "num", q.pi("num"), "ctime", now()));
        return ok(row("item_id", c.s("id")));
    }

    private Object saleShopcartEdit(Req q) {
        int uid = me(q);
        Row c = T("cart").get(q.p("item_id"));
        if (c == null || c.i("uid") != uid) return fail(1, "no such cart line");
        String size = q.has("size") ? q.p("size").trim() : c.s("size");
        int num = q.has("num") ? q.pi("num") : c.i("num");
        String err = checkLine(T("goods").get(c.s("goods_id")), size, num);
        if (err != null) return fail(1, err);
        c.put("size", size);
        c.put("num", String.valueOf(num));
        return ok(null);
    }

    private List<Row> cartLines(int uid, String ids) {
        List<Row> l = new ArrayList<>();
        for (String id : (ids == null ? "" : ids).split(",")) {
            Row c = T("cart").get(id.trim());
            if (c != null && c.i("uid") == uid && !l.contains(c)) l.add(c);
        }
        return l;
    }

    private Object saleShopcartRemove(Req q) {
        int uid = me(q);
        List<Row> l = cartLines(uid, q.p("item_ids"));
        if (l.isEmpty()) return fail(1, "no such cart lines");
        for (Row c : l) T("cart").remove(c.s("id"));
        return ok(null);
    }

    private Object saleOrder(Req q) {
        int uid = me(q);
        List<Row> lines = cartLines(uid, q.p("item_ids"));
        if (lines.isEmpty()) return fail(1, "no cart lines");
        for (Row c : lines) {
            String err = checkLine(T("goods").get(c.s("goods_id")), c.s("size"), c.i("num"));
            if (err != null) return fail(1, err);
        }
        if (!q.has("r_name") || !q.has("r_mobile")) return fail(1, "receiver required");
        double total = 0, fee = q.has("express_fee") ? Double.parseDouble(q.p("express_fee").trim()) : 0;
        List<Object> goods = new ArrayList<>();
        for (Row c : lines) {
            Row g = T("goods").get(c.s("goods_id"));
            if (!preorder(g)) addStock(g, c.s("size"), -c.i("num"));
            total += Double.parseDouble(g.s("price", "0")) * c.i("num");
            goods.add(row("goods_id", g.s("id"), "thumb", pic("g", g.s("id") + "c", 600, 800), "name", g.s("name"),
                    "price", g.s("price", "0"), "num", c.s("num"), "size", c.s("size")));
            T("cart").remove(c.s("id"));
        }
        long t = Db.now();
        Row o = T("orders").add(row("uid", uid, "status", "WAIT_PAY", "ctime", t, "message", q.p.getOrDefault("message", ""),
                "is_self", q.pi("is_self") == 1 ? "1" : "0", "r_name", q.p("r_name").trim(), "r_address", q.p.getOrDefault("r_address", ""),
                "r_mobile", q.p("r_mobile").trim(), "c_user", q.p.getOrDefault("c_user", ""), "c_mobile", q.p.getOrDefault("c_mobile", ""),
                "express_fee", money(fee), "total_fee", money(total + fee)));
        o.put("items", goods);
        o.put("order_no", new SimpleDateFormat("yyyyMMddHHmmss").format(new Date(t * 1000)) + String.format("%04d", o.i("id")));
        return ok(orderMap(o));
    }

    /** An unpaid order past its payment window is cancelled and its stock returned. */
    private void expire(Row o) {
        if (o.is("status", "WAIT_PAY") && Db.now() - Long.parseLong(o.s("ctime")) >= ORDER_PAY_MINUTES * 60L) cancel(o, "timeout");
    }

    private void cancel(Row o, String reason) {
        o.put("status", "FINISHED_CANCELED");
        o.put("reason", reason);
        for (Object x : o.list("items")) {
            Row line = (Row) x;
            Row g = T("goods").get(line.s("goods_id"));
            if (g != null && !preorder(g)) addStock(g, line.s("size"), line.i("num"));
        }
    }

    private Row orderMap(Row o) {
        expire(o);
        long left = Math.max(0, ORDER_PAY_MINUTES * 60L - (Db.now() - Long.parseLong(o.s("ctime")))) / 60;
        Row m = row("order_id", o.s("id"), "order_no", o.s("order_no"), "order_uid", o.s("uid"), "order_status", o.s("status"),
                "order_time", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(Long.parseLong(o.s("ctime")) * 1000)),
                "total_fee", o.s("total_fee"), "express_fee", o.s("express_fee"), "pay_mode", o.s("pay_mode", ""),
                "is_self", o.s("is_self"), "receiver_name", o.s("r_name"), "receiver_address", o.s("r_address"),
                "receiver_mobile", o.s("r_mobile"), "contact_user", o.s("c_user"), "contact_mobile", o.s("c_mobile"),
                "left_time", o.is("status", "WAIT_PAY") ? left : 0, "message", o.s("message"));
        m.put("items", o.list("items"));
        m.put("express", map(T("express").where(e -> e.is("order_id", o.s("id"))), e -> row("express_id", e.s("id"),
                "com_code", e.s("com_code"), "com_name", e.s("com_name"), "express_num", e.s("num"))));
        return m;
    }

    private Row myOrder(Req q) {
        int uid = me(q);
        Row o = T("orders").get(q.p("order_id"));
        return o != null && o.i("uid") == uid ? o : null;
    }

    private Object saleOrderList(Req q) {
        int uid = me(q);
        List<Row> l = T("orders").where(o -> o.i("uid") == uid);
        l.sort(newest("ctime"));
        return ok(map(l, this::orderMap));
    }

    private Object saleOrderDetail(Req q) {
        Row o = myOrder(q);
        return o == null ? fail(1, "no such order") : ok(orderMap(o));
    }

    private Object saleOrderCancel(Req q) {
        Row o = myOrder(q);
        if (o == null) return fail(1, "no such order");
        expire(o);
        if (!o.is("status", "WAIT_PAY")) return fail(1, "order can no longer be cancelled");
        cancel(o, q.p.getOrDefault("reason", ""));
        return ok(null);
    }

    private Object saleExpress(Req q) {
        int uid = me(q);
        Row e = T("express").get(q.p("express_id"));
        Row o = e == null ? null : T("orders").get(e.s("order_id"));
        if (o == null || o.i("uid") != uid) return fail(1, "no such parcel");
        List<Object> trace = new ArrayList<>();
        List<Object> events = e.list("trace");
        for (int i = events.size() - 1; i >= 0; i--) {
            Row ev = (Row) events.get(i);
            String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(Long.parseLong(ev.s("ctime")) * 1000));
            trace.add(row("context", ev.s("context"), "time", time, "ftime", time));
        }
        Row out = row("message", trace.isEmpty() ? "no data" : "ok", "nu", e.s("num"));
        out.put("data", trace);
        return ok(out);
    }

    boolean payOrder(int orderId) {
        Row o = T("orders").get(orderId);
        if (o == null) return false;
        expire(o);
        if (!o.is("status", "WAIT_PAY")) return false;
        o.put("status", "WAIT_SEND");
        o.put("pay_mode", "alipay");
        return true;
    }

    int shipOrder(int orderId, String company, String number) {
        Row o = T("orders").get(orderId);
        if (o == null || !(o.is("status", "WAIT_SEND") || o.is("status", "PART_SENDED"))) return 0;
        o.put("status", "SENDED");
        Row e = T("express").add(row("order_id", o.s("id"), "com_code", company == null ? "" : company.toLowerCase(),
                "com_name", company, "num", number));
        List<Object> trace = new ArrayList<>();
        trace.add(row("context", (company == null ? "" : company) + " 已揽收, 运单号 " + number, "ctime", now()));
        e.put("trace", trace);
        return e.i("id");
    }

    private Object saleContactList(Req q) {
        int uid = me(q);
        String type = "contact".equals(q.p("type")) ? "contact" : "address";
        return ok(map(T("contacts").where(c -> c.i("uid") == uid && c.is("type", type)), c -> row("contact_id", c.s("id"),
                "fullname", c.s("fullname", ""), "mobile", c.s("mobile", ""), "zipcode", c.s("zipcode", ""),
                "city", c.s("city", ""), "address", c.s("address", ""))));
    }

    private Object saleContactAdd(Req q) {
        int uid = me(q);
        if (!q.has("fullname") || !q.has("mobile")) return fail(1, "name and mobile required");
        Row c;
        if (q.has("contact_id")) {
            c = T("contacts").get(q.p("contact_id"));
            if (c == null || c.i("uid") != uid) return fail(1, "no such contact");
        } else {
            c = T("contacts").add(row("uid", uid, "type", "contact".equals(q.p("type")) ? "contact" : "address"));
        }
        for (String k : new String[]{"fullname", "mobile", "zipcode", "city", "address"}) {
            if (q.p(k) != null) c.put(k, q.p(k).trim());
        }
        return ok(row("contact_id", c.s("id")));
    }

    private Object saleContactRemove(Req q) {
        int uid = me(q);
        Row c = T("contacts").get(q.p("contact_id"));
        if (c == null || c.i("uid") != uid) return fail(1, "no such contact");
        T("contacts").remove(c.s("id"));
        return ok(null);
    }
}
