/*
 * Pairs a TestViewModel with the requested visibility for the request callback.
 */
package app.test

class TestVisibilityArgs(val viewModel: TestViewModel, val visible: Boolean)
