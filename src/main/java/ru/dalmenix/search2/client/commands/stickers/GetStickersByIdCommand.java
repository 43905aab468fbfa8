/*
 * Fetches one sticker set for a given user. makeRequest builds an uncached GET to the set's path
 * with a user_id query parameter. parseResponse then replaces the held group data with fields read
 * from the response JSON. Until parseResponse runs, getStickersGroupData returns the empty group
 * created in the constructor.
 */
package ru.dalmenix.search2.client.commands.stickers;

import ru.dalmenix.search2.client.api.TaborHttpRequest;
import ru.dalmenix.search2.client.api.TaborHttpResponse;
import ru.dalmenix.search2.client.commands.TaborCommand;
import ru.dalmenix.search2.dao.CurrentProfileProvider;
import ru.dalmenix.search2.utils.utils.ServiceLocator;
import ru.dalmenix.search2.utils.utils.safejson.SafeJsonObject;

public class GetStickersByIdCommand implements TaborCommand {
    private final CurrentProfileProvider ownerProfileProvider;
    private final long groupId;
    private final long userId;
    private GetStickersCommand.StickersGroupData stickersGroupData;
    
    
    public GetStickersByIdCommand(long groupId) {
        this.ownerProfileProvider = ServiceLocator.getService(CurrentProfileProvider.class);
        this.stickersGroupData = new GetStickersCommand.StickersGroupData();
        this.groupId = groupId;
        // The user id is read once, at construction, from the current owner profile, so later
        // profile changes do not reach this command.
        this.userId = ownerProfileProvider.getOwnerProfile().id;
    }
    
    public GetStickersByIdCommand(long groupId, long userId) {
        this.ownerProfileProvider = ServiceLocator.getService(CurrentProfileProvider.class);
        this.stickersGroupData = new GetStickersCommand.StickersGroupData();
        this.groupId = groupId;
        this.userId = userId;
    }
    
    
    @Override
    public TaborHttpRequest makeRequest() {
        final TaborHttpRequest request = new TaborHttpRequest();
        // Caching is turned off, so each request goes to the server rather than being served from
        // a cache.
        request.setCacheEnabled(false);
        request.setMethod("GET");
        // For example, groupId 42 and userId 7 give the path /stickers/42 with the query
        // user_id=7.
        request.setPath(String.format("/stickers/%d", groupId));
        request.setQueryParameter("user_id", String.valueOf(userId));
        return request;
    }
    
    @Override
    public void parseResponse(final TaborHttpResponse response) {
        this.stickersGroupData = parseStickersGroup(new SafeJsonObject(response.getBody()));
    }
    
    /**
     * Set id and name come from the nested "set" object, while own, free and the sticker id list
     * are read from the top level of the body.
     */
    private GetStickersCommand.StickersGroupData parseStickersGroup(final SafeJsonObject json) {
        final GetStickersCommand.StickersGroupData group = new GetStickersCommand.StickersGroupData();
        final SafeJsonObject set = json.getJsonObject("set");
        group.id = set.getLong("set_id");
        group.name = set.getString("desc");
        group.own = json.getBoolean("own");
        group.free = json.getBoolean("free");
        group.ids = json.getLongArray("stickers");
        return group;
    }
    
    public GetStickersCommand.StickersGroupData getStickersGroupData() {
        return stickersGroupData;
    }
    
    public static class StickersGroupData {
        public long id;
        public String name;
        public boolean own;
        public boolean free;
        public Long[] ids;
        
        /**
         * The preview image address depends only on the set id.
         */
        public String getPreviewUrl() {
            return String.format("https://images.example/stickers/%d_preview_32.png", id);
        }
        
        /**
         * Builds one 128-size image URL per sticker id, keeping the order of ids; for example, set
         * 5 with ids [10, 11] yields URLs for 5_10 and 5_11. ids must be non-null.
         */
        public String[] getStickersUrls() {
            String[] stickers = new String[this.ids.length];
            for (int i = 0; i < this.ids.length; i++) {
                stickers[i] = String.format("https://images.example/stickers/%d_%d_128.png", this.id, this.ids[i]);
            }
            return stickers;
        }
    }
}
