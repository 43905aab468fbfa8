/*
 * Describes how card numbers of each brand are laid out: accepted prefix ranges, allowed lengths,
 * a group size and a spacer list. Finder.forNetwork builds the fixed format for one brand.
 * Finder.detect strips spaces from the typed number and tests it against the ranges of every
 * supported brand. It returns that brand's format only when exactly one range matches. Empty,
 * non-numeric or ambiguous input falls back to the shared UNKNOWN_FORMAT.
 */
package checkout

import app.util.ListUtils

/**
 * Ranges are pairs of a low and an optional high prefix; a null high means the low value alone is
 * the prefix.
 */
class CardFormat(
    val network: CardBrand?,
    val ranges: ArrayList<StringPair>?,
    val lengths: ArrayList<kotlin.Int>?,
    val groupSize: kotlin.Int,
    val spacers: List<kotlin.Int>
) {
    object Finder {
        /**
         * @param  network The brand of Card (Visa, MasterCard, etc)
         * @return Returns Card Format for Credit Card
         */
        fun forNetwork(network: CardBrand?): CardFormat {
            // Each call builds new lists and a new format, and only the null case returns the
            // shared UNKNOWN_FORMAT instance. The when covers every CardBrand, so a new brand will
            // not compile until it is handled here.
            return when (network) {
                CardBrand.maestro ->
                    CardFormat(
                        CardBrand.maestro,
                        ListUtils.toArrayList(
                            StringPair("50", null), StringPair("56", "59"), StringPair(
                                "61",
                                null
                            ), StringPair("63", null), StringPair("66", "69")
                        ),
                        ListUtils.toArrayList(12, 13, 14, 15, 16, 17, 18, 19),
                        3,
                        DEFAULT_SPACERS
                    )
                CardBrand.jcb -> {
                    CardFormat(
                        CardBrand.jcb,
                        ListUtils.toArrayList(StringPair("3528", "3589")),
                        ListUtils.toArrayList(16),
                        3,
                        DEFAULT_SPACERS
                    )
                }
                CardBrand.uzCard -> CardFormat(
                    CardBrand.uzCard,
                    ListUtils.toArrayList(
                        StringPair("860002", "860006"),
                        StringPair("860008", "860009"),
                        StringPair("860011", "860014"),
                        StringPair("860020", null),
                        StringPair("860030", "860031"),
                        StringPair("860033", "860034"),
                        StringPair("860038", null),
                        StringPair("860043", null),
                        StringPair("860048", "860051"),
                        StringPair("860053", null),
                        StringPair("860055", "860060")
                    ),
                    ListUtils.toArrayList(16),
                    3,
                    DEFAULT_SPACERS
                )
                CardBrand.mir -> CardFormat(
                    CardBrand.mir,
                    ListUtils.toArrayList(StringPair("2200", "2204")),
                    ListUtils.toArrayList(16, 17, 18, 19),
                    3,
                    DEFAULT_SPACERS
                )
                CardBrand.unionPay -> CardFormat(
                    CardBrand.unionPay,
                    ListUtils.toArrayList(
                        StringPair("35", null), StringPair("62", null), StringPair("88", null)
                    ),
                    ListUtils.toArrayList(16, 17, 18, 19),
                    3,
                    DEFAULT_SPACERS
                )
                CardBrand.visaElectron -> CardFormat(
                    CardBrand.visaElectron,
                    ListUtils.toArrayList(
                        StringPair("4026", null), StringPair("417500", null), StringPair(
                            "4405",
                            null
                        ), StringPair("4508", null), StringPair("4844", null), StringPair(
                            "4913",
                            null
                        ), StringPair("4917", null)
                    ),
                    ListUtils.toArrayList(16),
                    3,
                    DEFAULT_SPACERS
                )
                // Amex alone uses 15 digits, group size 4 and AMEX_SPACERS instead of
                // DEFAULT_SPACERS.
                CardBrand.amex -> CardFormat(
                    CardBrand.amex,
                    ListUtils.toArrayList(StringPair("34", null), StringPair("37", null)),
                    ListUtils.toArrayList(15),
                    4,
                    AMEX_SPACERS
                )
                CardBrand.visa -> CardFormat(
                    CardBrand.visa,
                    ListUtils.toArrayList(StringPair("4", null)),
                    ListUtils.toArrayList(13, 16, 18, 19),
                    3,
                    DEFAULT_SPACERS
                )
                CardBrand.masterCard -> CardFormat(
                    CardBrand.masterCard,
                    ListUtils.toArrayList(
                        StringPair("222100", "272099"), StringPair("51", "55")
                    ),
                    ListUtils.toArrayList(16),
                    3,
                    DEFAULT_SPACERS
                )
                CardBrand.discover -> CardFormat(
                    CardBrand.discover,
                    ListUtils.toArrayList(
                        StringPair("6011", null),
                        StringPair("622126", "622925"),
                        StringPair("644", "649"),
                        StringPair("65", null)
                    ),
                    ListUtils.toArrayList(16),
                    3,
                    DEFAULT_SPACERS
                )
                null -> UNKNOWN_FORMAT
            }
        }

        /**
         * @param  numStr The card number input so far
         * @return Returns Card Format for Credit Card
         */
        fun detect(numStr: String): CardFormat {
            // Spaces are removed first, so "4111 1111" is tested as "41111111".
            val stripped = numStr.split(" ").filter { it.isNotEmpty() }.joinToString("")
            // Blank or non-numeric input, or a number too large for a Long, gets the unknown
            // format before any range is checked.
            if (stripped == "" || stripped.toLongOrNull() == null) {
                return forNetwork(null)
            }
            val networks = ArrayList<CardBrand>()
            // Only these ten brands are tested, each built through forNetwork, so every format is
            // rebuilt on each call.
            val supportedFormats = ListUtils.toArrayList(
                CardBrand.amex,
                CardBrand.discover,
                CardBrand.jcb,
                CardBrand.maestro,
                CardBrand.masterCard,
                CardBrand.mir,
                CardBrand.unionPay,
                CardBrand.uzCard,
                CardBrand.visa,
                CardBrand.visaElectron
            ).map { forNetwork(it) }
            // A brand matches when the input prefix lies within one of its ranges
            for (format in supportedFormats) {
                // Each matching range adds one entry. Two matching ranges of one brand, or two
                // brands sharing a prefix, both leave more than one entry.
                for (range in format.ranges!!) {
                    val minStr = range.first
                    val maxStr = if (range.second != null) range.second else minStr
                    // Both bounds are cut to the input length, so short input is compared with the
                    // start of each bound. For example, input "22" against MasterCard
                    // "222100"–"272099" compares 22 with 22 and 27, and it matches.
                    val minLen = Math.min(stripped.length, minStr!!.length)
                    val maxLen = Math.min(stripped.length, maxStr!!.length)
                    // The !! calls rely on stripped having parsed as a Long above and on the range
                    // strings being digits.
                    val inputPrefix = stripped.substring(0, minLen).toLongOrNull()!!
                    val minPrefix = minStr.substring(0, minLen).toLongOrNull()!!
                    if (inputPrefix < minPrefix) {
                        continue
                    }
                    val maxPrefix = stripped.substring(0, maxLen).toLongOrNull()!!
                    val rangePrefix = maxStr.substring(0, maxLen).toLongOrNull()!!
                    if (maxPrefix > rangePrefix) {
                        continue
                    }
                    networks.add(format.network!!)
                }
            }
            // Ambiguous input stays unknown until more digits arrive. "22" matches both MasterCard
            // and Mir "2200"–"2204", while "2221" exceeds 2204 and leaves MasterCard alone.
            return forNetwork(if (networks.size == 1) networks[0] else null)
        }
    }

    companion object {
        val AMEX_SPACERS = ListUtils.toArrayList(4, 10)
        val DEFAULT_SPACERS = ListUtils.toArrayList(4, 8, 12)
        /**
         * Fallback when there is no match or more than one: no brand, no ranges and lengths 12 to
         * 19.
         */
        val UNKNOWN_FORMAT = CardFormat(
            null,
            ArrayList(),
            ListUtils.toArrayList(12, 13, 14, 15, 16, 17, 18, 19),
            3,
            DEFAULT_SPACERS
        )
    }
}
