/*
 * Encrypts serialized card data asynchronously, before the binding request is sent.
 */
package payment.binding

import app.promise.Promise

interface CardDataCipher {
    fun encrypt(data: String): Promise<EncryptedCardData>
}
