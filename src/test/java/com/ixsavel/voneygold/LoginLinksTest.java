/*
 * Follows the links on the login screen to the forgot-password and terms screens, and checks how
 * the reset form handles registered, malformed, unknown and offline input. Each target screen is
 * built from the intent the login screen actually started, so any extras on it reach the new
 * activity.
 */
package com.ixsavel.voneygold;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.ixsavel.voneygold.activities.ForgotPasswordActivity;
import com.ixsavel.voneygold.activities.LoginActivityWithWS;
import com.ixsavel.voneygold.activities.TermsConditions;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class LoginLinksTest extends AppTestBase {

    /** Taps a link of the login screen and opens the screen it starts. */
    private static <T extends Activity> T follow(int link, Class<T> screen) {
        // A new login screen for each call means getNextStartedActivity sees only the intent from
        // this click.
        LoginActivityWithWS login = Robolectric.setupActivity(LoginActivityWithWS.class);
        login.findViewById(link).performClick();
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        // setup runs the create, start and resume steps, so the returned screen has its views
        // ready.
        return Robolectric.buildActivity(screen, next).setup().get();
    }

    private static void submit(ForgotPasswordActivity activity, String email) {
        ((EditText) activity.findViewById(R.id.email)).setText(email);
        activity.findViewById(R.id.email_sign_in_button).performClick();
    }

    @Test
    public void registeredEmailGetsTheResetLinkAndTheLoginScreen() throws Exception {
        ForgotPasswordActivity activity = follow(R.id.forgotpswdtxt, ForgotPasswordActivity.class);
        submit(activity, "ravi.kumar@voneygold.example");
        // Success shows up as the screen finishing; only after that are the toast and the return
        // to login checked.
        await(activity::isFinishing);
        assertEquals("Reset Link Has Been Sent To Your Mail Id", ShadowToast.getTextOfLatestToast());
        assertEquals(LoginActivityWithWS.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void forgotPasswordRefusals() throws Exception {
        ForgotPasswordActivity activity = follow(R.id.forgotpswdtxt, ForgotPasswordActivity.class);
        submit(activity, "not an email");
        // A malformed address is refused with a toast, and no dialog is shown.
        assertEquals("Please enter valid Email", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());

        submit(activity, "nobody@voneygold.example");
        // An address the server does not know gets its own toast once the reply arrives.
        await(() -> "This Email ID Is Not Registered With Our Database".equals(ShadowToast.getTextOfLatestToast()));

        ConnectivityManager connectivity = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The registered address is used again, so that only the missing network changes the
        // outcome to the no-internet dialog.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        submit(activity, "ravi.kumar@voneygold.example");
        TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertEquals(activity.getString(R.string.pls_check_internet), message.getText().toString());
    }

    @Test
    public void termsLinkShowsTheTerms() {
        TermsConditions activity = follow(R.id.terms_txt, TermsConditions.class);
        // The content view's first child is the scroll container, and its first child is the terms
        // text, so this walks the layout by position; a change to that nesting breaks the casts.
        ViewGroup scroll = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        TextView text = (TextView) scroll.getChildAt(0);
        assertTrue(text.isShown());
        assertEquals(activity.getString(R.string.terms_text), text.getText().toString());
    }
}
