/*
 * Scores the allergy questionnaire as answers are ticked, prints the result over Bluetooth using
 * Robolectric's shadow adapter, and checks the image bytes used in printing. Printing runs in
 * stages: the print button opens the device list for a result, the chosen row is handed back, and
 * then the screen connects and writes to a socket kept in its private field mBluetoothSocket,
 * which the test reads by reflection. The printed bytes are read from the socket's output sink
 * until a known tail arrives, so the checks see the whole job.
 */
package com.ixsavel.voneygold;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;

import com.ixsavel.voneygold.activities.QuestionaryActivity;
import com.ixsavel.voneygold.printwords.DeviceListActivity;
import com.ixsavel.voneygold.utils.PhotoScalling;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Collections;
import java.util.UUID;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

public class QuestionaryTest extends AppTestBase {

    /** The answers worth five points each: "Never", "Never", "Never", "Not at all", "Never", "Completely". */
    private static final int[] HIGHEST = {R.id.q1_answer1, R.id.q2_answer1, R.id.q3_answer1, R.id.q4_answer1,
            R.id.q5_answer1, R.id.q6_answer1};

    @Test
    public void eachTickUpdatesTheScoreAndTheResult() {
        QuestionaryActivity screen = Robolectric.setupActivity(QuestionaryActivity.class);
        screen.findViewById(R.id.q1_answer1).performClick();
        assertEquals("5", text(screen, R.id.scoreTxt));

        // Answer 1 is worth 5 and answer 5 is worth 1; ticking answer 5 of question 1 replaces the
        // earlier tick, so the score drops from 5 to 1.
        screen.findViewById(R.id.q1_answer5).performClick();
        assertEquals("1", text(screen, R.id.scoreTxt));
        assertFalse(((RadioButton) screen.findViewById(R.id.q1_answer1)).isChecked());

        for (int answer : HIGHEST) {
            screen.findViewById(answer).performClick();
        }
        // Six highest answers give 6 × 5 = 30, which reads as the mild result.
        assertEquals("30", text(screen, R.id.scoreTxt));
        assertEquals("Mild Allergic Rhinitis", text(screen, R.id.resultTxt));
        screen.findViewById(R.id.q4_answer5).performClick();
        // Moving question 4 from 5 points to 1 gives 26; doing the same with question 6 gives 22
        // (moderate), with question 1 gives 18 (severe), and with question 2 gives 14 (very
        // severe).
        assertEquals("26", text(screen, R.id.scoreTxt));
        screen.findViewById(R.id.q6_answer5).performClick();
        assertEquals("Moderate Allergic Rhinitis", text(screen, R.id.resultTxt));
        screen.findViewById(R.id.q1_answer5).performClick();
        assertEquals("Severe Allergic Rhinitis", text(screen, R.id.resultTxt));
        screen.findViewById(R.id.q2_answer5).performClick();
        assertEquals("14", text(screen, R.id.scoreTxt));
        assertEquals("Very Severe Allergic Rhinitis", text(screen, R.id.resultTxt));
    }

