// Stand-in for the support library's DrawerLayout: a FrameLayout whose child with a horizontal
// layout_gravity (start) is the drawer, hidden until it is opened.
package android.support.v4.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

public class DrawerLayout extends FrameLayout {

    /** Hears the drawer open and close. */
    public interface DrawerListener {
        void onDrawerOpened(View drawer);

        void onDrawerClosed(View drawer);
    }

    private DrawerListener listener;

    public DrawerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount(); i++) {
            if (((LayoutParams) getChildAt(i).getLayoutParams()).gravity != LayoutParams.UNSPECIFIED_GRAVITY) {
                getChildAt(i).setVisibility(GONE);
            }
        }
    }

    private View drawer(int gravity) {
        for (int i = 0; i < getChildCount(); i++) {
            if (((LayoutParams) getChildAt(i).getLayoutParams()).gravity == gravity) {
                return getChildAt(i);
            }
        }
        return null;
    }

    public void setDrawerListener(DrawerListener listener) {
        this.listener = listener;
    }

    /** Opens the drawer. */
    public void g(int gravity) {
        show(drawer(gravity), true);
    }

    /** Closes the drawer. */
    public void a(int gravity) {
        show(drawer(gravity), false);
    }

    private void show(View drawer, boolean open) {
        drawer.setVisibility(open ? VISIBLE : GONE);
        if (listener != null && open) {
            listener.onDrawerOpened(drawer);
        } else if (listener != null) {
            listener.onDrawerClosed(drawer);
        }
    }

    /** Whether the drawer is open. */
    public boolean e(int gravity) {
        return drawer(gravity).getVisibility() == VISIBLE;
    }
}
