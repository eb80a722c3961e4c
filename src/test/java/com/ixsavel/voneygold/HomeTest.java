/*
 * Drives the home screens after a logged-in session is set up, checking the shown user name, the
 * screen each card starts, the update dialog, the logout prompt and the back prompt. Most tests go
 * through home(), which holds off every check until the newer home screen has handled its update
 * reply, so dialog and intent checks never race that reply. Robolectric's getNextStartedActivity
 * hands out started intents one at a time, so the order of opens calls must match the order of
 * clicks.
 */
package com.ixsavel.voneygold;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.widget.TextView;

import com.ixsavel.voneygold.activities.DoctorsActivity;
import com.ixsavel.voneygold.activities.LoginActivityWithWS;
import com.ixsavel.voneygold.activities.MainActivity;
import com.ixsavel.voneygold.activities.MainActivityClone;
import com.ixsavel.voneygold.activities.Retailer;
import com.ixsavel.voneygold.activities.SupportActivity;
import com.ixsavel.voneygold.activities.Verification;
import com.ixsavel.voneygold.application.mSharedPrefManager;

import java.io.File;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

public class HomeTest extends AppTestBase {

    /**
     * Clicks the view, then compares the class of the next started intent; getNextStartedActivity
     * removes that intent from the shadow's queue, so each click is matched only with the activity
     * it started.
     */
    private static void opens(Activity home, int view, Class<?> screen) {
        home.findViewById(view).performClick();
        assertEquals(screen.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    /** Opens the home screen after login and waits until it has handled the update reply, which empties the cache. */
    private static MainActivityClone home() throws Exception {
        loggedIn();
        File marker = new File(RuntimeEnvironment.getApplication().getCacheDir(), "marker");
        // Asserting a fresh create proves the file was absent before, so its later absence can
        // only come from the screen emptying the cache.
        assertTrue(marker.createNewFile());
        MainActivityClone home = Robolectric.setupActivity(MainActivityClone.class);
        // Without this wait, tests could look at dialogs or intents before the update reply has
        // been handled.
        await(() -> !marker.exists());
        return home;
    }

    @Test
    public void homeShowsTheNameAndOpensEachScreen() throws Exception {
        MainActivityClone home = home();
        assertEquals("Ravi Kumar", ((TextView) home.findViewById(R.id.psrnameTxt1)).getText().toString());
        // With the server's default data no update dialog is shown.
        assertNull(ShadowDialog.getLatestDialog());
        opens(home, R.id.mRetailerCardY, Retailer.class);
        opens(home, R.id.mDoctorCardY, DoctorsActivity.class);
        opens(home, R.id.verificationCardY, Verification.class);
        opens(home, R.id.supportY, SupportActivity.class);
    }

    @Test
    public void anotherVersionCodeShowsTheUpdateDialogThatNoCloses() throws Exception {
        // Putting versionCode 6 into the server data makes the update dialog appear once the reply
        // is handled.
        server.data.put("versionCode", "6");
        home();
        Dialog update = ShadowDialog.getLatestDialog();
        assertTrue(update.isShowing());
        update.findViewById(R.id.btn_no).performClick();
        assertFalse(update.isShowing());
    }

    @Test
    public void logoutAsksAndClearsTheUser() throws Exception {
        MainActivityClone home = home();
        shadowOf(home).clickMenuItem(R.id.logout_menu);
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        // The negative button only cancels, so the session stays.
        ask.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        assertTrue(mSharedPrefManager.getInstance(home).isLoggedIn());
        shadowOf(home).clickMenuItem(R.id.logout_menu);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Only the positive button clears the session and finishes the screen.
        assertFalse(mSharedPrefManager.getInstance(home).isLoggedIn());
        assertTrue(home.isFinishing());
    }

    @Test
    public void backAsksBeforeLeaving() throws Exception {
        MainActivityClone home = home();
        // Back only shows a confirm dialog; the screen keeps running until it is answered.
        home.onBackPressed();
        assertFalse(home.isFinishing());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Idling the main looper runs anything the button posted to the main thread before
        // isFinishing is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(home.isFinishing());
    }

    @Test
    public void olderHomeShowsTheNameOpensEachScreenAndLogsOut() {
        // The older home screen is built directly without home(), so no cache marker is awaited.
        loggedIn();
        MainActivity home = Robolectric.setupActivity(MainActivity.class);
        assertEquals("Ravi Kumar", ((TextView) home.findViewById(R.id.psrnameTxt)).getText().toString());
        // Each card and its own button or image open the same screen, checked in pairs.
        opens(home, R.id.mRetailerCard, Retailer.class);
        opens(home, R.id.mRetailerCardBtn, Retailer.class);
        opens(home, R.id.mDoctorCard, DoctorsActivity.class);
        opens(home, R.id.mDoctorCardBtn, DoctorsActivity.class);
        opens(home, R.id.verificationCard, Verification.class);
        opens(home, R.id.verificationImage, Verification.class);
        opens(home, R.id.verificationCard1, SupportActivity.class);
        opens(home, R.id.verificationImage1, SupportActivity.class);
        // The logout image starts the login screen, clears the session and finishes the home
        // screen.
        opens(home, R.id.img_logout, LoginActivityWithWS.class);
        assertFalse(mSharedPrefManager.getInstance(home).isLoggedIn());
        assertTrue(home.isFinishing());
    }
}
