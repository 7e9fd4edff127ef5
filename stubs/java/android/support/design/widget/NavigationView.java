// Stand-in for the design library's NavigationView: lists the items of the menu its layout names
// (app:menu) and hands a tapped item to its listener.
package android.support.design.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;

public class NavigationView extends LinearLayout {

    /** Hears a tap on an item. */
    public interface b_2 {
        boolean a(MenuItem item);
    }

    private final Menu menu;
    private b_2 listener;

    public NavigationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        PopupMenu popupMenu = new PopupMenu(context, this);
        for (int i = 0; i < attrs.getAttributeCount(); i++) {
            if ("menu".equals(attrs.getAttributeName(i))) {
                popupMenu.inflate(attrs.getAttributeResourceValue(i, 0));
            }
        }
        menu = popupMenu.getMenu();
        for (int i = 0; i < menu.size(); i++) {
            final MenuItem item = menu.getItem(i);
            TextView itemView = new TextView(context);
            itemView.setText(item.getTitle());
            itemView.setTextSize(16);
            itemView.setPadding(32, 24, 32, 24);
            itemView.setCompoundDrawablesRelativeWithIntrinsicBounds(item.getIcon(), null, null, null);
            itemView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        // The listener's boolean is ignored and no item is ever checked here,
                        // unlike the design library's NavigationView, where returning true shows
                        // the tapped item as selected.
                        listener.a(item);
                    }
                }
            });
            addView(itemView);
        }
    }

    public void setNavigationItemSelectedListener(b_2 listener) {
        this.listener = listener;
    }

    /** Tints the items' icons; null shows them in their own colours. */
    public void setItemIconTintList(ColorStateList tint) {
        for (int i = 0; i < menu.size(); i++) {
            Drawable icon = menu.getItem(i).getIcon();
            if (icon != null) {
                icon.setTintList(tint);
            }
        }
    }
}
