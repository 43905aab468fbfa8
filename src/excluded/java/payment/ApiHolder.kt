/*
 * Holds a single NetworkModule; PayClientBuilder passes the diehard module through it.
 */
package payment

import payapi.NetworkModule

class ApiHolder(val api: NetworkModule)
