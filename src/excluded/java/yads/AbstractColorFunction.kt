/*
 * Base for expression functions taking (color, dict, key) and returning a color. evaluate looks up
 * the key, passes the value to ColorParser only if it is a string (null otherwise), and returns
 * the first argument whenever ColorParser yields null.
 */
package yads

abstract class AbstractColorFunction : FunctionBase() {

    final override val argTypes: List<ArgDef> = listOf(
        ArgDef(valueType = ValueType.COLOR),
        ArgDef(valueType = ValueType.DICT),
        ArgDef(valueType = ValueType.STRING)
    )
    final override val returnType: ValueType = ValueType.COLOR
    final override val isPure = false

    final override fun evaluate(context: EvalContext, errorContext: ErrorContext, args: List<Any>): Any {
        val defaultColor = args[0] as Color
        val dict = args[1] as Map<*, *>
        val key = args[2] as String
        val colorString = (dict[key] as? String)
        return ColorParser.parse(colorString) ?: defaultColor
    }
}
