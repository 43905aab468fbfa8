package app.delegates

import kotlin.reflect.KProperty
import ru.dalmenix.search2.utils.utils.ServiceLocator

class ServiceDelegate<Service : Any>(private val serviceClass: Class<Service>) {
    private var cachedService: Service? = null

    operator fun getValue(thisRef: Any?, property: KProperty<*>): Service {
        // Resolved on first read and reused for every later read of the property.
        if (cachedService == null) cachedService = ServiceLocator.getService(serviceClass)

        return cachedService!!
    }
}

/**
 * The same delegate with the service class taken from the type argument.
 */
inline fun <reified Service : Any> ServiceDelegate(): ServiceDelegate<Service> = ServiceDelegate(Service::class.java)
