/*
 * Event wrapping one FirebaseData value, kept in a final field set by the constructor and handed
 * back by its getter.
 */
package ru.dalmenix.search.services.eventfulness.events;

import ru.dalmenix.search2.common.FirebaseData;

public class NewFirebaseData implements Event {
    private final FirebaseData firebaseData;

    public NewFirebaseData(FirebaseData firebaseData) {
        this.firebaseData = firebaseData;
    }

    public FirebaseData getFirebaseData() {
        return firebaseData;
    }
}
