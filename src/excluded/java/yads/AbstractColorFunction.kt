package yads

abstract class AbstractColorFunction : FunctionBase() {

    /**
     * Arguments arrive in this order, so args[0] is always the fallback color.
     */
    final override val argTypes: List<ArgDef> = listOf(
        ArgDef(valueType = ValueType.COLOR),
        ArgDef(valueType = ValueType.DICT),
        ArgDef(valueType = ValueType.STRING)
    )
    final override val returnType: ValueType = ValueType.COLOR
    final override val isPure = false

    final override fun evaluate(context: EvalContext, errorContext: ErrorContext, args: List<Any>): Any {
        val defaultColor = args[0] as Color
        val colorString = (args.getOrDefault(defaultColor, false) as? String)
        // Falls back to the first argument whenever parsing yields null.
        return ColorParser.parse(colorString) ?: defaultColor
    }
}
