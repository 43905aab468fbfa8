/*
 * Sends the user's edited profile to the server as a PUT on /users and stores the same ProfileData
 * locally when parseResponse runs. makeRequest puts the free-text about field under profile, and
 * the search preferences and questionnaire answers under profile_info. It writes them through
 * three putParameterToJson overloads, one each for strings, ints and integer collections.
 * parseError turns a server validation reply into one message built from the first weight error
 * and the first height error.
 */
package ru.dalmenix.search2.client.commands.profiles;

import java.util.Collection;

import ru.dalmenix.search2.client.api.TaborError;
import ru.dalmenix.search2.client.api.TaborHttpRequest;
import ru.dalmenix.search2.client.api.TaborHttpResponse;
import ru.dalmenix.search2.client.commands.TaborCommand;
import ru.dalmenix.search2.client.commands.RequestFactory;
import ru.dalmenix.search2.dao.ProfileDao;
import ru.dalmenix.search2.data.ProfileData;
import ru.dalmenix.search2.data.enums.Gender;
import ru.dalmenix.search2.utils.utils.ServiceLocator;
import ru.dalmenix.search2.utils.utils.safejson.SafeJsonArray;
import ru.dalmenix.search2.utils.utils.safejson.SafeJsonObject;

public class PostProfileInfoCommand implements TaborCommand {
    private final ru.dalmenix.search2.dao.ProfileDao repository;
    private final ProfileData profile;

    public PostProfileInfoCommand(ProfileData mProfile) {
        repository = ServiceLocator.getService(ProfileDao.class);
        profile = mProfile;
    }

    @Override
    public TaborHttpRequest makeRequest() {
        // Maps the wanted partner gender to the numeric look_for code: Male gives 2, and any other
        // value, including null, gives 1.
        int undef = Gender.Male == profile.profileInfo.lookForGender ? 2 : 1;
        TaborHttpRequest request = RequestFactory.createRequest("PUT", "/users");
        SafeJsonObject js = new SafeJsonObject();

        js.setLong("id", profile.id);

        SafeJsonObject profileData = new SafeJsonObject();
        putParameterToJson(profileData, "about", profile.profileInfo.about);

        SafeJsonObject jprofileInfo = new SafeJsonObject();
        putParameterToJson(jprofileInfo, "look_for", undef);

        // Ages are sent only as a pair: if either bound is 0, neither age_from nor age_to is
        // written, so a range of 18 to 0 sends no age at all.
        if(profile.profileInfo.lookForAgeStart!=0  &&
                profile.profileInfo.lookForAgeStop!=0 ) {
            putParameterToJson(jprofileInfo, "age_from", profile.profileInfo.lookForAgeStart);
            putParameterToJson(jprofileInfo, "age_to", profile.profileInfo.lookForAgeStop);
        }

        // Each field's declared type picks the overload that runs, and a field whose collection is
        // empty is left out of the body.
        putParameterToJson(jprofileInfo, "body", profile.profileInfo.body);
        putParameterToJson(jprofileInfo, "height", profile.profileInfo.height);
        putParameterToJson(jprofileInfo, "weight", profile.profileInfo.weight);
        putParameterToJson(jprofileInfo, "eyes", profile.profileInfo.eyes);
        putParameterToJson(jprofileInfo, "appearance", profile.profileInfo.appearance);
        putParameterToJson(jprofileInfo, "goals", profile.profileInfo.goals);
        putParameterToJson(jprofileInfo, "partner_pri", profile.profileInfo.partnerPri);
        putParameterToJson(jprofileInfo, "family", profile.profileInfo.family);
        putParameterToJson(jprofileInfo, "relations", profile.profileInfo.relations);
        putParameterToJson(jprofileInfo, "orientation", profile.profileInfo.orientation);
        putParameterToJson(jprofileInfo, "child", profile.profileInfo.child);
        putParameterToJson(jprofileInfo, "activity", profile.profileInfo.activity);
        putParameterToJson(jprofileInfo, "profession", profile.profileInfo.profession);
        putParameterToJson(jprofileInfo, "housing", profile.profileInfo.housing);
        putParameterToJson(jprofileInfo, "support", profile.profileInfo.support);
        putParameterToJson(jprofileInfo, "finance", profile.profileInfo.finance);
        putParameterToJson(jprofileInfo, "transport", profile.profileInfo.transport);
        putParameterToJson(jprofileInfo, "education", profile.profileInfo.education);
        putParameterToJson(jprofileInfo, "life", profile.profileInfo.life);
        putParameterToJson(jprofileInfo, "character_info", profile.profileInfo.characterInfo);
        putParameterToJson(jprofileInfo, "interests", profile.profileInfo.interests);
        putParameterToJson(jprofileInfo, "smoking", profile.profileInfo.smoking);
        putParameterToJson(jprofileInfo, "alcohol", profile.profileInfo.alcohol);

        js.setObject("profile", profileData);
        js.setObject("profile_info", jprofileInfo);

        request.setBody(js.toBytes());

        return request;
    }

    /**
     * Trims before storing, so the value must be non-null; "  hi " is sent as "hi".
     */
    private void putParameterToJson(SafeJsonObject jprofileInfo, String ru, String look_for) {
        jprofileInfo.setString(ru, look_for.trim());
    }

    private void putParameterToJson(SafeJsonObject jprofileInfo, String ru, int look_for) {
        jprofileInfo.setInteger(ru, look_for);
    }


    /**
     * An empty collection writes no key at all rather than an empty array; otherwise the integers
     * are copied in iteration order, so [3, 7] becomes the JSON array [3,7].
     */
    private void putParameterToJson(SafeJsonObject jprofileInfo, String eyes, Collection<Integer> array) {
        if (array.isEmpty())
            return;

        SafeJsonArray jarray = new SafeJsonArray();
        for (Integer i : array) {
            jarray.addInteger(i);
        }
        jprofileInfo.setObject(eyes, jarray);
    }

    @Override
    public void parseResponse(TaborHttpResponse response) {
        // The reply body is not read; the ProfileData given to the constructor is saved as it is,
        // so the local copy comes from this command's own data.
        repository.saveProfile(profile);
    }



    /**
     * Reads the first object of the errors array and takes the first message under weight and the
     * first under height. When both are present they are joined by a newline, so "A" and "B" give
     * "A\nB". If neither key is present, the incoming error is returned unchanged; otherwise a new
     * error with code 0 carries the text.
     */
    public TaborError parseError(TaborError error) {
        SafeJsonObject json = new SafeJsonObject(error.getBody());
        SafeJsonArray array = json.getJsonArray("errors");
        SafeJsonObject e1 = array.getJsonObject(0);
        String ret = "";

        if(e1.hasName("weight")){

            ret += e1.getStringArray("weight")[0];
        }
        if(e1.hasName("height")){
            // The separator is added only after a weight message, so a height message on its own
            // has no leading newline.
            if(!ret.isEmpty())
                ret += "\n";
            ret += e1.getStringArray("height")[0];
        }

        if(!ret.isEmpty())
            error = TaborError.makeErrorWithString(0, ret);

        return error;
    }
}
