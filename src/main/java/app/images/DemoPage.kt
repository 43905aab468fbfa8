/*
 * Names the six demo pages, one enum constant per page.
 */
package app.images

enum class DemoPage {
	HOME,
	BUTTONS,
	BUTTONS_LEGACY,
	DIALOGS,
	IMAGES,
	POPUP
}
