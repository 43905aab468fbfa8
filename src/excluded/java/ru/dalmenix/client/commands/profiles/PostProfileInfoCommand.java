/*
 * Sends the whole editable profile of a given ProfileData to the server as a PUT to /users and,
 * once the server accepts it, stores that same object in the local repository. makeRequest builds
 * a body with the id, a profile object holding the about text, and a profile_info object filled
 * through putParameterToJson overloads picked by each field's type. parseError turns validation
 * failures for weight and height into one readable message.
 */
package ru.dalmenix.client.commands.profiles;

import java.util.Collection;

import org.quanotro.utils.ServiceLocator;
import org.quanotro.utils.safejson.SafeJsonArray;
import org.quanotro.utils.safejson.SafeJsonObject;

import ru.dalmenix.client.api.TaborError;
import ru.dalmenix.client.api.TaborHttpRequest;
import ru.dalmenix.client.api.TaborHttpResponse;
import ru.dalmenix.client.commands.TaborCommand;
import ru.dalmenix.repositories.ProfileDataRepository;
import ru.dalmenix.structures.ProfileData;
import ru.dalmenix.structures.enums.Gender;

public class PostProfileInfoCommand implements TaborCommand {
    private final ProfileDataRepository repository = (ProfileDataRepository)ServiceLocator.getService(ProfileDataRepository.class);
    /**
     * Held for the whole command: makeRequest reads it and parseResponse saves it unchanged, so
     * edits made between the two calls also reach the repository.
     */
    private final ProfileData profile;

    public PostProfileInfoCommand(ProfileData profile) {
        this.profile = profile;
    }

    public TaborHttpRequest makeRequest() {
        // Male maps to 2 and every other value, null included, maps to 1; for example Gender.Male
        // sends look_for 2.
        int look_for = this.profile.profileInfo.lookForGender == Gender.Male ? 2 : 1;
        TaborHttpRequest request = new TaborHttpRequest();
        request.setMethod("PUT");
        request.setPath("/users");
        SafeJsonObject body = new SafeJsonObject();
        body.setLong("id", this.profile.id);
        SafeJsonObject profileJson = new SafeJsonObject();
        this.putParameterToJson(profileJson, "about", this.profile.profileInfo.about);
        SafeJsonObject profileInfoJson = new SafeJsonObject();
        this.putParameterToJson(profileInfoJson, "look_for", look_for);
        // The age range is sent only when both bounds are nonzero, so a start of 18 with a stop of
        // 0 sends neither age_from nor age_to.
        if (this.profile.profileInfo.lookForAgeStart != 0 && this.profile.profileInfo.lookForAgeStop != 0) {
            this.putParameterToJson(profileInfoJson, "age_from", this.profile.profileInfo.lookForAgeStart);
            this.putParameterToJson(profileInfoJson, "age_to", this.profile.profileInfo.lookForAgeStop);
        }

        this.putParameterToJson(profileInfoJson, "body", this.profile.profileInfo.body);
        this.putParameterToJson(profileInfoJson, "height", this.profile.profileInfo.height);
        this.putParameterToJson(profileInfoJson, "weight", this.profile.profileInfo.weight);
        this.putParameterToJson(profileInfoJson, "eyes", this.profile.profileInfo.eyes);
        this.putParameterToJson(profileInfoJson, "appearance", this.profile.profileInfo.appearance);
        this.putParameterToJson(profileInfoJson, "goals", this.profile.profileInfo.goals);
        this.putParameterToJson(profileInfoJson, "partner_pri", this.profile.profileInfo.partnerPri);
        this.putParameterToJson(profileInfoJson, "family", this.profile.profileInfo.family);
        this.putParameterToJson(profileInfoJson, "relations", this.profile.profileInfo.relations);
        this.putParameterToJson(profileInfoJson, "orientation", this.profile.profileInfo.orientation);
        this.putParameterToJson(profileInfoJson, "child", this.profile.profileInfo.child);
        this.putParameterToJson(profileInfoJson, "activity", this.profile.profileInfo.activity);
        this.putParameterToJson(profileInfoJson, "profession", this.profile.profileInfo.profession);
        this.putParameterToJson(profileInfoJson, "housing", this.profile.profileInfo.housing);
        this.putParameterToJson(profileInfoJson, "support", this.profile.profileInfo.support);
        this.putParameterToJson(profileInfoJson, "finance", this.profile.profileInfo.finance);
        this.putParameterToJson(profileInfoJson, "transport", this.profile.profileInfo.transport);
        this.putParameterToJson(profileInfoJson, "education", this.profile.profileInfo.education);
        this.putParameterToJson(profileInfoJson, "life", this.profile.profileInfo.life);
        this.putParameterToJson(profileInfoJson, "character_info", this.profile.profileInfo.characterInfo);
        this.putParameterToJson(profileInfoJson, "interests", this.profile.profileInfo.interests);
        this.putParameterToJson(profileInfoJson, "smoking", this.profile.profileInfo.smoking);
        this.putParameterToJson(profileInfoJson, "alcohol", this.profile.profileInfo.alcohol);
        body.setObject("profile", profileJson);
        body.setObject("profile_info", profileInfoJson);
        request.setBody(body.toBytes());
        return request;
    }

    /**
     * Whitespace is trimmed before sending, so "  hi " goes out as "hi"; the value must not be
     * null.
     */
    private void putParameterToJson(SafeJsonObject json, String name, String value) {
        json.setString(name, value.trim());
    }

    private void putParameterToJson(SafeJsonObject json, String name, int value) {
        json.setInteger(name, value);
    }

    /**
     * An empty collection adds no key at all, so the server gets no entry rather than an empty
     * array; otherwise each integer is copied into a new JSON array in iteration order.
     */
    private void putParameterToJson(SafeJsonObject json, String name, Collection<Integer> values) {
        if (values.isEmpty()) {
            return;
        }

        SafeJsonArray jsonArray = new SafeJsonArray();

        for (Integer val : values) {
            jsonArray.addInteger(val);
        }

        json.setObject(name, jsonArray);
    }

    /**
     * Nothing is read from the response; the locally built profile is taken as the accepted state
     * and stored.
     */
    public void parseResponse(TaborHttpResponse response) {
        this.repository.insertProfileData(this.profile);
    }

    /**
     * Reads only the first object of the "errors" array and, for weight and height, only the first
     * message of each.
     */
    public TaborError parseError(TaborError error) {
        SafeJsonObject json = new SafeJsonObject(error.getBody());
        SafeJsonArray errorsNode = json.getJsonArray("errors");
        SafeJsonObject errorNode = errorsNode.getJsonObject(0);
        String message = "";

        if (errorNode.hasName("weight")) {
            message = message + errorNode.getStringArray("weight")[0];
        }

        if (errorNode.hasName("height")) {
            // A newline separates the two messages only when both exist, so weight "too low" and
            // height "too high" give "too low\ntoo high".
            if (!message.isEmpty()) {
                message = message + "\n";
            }

            message = message + errorNode.getStringArray("height")[0];
        }

        // When neither field has a message the server's error is returned as is; otherwise a new
        // error with code 0 carries the combined text.
        return !message.isEmpty() ? TaborError.makeErrorWithString(0, message) : error;
    }
}
