/*
 * Immutable Event wrapping one CloudMessagingData object; the getter is named getFirebaseData but
 * returns that same stored object.
 */
package ru.dalmenix.search2.services.eventfulness.events;

import ru.dalmenix.search2.data.CloudMessagingData;

public class NewCloudMessagingData implements Event {

    private final CloudMessagingData cloudMessagingData;

    public NewCloudMessagingData(CloudMessagingData cloudMessagingData) {
        this.cloudMessagingData = cloudMessagingData;
    }

    public CloudMessagingData getFirebaseData() {
        return cloudMessagingData;
    }
}
