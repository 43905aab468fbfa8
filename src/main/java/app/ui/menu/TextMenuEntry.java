/*
 * FrameLayout menu entry that inflates the text_menu_entry layout into itself. It exposes the
 * TextView with id text as label, so callers can set its text.
 */
package app.ui.menu;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import ru.dalmenix.search.R;

/**
 * 文本菜单项，表示菜单中的一个项
 *
 * 职责：表示一个具体的菜单项
 * 逻辑：
 * - 包含文本标签（TextView）
 * - 布局中包含左右图标（ImageView）
 */
public final class TextMenuEntry extends FrameLayout {
   /**
    * Set once in the constructor; null if the inflated layout has no view with id text.
    */
   public final TextView label;
    /**
     * 构造函数
     *
     * @param context 应用上下文
     */
    public TextMenuEntry(Context context) {
        super(context);

        // Inflating with this as root attaches the layout's views here, which the findViewById
        // lookups below depend on.
        LayoutInflater.from(context).inflate(R.layout.text_menu_entry, this);
        ImageView leftIcon = (ImageView) findViewById(R.id.left_icon);
        ImageView rightIcon = (ImageView) findViewById(R.id.right_icon);

        // 文本标签
        label = (TextView) findViewById(R.id.text);
    }
}
