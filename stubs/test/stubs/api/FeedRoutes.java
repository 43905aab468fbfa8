/*
 * Stand-in API server (part of TaborApiStandIn): the calls of feeds, posts, comments and ideas.
 * Posts are drafted (POST /feeds/feeds), filled and published (PUT /feeds/feeds/{id}), listed a
 * page at a time (GET /feeds/feeds), voted on, commented and deleted; an author's card
 * (GET /feeds/authors/{id}) counts its posts; a post shared into a chat is previewed
 * (GET /messages/feeds). The best authors of a week, a month or all time
 * (GET /feeds/best_authors) are ranked by the rating of their public posts published then, and
 * GET /feeds/ratings gives the caller's own rating and place there. All of it is kept in memory.
 */
package stubs.api;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.time.Duration;
import java.time.OffsetDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class FeedRoutes implements TaborApiStandIn.Part {

    /** How many authors a page of the best authors holds. */
    private static final int AUTHORS_A_PAGE = 20;
    /** How many posts an author may publish a day. */
    static final int POSTS_A_DAY = 10;
    /** The text blocks a list shows of a post; the rest is behind "read more". */
    private static final int SHORT_TEXT_BLOCKS = 3;
    private static final DateTimeFormatter DATE = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ssxxx");

    /** The themes a public post is filed under: id, name. */
    private static final Object[][] INTERESTS = {
            {1, "Отношения"}, {2, "Юмор"}, {3, "Путешествия"}, {4, "Музыка"}, {5, "Кино"}, {6, "Спорт"},
    };

    static final class Post {
        long id;
        long authorId;
        int interestId;
        String type = "public";
        boolean draft = true;
        JsonArray content = new JsonArray();
        OffsetDateTime putdate = OffsetDateTime.now();
        final Set<Long> likes = new HashSet<>();
        final Set<Long> nolikes = new HashSet<>();
        final List<Comment> comments = new ArrayList<>();
        int shows;

        int rating() {
            return likes.size() - nolikes.size();
        }
    }

    static final class Comment {
        long id;
        long authorId;
        String text;
        OffsetDateTime putdate = OffsetDateTime.now();
    }

    private final Map<Long, Post> posts = new LinkedHashMap<>();

    @Override
    public TaborApiStandIn.Reply route(TaborApiStandIn api, TaborApiStandIn.Call call) {
        String route = call.method + " " + call.path;
        boolean feedComments = call.path.startsWith("/comments")
                && "feed_posts_all".equals(call.method.equals("POST") ? TaborApiStandIn.string(call.body, "type") : call.query.get("type"));
        boolean mine = call.path.startsWith("/feeds/") || feedComments || route.equals("GET /messages/feeds");
        if (!mine) return null;
        if (call.account == null) return TaborApiStandIn.signInRequired();
        if (route.equals("GET /messages/feeds")) return sharedPost(call);
        if (route.equals("GET /feeds/interests")) return interests();
        if (route.equals("GET /feeds/feeds")) return list(api, call);
        if (route.equals("POST /feeds/feeds")) return draft(api, call);
        if (route.matches("GET /feeds/feeds/[0-9]+")) return post(api, call, TaborApiStandIn.idAt(call.path));
        if (route.matches("PUT /feeds/feeds/[0-9]+")) return publish(call, TaborApiStandIn.idAt(call.path));
        if (route.matches("DELETE /feeds/feeds/[0-9]+")) return delete(call, TaborApiStandIn.idAt(call.path));
        if (route.equals("POST /feeds/votes")) return vote(call);
        if (route.matches("GET /feeds/authors/[0-9]+")) return author(TaborApiStandIn.idAt(call.path));
        if (route.equals("GET /feeds/best_authors")) return bestAuthors(api, call);
        if (route.equals("GET /feeds/ratings")) return ownRating(call);
        if (route.equals("GET /comments")) return comments(api, call);
        if (route.equals("POST /comments")) return comment(api, call);
        if (route.matches("DELETE /comments/[0-9]+")) return deleteComment(call);
        return null;
    }

    private static TaborApiStandIn.Reply success() {
        JsonObject body = new JsonObject();
        body.addProperty("status", "success");
        return TaborApiStandIn.ok(body);
    }

    private static TaborApiStandIn.Reply noSuchPost() {
        return TaborApiStandIn.error(200, TaborApiStandIn.COMMAND_LOGIC_ERROR, "No such post");
    }

    /** A published post, or one its author may see. */
    private Post visible(TaborApiStandIn.Call call, long id) {
        Post post = posts.get(id);
        if (post == null || (post.draft && post.authorId != call.account.id)) return null;
        return post;
    }

    private TaborApiStandIn.Reply interests() {
        JsonArray body = new JsonArray();
        for (Object[] interest : INTERESTS) {
            JsonObject item = new JsonObject();
            item.addProperty("interest_id", (int) interest[0]);
            item.addProperty("interest", (String) interest[1]);
            body.add(item);
        }
        return new TaborApiStandIn.Reply(200, body);
    }

    /**
     * One page (numbered from 1) of published posts: "best" gives the public posts of the period by
     * rating, "self" the caller's own, "all" the public
     * posts newest first, or every post of search[author_id]; the favourite ones none.
     */
    private TaborApiStandIn.Reply list(TaborApiStandIn api, TaborApiStandIn.Call call) {
        String type = call.query.getOrDefault("search[type]", "all");
        String period = call.query.get("search[period]");
        String author = call.query.get("search[author_id]");
        String interest = call.query.get("search[interest_id]");
        OffsetDateTime since = period == null ? null : OffsetDateTime.now().minus(periodLength(period));
        List<Post> found = new ArrayList<>();
        for (Post post : posts.values()) {
            if (post.draft) continue;
            if (author != null && post.authorId != Long.parseLong(author)) continue;
            if (type.equals("self") && post.authorId != call.account.id) continue;
            // The stand-in keeps no favourites: the favourite posts and authors list nothing.
            if (type.startsWith("favorites")) continue;
            if (author == null && (type.equals("best") || type.equals("all")) && !post.type.equals("public")) continue;
            if (interest != null && post.interestId != Integer.parseInt(interest)) continue;
            if (since != null && post.putdate.isBefore(since)) continue;
            found.add(post);
        }
        Comparator<Post> newest = Comparator.comparing((Post post) -> post.putdate).reversed();
        found.sort(type.equals("best") ? Comparator.comparingInt(Post::rating).reversed().thenComparing(newest) : newest);
        int page = Math.max(1, TaborApiStandIn.integer(call.query, "page"));
        int limit = Math.max(1, TaborApiStandIn.integer(call.query, "limit"));
        JsonArray body = new JsonArray();
        for (int i = (page - 1) * limit; i < Math.min(found.size(), page * limit); i++) {
            Post post = found.get(i);
            post.shows++;
            JsonObject item = new JsonObject();
            item.add("post", postJson(post));
            item.add("user", userJson(api, post.authorId));
            item.add("short_content", shortContent(post));
            body.add(item);
        }
        return new TaborApiStandIn.Reply(200, body);
    }

    private static Duration periodLength(String period) {
        switch (period) {
            case "half_day": return Duration.ofHours(12);
            case "day": return Duration.ofDays(1);
            case "week": return Duration.ofDays(7);
            default: return Duration.ofDays(30);
        }
    }

    private static JsonObject postJson(Post post) {
        JsonObject json = new JsonObject();
        json.addProperty("id", post.id);
        json.addProperty("interest_id", post.interestId);
        json.addProperty("total_like_count", post.likes.size());
        json.addProperty("total_nolike_count", post.nolikes.size());
        json.addProperty("rating", post.rating());
        json.addProperty("post_type", post.type);
        json.addProperty("moderated", "moderated");
        json.addProperty("draft", post.draft ? "yes" : "no");
        json.addProperty("comment_count", post.comments.size());
        json.addProperty("putdate", post.putdate.format(DATE));
        json.addProperty("read_more", textBlocks(post).size() > SHORT_TEXT_BLOCKS ? "yes" : "no");
        json.addProperty("total_shows", post.shows);
        return json;
    }

    private static JsonObject userJson(TaborApiStandIn api, long id) {
        TaborApiStandIn.Account account = api.account(id);
        JsonObject json = new JsonObject();
        json.addProperty("id", id);
        json.addProperty("username", account == null ? "" : account.username);
        json.addProperty("sex", account == null || account.sex.isEmpty() ? 0 : Integer.parseInt(account.sex));
        json.addProperty("avatar_url", "");
        return json;
    }

    private static List<String> textBlocks(Post post) {
        List<String> texts = new ArrayList<>();
        for (JsonElement element : post.content) {
            JsonObject block = element.getAsJsonObject();
            if (TaborApiStandIn.string(block, "type").equals("text")) texts.add(TaborApiStandIn.string(block, "value"));
        }
        return texts;
    }

    /** The first text blocks; the stand-in keeps no media, so the object carries no type. */
    private static JsonObject shortContent(Post post) {
        JsonArray texts = new JsonArray();
        List<String> blocks = textBlocks(post);
        for (int i = 0; i < Math.min(SHORT_TEXT_BLOCKS, blocks.size()); i++) texts.add(blocks.get(i));
        JsonObject json = new JsonObject();
        json.add("body_text", texts);
        json.add("object", new JsonObject());
        return json;
    }

    /**
     * A post shared into a chat ([feed#id] in a message, GET /messages/feeds?post_id=): its first
     * text blocks, or invalid_post for one the caller may not see.
     */
    private TaborApiStandIn.Reply sharedPost(TaborApiStandIn.Call call) {
        Post post = visible(call, Long.parseLong(call.query.getOrDefault("post_id", "0")));
        JsonObject data = new JsonObject();
        if (post != null) data.add("short_content", shortContent(post));
        JsonObject body = new JsonObject();
        body.addProperty("type", post == null ? "invalid_post" : "post");
        body.add("data", data);
        return TaborApiStandIn.ok(body);
    }

    /** A new draft of the caller's, while the day's posts are not used up. */
    private TaborApiStandIn.Reply draft(TaborApiStandIn api, TaborApiStandIn.Call call) {
        int left = POSTS_A_DAY - postedToday(call.account.id);
        if (left <= 0) return TaborApiStandIn.error(200, TaborApiStandIn.COMMAND_LOGIC_ERROR, "No posts left today");
        Post post = new Post();
        post.authorId = call.account.id;
        for (Post other : posts.values()) {
            if (other.draft && other.authorId == post.authorId) post.id = other.id;
        }
        if (post.id == 0) {
            post.id = api.nextId();
            posts.put(post.id, post);
        }
        JsonObject body = new JsonObject();
        body.addProperty("post_id", post.id);
        body.addProperty("posts_today_left", left);
        return TaborApiStandIn.ok(body);
    }

    private int postedToday(long authorId) {
        OffsetDateTime dayAgo = OffsetDateTime.now().minusDays(1);
        int count = 0;
        for (Post post : posts.values()) {
            if (!post.draft && post.authorId == authorId && post.putdate.isAfter(dayAgo)) count++;
        }
        return count;
    }

    /** The author's post takes the content, type and theme sent; draft 0 publishes it now. */
    private TaborApiStandIn.Reply publish(TaborApiStandIn.Call call, long id) {
        Post post = posts.get(id);
        if (post == null) return noSuchPost();
        if (post.authorId != call.account.id) return TaborApiStandIn.error(200, TaborApiStandIn.COMMAND_LOGIC_ERROR, "Not your post");
        if (call.body.has("full_content")) {
            JsonElement content = JsonParser.parseString(TaborApiStandIn.string(call.body, "full_content"));
            if (!content.isJsonArray() || content.getAsJsonArray().isEmpty()) return TaborApiStandIn.titledError("full_content", "Post is empty");
            post.content = content.getAsJsonArray();
        }
        post.type = TaborApiStandIn.integer(call.body, "post_type") == 1 ? "private" : "public";
        if (call.body.has("interest_id")) post.interestId = TaborApiStandIn.integer(call.body, "interest_id");
        if (post.draft && TaborApiStandIn.integer(call.body, "draft") == 0) {
            post.draft = false;
            post.putdate = OffsetDateTime.now();
        }
        return success();
    }

    /**
     * An author's card from the posts kept: the rating of all its posts, its public and private
     * posts and how many it may still publish today. The stand-in keeps no favourites, declines or
     * complaints, so those are 0 (and every vote counts as correct).
     */
    private TaborApiStandIn.Reply author(long authorId) {
        int rating = 0;
        int published = 0;
        int privatePosts = 0;
        for (Post post : posts.values()) {
            if (post.draft || post.authorId != authorId) continue;
            rating += post.rating();
            if (post.type.equals("public")) published++; else privatePosts++;
        }
        JsonObject body = new JsonObject();
        body.addProperty("rating_posts_all", rating);
        body.addProperty("total_posts_public", published);
        body.addProperty("total_posts_private", privatePosts);
        body.addProperty("total_favorites", 0);
        body.addProperty("total_posts_declined", 0);
        body.addProperty("correct_percent", 100);
        body.addProperty("total_posts_complaints", 0);
        body.addProperty("posts_today_left", POSTS_A_DAY - postedToday(authorId));
        return TaborApiStandIn.ok(body);
    }

    /**
     * The authors of public posts published in the period ("week", "month", "total"), each with the
     * rating of those posts, best first (the earlier author first on a tie).
     */
    private List<long[]> ranking(String period) {
        OffsetDateTime since = period.equals("total") ? null : OffsetDateTime.now().minus(periodLength(period));
        Map<Long, Long> ratings = new LinkedHashMap<>();
        for (Post post : posts.values()) {
            if (post.draft || !post.type.equals("public")) continue;
            if (since != null && post.putdate.isBefore(since)) continue;
            ratings.merge(post.authorId, (long) post.rating(), Long::sum);
        }
        List<long[]> ranked = new ArrayList<>();
        for (Map.Entry<Long, Long> entry : ratings.entrySet()) ranked.add(new long[]{entry.getKey(), entry.getValue()});
        ranked.sort(Comparator.comparingLong((long[] author) -> author[1]).reversed());
        return ranked;
    }

    /** One page (numbered from 1) of the period's best authors: their profiles, and their places and ratings. */
    private TaborApiStandIn.Reply bestAuthors(TaborApiStandIn api, TaborApiStandIn.Call call) {
        List<long[]> ranked = ranking(call.query.getOrDefault("period", "week"));
        int page = Math.max(1, TaborApiStandIn.integer(call.query, "page"));
        JsonArray users = new JsonArray();
        JsonArray authors = new JsonArray();
        for (int i = (page - 1) * AUTHORS_A_PAGE; i < Math.min(ranked.size(), page * AUTHORS_A_PAGE); i++) {
            long id = ranked.get(i)[0];
            TaborApiStandIn.Account account = api.account(id);
            JsonObject user = userJson(api, id);
            user.addProperty("age", account == null ? 0 : TaborApiStandIn.age(account.birthdate));
            user.addProperty("city", account == null ? "" : TaborApiStandIn.cityName(account.cityId));
            user.addProperty("country_id", account == null ? 0 : account.countryId);
            users.add(user);
            JsonObject author = new JsonObject();
            author.addProperty("user_id", id);
            author.addProperty("position", i + 1);
            author.addProperty("rating", ranked.get(i)[1]);
            authors.add(author);
        }
        JsonObject body = new JsonObject();
        body.add("users", users);
        body.add("authors", authors);
        return TaborApiStandIn.ok(body);
    }

    /**
     * The caller's rating in the period, its place (0 when it has no public post then), how far it
     * is behind the author one place above (0 at the top) and the top author's rating.
     */
    private TaborApiStandIn.Reply ownRating(TaborApiStandIn.Call call) {
        List<long[]> ranked = ranking(call.query.getOrDefault("period", "week"));
        long rating = 0;
        int position = 0;
        long difference = 0;
        for (int i = 0; i < ranked.size(); i++) {
            if (ranked.get(i)[0] != call.account.id) continue;
            rating = ranked.get(i)[1];
            position = i + 1;
            if (i > 0) difference = ranked.get(i - 1)[1] - rating;
        }
        JsonObject body = new JsonObject();
        body.addProperty("rating", rating);
        body.addProperty("position", position);
        body.addProperty("difference", difference);
        body.addProperty("target", ranked.isEmpty() ? 0 : ranked.get(0)[1]);
        return TaborApiStandIn.ok(body);
    }

    private TaborApiStandIn.Reply delete(TaborApiStandIn.Call call, long id) {
        Post post = posts.get(id);
        if (post == null) return noSuchPost();
        if (post.authorId != call.account.id) return TaborApiStandIn.error(200, TaborApiStandIn.COMMAND_LOGIC_ERROR, "Not your post");
        posts.remove(id);
        return success();
    }

    /** A post with its whole content and the caller's vote. */
    private TaborApiStandIn.Reply post(TaborApiStandIn api, TaborApiStandIn.Call call, long id) {
        Post post = visible(call, id);
        if (post == null) return noSuchPost();
        JsonArray content = new JsonArray();
        long blockId = 0;
        for (JsonElement element : post.content) {
            JsonObject block = element.getAsJsonObject();
            JsonObject item = new JsonObject();
            item.addProperty("id", ++blockId);
            item.addProperty("type", TaborApiStandIn.string(block, "type"));
            item.addProperty("text", TaborApiStandIn.string(block, "value"));
            // A photo block names a photo uploaded to the stand-in, which serves its picture at this address.
            item.addProperty("img", block.has("photo_id") ? api.baseUrl() + "files/photos/" + TaborApiStandIn.string(block, "photo_id") + "_800x600.jpg" : "");
            content.add(item);
        }
        JsonObject user = userJson(api, post.authorId);
        JsonObject body = new JsonObject();
        body.add("post", postJson(post));
        body.add("user", user);
        body.add("content", content);
        body.addProperty("vote", post.likes.contains(call.account.id) ? "like" : post.nolikes.contains(call.account.id) ? "nolike" : "");
        return TaborApiStandIn.ok(body);
    }

    /** A vote the caller has cast already takes it back; the other one replaces it. */
    private TaborApiStandIn.Reply vote(TaborApiStandIn.Call call) {
        Post post = visible(call, TaborApiStandIn.integer(call.body, "id"));
        if (post == null) return noSuchPost();
        boolean like = TaborApiStandIn.string(call.body, "status").equals("likes");
        Set<Long> chosen = like ? post.likes : post.nolikes;
        Set<Long> other = like ? post.nolikes : post.likes;
        String status;
        if (chosen.remove(call.account.id)) {
            status = "";
        } else {
            chosen.add(call.account.id);
            other.remove(call.account.id);
            status = like ? "like" : "nolike";
        }
        JsonObject body = new JsonObject();
        body.addProperty("status", status);
        body.add("post", postJson(post));
        return TaborApiStandIn.ok(body);
    }

    /** One page (from 1) of a post's comments, oldest first. */
    private TaborApiStandIn.Reply comments(TaborApiStandIn api, TaborApiStandIn.Call call) {
        Post post = visible(call, TaborApiStandIn.integer(call.query, "id"));
        if (post == null) return noSuchPost();
        int page = Math.max(1, TaborApiStandIn.integer(call.query, "page"));
        int limit = Math.max(1, TaborApiStandIn.integer(call.query, "limit"));
        JsonArray items = new JsonArray();
        for (int i = (page - 1) * limit; i < Math.min(post.comments.size(), page * limit); i++) {
            items.add(commentJson(api, post.comments.get(i)));
        }
        JsonObject counter = new JsonObject();
        counter.addProperty("count", post.comments.size());
        counter.addProperty("page_count", (post.comments.size() + limit - 1) / limit);
        JsonObject body = new JsonObject();
        body.add("counter", counter);
        body.add("items", items);
        return TaborApiStandIn.ok(body);
    }

    private static JsonObject commentJson(TaborApiStandIn api, Comment comment) {
        TaborApiStandIn.Account account = api.account(comment.authorId);
        JsonObject text = new JsonObject();
        text.addProperty("id", comment.id);
        text.addProperty("putdate", comment.putdate.format(DATE));
        text.addProperty("text", comment.text);
        JsonObject user = userJson(api, comment.authorId);
        user.addProperty("age", account == null ? 0 : TaborApiStandIn.age(account.birthdate));
        user.addProperty("city", account == null ? "" : TaborApiStandIn.cityName(account.cityId));
        user.addProperty("country_id", account == null ? 0 : account.countryId);
        user.addProperty("online_status", account != null && account.token != null ? "android" : "offline");
        JsonObject json = new JsonObject();
        json.add("comment", text);
        json.add("user", user);
        return json;
    }

    private TaborApiStandIn.Reply comment(TaborApiStandIn api, TaborApiStandIn.Call call) {
        Post post = visible(call, TaborApiStandIn.integer(call.body, "id"));
        if (post == null) return noSuchPost();
        String text = TaborApiStandIn.string(call.body, "text").trim();
        if (text.isEmpty()) return TaborApiStandIn.titledError("text", "Comment can't be blank");
        Comment comment = new Comment();
        comment.id = api.nextId();
        comment.authorId = call.account.id;
        comment.text = text;
        post.comments.add(comment);
        JsonObject instance = new JsonObject();
        instance.addProperty("id", comment.id);
        instance.addProperty("comment", comment.text);
        JsonObject body = new JsonObject();
        body.add("instance", instance);
        return TaborApiStandIn.ok(body);
    }

    /** The comment's author or the post's author may delete a comment. */
    private TaborApiStandIn.Reply deleteComment(TaborApiStandIn.Call call) {
        Post post = posts.get(TaborApiStandIn.idAt(call.path));
        if (post == null) return noSuchPost();
        long commentId = Long.parseLong(call.query.getOrDefault("comment_id", "0"));
        for (Comment comment : post.comments) {
            if (comment.id != commentId) continue;
            if (comment.authorId != call.account.id && post.authorId != call.account.id) {
                return TaborApiStandIn.error(200, TaborApiStandIn.COMMAND_LOGIC_ERROR, "Not your comment");
            }
            post.comments.remove(comment);
            return success();
        }
        return TaborApiStandIn.error(200, TaborApiStandIn.COMMAND_LOGIC_ERROR, "No such comment");
    }
}
