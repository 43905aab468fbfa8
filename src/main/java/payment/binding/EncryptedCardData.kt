/*
 * Holds the cipher output: the base64 ciphertext and the hash algorithm name.
 */
package payment.binding

class EncryptedCardData(
    val dataEncryptedBase64: String,
    val hashAlgorithm: String
)
