/*
 * Callback contract for receiving a single int count through setCount.
 */
package animation;

public interface CountReceiver {

    void setCount(int arg);

}
