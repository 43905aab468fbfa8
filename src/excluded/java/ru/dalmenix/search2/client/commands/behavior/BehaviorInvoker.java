/*
 * Adapts three callbacks to the single-argument Function1 shape, picking the body by classId at
 * each call. Id 0 passes the captured JSONObject and a String to BehaviorProofFields, id 1 passes
 * the captured gz1 and a String to wy1.a, and every other id configures a ButtonConfig from a
 * captured click item.
 */
package ru.dalmenix.search2.client.commands.behavior;

import kotlin.jvm.functions.Function1;

import org.json.JSONObject;

import actions.ActionHolder;
import actions.ButtonConfig;
import actions.ForbidMessagesLaterAction;
import actions.ForbidMessagesOpenAction;

import yads.gz1;
import yads.wy1;

// Runs one of several merged lambdas, selected by classId, on the captured value.
public final class BehaviorInvoker implements Function1 {
    public final int classId;
    public final Object captured;

    public BehaviorInvoker(int classId, Object captured) {
        this.classId = classId;
        this.captured = captured;
    }

    public final Object invoke(Object argument) {
        switch (this.classId){
            // Both casts here and in case 1 throw ClassCastException if the captured value or
            // argument has a different type than this id expects.
            case 0:
                return BehaviorProofFields.formAssembly$lambda$81((JSONObject)this.captured, (String)argument);
            case 1:
                return wy1.a((gz1)this.captured,(String)argument);
            default:
                // Any classId other than 0 or 1 lands here, negative values included.
                ActionHolder.Entry.Item clickItem = (ActionHolder.Entry.Item)this.captured;
                ButtonConfig buttonscfg = (ButtonConfig)argument;
                buttonscfg.setAction(ForbidMessagesOpenAction.REFRESH);
                ForbidMessagesOpenAction refresh = ForbidMessagesOpenAction.REFRESH;
                // The payload carries the clicked item's value and is stored under the REFRESH key
                // just set as the button's action.
                ForbidMessagesLaterAction.Payload payload = new ForbidMessagesLaterAction.Payload(clickItem.value);
                buttonscfg.put(refresh, payload);
                boolean hasResult;
                // The result is autoboxed to Boolean: true when the config now has a non-null
                // result.
                if (buttonscfg.getResult() != null){
                    hasResult = true;
                } else{
                    hasResult = false;
                }

                return hasResult;
        }
    }
}
