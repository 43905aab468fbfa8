/*
 * Requests /messages/limits for one recipient and records which sending limits apply to the
 * current user. parseResponse empties the limit set and then walks the typed JSON array. Each
 * "limit" entry adds at most one Limit, chosen from its status text, and a "user_vip" entry fills
 * VipParams and adds VipLimited. Callers read the result through hasLimit and getVipParams after
 * parsing.
 */
package ru.dalmenix.client.commands.messages;

import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

import org.quanotro.utils.safejson.SafeJsonArray;
import org.quanotro.utils.safejson.SafeJsonObject;

import ru.dalmenix.client.api.TaborHttpRequest;
import ru.dalmenix.client.api.TaborHttpResponse;
import ru.dalmenix.client.commands.SafeJsonObjectExtended;
import ru.dalmenix.client.commands.TaborCommand;
import ru.dalmenix.structures.enums.Country;
import ru.dalmenix.structures.enums.Gender;

/**
 * Загружает лимиты на отправку сообщений
 */
public class GetMessagesLimitsCommand implements TaborCommand {

    /**
     * Written directly by parseLimit and parseVip; duplicates collapse because it is a set.
     */
    private final Set<Limit> limits = new HashSet<Limit>();
    /**
     * Stays null until a "user_vip" entry is parsed, and parseResponse does not reset it.
     */
    private VipParams vipParams;
    private final long profileId;

    public GetMessagesLimitsCommand(long profileId) {
        this.profileId = profileId;
    }

    @Override
    public TaborHttpRequest makeRequest() {
        TaborHttpRequest request = new TaborHttpRequest();
        request.setPath("/messages/limits");
        // With caching off, each request fetches the current limits.
        request.setCacheEnabled(false);
        request.setQueryParameter("user_id", String.valueOf(profileId));
        return request;
    }

    @Override
    public void parseResponse(final TaborHttpResponse response) {
        SafeJsonArray jsonArray = new SafeJsonArray(response.getBody());
        // clear runs before getLimitsSet is evaluated, so the limits that call adds directly are
        // kept; the empty set it returns adds nothing.
        limits.clear();
        limits.addAll(getLimitsSet(jsonArray));
    }

    /**
     * Разбирает ограничения для текущего пользователя для отправки данному пользователю
     * и добавляет их напрямую в {@code limits}
     *
     * @param jsonArray -- массив с ограничениями в json-формате
     * @return -- пустой {@code Set<Limit> limitsSet}
     */
    private Collection<? extends Limit> getLimitsSet(final SafeJsonArray jsonArray) {
        Set<Limit> limitsSet = new HashSet<Limit>();
        for (int i = 0; i < jsonArray.length(); i++) {
            SafeJsonObject jsonObject = jsonArray.getJsonObject(i);
            String type = jsonObject.getString("type");
            if (type.equalsIgnoreCase("limit")) {
                parseLimit(jsonObject.getJsonObject("data"));
            } else if (type.equalsIgnoreCase("user_vip")) {
                parseVip(jsonObject.getJsonObject("data"));
            }
        }
        return limitsSet;
    }

    private void parseLimit(SafeJsonObject limitObject) {
        // The status is lowercased and tested by substring in a fixed order. Only the first match
        // is added, and a status matching none adds nothing.
        String limitStr = limitObject.getString("status").toLowerCase();
        if (limitStr.contains("without_photo_limit")) {
            limits.add(Limit.More3Messages);
        } else if (limitStr.contains("with_photo_limit")) {
            limits.add(Limit.More15Messages);
        } else if (limitStr.contains("user_limit")) {
            limits.add(Limit.UserLimited);
        } else if (limitStr.contains("vip_limit")) {
            limits.add(Limit.VipLimited);
        } else if (limitStr.contains("blank_photo_limit")) {
            limits.add(Limit.BlankPhotoLimit);
        } else if (limitStr.contains("man_limit")) {
            limits.add(Limit.MaleLimit);
        } else if (limitStr.contains("sympathy_limit")) {
            limits.add(Limit.SympathyLimit);
        }
    }

    private void parseVip(SafeJsonObject vipObject) {
        SafeJsonObjectExtended vipObjectExtended = new SafeJsonObjectExtended(vipObject);
        vipParams = new VipParams();
        vipParams.country = vipObjectExtended.country("country_id");
        vipParams.fromAge = vipObject.getInteger("from_age");
        vipParams.toAge = vipObject.getInteger("to_age");
        vipParams.photos = vipObject.getBoolean("photos");
        // Only 1 maps to Male; every other value gives Female.
        vipParams.sex = vipObject.getInteger("sex") == 1 ? Gender.Male : Gender.Female;
        // A VIP entry implies VipLimited even when no "limit" entry says so.
        limits.add(Limit.VipLimited);
    }

    /**
     * Возвращает {@code true}, если имеется указанное ограничение, иначе - {@code false}
     */
    public boolean hasLimit(final Limit limit) {
        return limits.contains(limit);
    }

    /**
     * В случае наличия <b>VIP</b> - ограничения, возвращает настройки для этого ограничения.
     */
    public VipParams getVipParams() {
        return vipParams;
    }

    public static enum Limit {
        NoLimits,
        More3Messages,
        More15Messages,
        UserLimited,
        VipLimited,
        BlankPhotoLimit,
        MaleLimit,
        SympathyLimit
    }

    public class VipParams {
        public Country country;
        public boolean photos;
        public Gender sex;
        public int fromAge;
        public int toAge;
    }
}
