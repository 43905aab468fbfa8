/*
 * Groups four unrelated helpers: a scaled-size calculation, a dp-plus-suffix formatter, an RxJava
 * error mapper to QuasaviaApi.b, and a Double predicate.
 */
package app.flow;

import io.reactivex.functions.Function;

import ru.quasavia.sdk.api.QuasaviaApi;

import unit.Dp;

import yads.l66;
import yads.sd1;

public final class SizeUtils implements Function, l66 {
	public static int computeScaledSize(int value, int multiplier, int divisor, int offset, int minimum) {
		// Integer division truncates before the offset is added. For example, 10*3/4 is 7, plus an
		// offset of 2 is 9, and a minimum of 12 raises the result to 12. A divisor of 0 throws.
		return Math.max(value * multiplier / divisor + offset, minimum);
	}

	public static void appendFloat(float sizeDp, StringBuilder builder, String format) {
		builder.append((Object) Dp.toDisplayString(sizeDp));
		builder.append(format);
	}

	@Override
	public Object apply(Object input) {
		return QuasaviaApi.b((Throwable) input);
	}

	@Override
	public boolean a(Object input) {
		return sd1.a(((Double) input).doubleValue());
	}
}
