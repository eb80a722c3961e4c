/*
 * Exercises the doctor form, opened from the home screen with a stored session. The first test
 * expects the voucher spinner to list a prompt and five vouchers and to drop a voucher once a form
 * is submitted with it. It also expects all six entries again when the stored month differs from
 * the current one. The second test expects submit to keep the form open and alert about the first
 * empty field.
 */
package com.ixsavel.voneygold;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.SpinnerAdapter;
import android.widget.TextView;

import com.ixsavel.voneygold.activities.DoctorsActivity;
import com.ixsavel.voneygold.utils.SharedPrefUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

public class DoctorsTest extends AppTestBase {

    /**
     * The required text fields, in the order their alerts come: with all of them empty, the doctor
     * name alert comes first.
     */
    private static final int[] FIELDS = {R.id.doctorNameEdt, R.id.specialityEdt, R.id.mobileNOEdt, R.id.stateEdt,
            R.id.addressEdt, R.id.doctCodeEdt};

    /** Opens the doctor form from the home screen's doctor button. */
    private static DoctorsActivity openForm() {
        loggedIn();
        return openFromHome(R.id.mDoctorCardY, DoctorsActivity.class);
    }

    private static List<String> vouchers(DoctorsActivity form) {
        SpinnerAdapter adapter = ((Spinner) form.findViewById(R.id.vocher_spinner)).getAdapter();
        List<String> items = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            items.add((String) adapter.getItem(i));
        }
        return items;
    }

    /**
     * Every field gets "x", so only the voucher choice decides the outcome. Idling the main looper
     * lets the spinner selection take effect before submit.
     */
    private static void fill(DoctorsActivity form, int voucher) {
        for (int field : FIELDS) {
            ((EditText) form.findViewById(field)).setText("x");
        }
        ((Spinner) form.findViewById(R.id.vocher_spinner)).setSelection(voucher);
        shadowOf(Looper.getMainLooper()).idle();
        form.findViewById(R.id.doctorSubmitBtn).performClick();
    }

    @Test
    public void usedVoucherLeavesTheListUntilANewMonth() {
        DoctorsActivity form = openForm();
        ((Spinner) form.findViewById(R.id.vocher_spinner)).setSelection(1);
        shadowOf(Looper.getMainLooper()).idle();
        form.finish();

        form = openForm();
        assertEquals(Arrays.asList("Select Vocher", "VOCHER_1", "VOCHER_2", "VOCHER_3", "VOCHER_4", "VOCHER_5"), vouchers(form));
        // Index 2 is VOCHER_2, the entry the next list lacks.
        fill(form, 2);
        assertTrue(form.isFinishing());

        DoctorsActivity again = openForm();
        assertEquals(Arrays.asList("Select Vocher", "VOCHER_1", "VOCHER_3", "VOCHER_4", "VOCHER_5"), vouchers(again));

        // Adding 11 modulo 12 steps back one month with wraparound; January, 0, gives 11,
        // December.
        int lastMonth = (Calendar.getInstance().get(Calendar.MONTH) + 11) % 12;
        SharedPrefUtils.setSharedPrefsIntValues(RuntimeEnvironment.getApplication(), "month", lastMonth);
        // With a month stored that differs from the current one, the prompt and all five vouchers
        // return.
        assertEquals(6, vouchers(openForm()).size());
    }

    private static String alertAfterSubmit(DoctorsActivity form) {
        form.findViewById(R.id.doctorSubmitBtn).performClick();
        assertFalse(form.isFinishing());
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString();
    }

    @Test
    public void anEmptyFieldShowsItsAlert() {
        DoctorsActivity form = openForm();
        assertEquals("Please Enter Doctor Name", alertAfterSubmit(form));
        for (int field : FIELDS) {
            ((EditText) form.findViewById(field)).setText(field == R.id.stateEdt ? "" : "x");
        }
        assertEquals("Please Enter State", alertAfterSubmit(form));
    }
}
