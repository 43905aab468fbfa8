/*
 * Stand-in for the native "tk" library behind ru.dalmenix.search2.utils.Tk (request signing and
 * the client keys), which can't be had here: a Robolectric shadow, registered for every test in
 * src/test/resources/robolectric.properties. The class loads without the library; each sign type
 * is an HMAC-SHA256 of the signed text under its own key, and the client keys are fixed names.
 * Tk's other native methods keep Robolectric's default answers.
 */
package stubs.tk;

import java.nio.charset.StandardCharsets;
import java.util.concurrent.Executors;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.util.ReflectionHelpers;

import ru.dalmenix.search2.utils.Tk;

@Implements(Tk.class)
public class ShadowTk {

    /** Everything Tk's class initializer does, except loading the native library. */
    @Implementation
    protected static void __staticInitializer__() {
        ReflectionHelpers.setStaticField(Tk.class, "SECURITY_EXECUTOR",
                Executors.newSingleThreadExecutor(runnable -> {
                    Thread thread = new Thread(runnable, "TkSecurity");
                    thread.setDaemon(true);
                    return thread;
                }));
    }

    @Implementation
    protected static String signType1(String text) {
        return sign("sign-type-1", text);
    }

    @Implementation
    protected static String signType2(String text) {
        return sign("sign-type-2", text);
    }

    @Implementation
    protected static String signType3(String text) {
        return sign("sign-type-3", text);
    }

    @Implementation
    protected static String signType4(String text) {
        return sign("sign-type-4", text);
    }

    @Implementation
    protected static String getTk1() {
        return "stand-in-tk1";
    }

    @Implementation
    protected static String getTk2() {
        return "stand-in-tk2";
    }

    @Implementation
    protected static String getTk3() {
        // The analytics SDK checks only that its key has the form of a UUID; an all-zero one
        // stands in (no real key is made or needed: the analytics service is not rebuilt).
        return "00000000-0000-0000-0000-000000000000";
    }

    @Implementation
    protected static String getTk4() {
        return "stand-in-tk4";
    }

    private static String sign(String key, String text) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
            StringBuilder hex = new StringBuilder();
            for (byte b : mac.doFinal(String.valueOf(text).getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
