package app.links

import ru.dalmenix.search2.utils.utils.ServiceLocator
import kotlin.reflect.KProperty

/**
 * Property delegate that looks the service up on first read and reuses it afterwards.
 */
class LazyService<Service>(val serviceClass: Class<Service>) {
    var instance: Service? = null

    operator fun getValue(thisRef: Any, property: KProperty<*>): Service {
        if (instance == null) {
            instance = ServiceLocator.getService(serviceClass)
        }
        return instance!!
    }
}

/**
 * The same delegate with the service class taken from the type argument.
 */
inline fun <reified Service : Any> LazyService(): LazyService<Service> = LazyService(Service::class.java)
