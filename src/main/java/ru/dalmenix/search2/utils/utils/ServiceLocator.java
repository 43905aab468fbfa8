/*
 * Global registry holding one service object per class key in a static map. Registering the same
 * class again replaces the earlier service, and getService returns null for a class that was never
 * registered.
 */
package ru.dalmenix.search2.utils.utils;

import java.util.HashMap;
import java.util.Map;

public class ServiceLocator {

    private static final Map<Class<?>, Object> services = new HashMap<>();

    public static void registerService(Class<?> theClass, Object service) {
        services.put(theClass, service);
    }

    @SuppressWarnings("unchecked")
    public static <Service> Service getService(Class<Service> theClass) {
        return (Service) services.get(theClass);
    }
}
