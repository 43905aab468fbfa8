package yads;

/**
 * Stand-in for an obfuscated class of the ad SDK (yads.*), which no registry serves: only the
 * member the app's code calls, a(long, long, long). Ad services are not rebuilt.
 */
public interface kw_2 {
    void a(long first, long second, long third);
}
