/*
 * Element that creates a TextFieldMeasureNode and copies its five values into an existing node
 * when updated. An update sets state and isPassword and publishes a fresh Content snapshot into
 * route.layoutState.contentState. It passes the event handler to the node again only when the
 * state object differs. equals and hashCode both cover all five properties, so two elements built
 * from equal values compare equal and hash alike.
 */
package app.callbacks

import h3.ModifierNodeElement
import app.saver.TextStyle
import app.core.KeyboardOptions

class ScreenNodeFactory(
    val route: TextFieldState,
    val config: EditingController,
    val dependencies: TextStyle,
    val isBackEnabled: Boolean,
    val textStyle: KeyboardOptions,
) : ModifierNodeElement<TextFieldMeasureNode>() {

    override fun create(): TextFieldMeasureNode = TextFieldMeasureNode(
        route,
        config,
        dependencies,
        isBackEnabled,
        textStyle
    )

    override fun update(node: TextFieldMeasureNode) {
        // This must be computed before the assignment below, because after it node.state always
        // equals route and the handler would never be set again.
        val templateChanged = node.state != route
        node.state = route
        node.isPassword = isBackEnabled
        // The two flags are always opposite: for example, isBackEnabled true gives isPassword true
        // and showKeyboardActions false.
        val showKeyboardActions = !isBackEnabled
        route.layoutState.contentState.value =
            TextFieldLayoutState.Content(
                config,
                dependencies,
                isBackEnabled,
                showKeyboardActions,
                textStyle.keyboardType == 4
            )
        // the handler is handed over again only when another state object was set
        if (templateChanged) {
            node.layoutNodeDelegate.setEventHandler(route.eventHandler)
        }
    }


    override fun equals(other: Any?): Boolean =
        this === other ||
                (other is ScreenNodeFactory &&
                        isBackEnabled == other.isBackEnabled &&
                        route == other.route &&
                        config == other.config &&
                        dependencies == other.dependencies &&
                        textStyle == other.textStyle)

    override fun hashCode(): Int {
        var result = isBackEnabled.hashCode()
        result = 31 * result + route.hashCode()
        result = 31 * result + config.hashCode()
        result = 31 * result + dependencies.hashCode()
        result = 31 * 31 * result + textStyle.hashCode()
        return result
    }
}
