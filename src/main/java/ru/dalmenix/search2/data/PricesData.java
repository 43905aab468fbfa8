/*
 * Holds price lists for paid features, each an array of Cost entries, plus two string-keyed maps
 * of Cost for cloudsVip and cloudsTop. Every array starts with one zero-valued Cost and every map
 * starts empty, so code that reads index 0 gets a value even before any prices are filled in.
 * toString prints the arrays through Arrays.toString and the maps through their own toString.
 */
package ru.dalmenix.search2.data;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public class PricesData {

    /**
     * Replacing a default with an empty array makes any read of index 0 throw, so keep at least
     * one entry where callers index directly.
     */
    public Cost[] changeUserName = new Cost[]{new Cost()};
    public Cost[] vip = new Cost[]{new Cost()};

    public Cost[] top = new Cost[]{new Cost()};
    public Cost[] writeMe = new Cost[]{new Cost()};
    public Cost[] velsaVikByCountry = new Cost[]{new Cost()};

    public Cost[] profileUp = new Cost[]{new Cost()};
    public Cost[] fastFenbefen = new Cost[]{new Cost()};
    public Cost[] invisible = new Cost[]{new Cost()};
    public Cost[] hideMe = new Cost[]{new Cost()};

    public Cost[] votePlus = new Cost[]{new Cost()};
    public Cost[] star = new Cost[]{new Cost()};
    public Cost[] sympathyUnlim = new Cost[]{new Cost()};
    public Cost[] velsaVikByCities = new Cost[]{new Cost()};

    public Cost[] duel = new Cost[]{new Cost()};
    public Cost[] removePaid = new Cost[]{new Cost()};
    public Cost[] ruler = new Cost[]{new Cost()};
    public Cost[] heart = new Cost[]{new Cost()};
    public Cost[] superLike = new Cost[]{new Cost()};
    public Cost[] stickers = new Cost[]{new Cost()};
    public Map<String, Cost> cloudsVip = new HashMap<String, Cost>();
    public Map<String, Cost> cloudsTop = new HashMap<String, Cost>();

    @Override
    public String toString() {
        // Arrays.toString prints each Cost through Cost.toString and prints a null array as "null"
        // instead of throwing.
        return "PricesData{" +
                "changeUserName=" + Arrays.toString(changeUserName) +
                ", vip=" + Arrays.toString(vip) +
                ", top=" + Arrays.toString(top) +
                ", writeMe=" + Arrays.toString(writeMe) +
                ", velsaVikByCountry=" + Arrays.toString(velsaVikByCountry) +
                ", profileUp=" + Arrays.toString(profileUp) +
                ", fastFenbefen=" + Arrays.toString(fastFenbefen) +
                ", invisible=" + Arrays.toString(invisible) +
                ", hideMe=" + Arrays.toString(hideMe) +
                ", votePlus=" + Arrays.toString(votePlus) +
                ", star=" + Arrays.toString(star) +
                ", sympathyUnlim=" + Arrays.toString(sympathyUnlim) +
                ", velsaVikByCities=" + Arrays.toString(velsaVikByCities) +
                ", duel=" + Arrays.toString(duel) +
                ", removePaid=" + Arrays.toString(removePaid) +
                ", ruler=" + Arrays.toString(ruler) +
                ", heart=" + Arrays.toString(heart) +
                ", stickers=" + Arrays.toString(stickers) +
                ", cloudsVip=" + cloudsVip +
                ", cloudsTop=" + cloudsTop +
                '}';
    }

    /**
     * The int fields default to 0, while oldCost is an Integer that stays null when unset and must
     * be checked before it is unboxed.
     */
    public static class Cost {
        public int param;
        public int cost;
        public int discount;
        public Integer oldCost;
        public boolean isPopular;

        @Override
        public String toString() {
            return "Cost{" +
                    "param=" + param +
                    ", cost=" + cost +
                    ", discount=" + discount +
                    ", oldCost=" + oldCost +
                    ", isPopular=" + isPopular +
                    '}';
        }
    }

}
