/*
 * Nine-member contract whose nullable e() result d2_2.a uses to test a point.
 */
package h1

interface b2_2 {
    fun a(): r0_2
    fun b(): Long
    fun c()
    fun d()
    fun e(): v.y_2?
    fun f()
    fun g()
    fun h(): Boolean
    fun i()
}
