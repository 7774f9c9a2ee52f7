/*
 * A ScrollView that, when built from XML attributes, swaps the vertical scroll bar thumb for a
 * themed drawable by reaching through View's private scroll cache with reflection. Its touch
 * handling catches exceptions from the base class and prints them instead of letting them
 * propagate.
 */
package uilib.components;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ScrollView;

import com.tencent.theme.ThemeResources;
import uilib.res.ResourceUtils;

import java.lang.reflect.Field;

public class QScrollView extends ScrollView {
    protected Context context;

    public QScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;

        applyScrollBarThumb();
    }

    /**
     * Replaces the vertical scroll bar thumb with a custom drawable via reflection.
     */
    private void applyScrollBarThumb() {
        // Walks View.mScrollCache, then its scrollBar, then that object's mVerticalThumb. A
        // missing field, an inaccessible member or a null link throws, is printed below, and
        // leaves the stock thumb in place.
        try {
            Field contextField = View.class.getDeclaredField("mScrollCache");
            contextField.setAccessible(true);

            Object scrollCache = contextField.get(this);

            Field scrollBarField = contextField.getType().getDeclaredField("scrollBar");
            scrollBarField.setAccessible(true);

            Object scrollBar = scrollBarField.get(scrollCache);

            Field scrollBarThumbField = scrollBarField.getType().getDeclaredField("mVerticalThumb");
            scrollBarThumbField.setAccessible(true);

            Drawable previousThumb = (Drawable) scrollBarThumbField.get(scrollBar);
            scrollBarThumbField.set(scrollBar, ResourceUtils.getDrawable(context,
                    ThemeResources.DrawableResources.scroll_bar_thumb));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public boolean onInterceptTouchEvent(MotionEvent event) {
        try {
            return super.onInterceptTouchEvent(event);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // When the base class throws, the event is reported as intercepted, so this view takes the
        // rest of the gesture from its children.
        return true;
    }

    public boolean onTouchEvent(MotionEvent event) {
        try {
            return super.onTouchEvent(event);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A failed touch still reports the event as consumed, so later events of the same gesture
        // keep coming to this view.
        return true;
    }

}
