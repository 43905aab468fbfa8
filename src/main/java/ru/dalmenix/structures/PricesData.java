/*
 * Lists price options for each paid feature as an array of Cost entries, each with param, cost and
 * discount integers.
 */
package ru.dalmenix.structures;

public class PricesData {

    /**
     * Every array here starts with one Cost whose three fields are 0, so element 0 can be read
     * before real prices are assigned.
     */
    public Cost[] changeUserName = new Cost[]{new Cost()};

    public Cost[] vip = new Cost[]{new Cost()};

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

    public Cost[] stickers = new Cost[]{new Cost()};


    public static class Cost {

        public int param;
        public int cost;
        public int discount;

    }
}
