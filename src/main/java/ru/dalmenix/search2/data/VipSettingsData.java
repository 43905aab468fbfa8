/*
 * Holds VIP option flags and message filter settings such as gender, age range, country and
 * photos. The enums default to Unknown, and endDate defaults to the instant the object is built.
 */
package ru.dalmenix.search2.data;

import org.joda.time.DateTime;

import ru.dalmenix.search2.data.enums.Country;
import ru.dalmenix.search2.data.enums.Gender;

public class VipSettingsData {

    public boolean invisible;
    public boolean goUp;
    public boolean sympathyUnlim;
    public boolean stopSearch;

    public boolean messagesFilter;
    public Gender messagesFilterGender = Gender.Unknown;
    public int messagesFilterFromAge;
    public int messagesFilterToAge;
    public Country messagesFilterCountry = Country.Unknown;
    public boolean messagesFilterPhotos;

    public DateTime endDate = DateTime.now();

}
