/*
 * Lists three field validation states: neutral default, valid and invalid.
 */
package app.photo;

public enum ValidationState {
  Default,
  Valid,
  Invalid
}
