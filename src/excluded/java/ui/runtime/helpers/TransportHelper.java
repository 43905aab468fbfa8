/*
 * Component factory that builds its component from the container with TransportRegistrar.b. concat
 * joins two strings through a StringBuilder.
 */
package ui.runtime.helpers;

import com.google.firebase.datatransport.TransportRegistrar;

import components.ComponentContainer;
import components.ComponentFactory;

public final class TransportHelper implements ComponentFactory {
    public static String concat(String first, String second) {
        return new StringBuilder(first).append(second).toString();
    }

    @Override
    public Object create(ComponentContainer container) {
        return TransportRegistrar.b(container);
    }
}
