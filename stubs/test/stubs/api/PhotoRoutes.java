/*
 * Stand-in API server (part of TaborApiStandIn): the calls of albums, photos and status comments.
 * Albums are created, edited, listed and deleted (/photos/albums); photos are listed a page at a
 * time (/photos/lists), seen with their neighbours round the album (/photos/connected), uploaded
 * as a multipart form (/photos/uploader), titled by their owner and deleted (/photos/photos/{id}),
 * voted on by others (/photos/votes, whose list names the voters, newest first) and commented on (/comments of type photo and album_photo);
 * a user's status (/user_statuses) is commented on (/comments of type status_user); others
 * complain about a photo (/complaints of type photos or album_photos) or about a comment under
 * it (/complaints of type photo or album_photo with its comment_id, or its owner's delete with
 * complaint=true); the owner of a photo a
 * moderator blocked appeals once (/photos/blocked_photo_appeals). The owner's editor turns,
 * crops and retitles a photo (/photos/photos_editor), and the picture kept is served at its
 * address (/files/photos/{id}_{size}.jpg), turned and cropped as edited. A private
 * album opens only with its password (error 101), a friends' album only for its owner (error
 * 100). All of it is kept in memory.
 */
package stubs.api;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.time.OffsetDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class PhotoRoutes implements TaborApiStandIn.Part {

    /** Album access refused: a friends' album of another user. */
    static final int NOT_FRIEND_ERROR = 100;
    /** Album access refused: a private album without its password or with a wrong one. */
    static final int ALBUM_PASSWORD_ERROR = 101;
    private static final DateTimeFormatter DATE_TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ssxxx");
    private static final DateTimeFormatter DATE = DateTimeFormatter.ofPattern("yyyy-MM-dd");

    static final class Album {
        long id;
        long ownerId;
        String title = "";
        String status = "public";
        String password;
        OffsetDateTime putdate = OffsetDateTime.now();
        OffsetDateTime passwordUpdatedAt = OffsetDateTime.now();
    }

    static final class Photo {
        long id;
        long ownerId;
        /** 0: the owner's photos outside any album. */
        long albumId;
        String title = "";
        String url = "";
        /** The picture as uploaded, then as edited. */
        byte[] picture = new byte[0];
        OffsetDateTime putdate = OffsetDateTime.now();
        /** Oldest first. */
        final List<Comment> comments = new ArrayList<>();
        /** Each voter's rate: -1, 1 or 5. */
        final Map<Long, Integer> votes = new LinkedHashMap<>();
        /** When each voter last voted. */
        final Map<Long, OffsetDateTime> voteDates = new LinkedHashMap<>();
        /** Each complainer's reason code. */
        final Map<Long, Integer> complaints = new LinkedHashMap<>();
        /** By comment id, who complained about that comment. */
        final Map<Long, List<Long>> commentComplaints = new LinkedHashMap<>();
        /** Blocked by a moderator. */
        boolean blocked;
        /** The owner's appeal against the block and its decision (wait until a moderator answers); null before one. */
        String appeal;
        String appealDecision;
    }

    static final class Status {
        long id;
        long ownerId;
        String text = "";
        OffsetDateTime putdate = OffsetDateTime.now();
        final List<Comment> comments = new ArrayList<>();
    }

    static final class Comment {
        long id;
        long authorId;
        String text;
        OffsetDateTime putdate = OffsetDateTime.now();
    }

    private final Map<Long, Album> albums = new LinkedHashMap<>();
    /** Newest first, as the lists show them. */
    private final List<Photo> photos = new ArrayList<>();
    /** Each user's statuses, the current one last. */
    private final Map<Long, List<Status>> statuses = new LinkedHashMap<>();

    @Override
    public TaborApiStandIn.Reply route(TaborApiStandIn api, TaborApiStandIn.Call call) {
        String route = call.method + " " + call.path;
        boolean statusComments = call.path.startsWith("/comments")
                && "status_user".equals(call.method.equals("POST") ? TaborApiStandIn.string(call.body, "type") : call.query.get("type"));
        String commentType = call.method.equals("POST") ? TaborApiStandIn.string(call.body, "type") : call.query.get("type");
        boolean photoComments = call.path.startsWith("/comments")
                && ("photo".equals(commentType) || "album_photo".equals(commentType));
        boolean photoComplaint = route.equals("POST /complaints")
                && ("photos".equals(TaborApiStandIn.string(call.body, "type")) || "album_photos".equals(TaborApiStandIn.string(call.body, "type")));
        boolean commentComplaint = route.equals("POST /complaints")
                && ("photo".equals(TaborApiStandIn.string(call.body, "type")) || "album_photo".equals(TaborApiStandIn.string(call.body, "type")));
        boolean mine = call.path.startsWith("/photos/") || call.path.equals("/user_statuses") || statusComments || photoComments || photoComplaint
                || commentComplaint;
        // A picture's address is fetched without a token, as an image loader does.
        if (route.matches("GET /files/photos/[0-9]+_[0-9]+x[0-9]+\\.jpg")) return picture(call.path);
        if (!mine) return null;
        if (call.account == null) return TaborApiStandIn.signInRequired();
        if (route.equals("GET /photos/albums")) return albumList(call);
        if (route.equals("POST /photos/albums")) return createAlbum(api, call);
        if (route.matches("PUT /photos/albums/[0-9]+")) return editAlbum(call, TaborApiStandIn.idAt(call.path));
        if (route.matches("DELETE /photos/albums/[0-9]+")) return deleteAlbum(call, TaborApiStandIn.idAt(call.path));
        if (route.equals("GET /photos/lists")) return photoList(call);
        if (route.equals("GET /photos/connected")) return connected(call);
        if (route.matches("DELETE /photos/photos/[0-9]+")) return deletePhoto(call, TaborApiStandIn.idAt(call.path));
        if (route.matches("PUT /photos/photos/[0-9]+")) return titlePhoto(call, TaborApiStandIn.idAt(call.path));
        if (route.equals("POST /photos/votes")) return vote(call);
        if (route.equals("GET /photos/votes")) return voteList(api, call);
        if (route.matches("POST /photos/photos_editor/[0-9]+/rotate")) return rotatePhoto(call, editedId(call.path));
        if (route.matches("POST /photos/photos_editor/[0-9]+/crop")) return cropPhoto(call, editedId(call.path), false);
        if (route.equals("POST /photos/photos_editor")) return cropPhoto(call, longBody(call.body, "id"), true);
        if (photoComplaint) return complain(call);
        if (commentComplaint) return complainAboutComment(call);
        if (route.equals("POST /photos/blocked_photo_appeals")) return appeal(call);
        if (photoComments && route.equals("GET /comments")) return photoCommentList(api, call);
        if (photoComments && route.equals("POST /comments")) return photoComment(api, call);
        if (photoComments && route.matches("DELETE /comments/[0-9]+")) return deletePhotoComment(call, TaborApiStandIn.idAt(call.path));
        if (route.equals("POST /photos/uploader")) return upload(api, call);
        if (route.equals("GET /user_statuses")) return statusList(call);
        if (route.equals("POST /user_statuses") || route.equals("PUT /user_statuses")) return putStatus(api, call);
        if (route.equals("DELETE /user_statuses")) return deleteStatus(call);
        if (route.equals("GET /comments")) return comments(api, call);
        if (route.equals("POST /comments")) return comment(api, call);
        if (route.matches("DELETE /comments/[0-9]+")) return deleteComment(call);
        return null;
    }

    /**
     * The profile as the stand-in gives it, with the counts of albums and photos and the status kept
     * here; the first photo a user uploaded outside any album is their avatar.
     */
    @Override
    public void addToProfile(TaborApiStandIn api, TaborApiStandIn.Call call, JsonObject body) {
        JsonObject profile = body.getAsJsonObject("profile");
        long userId = profile.get("id").getAsLong();
        int albumCount = 0;
        for (Album album : albums.values()) {
            if (album.ownerId == userId) albumCount++;
        }
        int photoCount = photosOf(userId, 0).size();
        profile.addProperty("albums_count", albumCount);
        profile.addProperty("photos_count", photoCount);
        profile.addProperty("confirmed_photos_count", photoCount);
        profile.addProperty("avatar_photo", avatar(userId));
        Status status = currentStatus(userId);
        profile.addProperty("user_status", status == null ? "" : status.text);
    }

    /** The user's avatar: the first photo they uploaded outside any album, or "" without one. */
    String avatar(long userId) {
        List<Photo> own = photosOf(userId, 0);
        return own.isEmpty() ? "" : own.get(own.size() - 1).url;
    }

    private static JsonObject status(String status) {
        JsonObject body = new JsonObject();
        body.addProperty("status", status);
        return body;
    }

    private static TaborApiStandIn.Reply logicError(String text) {
        return TaborApiStandIn.error(200, TaborApiStandIn.COMMAND_LOGIC_ERROR, text);
    }

    private static long longQuery(TaborApiStandIn.Call call, String name) {
        try {
            return Long.parseLong(call.query.getOrDefault(name, "0"));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static long longBody(JsonObject body, String name) {
        try {
            return Long.parseLong(TaborApiStandIn.string(body, name));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static JsonObject counter(int count, int limit) {
        JsonObject counter = new JsonObject();
        counter.addProperty("count", count);
        counter.addProperty("page_count", (count + limit - 1) / limit);
        return counter;
    }

    /** The items of a one-based page. */
    private static <T> List<T> page(List<T> all, int page, int limit) {
        int from = Math.min(all.size(), (Math.max(1, page) - 1) * limit);
        return all.subList(from, Math.min(all.size(), from + limit));
    }

    private List<Photo> photosOf(long ownerId, long albumId) {
        List<Photo> list = new ArrayList<>();
        for (Photo photo : photos) {
            if (photo.ownerId == ownerId && photo.albumId == albumId) list.add(photo);
        }
        return list;
    }

    // Albums

    private TaborApiStandIn.Reply albumList(TaborApiStandIn.Call call) {
        long userId = longQuery(call, "user_id");
        int limit = Math.max(1, TaborApiStandIn.integer(call.query, "limit"));
        List<Album> own = new ArrayList<>();
        for (Album album : albums.values()) {
            if (album.ownerId == userId) own.add(album);
        }
        JsonArray items = new JsonArray();
        for (Album album : page(own, TaborApiStandIn.integer(call.query, "page"), limit)) {
            List<Photo> inside = photosOf(album.ownerId, album.id);
            JsonObject json = new JsonObject();
            json.addProperty("id", album.id);
            json.addProperty("title", album.title);
            json.addProperty("status", album.status);
            json.addProperty("photos_count", inside.size());
            json.addProperty("preview", inside.isEmpty() || !album.status.equals("public") ? "" : inside.get(0).url);
            json.addProperty("putdate", album.putdate.format(DATE_TIME));
            json.addProperty("password_updated_at", album.passwordUpdatedAt.format(DATE_TIME));
            items.add(json);
        }
        JsonObject body = new JsonObject();
        body.add("albums", items);
        body.add("counter", counter(own.size(), limit));
        return TaborApiStandIn.ok(body);
    }

    /** Reads title, status and password of {"album":{...}}; null when they are valid. */
    private static TaborApiStandIn.Reply fill(Album album, JsonObject body) {
        JsonObject fields = TaborApiStandIn.object(body, "album");
        String title = TaborApiStandIn.string(fields, "title").trim();
        String status = TaborApiStandIn.string(fields, "status");
        if (title.isEmpty()) return TaborApiStandIn.titledError("title", "Title can't be blank");
        if (!status.equals("public") && !status.equals("private") && !status.equals("friends")) {
            return TaborApiStandIn.titledError("status", "Status is not valid");
        }
        String password = null;
        if (status.equals("private")) {
            password = TaborApiStandIn.string(fields, "password");
            if (password.isEmpty()) return TaborApiStandIn.titledError("password", "Password can't be blank");
            if (!password.equals(TaborApiStandIn.string(fields, "password_confirmation"))) {
                return TaborApiStandIn.titledError("password_confirmation", "Passwords don't match");
            }
        }
        album.title = title;
        album.status = status;
        if (password != null && !password.equals(album.password)) album.passwordUpdatedAt = OffsetDateTime.now();
        album.password = password;
        return null;
    }

    private TaborApiStandIn.Reply createAlbum(TaborApiStandIn api, TaborApiStandIn.Call call) {
        Album album = new Album();
        TaborApiStandIn.Reply invalid = fill(album, call.body);
        if (invalid != null) return invalid;
        album.id = api.nextId();
        album.ownerId = call.account.id;
        albums.put(album.id, album);
        JsonObject body = new JsonObject();
        body.addProperty("album_id", album.id);
        return TaborApiStandIn.ok(body);
    }

    private Album ownAlbum(TaborApiStandIn.Call call, long albumId) {
        Album album = albums.get(albumId);
        return album != null && album.ownerId == call.account.id ? album : null;
    }

    private TaborApiStandIn.Reply editAlbum(TaborApiStandIn.Call call, long albumId) {
        Album album = ownAlbum(call, albumId);
        if (album == null) return logicError("No such album");
        Album edited = new Album();
        edited.password = album.password;
        TaborApiStandIn.Reply invalid = fill(edited, call.body);
        if (invalid != null) return invalid;
        fill(album, call.body);
        return TaborApiStandIn.ok(status("updated"));
    }

    /** The album goes with its photos. */
    private TaborApiStandIn.Reply deleteAlbum(TaborApiStandIn.Call call, long albumId) {
        Album album = ownAlbum(call, albumId);
        if (album == null) return logicError("No such album");
        albums.remove(albumId);
        photos.removeIf(photo -> photo.albumId == albumId);
        return TaborApiStandIn.ok(status("deleted"));
    }

    /** Null when the caller may see the album's photos with the password given. */
    private TaborApiStandIn.Reply refused(TaborApiStandIn.Call call, long albumId) {
        if (albumId == 0) return null;
        Album album = albums.get(albumId);
        if (album == null) return logicError("No such album");
        if (album.ownerId == call.account.id) return null;
        if (album.status.equals("friends")) {
            return TaborApiStandIn.error(200, NOT_FRIEND_ERROR, "The album is open to friends only");
        }
        if (album.status.equals("private") && !album.password.equals(call.query.get("password"))) {
            return TaborApiStandIn.error(200, ALBUM_PASSWORD_ERROR, "Wrong album password");
        }
        return null;
    }

    // Photos

    /** The photo as the caller sees it, with the caller's own vote. */
    private static JsonObject photoJson(TaborApiStandIn.Call call, Photo photo) {
        JsonObject json = new JsonObject();
        json.addProperty("id", photo.id);
        json.addProperty("url", photo.url);
        json.addProperty("rating", rating(photo));
        json.addProperty("vote", photo.votes.getOrDefault(call.account.id, 0));
        json.addProperty("votes_count", photo.votes.size());
        json.addProperty("comments_count", photo.comments.size());
        json.addProperty("title", photo.title);
        json.addProperty("status", photo.blocked ? "blocked" : "confirmed");
        if (photo.appealDecision != null) json.addProperty("block_appeal_decision", photo.appealDecision);
        json.addProperty("putdate", photo.putdate.format(DATE));
        json.addProperty("comment_blocked", false);
        json.addProperty("primary_photo", false);
        return json;
    }

    private TaborApiStandIn.Reply photoList(TaborApiStandIn.Call call) {
        long userId = longQuery(call, "user_id");
        long albumId = longQuery(call, "album_id");
        TaborApiStandIn.Reply refused = refused(call, albumId);
        if (refused != null) return refused;
        int limit = Math.max(1, TaborApiStandIn.integer(call.query, "limit"));
        List<Photo> list = photosOf(userId, albumId);
        JsonArray items = new JsonArray();
        for (Photo photo : page(list, TaborApiStandIn.integer(call.query, "page"), limit)) {
            items.add(photoJson(call, photo));
        }
        JsonObject body = new JsonObject();
        body.add("photos", items);
        body.add("counter", counter(list.size(), limit));
        return TaborApiStandIn.ok(body);
    }

    /**
     * The photo with up to previous_limit photos before it and next_limit after it, nearest first.
     * An album's photos go round: before the first comes the last, after the last the first, and a
     * photo is never its own neighbour.
     */
    private TaborApiStandIn.Reply connected(TaborApiStandIn.Call call) {
        long userId = longQuery(call, "user_id");
        long albumId = longQuery(call, "album_id");
        TaborApiStandIn.Reply refused = refused(call, albumId);
        if (refused != null) return refused;
        List<Photo> list = photosOf(userId, albumId);
        int index = -1;
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).id == longQuery(call, "photo_id")) index = i;
        }
        if (index < 0) return logicError("No such photo");
        int previous = TaborApiStandIn.integer(call.query, "previous_limit");
        int next = TaborApiStandIn.integer(call.query, "next_limit");
        int others = list.size() - 1;
        JsonArray before = new JsonArray();
        for (int i = 1; i <= Math.min(previous, others); i++) {
            before.add(photoJson(call, list.get(Math.floorMod(index - i, list.size()))));
        }
        JsonArray after = new JsonArray();
        for (int i = 1; i <= Math.min(next, others); i++) {
            after.add(photoJson(call, list.get(Math.floorMod(index + i, list.size()))));
        }
        JsonObject body = new JsonObject();
        body.add("previous_photos", before);
        body.add("photo", photoJson(call, list.get(index)));
        body.add("next_photos", after);
        body.addProperty("count", list.size());
        return TaborApiStandIn.ok(body);
    }

    /** The fields of a multipart/form-data body: each part's name with its value (a file's bytes as ISO-8859-1 text). */
    static Map<String, String> multipart(TaborApiStandIn.Call call, Map<String, String> fileNames) {
        Map<String, String> fields = new LinkedHashMap<>();
        int at = call.contentType.indexOf("boundary=");
        if (at < 0) return fields;
        String boundary = "--" + call.contentType.substring(at + "boundary=".length()).trim();
        String body = new String(call.raw, java.nio.charset.StandardCharsets.ISO_8859_1);
        for (String part : body.split(java.util.regex.Pattern.quote(boundary))) {
            int headersEnd = part.indexOf("\r\n\r\n");
            if (headersEnd < 0) continue;
            String headers = part.substring(0, headersEnd);
            java.util.regex.Matcher name = java.util.regex.Pattern.compile("name=\"([^\"]*)\"").matcher(headers);
            if (!name.find()) continue;
            String value = part.substring(headersEnd + 4);
            if (value.endsWith("\r\n")) value = value.substring(0, value.length() - 2);
            fields.put(name.group(1), value);
            java.util.regex.Matcher file = java.util.regex.Pattern.compile("filename=\"([^\"]*)\"").matcher(headers);
            if (file.find()) fileNames.put(name.group(1), file.group(1));
        }
        return fields;
    }

    /**
     * One picture a call (files[] with local_photo_ids[]), into album_id or, without it, among the
     * owner's photos; it comes first in the list. A file that is no picture, or an album that isn't
     * the caller's, gives the file an error.
     */
    private TaborApiStandIn.Reply upload(TaborApiStandIn api, TaborApiStandIn.Call call) {
        Map<String, String> fileNames = new LinkedHashMap<>();
        Map<String, String> fields = multipart(call, fileNames);
        String data = fields.getOrDefault("files[]", "");
        long albumId = fields.containsKey("album_id") ? Long.parseLong(fields.get("album_id").trim()) : 0;
        JsonObject file = new JsonObject();
        file.addProperty("local_photo_id", fields.getOrDefault("local_photo_ids[]", "0"));
        byte[] bytes = data.getBytes(java.nio.charset.StandardCharsets.ISO_8859_1);
        boolean picture = bytes.length > 4 && ((bytes[0] & 0xff) == 0x89 && bytes[1] == 'P' && bytes[2] == 'N' && bytes[3] == 'G'
                || (bytes[0] & 0xff) == 0xff && (bytes[1] & 0xff) == 0xd8);
        if (!picture) {
            file.addProperty("error", "The file is not a picture");
        } else if (albumId != 0 && ownAlbum(call, albumId) == null) {
            file.addProperty("error", "No such album");
        } else {
            Photo photo = new Photo();
            photo.id = api.nextId();
            photo.ownerId = call.account.id;
            photo.albumId = albumId;
            photo.url = api.baseUrl() + "files/photos/" + photo.id + "_800x600.jpg";
            photo.picture = bytes;
            photos.add(0, photo);
            file.addProperty("photo_id", photo.id);
            file.addProperty("thumbnail_url", photo.url);
        }
        JsonArray files = new JsonArray();
        files.add(file);
        JsonObject body = new JsonObject();
        body.add("files", files);
        return TaborApiStandIn.ok(body);
    }

    /** type is album_photo for a photo in an album and photo for one outside. */
    private TaborApiStandIn.Reply deletePhoto(TaborApiStandIn.Call call, long photoId) {
        boolean inAlbum = "album_photo".equals(call.query.get("type"));
        for (Photo photo : photos) {
            if (photo.id != photoId || (photo.albumId != 0) != inAlbum) continue;
            if (photo.ownerId != call.account.id) return logicError("Not your photo");
            photos.remove(photo);
            return TaborApiStandIn.ok(status("deleted"));
        }
        return logicError("No such photo");
    }

    private static int rating(Photo photo) {
        int rating = 0;
        for (int rate : photo.votes.values()) rating += rate;
        return rating;
    }

    /** The photo of that id, in an album when inAlbum or among its owner's photos otherwise; null if there is none. */
    private Photo photo(long photoId, boolean inAlbum) {
        for (Photo photo : photos) {
            if (photo.id == photoId && (photo.albumId != 0) == inAlbum) return photo;
        }
        return null;
    }

    /** Only the owner titles a photo. */
    private TaborApiStandIn.Reply titlePhoto(TaborApiStandIn.Call call, long photoId) {
        Photo photo = photo(photoId, "album_photo".equals(TaborApiStandIn.string(call.body, "type")));
        if (photo == null) return logicError("No such photo");
        if (photo.ownerId != call.account.id) return logicError("Not your photo");
        photo.title = TaborApiStandIn.string(call.body, "title").trim();
        return TaborApiStandIn.ok(status("updated"));
    }

    /** The id in /photos/photos_editor/{id}/... */
    private static long editedId(String path) {
        return Long.parseLong(path.split("/")[3]);
    }

    /** The picture of a photo at any of its sizes' addresses: the one kept, as edited. */
    private TaborApiStandIn.Reply picture(String path) {
        long photoId = Long.parseLong(path.substring(path.lastIndexOf('/') + 1, path.indexOf('_')));
        for (Photo photo : photos) {
            if (photo.id == photoId) return new TaborApiStandIn.Reply(photo.picture);
        }
        return TaborApiStandIn.error(404, TaborApiStandIn.COMMAND_LOGIC_ERROR, "No such picture");
    }

    /** The owner turns a photo's picture by angle (a quarter turn clockwise is 90). */
    private TaborApiStandIn.Reply rotatePhoto(TaborApiStandIn.Call call, long photoId) {
        Photo photo = photo(photoId, "album_photo".equals(TaborApiStandIn.string(call.body, "type")));
        if (photo == null) return logicError("No such photo");
        if (photo.ownerId != call.account.id) return logicError("Not your photo");
        photo.picture = png(turned(image(photo.picture), TaborApiStandIn.integer(call.body, "angle")));
        return TaborApiStandIn.ok(status("rotated"));
    }

    /**
     * The owner's editor: the picture turned by angle (with turned), then cut to the crop box, which
     * is given in a frame of width_max by height_max over the whole picture; the title becomes
     * photo_title. The crop alone answers cropped, the edit with a turn ok.
     */
    private TaborApiStandIn.Reply cropPhoto(TaborApiStandIn.Call call, long photoId, boolean turned) {
        Photo photo = photo(photoId, "album_photo".equals(TaborApiStandIn.string(call.body, "type")));
        if (photo == null) return logicError("No such photo");
        if (photo.ownerId != call.account.id) return logicError("Not your photo");
        int frameWidth = TaborApiStandIn.integer(call.body, "width_max");
        int frameHeight = TaborApiStandIn.integer(call.body, "height_max");
        if (frameWidth <= 0 || frameHeight <= 0) return TaborApiStandIn.titledError("width_max", "The frame is empty");
        java.awt.image.BufferedImage image = image(photo.picture);
        if (turned) image = turned(image, TaborApiStandIn.integer(call.body, "angle"));
        double scaleX = (double) image.getWidth() / frameWidth;
        double scaleY = (double) image.getHeight() / frameHeight;
        int x = Math.max(0, (int) (TaborApiStandIn.integer(call.body, "crop_x") * scaleX));
        int y = Math.max(0, (int) (TaborApiStandIn.integer(call.body, "crop_y") * scaleY));
        int width = Math.min(image.getWidth() - x, (int) (TaborApiStandIn.integer(call.body, "crop_w") * scaleX));
        int height = Math.min(image.getHeight() - y, (int) (TaborApiStandIn.integer(call.body, "crop_h") * scaleY));
        if (width <= 0 || height <= 0) return TaborApiStandIn.titledError("crop_w", "The crop box is empty");
        photo.picture = png(image.getSubimage(x, y, width, height));
        photo.title = TaborApiStandIn.string(call.body, "photo_title").trim();
        return TaborApiStandIn.ok(status(turned ? "ok" : "cropped"));
    }

    private static java.awt.image.BufferedImage image(byte[] picture) {
        try {
            return javax.imageio.ImageIO.read(new java.io.ByteArrayInputStream(picture));
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static byte[] png(java.awt.image.BufferedImage image) {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        try {
            javax.imageio.ImageIO.write(image, "png", out);
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }

    /** The image turned clockwise by angle, in quarter turns (-90 is a quarter turn back). */
    private static java.awt.image.BufferedImage turned(java.awt.image.BufferedImage image, int angle) {
        for (int turn = 0; turn < Math.floorMod(angle / 90, 4); turn++) {
            java.awt.image.BufferedImage next = new java.awt.image.BufferedImage(
                    image.getHeight(), image.getWidth(), java.awt.image.BufferedImage.TYPE_INT_ARGB);
            for (int y = 0; y < image.getHeight(); y++) {
                for (int x = 0; x < image.getWidth(); x++) {
                    next.setRGB(image.getHeight() - 1 - y, x, image.getRGB(x, y));
                }
            }
            image = next;
        }
        return image;
    }

    /** Another user's vote of -1, 1 or 5 replaces their earlier one; the answer is the photo's new rating. */
    private TaborApiStandIn.Reply vote(TaborApiStandIn.Call call) {
        Photo photo = photo(longBody(call.body, "photo_id"), "album_photo".equals(TaborApiStandIn.string(call.body, "type")));
        if (photo == null) return logicError("No such photo");
        if (photo.ownerId == call.account.id) return logicError("You can't vote for your own photo");
        int rate = TaborApiStandIn.integer(call.body, "rate");
        if (rate != -1 && rate != 1 && rate != 5) return TaborApiStandIn.titledError("rate", "Rate is not valid");
        photo.votes.remove(call.account.id);
        photo.votes.put(call.account.id, rate);
        photo.voteDates.put(call.account.id, OffsetDateTime.now());
        JsonObject body = new JsonObject();
        body.addProperty("rating", rating(photo));
        body.addProperty("votes_count", photo.votes.size());
        return TaborApiStandIn.ok(body);
    }

    /** A photo's votes a page at a time, the latest first, each with its voter. */
    private TaborApiStandIn.Reply voteList(TaborApiStandIn api, TaborApiStandIn.Call call) {
        Photo photo = photo(longQuery(call, "photo_id"), "album_photo".equals(call.query.get("type")));
        if (photo == null) return logicError("No such photo");
        List<Long> voters = new ArrayList<>(photo.votes.keySet());
        java.util.Collections.reverse(voters);
        int limit = Math.max(1, TaborApiStandIn.integer(call.query, "limit"));
        JsonArray items = new JsonArray();
        for (long voter : page(voters, TaborApiStandIn.integer(call.query, "page"), limit)) {
            // The voter as a comment's author is given.
            Comment author = new Comment();
            author.authorId = voter;
            JsonObject vote = new JsonObject();
            vote.addProperty("putdate", photo.voteDates.get(voter).format(DATE_TIME));
            vote.addProperty("rating", photo.votes.get(voter));
            JsonObject item = new JsonObject();
            item.add("vote", vote);
            item.add("user", commentJson(api, author).get("user"));
            items.add(item);
        }
        JsonObject body = new JsonObject();
        body.add("items", items);
        body.add("counter", counter(voters.size(), limit));
        return TaborApiStandIn.ok(body);
    }

    /** Another user's complaint about a photo, one per user: type photos for a photo outside albums, album_photos for one in an album. */
    private TaborApiStandIn.Reply complain(TaborApiStandIn.Call call) {
        Photo photo = photo(longBody(call.body, "id"), "album_photos".equals(TaborApiStandIn.string(call.body, "type")));
        if (photo == null) return logicError("No such photo");
        if (photo.ownerId == call.account.id) return logicError("You can't complain about your own photo");
        photo.complaints.put(call.account.id, TaborApiStandIn.integer(call.body, "reason"));
        JsonObject body = new JsonObject();
        body.addProperty("status", "created");
        return TaborApiStandIn.ok(body);
    }

    /** Another user's complaint about a comment under a photo (type photo or album_photo, the photo in id), one per user. */
    private TaborApiStandIn.Reply complainAboutComment(TaborApiStandIn.Call call) {
        Photo photo = photo(longBody(call.body, "id"), "album_photo".equals(TaborApiStandIn.string(call.body, "type")));
        if (photo == null) return logicError("No such photo");
        long commentId = longBody(call.body, "comment_id");
        for (Comment comment : photo.comments) {
            if (comment.id != commentId) continue;
            if (comment.authorId == call.account.id) return logicError("You can't complain about your own comment");
            List<Long> from = photo.commentComplaints.computeIfAbsent(commentId, id -> new ArrayList<>());
            if (!from.contains(call.account.id)) from.add(call.account.id);
            JsonObject body = new JsonObject();
            body.addProperty("status", "created");
            return TaborApiStandIn.ok(body);
        }
        return logicError("No such comment");
    }

    /** Who complained about each comment under a photo, by comment id, as a moderator reads them. */
    public static Map<Long, List<Long>> commentComplaints(TaborApiStandIn api, long photoId) {
        synchronized (api) {
            for (Photo photo : api.part(PhotoRoutes.class).photos) {
                if (photo.id == photoId) return new LinkedHashMap<>(photo.commentComplaints);
            }
            return new LinkedHashMap<>();
        }
    }

    /** The reason codes of the complaints about a photo, by the id of who sent each, as a moderator reads them. */
    public static Map<Long, Integer> complaints(TaborApiStandIn api, long photoId) {
        synchronized (api) {
            PhotoRoutes routes = api.part(PhotoRoutes.class);
            for (Photo photo : routes.photos) {
                if (photo.id == photoId) return new LinkedHashMap<>(photo.complaints);
            }
            return new LinkedHashMap<>();
        }
    }

    /** A moderator blocks a photo. */
    public static void block(TaborApiStandIn api, long photoId) {
        synchronized (api) {
            for (Photo photo : api.part(PhotoRoutes.class).photos) {
                if (photo.id == photoId) photo.blocked = true;
            }
        }
    }

    /** The owner's appeal against a photo's block, as a moderator reads it; null if none. */
    public static String appeal(TaborApiStandIn api, long photoId) {
        synchronized (api) {
            for (Photo photo : api.part(PhotoRoutes.class).photos) {
                if (photo.id == photoId) return photo.appeal;
            }
            return null;
        }
    }

    /** The owner's one appeal against the block of a photo, waiting for a moderator's decision. */
    private TaborApiStandIn.Reply appeal(TaborApiStandIn.Call call) {
        Photo photo = null;
        for (Photo each : photos) {
            if (each.id == longBody(call.body, "photo_id")) photo = each;
        }
        if (photo == null || photo.ownerId != call.account.id) return logicError("No such photo");
        if (!photo.blocked) return logicError("The photo is not blocked");
        if (photo.appeal != null) return logicError("The photo's block is already appealed");
        photo.appeal = TaborApiStandIn.string(call.body, "comment");
        photo.appealDecision = "wait";
        JsonObject body = new JsonObject();
        body.addProperty("status", "created");
        return TaborApiStandIn.ok(body);
    }

    /** A photo's comments, oldest first. */
    private TaborApiStandIn.Reply photoCommentList(TaborApiStandIn api, TaborApiStandIn.Call call) {
        Photo photo = photo(longQuery(call, "id"), "album_photo".equals(call.query.get("type")));
        if (photo == null) return logicError("No such photo");
        int limit = Math.max(1, TaborApiStandIn.integer(call.query, "limit"));
        JsonArray items = new JsonArray();
        for (Comment comment : page(photo.comments, TaborApiStandIn.integer(call.query, "page"), limit)) {
            items.add(commentJson(api, comment));
        }
        JsonObject body = new JsonObject();
        body.add("items", items);
        body.add("counter", counter(photo.comments.size(), limit));
        return TaborApiStandIn.ok(body);
    }

    private TaborApiStandIn.Reply photoComment(TaborApiStandIn api, TaborApiStandIn.Call call) {
        Photo photo = photo(longBody(call.body, "id"), "album_photo".equals(TaborApiStandIn.string(call.body, "type")));
        if (photo == null) return logicError("No such photo");
        String text = TaborApiStandIn.string(call.body, "text").trim();
        if (text.isEmpty()) return TaborApiStandIn.titledError("text", "Comment can't be blank");
        Comment comment = new Comment();
        comment.id = api.nextId();
        comment.authorId = call.account.id;
        comment.text = text;
        photo.comments.add(comment);
        JsonObject instance = new JsonObject();
        instance.addProperty("id", comment.id);
        instance.addProperty("comment", comment.text);
        JsonObject body = new JsonObject();
        body.add("instance", instance);
        return TaborApiStandIn.ok(body);
    }

    /**
     * The comment's author or the photo's owner may delete a comment of the photo in the path; the
     * owner deleting another's comment with complaint=true also complains about it.
     */
    private TaborApiStandIn.Reply deletePhotoComment(TaborApiStandIn.Call call, long photoId) {
        Photo photo = photo(photoId, "album_photo".equals(call.query.get("type")));
        if (photo == null) return logicError("No such photo");
        long commentId = longQuery(call, "comment_id");
        for (Comment comment : photo.comments) {
            if (comment.id != commentId) continue;
            if (comment.authorId != call.account.id && photo.ownerId != call.account.id) {
                return logicError("Not your comment");
            }
            photo.comments.remove(comment);
            if ("true".equals(call.query.get("complaint")) && comment.authorId != call.account.id) {
                photo.commentComplaints.computeIfAbsent(commentId, id -> new ArrayList<>()).add(call.account.id);
            }
            return TaborApiStandIn.ok(status("success"));
        }
        return logicError("No such comment");
    }

    // Statuses and their comments

    private Status currentStatus(long userId) {
        List<Status> list = statuses.get(userId);
        return list == null || list.isEmpty() ? null : list.get(list.size() - 1);
    }

    private TaborApiStandIn.Reply statusList(TaborApiStandIn.Call call) {
        List<Status> list = new ArrayList<>(statuses.getOrDefault(longQuery(call, "user_id"), new ArrayList<>()));
        java.util.Collections.reverse(list);
        int limit = Math.max(1, TaborApiStandIn.integer(call.query, "limit"));
        JsonArray items = new JsonArray();
        for (Status status : page(list, TaborApiStandIn.integer(call.query, "page"), limit)) {
            JsonObject json = new JsonObject();
            json.addProperty("id", status.id);
            json.addProperty("status_text", status.text);
            json.addProperty("putdate", status.putdate.format(DATE_TIME));
            items.add(json);
        }
        JsonObject body = new JsonObject();
        body.add("items", items);
        body.add("counter", counter(list.size(), limit));
        return TaborApiStandIn.ok(body);
    }

    /** A new status replaces the current one, which stays in the history. */
    private TaborApiStandIn.Reply putStatus(TaborApiStandIn api, TaborApiStandIn.Call call) {
        String text = TaborApiStandIn.string(call.body, "status_text").trim();
        if (text.isEmpty()) return TaborApiStandIn.titledError("status_text", "Status can't be blank");
        Status status = new Status();
        status.id = api.nextId();
        status.ownerId = call.account.id;
        status.text = text;
        statuses.computeIfAbsent(call.account.id, id -> new ArrayList<>()).add(status);
        return TaborApiStandIn.ok(status(call.method.equals("POST") ? "created" : "updated"));
    }

    private TaborApiStandIn.Reply deleteStatus(TaborApiStandIn.Call call) {
        List<Status> list = statuses.get(call.account.id);
        if (list == null || list.isEmpty()) return logicError("No status");
        list.remove(list.size() - 1);
        return TaborApiStandIn.ok(status("deleted"));
    }

    private static JsonObject commentJson(TaborApiStandIn api, Comment comment) {
        TaborApiStandIn.Account account = api.account(comment.authorId);
        JsonObject text = new JsonObject();
        text.addProperty("id", comment.id);
        text.addProperty("putdate", comment.putdate.format(DATE_TIME));
        text.addProperty("text", comment.text);
        JsonObject user = new JsonObject();
        user.addProperty("id", comment.authorId);
        user.addProperty("username", account == null ? "" : account.username);
        user.addProperty("sex", account == null ? "0" : account.sex);
        user.addProperty("avatar_url", "");
        user.addProperty("age", account == null ? 0 : TaborApiStandIn.age(account.birthdate));
        user.addProperty("city", account == null ? "" : TaborApiStandIn.cityName(account.cityId));
        user.addProperty("country_id", account == null ? 0 : account.countryId);
        user.addProperty("online_status", account != null && account.token != null ? "android" : "offline");
        JsonObject json = new JsonObject();
        json.add("comment", text);
        json.add("user", user);
        return json;
    }

    /** The comments of a user's current status, oldest first; the parent is that status. */
    private TaborApiStandIn.Reply comments(TaborApiStandIn api, TaborApiStandIn.Call call) {
        Status status = currentStatus(longQuery(call, "status_user_id"));
        List<Comment> list = status == null ? new ArrayList<>() : status.comments;
        int limit = Math.max(1, TaborApiStandIn.integer(call.query, "limit"));
        JsonArray items = new JsonArray();
        for (Comment comment : page(list, TaborApiStandIn.integer(call.query, "page"), limit)) {
            items.add(commentJson(api, comment));
        }
        JsonObject parent = new JsonObject();
        if (status != null) {
            parent.addProperty("id", status.id);
            parent.addProperty("putdate", status.putdate.format(DATE_TIME));
        }
        JsonObject body = new JsonObject();
        body.add("parent", parent);
        body.add("items", items);
        body.add("counter", counter(list.size(), limit));
        return TaborApiStandIn.ok(body);
    }

    private TaborApiStandIn.Reply comment(TaborApiStandIn api, TaborApiStandIn.Call call) {
        Status status = currentStatus(Long.parseLong(TaborApiStandIn.string(call.body, "status_user_id").isEmpty()
                ? "0" : TaborApiStandIn.string(call.body, "status_user_id")));
        if (status == null) return logicError("The user has no status");
        String text = TaborApiStandIn.string(call.body, "text").trim();
        if (text.isEmpty()) return TaborApiStandIn.titledError("text", "Comment can't be blank");
        Comment comment = new Comment();
        comment.id = api.nextId();
        comment.authorId = call.account.id;
        comment.text = text;
        status.comments.add(comment);
        JsonObject instance = new JsonObject();
        instance.addProperty("id", comment.id);
        instance.addProperty("comment", comment.text);
        JsonObject body = new JsonObject();
        body.add("instance", instance);
        return TaborApiStandIn.ok(body);
    }

    /** The comment's author or the status's owner may delete a comment. */
    private TaborApiStandIn.Reply deleteComment(TaborApiStandIn.Call call) {
        Status status = currentStatus(longQuery(call, "status_user_id"));
        long commentId = longQuery(call, "comment_id");
        if (status == null || status.id != TaborApiStandIn.idAt(call.path)) return logicError("No such status");
        for (Comment comment : status.comments) {
            if (comment.id != commentId) continue;
            if (comment.authorId != call.account.id && status.ownerId != call.account.id) {
                return logicError("Not your comment");
            }
            status.comments.remove(comment);
            return TaborApiStandIn.ok(status("success"));
        }
        return logicError("No such comment");
    }
}
