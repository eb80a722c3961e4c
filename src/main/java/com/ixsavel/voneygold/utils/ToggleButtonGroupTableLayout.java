/*
 * Makes RadioButtons spread over several TableRows act as one group. addView wires each
 * RadioButton directly inside an added row to this layout's onClick. That handler unchecks the
 * previously active button, checks the tapped one, remembers it and tells the listener. The
 * remembered button is what getCheckedRadioButtonId reports.
 */
package com.ixsavel.voneygold.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TableLayout;
import android.widget.TableRow;

/**
 * A TableLayout whose TableRows hold RadioButtons, of which one is checked in the whole table.
 */
public class ToggleButtonGroupTableLayout extends TableLayout implements View.OnClickListener {

    /** Told after each check. */
    public interface RadioTableRowListener {
        void onClickTableRowRadioBtn();
    }

    private RadioButton activeRadioButton;
    private RadioTableRowListener listener;

    public ToggleButtonGroupTableLayout(Context context) {
        super(context);
    }

    public ToggleButtonGroupTableLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnCheckedListener(RadioTableRowListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        RadioButton button = (RadioButton) v;
        // Tapping the active button again keeps it checked and still notifies the listener.
        if (activeRadioButton != null && activeRadioButton != button) {
            activeRadioButton.setChecked(false);
        }
        button.setChecked(true);
        activeRadioButton = button;
        if (listener != null) {
            listener.onClickTableRowRadioBtn();
        }
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        // The other addView overloads and layout inflation end up here, so rows declared in XML
        // get wired too. Only buttons that are direct children of a row when that row is added are
        // wired.
        super.addView(child, index, params);
        if (child instanceof TableRow) {
            TableRow row = (TableRow) child;
            for (int i = 0; i < row.getChildCount(); i++) {
                if (row.getChildAt(i) instanceof RadioButton) {
                    row.getChildAt(i).setOnClickListener(this);
                }
            }
        }
    }

    /** The checked button's id, or -1 when none is checked. */
    public int getCheckedRadioButtonId() {
        return activeRadioButton == null ? -1 : activeRadioButton.getId();
    }
}
