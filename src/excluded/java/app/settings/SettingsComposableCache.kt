/*
 * Holds four z1.h_2 singletons, each built once from a fixed key, a lambda instance and false.
 */
package app.settings

object SettingsComposableCache {
    val lambdaHeader: z1.h_2 = z1.h_2(-348183117, SettingsHeaderLambda(), false)

    val lambdaRow: z1.h_2 = z1.h_2(-466587527, SettingsRowLambda(), false)

    val lambdaFooter: z1.h_2 = z1.h_2(-176242889, SettingsFooterLambda(0.toByte(), 0), false)

    val lambdaEmpty: z1.h_2 = z1.h_2(1128865834, SettingsEmptyLambda(0), false)
}
