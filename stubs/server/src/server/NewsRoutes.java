// Stand-in backend: the news paths (posts, likes, shares, the user's notices and their badge, the
// FAQ, agreement and post pages), seeded from data/news.json.
package server;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class NewsRoutes extends Routes {

    public NewsRoutes(Store store) {
        super(store);
        get("/api/*/posts.json", this::posts);
        get("/api/*/posts/{id}.json", this::post);
        put("/api/*/posts/{id}/like.json", request -> like(request, true));
        put("/api/*/posts/{id}/unlike.json", request -> like(request, false));
        post("/api/*/posts/{id}/tweet.json", this::tweet);
        get("/api/*/notices.json", this::notices);
        get("/api/*/notices/badge.json", request -> result("success", unread(me(request))));
        get("/api/*/notices/{id}/announce.json", this::announce);
        get("/posts/{id}.html", this::article);
        get("/{page}", this::webPage);
    }

    /** A page of posts, newest first; channel_id 0 or none means every channel. */
    private Object posts(Request request) throws HttpError {
        Map<String, Object> user = me(request);
        int channel = request.param("channel_id") == null ? 0 : number(request.param("channel_id"));
        List<Map<String, Object>> all = new ArrayList<>();
        for (Map<String, Object> post : store.list("posts")) {
            if (channel == 0 || number(post.get("channel_id")) == channel) {
                all.add(view(post, user));
            }
        }
        return result("posts", page(all, request));
    }

    /** One post; each reading counts as a hit. */
    private Object post(Request request) throws HttpError {
        Map<String, Object> post = find(request);
        post.put("hits", number(post.get("hits")) + 1);
        return result("post", view(post, me(request)));
    }

    private Object like(Request request, boolean like) throws HttpError {
        Map<String, Object> user = me(request);
        Map<String, Object> post = find(request);
        List<Object> likedBy = list(post, "liked_by");
        likedBy.remove(user.get("id"));
        if (like) {
            likedBy.add(user.get("id"));
        }
        return result("post", view(post, user));
    }

    /** A share of the post to a social platform. */
    private Object tweet(Request request) throws HttpError {
        Map<String, Object> user = me(request);
        Map<String, Object> post = find(request);
        post.put("tweets", number(post.get("tweets")) + 1);
        return result("post", view(post, user));
    }

    /** The user's notices (their own and those to everyone), newest first. */
    private Object notices(Request request) throws HttpError {
        Map<String, Object> user = me(request);
        List<Map<String, Object>> mine = new ArrayList<>();
        for (Map<String, Object> notice : visible(user)) {
            Map<String, Object> row = new LinkedHashMap<>();
            for (String key : new String[]{"id", "title", "reference_type", "pull_at"}) {
                row.put(key, notice.get(key));
            }
            row.put("status", list(notice, "read_by").contains(user.get("id")));
            mine.add(row);
        }
        return result("usernotices", page(mine, request));
    }

    /** A notice's content; reading it marks it read for this user. */
    private Object announce(Request request) throws HttpError {
        Map<String, Object> user = me(request);
        for (Map<String, Object> notice : visible(user)) {
            if (String.valueOf(notice.get("id")).equals(request.var("id"))) {
                List<Object> readBy = list(notice, "read_by");
                if (!readBy.contains(user.get("id"))) {
                    readBy.add(user.get("id"));
                }
                Map<String, Object> announce = new LinkedHashMap<>();
                announce.put("title", notice.get("title"));
                announce.put("body", notice.get("body"));
                return result("announce", announce);
            }
        }
        throw new HttpError(404, "消息不存在");
    }

    private int unread(Map<String, Object> user) {
        int count = 0;
        for (Map<String, Object> notice : visible(user)) {
            if (!list(notice, "read_by").contains(user.get("id"))) {
                count++;
            }
        }
        return count;
    }

    private List<Map<String, Object>> visible(Map<String, Object> user) {
        List<Map<String, Object>> mine = new ArrayList<>();
        for (Map<String, Object> notice : store.list("notices")) {
            Object to = notice.get("user_id");
            if (String.valueOf(to).equals("0") || String.valueOf(to).equals(String.valueOf(user.get("id")))) {
                mine.add(notice);
            }
        }
        return mine;
    }

    /** The page a post's link opens. */
    private Object article(Request request) throws HttpError {
        Map<String, Object> post = find(request);
        return html(String.valueOf(post.get("title")), "<p>" + post.get("info") + "</p>");
    }

    /** The FAQ and agreement pages; any other one-part path is left to the other areas. */
    private Object webPage(Request request) {
        Map<String, Object> page = store.find("web_pages", "path", "/" + request.var("page"));
        return page == null ? null : html(String.valueOf(page.get("title")), String.valueOf(page.get("body")));
    }

    private static byte[] html(String title, String body) {
        return ("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h3>"
                + title + "</h3>" + body + "</body></html>").getBytes(StandardCharsets.UTF_8);
    }

    private Map<String, Object> find(Request request) throws HttpError {
        Map<String, Object> post = store.find("posts", "id", request.var("id"));
        if (post == null) {
            throw new HttpError(404, "资讯不存在");
        }
        return post;
    }

    /** A post as the app reads it, liked or not by this user. */
    private static Map<String, Object> view(Map<String, Object> post, Map<String, Object> user) {
        Map<String, Object> view = new LinkedHashMap<>();
        for (String key : new String[]{"id", "channel_id", "icon", "title", "info", "link", "hits"}) {
            view.put(key, post.get(key));
        }
        List<Object> likedBy = list(post, "liked_by");
        view.put("likes_count", likedBy.size());
        view.put("is_liked", likedBy.contains(user.get("id")));
        view.put("tweets_count", post.get("tweets"));
        return view;
    }

    @SuppressWarnings("unchecked")
    private static List<Object> list(Map<String, Object> item, String key) {
        return (List<Object>) item.computeIfAbsent(key, k -> new ArrayList<>());
    }
}
