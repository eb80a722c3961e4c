/*
 * Fills in and submits the login form, then checks what follows: the right password stores a
 * session and opens home with the name, empty or wrong input gets a snackbar, a remembered login
 * keeps the name but not the password, a stored session skips the form, and an update dialog keeps
 * the user on the login screen. login() builds a new screen for each attempt, so only shared
 * preferences carry state from one attempt to the next.
 */
package com.ixsavel.voneygold;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Vibrator;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.ixsavel.voneygold.activities.LoginActivityWithWS;
import com.ixsavel.voneygold.activities.MainActivityClone;
import com.ixsavel.voneygold.application.mSharedPrefManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

public class LoginTest extends AppTestBase {

    private LoginActivityWithWS login(String user, String password, boolean remember) {
        LoginActivityWithWS activity = Robolectric.setupActivity(LoginActivityWithWS.class);
        ((EditText) activity.findViewById(R.id.logoin_name)).setText(user);
        ((EditText) activity.findViewById(R.id.login__passwd)).setText(password);
        ((CheckBox) activity.findViewById(R.id.saveLoginCheckBox)).setChecked(remember);
        // The click sends whatever the fields hold; tests pass an empty or wrong password to reach
        // the refusal paths.
        activity.findViewById(R.id.btnLogin).performClick();
        return activity;
    }

    @Test
    public void rightPasswordStoresTheUserAndOpensTheHomeScreenWithTheName() throws Exception {
        LoginActivityWithWS activity = login("ravi", "gold@123", false);
        // The screen finishes only after the reply is handled, so this wait puts the intent and
        // session checks after the round trip.
        await(activity::isFinishing);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivityClone.class.getName(), next.getComponent().getClassName());
        assertTrue(mSharedPrefManager.getInstance(activity).isLoggedIn());
        // Building home from the started intent checks that the stored user's name reaches the
        // next screen.
        MainActivityClone home = Robolectric.buildActivity(MainActivityClone.class, next).setup().get();
        assertEquals("Ravi Kumar", ((TextView) home.findViewById(R.id.psrnameTxt1)).getText().toString());
    }

    @Test
    public void emptyFieldsSendNothing() throws Exception {
        LoginActivityWithWS activity = login("ravi", "", false);
        // An empty field gets the same message as a wrong password, but here no dialog at all may
        // appear.
        assertEquals("please enter valid credentials", snackbar(activity));
        assertFalse(activity.isFinishing());
        assertFalse(mSharedPrefManager.getInstance(activity).isLoggedIn());
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void wrongPasswordIsRefused() throws Exception {
        LoginActivityWithWS activity = login("ravi", "wrong", false);
        Vibrator vibrator = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
        // The 100 ms vibration marks that the refusal reply has been handled; the snackbar is
        // checked only after it.
        await(() -> shadowOf(vibrator).getMilliseconds() == 100);
        assertEquals("please enter valid credentials", snackbar(activity));
        assertFalse(activity.isFinishing());
        assertFalse(mSharedPrefManager.getInstance(activity).isLoggedIn());
    }

    @Test
    public void rememberedLoginFillsTheNameButKeepsNoPassword() throws Exception {
        LoginActivityWithWS first = login("ravi", "gold@123", true);
        await(first::isFinishing);
        // Logging out removes the session, so the next login screen shows its form instead of
        // moving on.
        mSharedPrefManager.getInstance(first).logout();
        LoginActivityWithWS again = Robolectric.setupActivity(LoginActivityWithWS.class);
        assertEquals("ravi", ((EditText) again.findViewById(R.id.logoin_name)).getText().toString());
        assertEquals("", ((EditText) again.findViewById(R.id.login__passwd)).getText().toString());
        // The password is absent from the loginPrefs file itself, not just from the field.
        assertFalse(again.getSharedPreferences("loginPrefs", Context.MODE_PRIVATE).contains("password"));
    }

    @Test
    public void aStoredSessionSkipsTheLogin() {
        loggedIn();
        LoginActivityWithWS activity = Robolectric.setupActivity(LoginActivityWithWS.class);
        // With a session already stored, the screen finishes during setup and starts the home
        // screen.
        assertTrue(activity.isFinishing());
        assertEquals(MainActivityClone.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void anotherVersionCodeShowsTheUpdateDialog() throws Exception {
        server.data.put("versionCode", "8");
        LoginActivityWithWS activity = login("ravi", "gold@123", false);
        // Another dialog may be the latest while the request runs, so the wait holds out for the
        // one with a yes button.
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.btn_yes) != null);
        Dialog update = ShadowDialog.getLatestDialog();
        assertTrue(update.isShowing());
        assertFalse(activity.isFinishing());
        // No intent was started at all, so the update dialog blocks the way to home.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
