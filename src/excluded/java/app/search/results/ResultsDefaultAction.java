/*
 * Zero-argument callback whose invoke reads the static field a of m_2 and returns null.
 */
package app.search.results;

import app.search.results.m_2;

import kotlin.jvm.functions.Function0;

import app.runtime.x4_2;

public final class ResultsDefaultAction implements Function0 {
    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        x4_2 local = m_2.a;
        return null;
    }
}
