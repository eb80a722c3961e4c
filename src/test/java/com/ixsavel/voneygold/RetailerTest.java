/*
 * Opens the retailer list from the home screen, filters it by search, and follows a retailer to
 * the upload screen, whose submission adds a pending order that then heads the status list. Each
 * search sets the field text and waits for the adapter count, so filtering is checked by count
 * alone.
 */
package com.ixsavel.voneygold;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.Spinner;

import com.ixsavel.voneygold.activities.RetailUploadActivity;
import com.ixsavel.voneygold.activities.Retailer;
import com.ixsavel.voneygold.activities.Verification;
import com.ixsavel.voneygold.application.mSharedPrefManager;
import com.ixsavel.voneygold.model.User;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class RetailerTest extends AppTestBase {

    /** Opens the retailers from the home screen and waits for the list. */
    private static Retailer openRetailers() throws Exception {
        Retailer retailers = openFromHome(R.id.mRetailerCardY, Retailer.class);
        // Either rows or a toast ends the wait, so a user without retailers does not stall here.
        await(() -> rows(retailers).getAdapter().getItemCount() > 0 || ShadowToast.getTextOfLatestToast() != null);
        return retailers;
    }

    private static RecyclerView rows(Retailer retailers) {
        return retailers.findViewById(R.id.retailer_recycler);
    }

    private static void search(Retailer retailers, String query, int expected) throws Exception {
        ((EditText) retailers.findViewById(R.id.retailer_search)).setText(query);
        await(() -> rows(retailers).getAdapter().getItemCount() == expected);
    }

    @Test
    public void aRetailerRowOpensTheUploadThatAddsAPendingOrder() throws Exception {
        loggedIn();
        Retailer retailers = openRetailers();
        // The logged-in user has four retailers, and the query rao narrows them to R202.
        assertEquals(4, rows(retailers).getAdapter().getItemCount());
        search(retailers, "rao", 1);
        // The count can change before the rows are laid out, so the single child is awaited before
        // it is clicked.
        await(() -> rows(retailers).getChildCount() == 1);
        rows(retailers).getChildAt(0).performClick();
        Intent upload = shadowOf(retailers).getNextStartedActivity();
        RetailUploadActivity screen = Robolectric.buildActivity(RetailUploadActivity.class, upload).setup().get();
        assertEquals("R202", text(screen, R.id.upload_id));
        assertEquals("9800000202", text(screen, R.id.upload_mobile));
        assertEquals("200", text(screen, R.id.upload_reward));

        ((Spinner) screen.findViewById(R.id.brand_spinner)).setSelection(1);
        screen.findViewById(R.id.upload_btn).performClick();
        // The upload screen finishes once the order has been sent and the reply handled.
        await(screen::isFinishing);
        assertEquals("Success", ShadowToast.getTextOfLatestToast());

        Verification statuses = Robolectric.setupActivity(Verification.class);
        RecyclerView list = statuses.findViewById(R.id.recyclerview_verification);
        await(() -> list.getChildCount() > 0);
        // The new order heads the status list as ID 1015, and it is the fifteenth entry, at index
        // 14, in the server's orders.
        assertEquals("Order from R202", text(list.getChildAt(0), R.id.tvVerificationStatus));
        assertEquals("Order ID 1015", text(list.getChildAt(0), R.id.order_id));
        assertEquals("Pending", server.data.getJSONArray("orders").getJSONObject(14).getString("status"));
        assertEquals("Voney Silver", server.data.getJSONArray("orders").getJSONObject(14).getString("brand"));
    }

    @Test
    public void searchMatchesIdNameOrShopInAnyCase() throws Exception {
        loggedIn();
        Retailer retailers = openRetailers();
        search(retailers, "r203", 1);
        search(retailers, "ANIL", 1);
        search(retailers, "drug house", 1);
        search(retailers, "zzz", 0);
        // An empty query brings back all four.
        search(retailers, "", 4);
    }

    @Test
    public void noRetailersShowsAToast() throws Exception {
        mSharedPrefManager.getInstance(org.robolectric.RuntimeEnvironment.getApplication())
                .userLogin(new User("Nobody", "E0", "", "", "", "P999", "1"));
        openRetailers();
        assertEquals("No Retailers Found", ShadowToast.getTextOfLatestToast());
    }
}
