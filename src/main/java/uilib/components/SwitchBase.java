/*
 * Keeps a single checked flag that setChecked, toggle and performClick all change through
 * setChecked. A click flips the flag before the usual click handling runs, so click listeners
 * already see the new state.
 */
package uilib.components;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Checkable;

/** A view that is checked or not; a click toggles it. */
public class SwitchBase extends View implements Checkable {
    private boolean checked;

    public SwitchBase(Context context) {
        super(context);
        // Clickable is needed so that taps reach performClick and toggle the view.
        setClickable(true);
    }

    public SwitchBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
    }

    @Override
    public void setChecked(boolean checked) {
        // Only a real change refreshes the drawable state, so setting the same value again redraws
        // nothing.
        if (this.checked != checked) {
            this.checked = checked;
            refreshDrawableState();
        }
    }

    @Override
    public boolean isChecked() {
        return checked;
    }

    @Override
    public void toggle() {
        setChecked(!checked);
    }

    @Override
    public boolean performClick() {
        // Toggling before super.performClick means an OnClickListener reads the state after the
        // flip.
        toggle();
        return super.performClick();
    }
}
