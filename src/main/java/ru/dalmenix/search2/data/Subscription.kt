/*
 * Describes one purchasable subscription plan and turns it into display data. The numeric helpers
 * derive a whole-number weekly price from the price and the period's day count, and compare it
 * with a reference weekly price. getUiStruct builds the texts and badge colours for one plan, and
 * getSpecial supplies the badge. Nothing is cached, so each call re-reads the fields and
 * resources; isSelected is the only mutable field.
 */
package ru.dalmenix.search2.data

import android.content.Context

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb

import java.io.Serializable
import java.math.BigDecimal
import java.math.RoundingMode

import org.joda.time.DateTime
import org.joda.time.Period

import ru.dalmenix.search.R

import app.vip2.currencySymbol

import app.links.periodDays
import app.links.formatAmount
import app.delegates.formatDecimal
import app.links.periodInDays
import app.links.periodText
import app.links.periodDetailText

data class Subscription(
    val id: String,
    var isSelected: Boolean = false,
    val period: Period,
    val price: BigDecimal,
    val currency: String,
    val trialPeriod: Period?,
    val eco: BigDecimal?,
    val special: Special?,
    val timesPerPeriod: Int?,
): Serializable {
    /**
     * Scales a weekly price to this plan's period length and truncates: weekPrice 100 over a
     * 30-day period gives 100*30/7 = 428.57, returned as 428.
     */
    fun byWeekPrice(weekPrice:BigDecimal): Int{
        if(weekPrice == BigDecimal.ZERO) return 0
        return (weekPrice.toFloat()* periodDays(period).toFloat()/7).toInt()
    }

    //pricePerWeek
    fun getPerWeekPrice(): Int{
        if(price == BigDecimal.ZERO) return 0
        // Divides price by the period's days and multiplies by 7, truncating: price 300 over 30
        // days gives 70. A period of zero or fewer days returns 0 instead of dividing.
        val days = periodDays(period)
        if(days <= 0) return 0
        return ((price.toFloat()/days)*7).toInt()
    }

    fun percentOffWeek(weekPrice: BigDecimal):Int{
        if(weekPrice.signum() == 0) return 0
        val perWeekPrice = getPerWeekPrice()
        if(perWeekPrice <= 0) return 0
        // The per-week price is already a truncated Int before this division. For example, 70
        // against weekPrice 100 gives (1-0.7)*100 = 30. A plan that costs more per week than
        // weekPrice gives a negative percent.
        return ((1-perWeekPrice/weekPrice.toFloat())*100).toInt()
    }

    fun getPriceString():String{
        // toInt drops the fractional part, so a price of 4.99 is formatted from 4.
        return price.toInt().formatAmount()+" "+currency.currencySymbol()
    }

    /**
     * Display data for one plan. The price field carries the rounded price only in the trial
     * layout and is 0 in the regular one.
     */
    data class UiStruc(
        val priceText:String,
        val duration:String,

        val price: BigDecimal,


        val ecoText:String,
        val discountText: String,
        val specialText:String,
        val specialTextColor: Color,
        val specialBackgroundColor: Color,
    )

    // Text color, background color and label of the special offer badge
    private fun getSpecial(context: Context):Triple<Int, Int, String>{
        /**
         * Trial and Popular share the coral pair, and Optimal and Profit share the green pair.
         * Without a badge, both colours are transparent and the label is empty.
         */
        return when(special){
            Special.Trial -> Triple(context.getColor(R.color.vip_big_sale_primary_coral),
                context.getColor( R.color.vip_big_sale_secondary_coral),
                context.getString(R.string.vip_status_purchase_special_new_users))
            Special.Optimal -> Triple(context.getColor(R.color.vip_big_sale_primary_green),
                context.getColor(R.color.vip_big_sale_secondary_green),
                context.getString(R.string.vip_status_purchase_special_optimal))
            Special.Popular -> Triple(context.getColor(R.color.vip_big_sale_primary_coral),
                context.getColor(R.color.vip_big_sale_secondary_coral),
                context.getString(R.string.vip_status_purchase_special_popular))
            Special.Profit -> Triple(context.getColor(R.color.vip_big_sale_primary_green),
                context.getColor(R.color.vip_big_sale_secondary_green),
                context.getString(R.string.vip_status_purchase_special_profit))
            null -> Triple(Color.Transparent.toArgb(), Color.Transparent.toArgb(), "")
        }
    }

    fun getUiStruct(context: Context, asDays:Boolean):UiStruc{
        if(special == Special.Trial){
            if(trialPeriod != null){
                // The trial layout is used only when the trial period has a non-zero length
                // measured from now. A Trial plan with a null or empty trial falls through to the
                // regular layout and shows the Trial badge there instead.
                if(trialPeriod.toDurationFrom(DateTime()).millis != 0L) {
                    require(trialPeriod != null)
                    // The price is rounded to two places, then trailing zeros are stripped, so
                    // 5.004 becomes 5. ecoText names the unrounded price with the currency code
                    // and the paid period.
                    return UiStruc(
                        context.getString(R.string.vip_status_purchase_free),
                        if (asDays) trialPeriod.periodInDays(context) else trialPeriod.periodText(
                            context,
                            6
                        ),
                        price.setScale(2, RoundingMode.HALF_UP).stripTrailingZeros(),
                        ecoText = context.getString(
                            R.string.vip_status_purchase_after_free,
                            this.price.toPlainString(),
                            this.currency,
                            period.periodText(context, 4)
                        ),




                        "",
                        "", Color.Transparent, Color.Transparent
                    )
                }
            }

        }
        return UiStruc(
            priceText = price.formatDecimal(2)+" "+currency,
            duration = if(timesPerPeriod == null) {
                if (asDays) period.periodInDays(
                    context
                ) else period.periodText(context, 6)
            } else{
                // With timesPerPeriod set, the duration reads as a pluralised count combined with
                // the period's detail text instead of the period length alone.
                context.getString(
                    R.string.clouds_subscribe_adapter_duration_in_times,
                    context.resources.getQuantityString(
                        R.plurals.clouds_subscribe_adapter_times_per_period,
                        timesPerPeriod,
                        timesPerPeriod
                    ),
                    period.periodDetailText(context, false, true)
                )
            },


            ecoText = eco?.let{
                context.getString(R.string.vip_status_purchase_eco,eco.formatDecimal(0)+" "+currency)
            }?:"",

            discountText =(eco?.let { price.plus(it) })?.formatDecimal(2)?:"",

            price = BigDecimal(0),

            specialTextColor = Color(getSpecial(context).first),
            specialBackgroundColor = Color(getSpecial(context).second),
            specialText = getSpecial(context).third
        )
    }


    enum class Special{
        Trial, Popular, Optimal, Profit,
    }
}
