/*
 * Holds one shared z1.h_2 that wraps EmptySheetContent.
 */
package app.sheet

object ComposableContentHolder {
    val contentLambda = z1.h_2(-1909138228, EmptySheetContent(), false)
}