    private static BluetoothDevice pairedPrinter() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(true);
        BluetoothDevice printer = adapter.getRemoteDevice("00:11:22:33:44:55");
        shadowOf(printer).setName("Printer");
        // Bonding the named device puts it in the device list as its name, a newline, then its
        // address.
        shadowOf(adapter).setBondedDevices(Collections.singleton(printer));
        return printer;
    }

    /** Ticks the highest answers, presses print and picks the paired printer from the list. */
    private static QuestionaryActivity printTheHighestAnswers() {
        QuestionaryActivity screen = Robolectric.setupActivity(QuestionaryActivity.class);
        for (int answer : HIGHEST) {
            screen.findViewById(answer).performClick();
        }
        ((EditText) screen.findViewById(R.id.pnifScoreEdt)).setText("120");
        screen.findViewById(R.id.print_tnss).performClick();

        // Print starts the device list for a result; the same intent builds the list screen and
        // later routes its result back.
        Intent pick = shadowOf(screen).getNextStartedActivityForResult().intent;
        DeviceListActivity devices = Robolectric.buildActivity(DeviceListActivity.class, pick).setup().get();
        ListView list = devices.findViewById(R.id.paired_devices);
        assertEquals("Printer\n00:11:22:33:44:55", list.getAdapter().getItem(0));
        list.performItemClick(null, 0, 0);
        assertTrue(devices.isFinishing());
        // receiveResult hands the chosen device back to the questionnaire, as if the list had
        // returned on its own.
        shadowOf(screen).receiveResult(pick, shadowOf(devices).getResultCode(), shadowOf(devices).getResultIntent());
        return screen;
    }

    @Test
    public void printGoesToThePairedPrinterChosenFromTheList() throws Exception {
        pairedPrinter();
        QuestionaryActivity screen = printTheHighestAnswers();
        // The field is filled only once the screen has begun connecting, so it is polled before
        // use.
        await(() -> ReflectionHelpers.getField(screen, "mBluetoothSocket") != null);
        BluetoothSocket socket = ReflectionHelpers.getField(screen, "mBluetoothSocket");
        InputStream sink = shadowOf(socket).getOutputStreamSink();
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        byte[] end = {29, 104, (byte) 162, 29, 119, 2};
        await(() -> {
            try {
                // Each check drains only the bytes available at that moment; they build up in
                // printed across checks, because a stream's bytes can be read only once.
                while (sink.available() > 0) {
                    printed.write(sink.read());
                }
            } catch (IOException e) {
                throw new AssertionError(e);
            }
            String all = printed.toString();
            // Both sides are turned into text with the default charset, so the byte tail is
            // matched the same way it was written.
            return all.endsWith(new String(end));
        });
        String all = printed.toString();
        assertTrue(all.contains("Ans) Never\n"));
        assertTrue(all.contains("Ans) Completely\n"));
        assertTrue(all.contains("SCORE           :30\n"));
        assertTrue(all.contains("Your PNIF Score :120\n"));
        assertTrue(all.contains("Result           :Mild Allergic Rhinitis\n"));
        // The job includes the same four-byte image header that the decodeBitmap output starts
        // with below.
        assertTrue(all.contains(new String(new byte[]{0x1d, 'v', '0', 0})));
        await(() -> !socket.isConnected());
    }

    @Test
    public void aPrinterOutOfReachClosesTheConnectingDialog() throws Exception {
        // A socket to the printer on this service record is created and closed before printing;
        // the screen's own connect then fails, as the awaited toast shows.
        pairedPrinter().createRfcommSocketToServiceRecord(UUID.fromString("00001101-0000-1000-8000-00805F9B34FB")).close();
        printTheHighestAnswers();
        await(() -> "CouldNotConnectToSocket".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void bluetoothOffAsksToTurnItOnFirst() {
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(false);
        QuestionaryActivity screen = Robolectric.setupActivity(QuestionaryActivity.class);
        screen.findViewById(R.id.print_tnss).performClick();
        // With the adapter off, print asks the user to enable Bluetooth instead of opening the
        // device list.
        assertEquals(BluetoothAdapter.ACTION_REQUEST_ENABLE, shadowOf(screen).getNextStartedActivityForResult().intent.getAction());
    }

    @Test
    public void printedImagesAreRasterCommandsOfTheirDarkPixels() {
        Bitmap bitmap = Bitmap.createBitmap(9, 2, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.WHITE);
        bitmap.setPixel(0, 0, Color.BLACK);
        bitmap.setPixel(8, 1, Color.rgb(120, 20, 20));
        bitmap.setPixel(1, 0, Color.TRANSPARENT);
        bitmap.setPixel(2, 0, Color.LTGRAY);
        // Each row of 9 pixels packs into 2 bytes at one bit per pixel from the left: row 0 has
        // only pixel 0 dark, giving 0x80 then 0, and row 1 only pixel 8, giving 0 then 0x80; the
        // transparent and light gray pixels set no bit, while the dark red one does.
        assertArrayEquals(new byte[]{0x1d, 'v', '0', 0, 2, 0, 2, 0, (byte) 0x80, 0, 0, (byte) 0x80},
                PhotoScalling.decodeBitmap(bitmap));
    }
}
