/*
 * Tap handler that receives an offset and asks the captured s3.c_2 for TAG_URL entries through b.
 * When sm.t_2.K of the result is non-null, it launches
 * SupportTicketsComponents.TicketsLoadCoroutine in the captured scope through zp.g_2.b.
 */
package app.screens2;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class TagUrlHandler implements Function1 {
    public final s3.c_2 repository;
    public final zp.f0_2 scope;
    public final SupportTicketsComponents owner;

    public TagUrlHandler(s3.c_2 bbCode, zp.f0_2 scope, SupportTicketsComponents supportTicketsComponents) {
        this.repository = bbCode;
        this.scope = scope;
        this.owner = supportTicketsComponents;
    }

    @Override
    public final Object invoke(Object obj) {
        // The offset arrives boxed as a Number. An offset of 5 queries the range 5 to 5, so only
        // entries covering that single position match.
        int intValue = ((Number) obj).intValue();
        // Only URL annotations at the tapped offset start loading
        if (((s3.c_2.d_2) sm.t_2.K(this.repository.b(intValue, intValue, "TAG_URL"))) != null) {
            zp.g_2.b(this.scope, null, null, new SupportTicketsComponents.TicketsLoadCoroutine(this.owner, null), 3);
        }
        return Unit.INSTANCE;
    }
}
