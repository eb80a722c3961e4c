/*
 * Checks the order status list, which grows as the user scrolls until the server has no more rows,
 * the alert shown when there is no network, and the support form's field checks and send. The
 * status rows and the sent message are compared with the server's data, and the list test depends
 * on the exact row counts and order IDs that data holds.
 */
package com.ixsavel.voneygold;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.ixsavel.voneygold.activities.MainActivityClone;
import com.ixsavel.voneygold.activities.SupportActivity;
import com.ixsavel.voneygold.activities.Verification;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Order statuses and support messages, both opened from the home screen. */
public class OrdersTest extends AppTestBase {

    /** Scrolls to the end of the list and waits until it holds the expected rows. */
    private static void scrollToTheEnd(RecyclerView list, int rows) throws Exception {
        // A scroll far beyond any real list length lands on the last row.
        list.scrollBy(0, 100000);
        await(() -> list.getAdapter().getItemCount() == rows);
    }

    @Test
    public void statusesShowAPageAtATimeUntilNoMoreData() throws Exception {
        loggedIn();
        Verification screen = openFromHome(R.id.verificationCardY, Verification.class);
        RecyclerView list = screen.findViewById(R.id.recyclerview_verification);
        // Rows exist only after the first reply, so the field checks wait for them.
        await(() -> list.getChildCount() > 0);
        View first = list.getChildAt(0);
        assertEquals("Order from R204", text(first, R.id.tvVerificationStatus));
        assertEquals("Ordered by Farhan Ali", text(first, R.id.textname_id));
        assertEquals("Date :  Nov 13, 2026", text(first, R.id.dateVerificationStatus));
        assertEquals("Order ID 1012", text(first, R.id.order_id));
        // The status image appears later than the text, so it is awaited on its own.
        await(() -> ((ImageView) first.findViewById(R.id.imagestatus)).getDrawable() != null);

        // The row count goes from 6 to 10 to 12 as the list is scrolled; the loadmore view appears
        // between the first two of these.
        scrollToTheEnd(list, 6);
        // The condition itself scrolls, so each time await evaluates it the list is pushed to its
        // end again, until the loadmore row is laid out.
        await(() -> {
            list.scrollBy(0, 100000);
            return list.findViewById(R.id.loadmore) != null;
        });
        await(() -> list.getAdapter().getItemCount() == 10);
        scrollToTheEnd(list, 12);
        await(() -> {
            list.scrollBy(0, 100000);
            // Scrolling after the last page shows the No More Data toast, and the count stays at
            // 12.
            return "No More Data".equals(ShadowToast.getTextOfLatestToast());
        });
        // IDs run from 1012 on the first row to 1001 on the last, twelve rows in all.
        await(() -> text(list.getChildAt(list.getChildCount() - 1), R.id.order_id).equals("Order ID 1001"));
        assertEquals(12, list.getAdapter().getItemCount());
    }

    @Test
    public void withoutANetworkOnlyTheAlertStaysOpen() {
        loggedIn();
        Context app = RuntimeEnvironment.getApplication();
        // The active network is cleared before the screen opens, so the screen starts offline.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        openFromHome(R.id.verificationCardY, Verification.class);
        Dialog alert = ShadowDialog.getLatestDialog();
        assertEquals("NO Internet Connection", text(alert.getWindow().getDecorView(), android.R.id.message));
        // Every other dialog the screen showed must be closed by now, and only the alert may still
        // be showing.
        for (Dialog shown : ShadowDialog.getShownDialogs()) {
            assertEquals(shown == alert, shown.isShowing());
        }
    }

    @Test
    public void supportSendsTheMessageAndChecksItsFields() throws Exception {
        loggedIn();
        SupportActivity screen = openFromHome(R.id.supportY, SupportActivity.class);
        EditText order = screen.findViewById(R.id.support_orderId1), message = screen.findViewById(R.id.support_message);
        order.setText("1005");
        screen.findViewById(R.id.support_submit).performClick();
        // Submitting with only the order ID filled is refused with a snackbar.
        assertEquals("please don't leave this field as empty ", snackbar(screen));

        message.setText("Reward not credited");
        screen.findViewById(R.id.support_cancel).performClick();
        // Cancel clears both fields; joining their texts shows that neither holds anything.
        assertEquals("", order.getText().toString() + message.getText());

        order.setText("1005");
        message.setText("Reward not credited");
        screen.findViewById(R.id.support_submit).performClick();
        await(() -> "Thank you !!!".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(MainActivityClone.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        // The server stores the message with the code P101 next to the typed order ID and text.
        JSONObject sent = server.data.getJSONArray("messages").getJSONObject(0);
        assertEquals("P101 1005 Reward not credited", sent.getString("positioncode") + " " + sent.getString("order_id")
                + " " + sent.getString("message"));
    }
}
