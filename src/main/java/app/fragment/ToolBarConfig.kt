package app.fragment

import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.ScrollView
import ru.dalmenix.search2.activities.application.ActionMenu

//Конфигурация тулбара фрагмента
data class ToolBarConfig(var content: View? = null, var toolbarActions: List<ToolBarAction>? = null,
                    var scrollView: ScrollView? = null, var menuDecl: ActionMenu? = null, val bottomContent: View? = null,
                    //Высота вью в пикселях, при которой фон тулбара станет непрозрачным
                    var overlapTransparentThresholdPx: Int = 100,
                    val contentGravity: Int = Gravity.CENTER, val contentWidth: Int = LinearLayout.LayoutParams.MATCH_PARENT,
                    val backAsClose: Boolean = false, val noInternetConnectionViewport: Boolean = false,
                    //Дополнительная разметка поверх содержимого
                    val overlayContent: View? = null,
                    //Скрыть тень под тулбаром
                    val hideShadow: Boolean = false)

// The name most fragments of this package import
typealias ToolbarConfig = ToolBarConfig
