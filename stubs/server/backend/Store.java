package backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.time.ZoneOffset;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * The stand-in's data (loaded from data/*.json) and everything requests change: users keyed by
 * the uid in their "uid:&lt;uid&gt;" token, shelves, purchases, comments, follows and the rest.
 * Each path of ApiService/BookApi is answered in {@link #call}.
 */
public final class Store {
    public static final int OK = 0, LOGIN = 100, TOKEN = 101, BUY_SEEN = 204, UNPAY = 220,
            CHECKED = 202, FAIL = 400, PAGE = 15;

    /** One reader of the app, keyed by uid. Balances change only through what the user does. */
    public static final class User {
        public final String uid;
        public String name, photoUrl;
        public int coins, gifts;
        public long vipUntil;
        public boolean recharged;
        public final List<Long> shelf = new ArrayList<>();
        /** bookId → {chapterId, page, chapterIndex, time}, newest last. */
        public final LinkedHashMap<Long, long[]> history = new LinkedHashMap<>();
        public final Set<Long> paid = new HashSet<>();
        public final Set<String> follows = new LinkedHashSet<>();
        public final Set<Long> likes = new HashSet<>();
        public final Set<Long> readMessages = new HashSet<>();
        public final Set<String> checkIns = new LinkedHashSet<>();
        public final Set<String> claimed = new HashSet<>();
        public final Map<String, Integer> readMinutes = new HashMap<>();
        public final List<Map<String, Object>> recharges = new ArrayList<>(), consumes = new ArrayList<>(), expires = new ArrayList<>();

        User(String uid) {
            this.uid = uid;
        }

        public boolean vip() {
            return vipUntil > System.currentTimeMillis();
        }
    }

    static final class Book {
        long id, views;
        String name, writerUid, intro, score, sid;
        int cat, gender, state, updated;
        boolean featured, limitFree;
        List<String> tags = new ArrayList<>();
        List<Chapter> chapters = new ArrayList<>();
    }

    static final class Chapter {
        long id, bookId;
        int order, price;
        String title, content;
        boolean encrypted;
    }

    public final Map<String, User> users = new LinkedHashMap<>();
    public final Set<String> deletedUids = new HashSet<>();
    public final List<Map<String, Object>> comments = new ArrayList<>(), reports = new ArrayList<>(),
            rewards = new ArrayList<>(), events = new ArrayList<>();
    public final List<String> feedback = new ArrayList<>(), chapterFeedback = new ArrayList<>(), askUpdates = new ArrayList<>();
    /** device token → uid ("" for a guest). */
    public final Map<String, String> deviceTokens = new LinkedHashMap<>();
    /** searchNums sent with each device token registration. */
    public final List<String> searchNums = new ArrayList<>();
    public final Set<String> purchaseTokens = new HashSet<>();
    final Map<Long, String> orders = new HashMap<>();
    final Map<Long, Book> books = new LinkedHashMap<>();
    final Map<Long, Chapter> chapters = new HashMap<>();
    final JsonObject catalog, store, shop, weal;
    final long limitFreeUntil;
    String base = "";
    private long nextId = 1000;

    Store() {
        catalog = load("books.json");
        store = load("store.json");
        shop = load("shop.json");
        weal = load("weal.json");
        limitFreeUntil = System.currentTimeMillis() + store.get("limitFreeDays").getAsLong() * 86_400_000L;
        for (JsonElement e : catalog.getAsJsonArray("books")) {
            JsonObject o = e.getAsJsonObject();
            Book b = new Book();
            b.id = o.get("bookId").getAsLong();
            b.name = str(o, "bookName");
            b.writerUid = str(o, "writerUid");
            b.intro = str(o, "intro");
            b.score = str(o, "score");
            b.sid = str(o, "sid");
            b.cat = o.get("categoryId").getAsInt();
            b.gender = category(b.cat).get("gender").getAsInt();
            b.state = o.get("bookCompleteState").getAsInt();
            b.views = o.get("views").getAsLong();
            b.updated = o.get("updated").getAsInt();
            b.featured = o.get("featured").getAsBoolean();
            b.limitFree = o.get("limitFree").getAsBoolean();
            o.getAsJsonArray("tags").forEach(t -> b.tags.add(t.getAsString()));
            JsonArray cs = o.getAsJsonArray("chapters");
            for (int i = 0; i < cs.size(); i++) {
                JsonObject c = cs.get(i).getAsJsonObject();
                Chapter ch = new Chapter();
                ch.id = b.id * 100 + i + 1;
                ch.bookId = b.id;
                ch.order = i;
                ch.title = str(c, "title");
                ch.content = str(c, "content");
                ch.price = c.get("price").getAsInt();
                ch.encrypted = c.get("encrypted").getAsBoolean();
                b.chapters.add(ch);
                chapters.put(ch.id, ch);
            }
            books.put(b.id, b);
        }
    }

    private static JsonObject load(String name) {
        Path dir = Paths.get(System.getProperty("reader.backend.data", "stubs/server/backend/data"));
        try {
            return JsonParser.parseString(new String(Files.readAllBytes(dir.resolve(name)), StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalStateException("backend data not found in " + dir.toAbsolutePath(), e);
        }
    }

    /** A reply in NetworkResult's envelope. */
    public static final class Reply {
        final int code;
        final Object data;
        final String msg;

        Reply(int code, Object data, String msg) {
            this.code = code;
            this.data = data;
            this.msg = msg;
        }

        static Reply ok(Object data) {
            return new Reply(OK, data, "success");
        }

        static Reply fail(int code, String msg) {
            return new Reply(code, null, msg);
        }
    }

    private static final class Refused extends RuntimeException {
        final Reply reply;

        Refused(int code, String msg) {
            super(msg, null, false, false);
            reply = Reply.fail(code, msg);
        }
    }

    /** The user with this uid (created as on a first sign-in). */
    public synchronized User user(String uid) {
        return users.computeIfAbsent(uid, User::new);
    }

    /** Answers one request; null for a path the backend does not have. */
    synchronized Reply call(String method, String path, Map<String, String> q, String jwt) {
        User u = null;
        if (jwt != null && !jwt.isEmpty()) {
            String uid = jwt.startsWith("uid:") ? jwt.substring(4) : "";
            if (uid.isEmpty() || deletedUids.contains(uid)) return Reply.fail(TOKEN, "invalid token");
            u = user(uid);
        }
        try {
            Object data = answer(path, q, u);
            return data instanceof Reply ? (Reply) data : data == NO_PATH ? null : Reply.ok(data);
        } catch (Refused r) {
            return r.reply;
        }
    }

    private static final Object NO_PATH = new Object();

    private static User need(User u) {
        if (u == null) throw new Refused(LOGIN, "login required");
        return u;
    }

    private Object answer(String path, Map<String, String> q, User u) {
        int page = Math.max(1, num(q, "page", 1));
        int gender = num(q, "gender", 0) == 1 ? 1 : 0;
        String[] seg = path.split("/");
        String head = seg.length > 1 ? "/" + seg[1] : path;
        String arg = seg.length > 2 ? seg[2] : null;
        switch (path) {
            // ---- store, lists, search ----
            case "/search_recommend_books":
                return cards(ids(store.getAsJsonObject("searchRecommend").getAsJsonArray(String.valueOf(gender))));
            case "/hot_search_words":
                return strings(store.getAsJsonObject("hotWords").getAsJsonArray(String.valueOf(gender)));
            case "/home2":
                return homeHeader(gender);
            case "/search": {
                String word = q.getOrDefault("q", "").trim().toLowerCase(Locale.ROOT);
                List<Map<String, Object>> found = new ArrayList<>();
                for (Book b : page(filter(b -> !word.isEmpty() && matches(b, word)), page)) {
                    Map<String, Object> m = card(b);
                    m.put("id", b.id);
                    m.put("title", b.name);
                    found.add(m);
                }
                return found;
            }
            case "/category": {
                List<Map<String, Object>> list = new ArrayList<>();
                for (JsonElement e : catalog.getAsJsonArray("categories")) {
                    JsonObject c = e.getAsJsonObject();
                    if (q.containsKey("gender") && c.get("gender").getAsInt() != gender) continue;
                    list.add(map("id", c.get("id").getAsLong(), "title", str(c, "title"), "icon", ""));
                }
                return list;
            }
            case "/jingxuan":
            case "/xianmian": {
                boolean free = path.equals("/xianmian");
                List<Book> list = filter(b -> b.gender == gender && (free ? b.limitFree : b.featured));
                return map("books", cards(page(list, page)), "expireTimestamp", free ? limitFreeUntil : 0);
            }
            case "/wanben":
                return cards(page(filter(b -> b.gender == gender && b.state == 1), page));
            case "/crawler_books":
                return cards(page(sorted(filter(b -> true), "updated"), page));
            case "/chart": {
                List<Map<String, Object>> list = new ArrayList<>();
                for (JsonElement e : store.getAsJsonArray("charts")) {
                    JsonObject c = e.getAsJsonObject();
                    list.add(map("id", str(c, "id"), "title", str(c, "title"), "type", c.get("type").getAsInt()));
                }
                return list;
            }
            case "/module":
                return moduleMore(q.getOrDefault("moduleType", ""), page);
            case "/tag/list": {
                String tagId = q.getOrDefault("tagId", "");
                return map("tagId", parseLong(tagId), "tagTitle", tagTitle(tagId),
                        "bookList", cards(page(filter(b -> b.tags.contains(tagId)), page)));
            }
            case "/shelf_end_recommend_books/": {
                List<Long> shelf = u == null ? List.of() : u.shelf;
                return map("recommendBooks", cards(page(sorted(filter(b -> !shelf.contains(b.id)), "views"), page)));
            }
            // ---- a book ----
            case "/book":
                return bookDetail(book(q.get("id")), u);
            case "/dp/book": {
                Book b = book(q.get("bookId"));
                return map("bookId", b.id, "bookTitle", b.name, "bookCover", cover(b), "bookDesc", b.intro,
                        "bookCompleteState", b.state);
            }
            case "/book_table": {
                Book b = book(q.get("id"));
                List<Map<String, Object>> list = new ArrayList<>();
                for (Chapter c : b.chapters)
                    list.add(map("id", c.id, "title", c.title, "order", c.order, "payState", payState(c, u)));
                return map("chapters", list, "total", list.size(), "commentCount", commentsOf(b.id).size(),
                        "completeBook", b.state == 1);
            }
            case "/book_series": {
                String sid = q.getOrDefault("sid", "");
                List<Book> list = filter(b -> sid.equals(b.sid));
                return map("sid", sid, "title", seriesTitle(sid), "bookCount", list.size(), "bookList", cards(list));
            }
            case "/book_end_recommend_books": {
                Book b = book(q.get("id"));
                return map("books", cards(filter(o -> o.cat == b.cat && o.id != b.id)));
            }
            case "/ask_update":
                askUpdates.add(q.getOrDefault("bookId", ""));
                return null;
            case "/comment/book_comment_list": {
                List<Map<String, Object>> list = new ArrayList<>(commentsOf(book(q.get("bookId")).id, u));
                // sort 0 newest first (as added), 2 most liked first (BookApi's note); the app asks 1.
                if (num(q, "sort", 0) == 2)
                    list.sort(Comparator.comparingInt((Map<String, Object> c) -> (Integer) c.get("likeCount")).reversed());
                List<Map<String, Object>> shown = new ArrayList<>();
                for (Map<String, Object> c : page(list, page)) shown.add(comment(c, u));
                return map("list", shown, "totalSize", list.size());
            }
            case "/comment/book_post": {
                User me = need(u);
                Book b = book(q.get("bookId"));
                comments.add(0, map("commentId", ++nextId, "bookId", b.id, "uid", me.uid, "userName", name(me),
                        "avatar", me.photoUrl, "content", q.getOrDefault("content", ""), "bookScore", num(q, "score", 0),
                        "commentTimestamp", System.currentTimeMillis(), "likeCount", 0));
                return null;
            }
            case "/comment/comment_like":
            case "/comment/comment_unlike": {
                User me = need(u);
                Map<String, Object> c = commentById(num(q, "commentId", 0));
                boolean like = path.endsWith("_like");
                if (like ? me.likes.add((Long) c.get("commentId")) : me.likes.remove((Long) c.get("commentId")))
                    c.put("likeCount", (Integer) c.get("likeCount") + (like ? 1 : -1));
                return null;
            }
            case "/report-comment": {
                User me = need(u);
                reports.add(map("uid", me.uid, "commentId", num(q, "commentId", 0), "actionType", num(q, "actionType", 0),
                        "reasonCode", num(q, "reasonCode", 0)));
                return map("actionType", num(q, "actionType", 0));
            }
            // ---- chapters and buying them ----
            case "/chapter_config": {
                User me = need(u);
                Chapter c = chapter(q.get("id"));
                return map("id", c.id, "chapterIndex", c.order, "price", c.price, "bidBalance", me.coins,
                        "couponBalance", me.gifts, "vip", me.vip(), "invest", me.recharged);
            }
            case "/chapter_detail": {
                Chapter c = chapter(q.get("id"));
                // A locked chapter is sent as well (not counted as read): the reader prefetches the
                // chapters around the open one and opens a locked one only after it is bought.
                if (u != null && payState(c, u) != -1) read(u, c, 0);
                return map("id", c.id, "title", c.title, "content", c.encrypted ? encrypt(c.content) : c.content,
                        "encrypted", c.encrypted);
            }
            case "/chapter_order": {
                User me = need(u);
                Chapter c = chapter(q.get("id"));
                if (payState(c, me) == -1) {
                    if (!pay(me, c.price, "Chapter " + (c.order + 1) + " of " + books.get(c.bookId).name))
                        return Reply.fail(UNPAY, "balance too low");
                    me.paid.add(c.id);
                }
                return map("bidBalance", me.coins, "couponBalance", me.gifts);
            }
            case "/chapter_batch_order_config_2": {
                User me = need(u);
                chapter(q.get("chapterId"));
                List<Map<String, Object>> list = new ArrayList<>();
                for (JsonElement e : shop.getAsJsonArray("batch")) {
                    JsonObject o = e.getAsJsonObject();
                    int pct = o.get("percent").getAsInt();
                    list.add(map("code", str(o, "code"), "title", str(o, "title"), "size", o.get("size").getAsInt(),
                            "discount", String.valueOf(pct / 10.0).replace(".0", ""), "fDiscount", pct / 100f,
                            "intDiscount", pct % 10 == 0, "showDiscount", pct < 100));
                }
                return map("bidBalance", me.coins, "couponBalance", me.gifts, "vip", me.vip(), "config", list);
            }
            case "/chapter_batch_order_config/single2":
            case "/chapter_batch_order2": {
                User me = need(u);
                Chapter first = chapter(q.get("chapterId"));
                JsonObject opt = batchOption(q.getOrDefault("code", ""));
                List<Chapter> todo = new ArrayList<>();
                Book b = books.get(first.bookId);
                int size = opt.get("size").getAsInt();
                for (Chapter c : b.chapters)
                    if (c.order >= first.order && (size == 0 || c.order < first.order + size) && payState(c, me) == -1) todo.add(c);
                int origin = todo.stream().mapToInt(c -> c.price).sum();
                int cost = origin * opt.get("percent").getAsInt() / 100;
                if (path.endsWith("single2"))
                    return map("id", first.id, "code", str(opt, "code"), "size", todo.size(),
                            "startIndex", todo.isEmpty() ? first.order : todo.get(0).order,
                            "originResourceCount", origin, "discountResourceCount", cost);
                if (!pay(me, cost, todo.size() + " chapters of " + b.name)) return Reply.fail(UNPAY, "balance too low");
                todo.forEach(c -> me.paid.add(c.id));
                int span = todo.isEmpty() ? 0 : todo.get(todo.size() - 1).order - first.order + 1;
                return map("bidBalance", me.coins, "couponBalance", me.gifts, "chapterIndex", first.order, "size", span);
            }
            case "/feedback_chapter":
                chapterFeedback.add(q.getOrDefault("chapterId", "") + ":" + q.getOrDefault("index", "") + ":" + q.getOrDefault("content", ""));
                return null;
            // ---- shelf, history, progress ----
            case "/shelf/books2": {
                List<Map<String, Object>> shelf = new ArrayList<>();
                if (u != null) for (long id : u.shelf) shelf.add(shelfEntry(u, books.get(id)));
                List<Long> top = ids(store.getAsJsonObject("searchRecommend").getAsJsonArray(String.valueOf(gender)));
                return map("shelfList", shelf, "topRecommendList", cards(top.subList(0, Math.min(3, top.size()))));
            }
            case "/shelf/add_book":
            case "/shelf/remove_book": {
                User me = need(u);
                for (String id : q.getOrDefault("bookIds", "").split(",")) {
                    if (id.isBlank()) continue;
                    boolean add = path.endsWith("add_book");
                    long bookId = add ? book(id.trim()).id : parseLong(id);
                    me.shelf.remove(bookId);
                    if (add) me.shelf.add(0, bookId);
                }
                return null;
            }
            case "/statistic/read": {
                User me = need(u);
                JsonObject body = JsonParser.parseString(q.getOrDefault("content", "{}")).getAsJsonObject();
                for (JsonElement e : body.getAsJsonArray("logs")) {
                    JsonObject log = e.getAsJsonObject();
                    read(me, chapter(log.get("chapterId").getAsString()), log.has("page") ? log.get("page").getAsInt() : 0);
                    me.readMinutes.merge(today(), 1, Integer::sum);
                }
                return null;
            }
            case "/statistic/read_history": {
                User me = need(u);
                List<Long> ids = new ArrayList<>(me.history.keySet());
                java.util.Collections.reverse(ids);
                List<Map<String, Object>> list = new ArrayList<>();
                for (long id : page(ids, page)) {
                    Book b = books.get(id);
                    long[] h = me.history.get(id);
                    Chapter c = chapters.get(h[0]);
                    list.add(map("bookId", b.id, "bookTitle", b.name, "bookCover", cover(b), "chapterId", c.id,
                            "chapterIndex", c.order, "chapterSize", b.chapters.size(), "chapterTitle", c.title,
                            "page", (int) h[1], "createTs", h[3], "hasAddShelf", me.shelf.contains(id)));
                }
                return list;
            }
            case "/statistic/g-event":
                events.add(new LinkedHashMap<>(q));
                return new LinkedHashMap<>(q);
            // ---- authors ----
            case "/writer":
                return author(q.getOrDefault("writerUid", ""), u);
            case "/follow":
            case "/unfollow": {
                User me = need(u);
                String w = q.getOrDefault("writerUid", "");
                author(w, me);
                if (path.equals("/follow")) me.follows.add(w);
                else me.follows.remove(w);
                return author(w, me);
            }
            case "/followed_writers": {
                User me = need(u);
                List<Object> list = new ArrayList<>();
                for (String w : page(new ArrayList<>(me.follows), page)) list.add(author(w, me));
                return map("list", list);
            }
            // ---- account, money ----
            case "/balance": {
                User me = need(u);
                int unread = 0;
                for (JsonElement e : weal.getAsJsonArray("messages"))
                    if (!me.readMessages.contains(e.getAsJsonObject().get("id").getAsLong())) unread++;
                return map("bidBalance", me.coins, "couponBalance", me.gifts, "ads", !me.vip(), "vip", me.vip(),
                        "unreadCount", unread);
            }
            case "/product_list":
            case "/subscription_list":
                return products(path.equals("/subscription_list"));
            case "/product_create_order": {
                need(u);
                String productId = q.getOrDefault("productId", "");
                product(productId);
                long orderId = ++nextId;
                orders.put(orderId, productId);
                return map("orderId", orderId, "productId", productId);
            }
            case "/android_after_buy":
            case "/android_after_buy_2":
                return afterBuy(need(u), q);
            case "/recharge_list":
                return page(reversed(need(u).recharges), page);
            case "/consume_list_2":
                return page(reversed(need(u).consumes), page);
            case "/expire_list":
                return page(reversed(need(u).expires), page);
            case "/reward/present_list": {
                List<Map<String, Object>> list = new ArrayList<>();
                for (JsonElement e : shop.getAsJsonArray("presents")) {
                    JsonObject o = e.getAsJsonObject();
                    list.add(map("id", str(o, "id"), "title", str(o, "title"), "icon", str(o, "icon"), "count", o.get("count").getAsInt()));
                }
                return list;
            }
            case "/reward/do": {
                User me = need(u);
                Book b = book(q.get("bookId"));
                JsonObject present = present(q.getOrDefault("presentId", ""));
                int amount = Math.max(1, num(q, "amount", 1)), cost = present.get("count").getAsInt() * amount;
                // Gifts are paid in coins only, the balance the gift dialog checks and deducts.
                if (me.coins < cost) return Reply.fail(UNPAY, "balance too low");
                me.coins -= cost;
                me.consumes.add(map("title", amount + " x " + str(present, "title") + " for " + b.name, "count", cost,
                        "countString", "-" + cost, "from", "coins", "resourceType", 1, "createTs", System.currentTimeMillis()));
                rewards.add(0, map("bookId", b.id, "uid", me.uid, "presentId", str(present, "id"), "count", amount,
                        "createTs", System.currentTimeMillis()));
                return null;
            }
            case "/reward/rank_list":
            case "/reward/recent_list":
                return fans(book(q.get("bookId")).id, path.endsWith("rank_list"), page, u);
            case "/gift/center":
            case "/gift/daily_check_list":
                return giftCenter(need(u));
            case "/gift/new_user":
                return map("giftList", tasks(need(u), weal.getAsJsonArray("newUser"), false));
            case "/gift/daily_check": {
                User me = need(u);
                if (!me.checkIns.add(today())) return Reply.fail(CHECKED, "already checked in today");
                int gift = checkInGift(me);
                me.gifts += gift;
                return dailyCheck(me, gift, 0);
            }
            case "/gift/add":
                return claim(need(u), num(q, "giftCode", 0));
            // ---- messages, user ----
            case "/message/list": {
                User me = need(u);
                List<Map<String, Object>> list = new ArrayList<>();
                for (JsonElement e : weal.getAsJsonArray("messages")) {
                    JsonObject o = e.getAsJsonObject();
                    long id = o.get("id").getAsLong();
                    list.add(map("id", id, "layout", str(o, "layout"), "read", me.readMessages.contains(id),
                            "createTs", System.currentTimeMillis() - o.get("minutesAgo").getAsLong() * 60_000L,
                            "layoutData", map("title", str(o, "title"), "subtitle", str(o, "subtitle"),
                                    "cover", o.has("bookId") ? cover(books.get(o.get("bookId").getAsLong())) : "",
                                    "imageUrl", str(o, "imageUrl"), "bookId", o.has("bookId") ? o.get("bookId").getAsLong() : 0)));
                }
                list.sort(Comparator.comparingLong((Map<String, Object> m) -> (Long) m.get("createTs")).reversed());
                return map("list", page(list, page));
            }
            case "/message/read":
                need(u).readMessages.add((long) num(q, "id", 0));
                return null;
            case "/login/line": {
                String token = q.getOrDefault("token", "");
                if (token.isEmpty()) return Reply.fail(FAIL, "no LINE token");
                return map("firebaseToken", "uid:line-" + Integer.toHexString(token.hashCode()));
            }
            case "/user/register_device_token":
                deviceTokens.put(q.getOrDefault("deviceToken", ""), u == null ? "" : u.uid);
                searchNums.add(q.getOrDefault("searchNums", ""));
                return null;
            case "/user/unregister_device_token":
                deviceTokens.remove(q.getOrDefault("deviceToken", ""));
                return null;
            case "/feedback":
                feedback.add(q.getOrDefault("content", ""));
                return null;
            case "/user/profile": {
                User me = need(u);
                if (q.containsKey("photoUrl")) me.photoUrl = q.get("photoUrl");
                if (q.containsKey("displayName")) me.name = q.get("displayName");
                return map("photoUrl", me.photoUrl, "displayName", me.name);
            }
            case "/user/delete": {
                User me = need(u);
                users.remove(me.uid);
                deletedUids.add(me.uid);
                deviceTokens.values().removeIf(me.uid::equals);
                return null;
            }
            default:
                break;
        }
        if (arg == null) return NO_PATH;
        switch (head) {
            case "/home2":
                return homeTab(arg, page);
            case "/module2":
                return moduleMore(arg, page);
            case "/category":
                return cards(page(filter(b -> String.valueOf(b.cat).equals(arg)), page));
            case "/category2": {
                Integer state = q.containsKey("completeState") ? num(q, "completeState", 0) : null;
                List<Book> list = sorted(filter(b -> String.valueOf(b.cat).equals(arg) && (state == null || b.state == state)), "views");
                return map("books", cards(page(list, page)));
            }
            case "/chart": {
                JsonObject chart = find(store.getAsJsonArray("charts"), "type", arg);
                return cards(sorted(filter(b -> b.gender == gender), str(chart, "sort")));
            }
            case "/zhuanti": {
                JsonObject z = find(store.getAsJsonArray("zhuanti"), "id", arg);
                return map("listCover", str(z, "listCover"), "books", cards(ids(z.getAsJsonArray("books"))));
            }
            default:
                return NO_PATH;
        }
    }

    // ---------------------------------------------------------------- answers built from data

    private Object homeHeader(int gender) {
        List<Map<String, Object>> tabs = new ArrayList<>();
        for (JsonElement e : store.getAsJsonObject("tabs").getAsJsonArray(String.valueOf(gender))) {
            JsonObject t = e.getAsJsonObject();
            tabs.add(map("code", str(t, "code"), "title", str(t, "title"), "select", t.get("select").getAsBoolean()));
        }
        return map("tabs", tabs);
    }

    /** Three modules a page. */
    private Object homeTab(String tabCode, int page) {
        JsonObject tab = null;
        for (Map.Entry<String, JsonElement> g : store.getAsJsonObject("tabs").entrySet())
            for (JsonElement t : g.getValue().getAsJsonArray())
                if (tabCode.equals(str(t.getAsJsonObject(), "code"))) tab = t.getAsJsonObject();
        if (tab == null) throw new Refused(FAIL, "no such tab");
        List<Map<String, Object>> modules = new ArrayList<>();
        for (JsonElement e : tab.getAsJsonArray("modules")) modules.add(module(e.getAsJsonObject()));
        int from = Math.min(modules.size(), (page - 1) * 3);
        int to = Math.min(modules.size(), from + 3);
        return map("modules", modules.subList(from, to), "loadMore", to < modules.size());
    }

    private Map<String, Object> module(JsonObject m) {
        List<Map<String, Object>> data = new ArrayList<>();
        if (m.has("books")) data.addAll(cards(ids(m.getAsJsonArray("books"))));
        else for (JsonElement e : m.getAsJsonArray("items")) {
            Map<String, Object> item = new Gson().fromJson(e, LinkedHashMap.class);
            if (item.get("id") instanceof Double) item.put("id", ((Double) item.get("id")).longValue());
            if ("book_detail".equals(item.get("jump"))) item.put("bookCover", cover(books.get((Long) item.get("id"))));
            data.add(item);
        }
        return map("code", str(m, "code"), "title", str(m, "title"), "layout", str(m, "layout"),
                "more", m.has("more") && m.get("more").getAsBoolean(), "data", data);
    }

    private JsonObject moduleByCode(String code) {
        for (Map.Entry<String, JsonElement> g : store.getAsJsonObject("tabs").entrySet())
            for (JsonElement t : g.getValue().getAsJsonArray())
                for (JsonElement m : t.getAsJsonObject().getAsJsonArray("modules"))
                    if (code.equals(str(m.getAsJsonObject(), "code"))) return m.getAsJsonObject();
        throw new Refused(FAIL, "no such module");
    }

    private Object moduleMore(String code, int page) {
        JsonObject m = moduleByCode(code);
        List<Long> ids = m.has("books") ? ids(m.getAsJsonArray("books")) : List.of();
        return map("moduleType", code, "title", str(m, "title"), "books", cards(page(ids, page)));
    }

    private Object bookDetail(Book b, User u) {
        Map<String, Object> m = map("bookId", b.id, "bookName", b.name, "bookAuthor", authorName(b.writerUid),
                "authorId", b.writerUid, "authorAvatar", "", "cover", cover(b), "intro", b.intro,
                "wordCount", words(b), "chapterSize", b.chapters.size(), "cate", b.cat, "cateString", cateName(b),
                "bookCompleteState", b.state, "hasAddShelf", u != null && u.shelf.contains(b.id),
                "limitFree", b.limitFree && System.currentTimeMillis() < limitFreeUntil, "views", b.views,
                "score", (int) Math.round(Double.parseDouble(b.score) * 2));
        List<Map<String, Object>> cs = new ArrayList<>();
        for (Map<String, Object> c : commentsOf(b.id, u)) if (cs.size() < 3) cs.add(comment(c, u));
        m.put("comments", cs);
        m.put("commentTotalSize", commentsOf(b.id, u).size());
        List<Map<String, Object>> tags = new ArrayList<>();
        for (String t : b.tags) tags.add(map("tagId", t, "title", tagTitle(t)));
        m.put("tags", tags);
        m.put("recommendBooks", cards(filter(o -> o.cat == b.cat && o.id != b.id)));
        Chapter last = b.chapters.get(b.chapters.size() - 1);
        m.put("lastUpdateChapterName", last.title);
        m.put("copyrightInfo", map("authorInfo", authorName(b.writerUid), "copyrightInfo", "(c) " + authorName(b.writerUid),
                "dmcaEmail", str(store, "dmcaEmail"), "show", true));
        m.put("lastUpdateTimestamp", LocalDate.parse(String.valueOf(b.updated), java.time.format.DateTimeFormatter.BASIC_ISO_DATE)
                .atStartOfDay().toEpochSecond(ZoneOffset.UTC));
        if (b.sid != null) {
            List<Book> series = filter(o -> b.sid.equals(o.sid));
            m.put("bookSeries", map("sid", b.sid, "title", seriesTitle(b.sid), "bookCount", series.size(), "bookList", cards(series)));
        }
        List<Map<String, Object>> fans = fans(b.id, true, 1, u);
        m.put("presentTopList", fans.subList(0, Math.min(3, fans.size())));
        return m;
    }

    private Map<String, Object> shelfEntry(User u, Book b) {
        long[] h = u.history.get(b.id);
        Chapter c = h == null ? b.chapters.get(0) : chapters.get(h[0]);
        return map("bookId", b.id, "bookName", b.name, "author", authorName(b.writerUid), "cover", cover(b),
                "bookCompleteState", b.state, "chapterIndex", c.order, "chapterId", String.valueOf(c.id),
                "chapterTitle", c.title, "page", h == null ? 0 : (int) h[1], "updateTs", h == null ? 0 : h[3]);
    }

    private Object author(String writerUid, User u) {
        JsonObject a = find(catalog.getAsJsonArray("authors"), "writerUid", writerUid);
        int followers = 0;
        for (User o : users.values()) if (o.follows.contains(writerUid)) followers++;
        return map("uid", writerUid, "nickname", str(a, "nickname"), "avatar", "", "intro", str(a, "intro"),
                "followerCount", followers, "hasFollow", u != null && u.follows.contains(writerUid),
                "bookList", cards(filter(b -> writerUid.equals(b.writerUid))));
    }

    private Object products(boolean subscriptions) {
        List<Map<String, Object>> list = new ArrayList<>(), rec = new ArrayList<>();
        if (subscriptions) {
            for (JsonElement e : shop.getAsJsonArray("vipPlans")) {
                JsonObject o = e.getAsJsonObject();
                list.add(map("id", str(o, "productId"), "price", str(o, "price"), "priceGP", "$" + str(o, "price")));
            }
        } else {
            for (JsonElement e : shop.getAsJsonArray("products")) list.add(product(e.getAsJsonObject()));
            for (JsonElement e : shop.getAsJsonArray("recProducts")) rec.add(product(e.getAsJsonObject()));
        }
        return map("product", list, "recProduct", rec, "p", new Gson().fromJson(shop.get("otherItems"), Map.class));
    }

    private Map<String, Object> product(JsonObject o) {
        int bid = o.get("bidCount").getAsInt(), gifts = o.get("couponCount").getAsInt();
        Map<String, Object> m = map("id", str(o, "id"), "price", str(o, "price"), "priceGP", "$" + str(o, "price"),
                "bidCount", bid, "couponCount", gifts, "moreCouponCount", 0, "totalGifts", gifts,
                "totalGifts2", gifts, "totalCouponCount", gifts);
        if (o.has("rec")) {
            m.put("rec", o.get("rec").getAsBoolean());
            m.put("countdown", o.get("countdown").getAsBoolean());
            m.put("countDownSeconds", o.get("countDownSeconds").getAsLong());
        }
        return m;
    }

    /** Product or VIP plan by id, from the shop data. */
    private JsonObject product(String id) {
        for (String list : new String[]{"products", "recProducts", "giftPacks"})
            for (JsonElement e : shop.getAsJsonArray(list))
                if (id.equals(str(e.getAsJsonObject(), "id"))) return e.getAsJsonObject();
        for (JsonElement e : shop.getAsJsonArray("vipPlans"))
            if (id.equals(str(e.getAsJsonObject(), "productId"))) return e.getAsJsonObject();
        throw new Refused(FAIL, "no such product " + id);
    }

    /**
     * Google Play purchase verification: purchaseData is the purchase's JSON (productId,
     * purchaseToken, ...). A token seen before credits nothing again (BALANCE_CODE_1).
     */
    private Object afterBuy(User me, Map<String, String> q) {
        JsonObject purchase;
        try {
            purchase = JsonParser.parseString(q.getOrDefault("purchaseData", "")).getAsJsonObject();
        } catch (RuntimeException e) {
            return Reply.fail(FAIL, "bad purchase data");
        }
        String token = str(purchase, "purchaseToken");
        String productId = str(purchase, "productId");
        if (productId == null && q.containsKey("orderId")) productId = orders.get(Long.parseLong(q.get("orderId")));
        if (token == null || token.isEmpty() || productId == null) return Reply.fail(FAIL, "bad purchase data");
        JsonObject p = product(productId);
        Map<String, Object> balance = map("productId", productId, "price", str(p, "price"));
        if (!purchaseTokens.add(token)) {
            balance.putAll(map("bidBalance", me.coins, "couponBalance", me.gifts, "vip", me.vip(), "ads", !me.vip()));
            return new Reply(BUY_SEEN, balance, "purchase already credited");
        }
        String title;
        if (p.has("days")) {
            me.vipUntil = Math.max(me.vipUntil, System.currentTimeMillis()) + p.get("days").getAsLong() * 86_400_000L;
            title = str(p, "name") + " VIP";
        } else {
            me.coins += p.get("bidCount").getAsInt();
            me.gifts += p.get("couponCount").getAsInt();
            title = p.get("bidCount").getAsInt() + " coins";
        }
        me.recharged = true;
        me.claimed.add("recharged:" + today());
        me.recharges.add(map("title", title, "count", p.has("bidCount") ? p.get("bidCount").getAsInt() : 0,
                "countString", "$" + str(p, "price"), "from", "Google Play", "resourceType", 1, "type", 1,
                "createTs", System.currentTimeMillis()));
        balance.putAll(map("bidBalance", me.coins, "couponBalance", me.gifts, "vip", me.vip(), "ads", !me.vip()));
        return balance;
    }

    /** Takes gifts first, then coins; false (and nothing taken) when both don't cover the cost. */
    private boolean pay(User me, int cost, String what) {
        if (me.gifts + me.coins < cost) return false;
        int fromGifts = Math.min(me.gifts, cost);
        me.gifts -= fromGifts;
        me.coins -= cost - fromGifts;
        me.consumes.add(map("title", what, "count", cost, "countString", "-" + cost, "from", fromGifts == cost ? "gifts" : "coins",
                "resourceType", fromGifts == cost ? 2 : 1, "createTs", System.currentTimeMillis()));
        return true;
    }

    /** -1 locked, 0 free, 1 bought (or open to a VIP / during a limited-free period). */
    private int payState(Chapter c, User u) {
        if (c.price == 0) return 0;
        if (u != null && (u.paid.contains(c.id) || u.vip())) return 1;
        if (books.get(c.bookId).limitFree && System.currentTimeMillis() < limitFreeUntil) return 1;
        return -1;
    }

    private void read(User u, Chapter c, int page) {
        u.history.remove(c.bookId);
        u.history.put(c.bookId, new long[]{c.id, page, c.order, System.currentTimeMillis()});
    }

    private List<Map<String, Object>> fans(long bookId, boolean rank, int page, User u) {
        List<Map<String, Object>> list = new ArrayList<>();
        if (rank) {
            Map<String, Integer> sum = new LinkedHashMap<>();
            for (Map<String, Object> r : rewards)
                if (r.get("bookId").equals(bookId))
                    sum.merge((String) r.get("uid"), (Integer) r.get("count") * present((String) r.get("presentId")).get("count").getAsInt(), Integer::sum);
            sum.entrySet().stream().sorted(Map.Entry.<String, Integer>comparingByValue().reversed()).forEach(e ->
                    list.add(map("name", nameOf(e.getKey()), "avatar", "", "presentCount", e.getValue(), "createTs", 0L,
                            "me", u != null && u.uid.equals(e.getKey()))));
        } else {
            for (Map<String, Object> r : rewards)
                if (r.get("bookId").equals(bookId))
                    list.add(map("name", nameOf((String) r.get("uid")), "avatar", "", "presentCount", r.get("count"),
                            "presentId", r.get("presentId"), "createTs", r.get("createTs"), "me", u != null && u.uid.equals(r.get("uid"))));
        }
        return page(list, page);
    }

    // ---------------------------------------------------------------- check-in and tasks

    private int streak(User me) {
        int days = 0;
        LocalDate d = LocalDate.now(ZoneOffset.UTC);
        if (!me.checkIns.contains(d.toString())) d = d.minusDays(1);
        while (me.checkIns.contains(d.toString()) && days < 7) {
            days++;
            d = d.minusDays(1);
        }
        return days;
    }

    private int checkInGift(User me) {
        JsonArray table = weal.getAsJsonArray("checkIn");
        return table.get(Math.max(0, streak(me) - 1) % table.size()).getAsInt();
    }

    private Object giftCenter(User me) {
        JsonArray table = weal.getAsJsonArray("checkIn");
        int streak = streak(me);
        boolean today = me.checkIns.contains(today());
        int todayIndex = today ? streak - 1 : streak % table.size();
        List<Map<String, Object>> days = new ArrayList<>();
        for (int i = 0; i < table.size(); i++)
            days.add(map("dayCount", i + 1, "giftCount", table.get(i).getAsInt(), "hasCheck", i < streak, "isToday", i == todayIndex));
        return map("dailyCheckList", days, "dailyGiftList", tasks(me, weal.getAsJsonArray("daily"), true),
                "rewardAdInterval", weal.get("rewardAdInterval").getAsInt(), "presentValid", true);
    }

    /** Task rows with their state: 1 to do, 2 claimable, 3 claimed. */
    private List<Map<String, Object>> tasks(User me, JsonArray defs, boolean daily) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (JsonElement e : defs) {
            JsonObject t = e.getAsJsonObject();
            Map<String, Object> m = map("code", t.get("code").getAsInt(), "title", str(t, "title"), "detail", str(t, "detail"));
            if (t.has("readTime")) m.put("readTime", t.get("readTime").getAsLong());
            m.put("giftCount", t.get("giftCount").getAsInt());
            m.put("completeStateCode", taskState(me, t, daily));
            list.add(m);
        }
        return list;
    }

    private JsonObject taskDef(int code) {
        for (String list : new String[]{"daily", "newUser"})
            for (JsonElement e : weal.getAsJsonArray(list)) {
                JsonObject t = e.getAsJsonObject();
                if (t.get("code").getAsInt() == code) return t;
            }
        return null;
    }

    private boolean isDaily(int code) {
        return code < 2000;
    }

    private String claimKey(int code) {
        return isDaily(code) ? code + ":" + today() : String.valueOf(code);
    }

    /**
     * What the server can see decides a task's state (a recharge today or ever, being signed in);
     * tasks done only on the device (reading time, share, rate, video, LINE, search, visit) stay
     * "to do" here and the app raises them itself.
     */
    private int taskState(User me, JsonObject t, boolean daily) {
        int code = t.get("code").getAsInt();
        if (me.claimed.contains(claimKey(code))) return 3;
        boolean done;
        if (code == 1003) done = me.claimed.contains("recharged:" + today());
        else if (code == 2002) done = me.recharged;
        else done = code == 2000;
        return done ? 2 : 1;
    }

    private Object claim(User me, int code) {
        JsonObject t = taskDef(code);
        if (t == null) return Reply.fail(FAIL, "no such task");
        if (me.claimed.contains(claimKey(code))) return Reply.fail(CHECKED, "already claimed");
        boolean serverChecked = code == 1003 || code == 2002;
        if (serverChecked && taskState(me, t, isDaily(code)) != 2) return Reply.fail(FAIL, "task not done");
        int gift = t.get("giftCount").getAsInt();
        me.gifts += gift;
        me.claimed.add(claimKey(code));
        return dailyCheck(me, gift, code);
    }

    private Object dailyCheck(User me, int added, int giftCode) {
        return map("vip", me.vip(), "addCount", added, "bidBalance", me.coins, "couponBalance", me.gifts, "giftCode", giftCode);
    }

    // ---------------------------------------------------------------- helpers

    private Book book(String id) {
        Book b = id == null ? null : books.get(parseLong(id));
        if (b == null) throw new Refused(FAIL, "no such book " + id);
        return b;
    }

    private Chapter chapter(String id) {
        Chapter c = id == null ? null : chapters.get(parseLong(id));
        if (c == null) throw new Refused(FAIL, "no such chapter " + id);
        return c;
    }

    private static long parseLong(String s) {
        try {
            return Long.parseLong(s.trim());
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    private JsonObject batchOption(String code) {
        return find(shop.getAsJsonArray("batch"), "code", code);
    }

    private JsonObject present(String id) {
        return find(shop.getAsJsonArray("presents"), "id", id);
    }

    private static JsonObject find(JsonArray array, String key, String value) {
        for (JsonElement e : array)
            if (value.equals(str(e.getAsJsonObject(), key))) return e.getAsJsonObject();
        throw new Refused(FAIL, "no " + key + " " + value);
    }

    private JsonObject category(int id) {
        return find(catalog.getAsJsonArray("categories"), "id", String.valueOf(id));
    }

    private String cateName(Book b) {
        return str(category(b.cat), "title");
    }

    private String tagTitle(String tagId) {
        for (JsonElement e : catalog.getAsJsonArray("tags"))
            if (tagId.equals(str(e.getAsJsonObject(), "tagId"))) return str(e.getAsJsonObject(), "title");
        return "";
    }

    private String seriesTitle(String sid) {
        return str(find(catalog.getAsJsonArray("series"), "sid", sid), "title");
    }

    private String authorName(String writerUid) {
        return str(find(catalog.getAsJsonArray("authors"), "writerUid", writerUid), "nickname");
    }

    private String nameOf(String uid) {
        User u = users.get(uid);
        return u == null ? "Reader" : name(u);
    }

    private static String name(User u) {
        return u.name != null ? u.name : "Reader " + u.uid;
    }

    private boolean matches(Book b, String word) {
        if (b.name.toLowerCase(Locale.ROOT).contains(word) || authorName(b.writerUid).toLowerCase(Locale.ROOT).contains(word)
                || cateName(b).toLowerCase(Locale.ROOT).contains(word)) return true;
        for (String t : b.tags) if (tagTitle(t).toLowerCase(Locale.ROOT).contains(word)) return true;
        return false;
    }

    private List<Book> filter(Predicate<Book> p) {
        return books.values().stream().filter(p).collect(Collectors.toList());
    }

    private static List<Book> sorted(List<Book> list, String by) {
        Comparator<Book> c = "score".equals(by) ? Comparator.comparingDouble(b -> Double.parseDouble(b.score))
                : "updated".equals(by) ? Comparator.comparingInt(b -> b.updated) : Comparator.comparingLong(b -> b.views);
        list.sort(c.reversed());
        return list;
    }

    private static <T> List<T> page(List<T> list, int page) {
        int from = Math.min(list.size(), (page - 1) * PAGE);
        return new ArrayList<>(list.subList(from, Math.min(list.size(), from + PAGE)));
    }

    private static <T> List<T> reversed(List<T> list) {
        List<T> r = new ArrayList<>(list);
        java.util.Collections.reverse(r);
        return r;
    }

    private List<Map<String, Object>> commentsOf(long bookId) {
        return comments.stream().filter(c -> c.get("bookId").equals(bookId)).collect(Collectors.toList());
    }

    /** The book's comments less those by users that u blocked (report action 3). */
    private List<Map<String, Object>> commentsOf(long bookId, User u) {
        Set<Object> blocked = new HashSet<>();
        for (Map<String, Object> r : reports)
            if (u != null && u.uid.equals(r.get("uid")) && r.get("actionType").equals(3))
                for (Map<String, Object> c : comments)
                    if (((Number) c.get("commentId")).longValue() == ((Number) r.get("commentId")).longValue()) blocked.add(c.get("uid"));
        return commentsOf(bookId).stream().filter(c -> !blocked.contains(c.get("uid"))).collect(Collectors.toList());
    }

    private Map<String, Object> commentById(long id) {
        for (Map<String, Object> c : comments) if (c.get("commentId").equals(id)) return c;
        throw new Refused(FAIL, "no such comment");
    }

    private Map<String, Object> comment(Map<String, Object> c, User u) {
        Map<String, Object> m = new LinkedHashMap<>(c);
        m.put("iLike", u != null && u.likes.contains((Long) c.get("commentId")));
        return m;
    }

    private List<Map<String, Object>> cards(List<?> booksOrIds) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Object o : booksOrIds) {
            Book b = o instanceof Book ? (Book) o : books.get((Long) o);
            if (b != null) list.add(card(b));
        }
        return list;
    }

    private Map<String, Object> card(Book b) {
        List<String> tagTitles = new ArrayList<>();
        for (String t : b.tags) tagTitles.add(tagTitle(t));
        return map("bookId", b.id, "bookName", b.name, "author", authorName(b.writerUid), "cover", cover(b),
                "cateName", cateName(b), "intro", b.intro, "bookCompleteState", b.state, "wordCount", words(b),
                "views", b.views, "bookScore", String.valueOf(Double.parseDouble(b.score) * 2), "bookTags", tagTitles);
    }

    private String cover(Book b) {
        return base + "/cover/" + b.id + ".png";
    }

    private static long words(Book b) {
        return b.chapters.stream().mapToLong(c -> c.content.split("\\s+").length).sum();
    }

    private static List<Long> ids(JsonArray a) {
        List<Long> list = new ArrayList<>();
        a.forEach(e -> list.add(e.getAsLong()));
        return list;
    }

    private static List<String> strings(JsonArray a) {
        List<String> list = new ArrayList<>();
        a.forEach(e -> list.add(e.getAsString()));
        return list;
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    private static int num(Map<String, String> q, String key, int def) {
        try {
            return q.containsKey(key) ? Integer.parseInt(q.get(key).trim()) : def;
        } catch (NumberFormatException e) {
            return def;
        }
    }

    private static String today() {
        return LocalDate.now(ZoneOffset.UTC).toString();
    }

    static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    /** AES/CBC/PKCS5Padding with config.CryptoKeys, Base64 — what the reader decrypts. */
    static String encrypt(String text) {
        try {
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(config.CryptoKeys.key.getBytes(StandardCharsets.UTF_8), "AES"),
                    new IvParameterSpec(config.CryptoKeys.iv.getBytes(StandardCharsets.UTF_8)));
            return Base64.getEncoder().encodeToString(cipher.doFinal(text.getBytes(contentCharset())));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static java.nio.charset.Charset contentCharset() {
        return text.CharsetHolder.content;
    }
}
