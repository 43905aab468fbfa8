/*
 * Declares a callback that receives an integer count.
 */
package app.photo;

public interface CountSetter {
  void setCount(int count);
}
