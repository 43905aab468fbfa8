/*
 * Computes (country hash + i) * i2 with int overflow wrapping, so hash 10, i 1 and i2 31 give 341.
 */
package app.hashing;

import ru.dalmenix.search2.data.enums.Country;

public final class CountryHasher {
    public static int hashCombine(Country country, int i, int i2) {
        return (country.hashCode() + i) * i2;
    }
}
