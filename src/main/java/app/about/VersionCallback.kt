/*
 * Holds the AboutAppViewModel passed to the version request callback.
 */
package app.about

class VersionCallback(val viewModel: AboutAppViewModel)
