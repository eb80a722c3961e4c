/*
 * Runs a six-question allergy symptom form, scores the answers and prints the answers, score and
 * result to a Bluetooth printer. Each radio selection calls onClickTableRowRadioBtn, which
 * re-totals every answered question from three label-to-points maps and updates totalScore, Result
 * and the answer strings. The print button stores the optional PNIF value, picks a graph drawable
 * and starts the Bluetooth flow: enable the adapter if needed, pick a device in
 * DeviceListActivity, then onActivityResult starts run() on a worker thread. run() connects an
 * RFCOMM socket and hands it to printTNSSForm, whose own thread writes text and images to the
 * shared stream `os` and closes the socket when done. Results go back to the main thread through
 * mHandler, which dismisses the connect dialog and shows a toast.
 */
package com.ixsavel.voneygold.activities;

import android.app.Activity;
import android.app.ProgressDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.ixsavel.voneygold.R;
import com.ixsavel.voneygold.printwords.DeviceListActivity;
import com.ixsavel.voneygold.printwords.UnicodeFormatter;
import com.ixsavel.voneygold.utils.PhotoScalling;
import com.ixsavel.voneygold.utils.PopUtils;
import com.ixsavel.voneygold.utils.ToggleButtonGroupTableLayout;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Set;
import java.util.UUID;

/**
 * Implements Runnable so the activity itself is the body of the connect thread, OnClickListener
 * for the print button, and RadioTableRowListener so each of the six answer groups reports changes
 * to onClickTableRowRadioBtn.
 */
public class QuestionaryActivity extends AppCompatActivity implements Runnable, View.OnClickListener,ToggleButtonGroupTableLayout.RadioTableRowListener{

    protected static final String TAG = "QuestionaryActivity";
    /**
     * Request codes let onActivityResult tell the device-picker result apart from the
     * enable-Bluetooth result.
     */
    private static final int REQUEST_CONNECT_DEVICE = 1;
    private static final int REQUEST_ENABLE_BT = 2;

    //---------------------------- BT THERMAL PRINTER CODE CONVERSION----------------------------
    public static final byte[] ESC_ALIGN_LEFT = new byte[] { 0x1b, 'a', 0x00 };
    public static final byte[] ESC_ALIGN_RIGHT = new byte[] { 0x1b, 'a', 0x02 };
    public static final byte[] ESC_ALIGN_CENTER = new byte[] { 0x1b, 'a', 0x01 };
    public static final byte[] ESC_CANCEL_BOLD = new byte[] { 0x1B, 0x45, 0 };

    //----------------------------- BT THERMAL PRINTER VARIABLES---------------------------------
    //uuid for bth ref
    private UUID applicationUUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");

    //openstream to printer
    private OutputStream os;

    //bluetooth
    BluetoothAdapter mBluetoothAdapter;
    /**
     * Set by run() on the connect thread and read by the print thread; the print thread closes it
     * in its finally block, so each printout needs a fresh connect.
     */
    private BluetoothSocket mBluetoothSocket;
    BluetoothDevice  mBluetoothDevice;

    //progress dialog
    private ProgressDialog mBluetoothConnectProgressDialog;

    /**
     * One group per question, in print order; the score reads the checked button of each group.
     */
    private ToggleButtonGroupTableLayout rgOne,rgTwo,rgThree,rgFour,rgFive,rgSix;
    /**
     * Maps a button's visible text to its points (1 to 5). Questions 1, 2, 3 and 5 share this map,
     * question 4 uses valuesFourMap and question 6 uses valueSixMap. A button whose text is not a
     * key makes the lookup return null, and unboxing it throws.
     */
    private HashMap<String, Integer> valusOneMap;
    private HashMap<String, Integer> valuesFourMap;
    private HashMap<String, Integer> valueSixMap;
    private TextView scoreText,resultText;
    private Button printTnssBtn;
    /**
     * Hold the text of each chosen answer for the printout; an unanswered question leaves its
     * field null, which string concatenation prints as "null".
     */
    private String oneAns,twoAns,threeAns,fourAns,fiveAns,sixAns;
    /**
     * Sum of the answered questions' points, 0 before any answer and at most 30 with all six
     * answered; both the result text and the graph choice read it.
     */
    private int totalScore;
    private EditText pnifScoreEdt;
    /**
     * Stays "NA" unless the edit field holds text when print is pressed; clearing the field later
     * keeps the last non-empty value.
     */
    private String pnifScore = "NA";
    private String Result;
    /**
     * Drawable printed under the score, chosen by setGraphDetails just before the Bluetooth flow
     * starts.
     */
    private int graphId;
    private TextView mTotalRcpa;
    private LinearLayout addItemsRcpa;
    private Button mSubmit;
    private String mDRId;
    private String mDoctorName;
    private double mStaticRCPA;
    Button mPrint;
    /**
     * Empty containers keyed by integer ids, created in initNewValues; the id_ counters below
     * start at 0.
     */
    private HashMap<Integer, Spinner> newSkuSpinnerMapRcpa;
    private HashMap<Integer, EditText> newSkuPtsEdtMapRcpa;
    private HashMap<Integer, EditText> newSkuQtyEdtMapRcpa;
    private HashMap<Integer, RelativeLayout> newHoleLayoutMap;
    private HashMap<Integer, ImageView> newRemoveViewMap;
    private ArrayList<Spinner> newskuSpinnIdValues;
    private ArrayList<EditText> newSkuPtsEditTextValues;
    private ArrayList<ImageView> newRemoveimgView;
    private ArrayList<RelativeLayout> newHoleLayoutValues;
    private ArrayList<EditText> newsSkuQtyEdtValues;
    private int id_hole = 0;
    private int id_skuspin = 0;
    private int id_sku_qty_edt = 0;
    private int id_sku_pts_edt = 0;
    private int id_remove_img = 0;
    private Button mAddmoreRcpa;
    private String mPriscribeType;
    private String mSkuValue;
    private String mQtyEdtValue;
    Button mDisc;
    Button mScan;
    private EditText mQtyRcpa;
    private EditText mPtsRcpa;
    private String mOneAddedSkuValue;
    private String mOneAddedQtyValue;
    private EditText mPtsOneAdded;
    private EditText mQtyOneAdded;
    private EditText mSkuqtyEdt;

    //When activity is created
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // initNewValues and initviews must run after setContentView, because initviews looks up
        // the views that layout inflates.
        super.onCreate(savedInstanceState);
          setContentView(R.layout.questionary_main);


        //intitalize
        initNewValues();
        initviews();
    }

    @Override
    public void onActivityResult(int mRequestCode, int mResultCode, Intent mDataIntent) {
        super.onActivityResult(mRequestCode, mResultCode, mDataIntent);

        // Both request codes come back here; REQUEST_ENABLE_BT chains into REQUEST_CONNECT_DEVICE,
        // so a successful run passes through twice.
        switch (mRequestCode) {

            case REQUEST_CONNECT_DEVICE:

                if (mResultCode == Activity.RESULT_OK) {

                    Bundle mExtra = mDataIntent.getExtras();
                    // Reads the address that the device list returns under the "DeviceAddress"
                    // key; mBluetoothAdapter was set by discoverDevice before the picker was
                    // opened.
                    String mDeviceAddress = mExtra.getString("DeviceAddress");
                    Log.v(TAG, "Coming incoming address " + mDeviceAddress);
                    mBluetoothDevice = mBluetoothAdapter
                            .getRemoteDevice(mDeviceAddress);
                    // The dialog is indeterminate and cannot be cancelled, so it stays up until
                    // mHandler gets a message from run() or the print thread.
                    mBluetoothConnectProgressDialog = ProgressDialog.show(this,
                            "Connecting...", mBluetoothDevice.getName() + " : "
                                    + mBluetoothDevice.getAddress(), true, false);
                    // Connecting blocks, so it runs on a worker thread. The progress dialog is
                    // cancel-disabled and closed by mHandler once the connect succeeds or fails.
                    Thread mBlutoothConnectThread = new Thread(this);
                    mBlutoothConnectThread.start();
                }
                break;

            case REQUEST_ENABLE_BT:

                if (mResultCode == Activity.RESULT_OK) {
                    // Same path as discoverDevice takes when Bluetooth is already on: log the
                    // paired devices, then open the picker.
                    ListPairedDevices();
                    Intent connectIntent = new Intent(QuestionaryActivity.this,
                            DeviceListActivity.class);
                    startActivityForResult(connectIntent,
                            REQUEST_CONNECT_DEVICE);
                } else {
                    Toast.makeText(QuestionaryActivity.this, "Message", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    /**
     * Creates the empty maps and lists; it only allocates them and adds no views.
     */
    private void initNewValues() {

        newSkuSpinnerMapRcpa = new HashMap<Integer, Spinner>();
        newSkuPtsEdtMapRcpa = new HashMap<Integer, EditText>();
        newSkuQtyEdtMapRcpa = new HashMap<Integer, EditText>();
        newHoleLayoutMap = new HashMap<Integer, RelativeLayout>();
        newRemoveViewMap = new HashMap<Integer, ImageView>();
        newskuSpinnIdValues = new ArrayList<Spinner>();
        newSkuPtsEditTextValues = new ArrayList<EditText>();
        newsSkuQtyEdtValues = new ArrayList<EditText>();
        newHoleLayoutValues = new ArrayList<RelativeLayout>();
        newRemoveimgView = new ArrayList<ImageView>();

    }

    private void initviews() {

        // Each map gives 5 points to the answer meaning fewest symptoms and 1 to the most, so a
        // higher total means milder symptoms.
        valusOneMap = new HashMap<String, Integer>();
        valuesFourMap = new HashMap<String, Integer>();
        valueSixMap = new HashMap<String, Integer>();

        valusOneMap.put("Never",5);
        valusOneMap.put("Rarely",4);
        valusOneMap.put("Sometimes",3);
        valusOneMap.put("Often",2);
        valusOneMap.put("Extremely often",1);

        valuesFourMap.put("Not at all",5);
        valuesFourMap.put("A little",4);
        valuesFourMap.put("Somewhat",3);
        valuesFourMap.put("A lot",2);
        valuesFourMap.put("All the time",1);

        valueSixMap.put("Completely",5);
        valueSixMap.put("Very",4);
        valueSixMap.put("Somewhat",3);
        valueSixMap.put("A little",2);
        valueSixMap.put("Not at all",1);

        rgOne = (ToggleButtonGroupTableLayout)findViewById(R.id.radGroup1);
        rgTwo = (ToggleButtonGroupTableLayout)findViewById(R.id.radioGroup2);
        rgThree = (ToggleButtonGroupTableLayout)findViewById(R.id.radioGroup3);
        rgFour = (ToggleButtonGroupTableLayout)findViewById(R.id.radioGroup4);
        rgFive = (ToggleButtonGroupTableLayout)findViewById(R.id.radioGroup5);
        rgSix = (ToggleButtonGroupTableLayout)findViewById(R.id.radioGroup6);
        scoreText = (TextView)findViewById(R.id.scoreTxt);
        resultText = (TextView)findViewById(R.id.resultTxt);
        printTnssBtn = (Button)findViewById(R.id.print_tnss);
        pnifScoreEdt = (EditText)findViewById(R.id.pnifScoreEdt);
        // The activity handles clicks itself, and onClick selects by view id.
        printTnssBtn.setOnClickListener(this);


        // Registering all six groups means any change in any group re-totals the whole form, not
        // just the changed question.
        rgOne.setOnCheckedListener(this);
        rgTwo.setOnCheckedListener(this);
        rgThree.setOnCheckedListener(this);
        rgFour.setOnCheckedListener(this);
        rgFive.setOnCheckedListener(this);
        rgSix.setOnCheckedListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){

            case R.id.print_tnss:
                // An empty field leaves pnifScore unchanged, so "NA" or the last value entered is
                // printed.
                if (!TextUtils.isEmpty(pnifScoreEdt.getText().toString())){
                    pnifScore = pnifScoreEdt.getText().toString();
                }

                // The graph is picked before the connect starts, so the print thread reads a
                // graphId that is already set.
                setGraphDetails();

                discoverDevice();
                break;

            default:
                break;
        }
    }

    /**
     * Uses the same bands as setResultTxtValue. The four ranges cover every integer, so graphId is
     * always set: a total of 0 (nothing answered) gives sixteengraph, and 22 or 17 both give
     * levengraph, since the two middle bands share one drawable.
     */
    private void setGraphDetails() {
        if (totalScore>=25){
            graphId = R.drawable.fivegraph;
        }else if(totalScore >= 20 && totalScore <= 24){
            graphId = R.drawable.levengraph;
        }else if(totalScore >= 15 && totalScore <= 19){
            graphId = R.drawable.levengraph;
        }else if(totalScore <= 14){
            graphId = R.drawable.sixteengraph;
        }
    }

    /**
     * Starts its own thread and returns at once, so run() reports success right after the connect
     * and before any printing finishes. Must be called only after mBluetoothSocket has connected,
     * because the thread takes its output stream first.
     */
    private void printTNSSForm() {
        Thread t = new Thread() {
            @Override
            public void run() {
                try {
                    //---------------------Print Bitmap------------------------------------
                    QuestionaryActivity.this.os = mBluetoothSocket.getOutputStream();
                    // printPhoto writes through `os`, so the stream must be assigned before this
                    // call.
                    printPhoto(R.drawable.aspiraeight);
                    String BILL = "";
                    BILL = BILL
                            + "--------------------------------\n";


                    String firstQuestion = "1. During the past week, how often did you have nasal congestion?   \n ";

                    firstQuestion = firstQuestion + "Ans) "+oneAns+"\n \n";

                    String secondQuestion = "2. During the past week, how often did you sneeze?   \n";

                    secondQuestion = secondQuestion + "Ans) "+twoAns+"\n \n";

                    String thirdQuestion = "3. During the past week, how often did you have watery eyes?   \n";

                    thirdQuestion = thirdQuestion + "Ans) "+threeAns+"\n \n";

                    String fourthQuestion = "4. During the past week, to what extent did your nasal or other allergy symptoms interfere with your sleep?  \n";

                    fourthQuestion = fourthQuestion + "Ans) "+fourAns+"\n \n";

                    String fiftQuestion = "5. During the past week, how often did you avoid any activities" +
                            "(for example, visiting a house with a dog or cat," +
                            "gardening) because of your nasal or other allergy symptoms?   \n";
                    fiftQuestion = fiftQuestion + "Ans) "+fiveAns+"\n \n";

                    String sixthQuestion = "6.During the past week, how well were your nasal or other allergy symptoms controlled?   \n";
                    sixthQuestion = sixthQuestion + "Ans) "+sixAns+"\n \n";

                    // The six question blocks are joined in order into one text body after the
                    // first divider line.
                    BILL = BILL + firstQuestion+secondQuestion+thirdQuestion+fourthQuestion+fiftQuestion+sixthQuestion+"\n";

                    BILL = BILL
                            + "--------------------------------\n";

                    BILL += "SCORE           :" + totalScore + "\n";

                    BILL = BILL
                            + "--------------------------------\n";

                    BILL += "Your PNIF Score :" + pnifScore + "\n";

                    BILL = BILL
                            + "--------------------------------\n";

                    // Result is null if no answer was ever chosen, because setResultTxtValue has
                    // never run.
                    BILL += "Result           :" + Result + "\n";

                    BILL = BILL
                            + "--------------------------------\n";

                    //---------------------print bitmap------------------
                    os.write(ESC_ALIGN_LEFT);
                    // Left alignment is sent before the text, then center alignment before the
                    // graph bitmap that follows.
                    os.write(BILL.getBytes());
                    os.write(ESC_ALIGN_CENTER);
                    // Same steps as printPhoto but with graphId; a missing or undecodable drawable
                    // is logged and printing goes on with the declaration text.
                    try {
                        Bitmap bmp = BitmapFactory.decodeResource(getResources(), graphId);
                        if (bmp != null) {
                            byte[] command = PhotoScalling.decodeBitmap(bmp);
                            os.write(ESC_ALIGN_CENTER);
                            os.write(command);
                        } else {
                            Log.e("Print Photo error", "the file isn't exists");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        Log.e("PrintTools", "the file isn't exists");
                    }

                    String DCLARATION = "";

                    DCLARATION = DCLARATION + "For More Details Consult Your Doctor \n";

                    DCLARATION = DCLARATION + "*Ref Journal of Allergy and Clinical Immunology 2013 131, 379-386 DOI: (10.1016/j.jaci.2012.10.022)  \n";
                    DCLARATION = DCLARATION + "copyright © 2012 American Academy of Allergy, Asthama & Immunology Terms and Conditions \n \n";



                    DCLARATION = DCLARATION + "--------------------------------\n";

                    DCLARATION = DCLARATION + "\n";


                    //print declaration
                    os.write(ESC_ALIGN_LEFT);
                    os.write(DCLARATION .getBytes());

                    // Another image through printPhoto, printed after the declaration and before
                    // the blank lines.
                    printPhoto(R.drawable.pnggraphp);


                    //for space
                    String bottomSpace = "\n \n";
                    os.write(bottomSpace.getBytes());


                    // Each value goes out as one byte through intToByteArray, which keeps only the
                    // lowest byte; for example 162 is 0x000000A2 and is sent as the byte 0xA2.
                    int gs = 29;
                    os.write(intToByteArray(gs));
                    int h = 104;
                    os.write(intToByteArray(h));
                    int n = 162;
                    os.write(intToByteArray(n));

                    int gs_width = 29;
                    os.write(intToByteArray(gs_width));
                    int w = 119;
                    os.write(intToByteArray(w));
                    int n_width = 2;
                    os.write(intToByteArray(n_width));
                } catch (Exception e) {
                    Log.e("PrintWordsMain", "Exe ", e);
                    mHandler.sendEmptyMessage(2);
                } finally {
                    // Runs whether or not printing succeeded, closing the socket that run()
                    // opened.
                    closeSocket(mBluetoothSocket);
                }
            }
        };
        t.start();
    }

    @Override
    public void onClickTableRowRadioBtn() {
        // Unanswered groups return -1 and add nothing. Example: "Never"(5), "Rarely"(4),
        // "Sometimes"(3), "A little"(4), "Often"(2), "Very"(4) add up to 22.
        int score = 0;
        int firstQuestionAns = rgOne.getCheckedRadioButtonId();
        int secondQuestionAns = rgTwo.getCheckedRadioButtonId();
        int thirdQuestionAns = rgThree.getCheckedRadioButtonId();
        int fourthQuestionAns = rgFour.getCheckedRadioButtonId();
        int fifthQuestionAns = rgFive.getCheckedRadioButtonId();
        int sixQuetionAns = rgSix.getCheckedRadioButtonId();

        if (firstQuestionAns != -1) {
            // The checked id is looked up across the whole activity layout, so the button ids must
            // be unique in it.
            RadioButton fRB = (RadioButton) findViewById(firstQuestionAns);
            String fAns = fRB.getText().toString();
            oneAns = fAns;
            int firstScrore = valusOneMap.get(fAns);
            score += firstScrore;
        }

        if (secondQuestionAns != -1) {
            RadioButton fRB = (RadioButton) findViewById(secondQuestionAns);
            String sAns = fRB.getText().toString();
            twoAns = sAns;
            int secondScrore = valusOneMap.get(sAns);
            score += secondScrore;
        }

        if (thirdQuestionAns != -1) {
            RadioButton tRB = (RadioButton) findViewById(thirdQuestionAns);
            String tAns = tRB.getText().toString();
            threeAns = tAns;
            int thirdScore = valusOneMap.get(tAns);
            score += thirdScore;
        }

        if (fourthQuestionAns != -1) {
            RadioButton fRB = (RadioButton) findViewById(fourthQuestionAns);
            String fAns = fRB.getText().toString();
            fourAns = fAns;
            int fourthScore = valuesFourMap.get(fAns);
            score += fourthScore;
        }

        if (fifthQuestionAns != -1) {
            RadioButton fRB = (RadioButton) findViewById(fifthQuestionAns);
            String fiAns = fRB.getText().toString();
            fiveAns = fiAns;
            // The fifth question is scored with the first map, so its buttons must use the labels
            // "Never" through "Extremely often".
            int fifthScroe = valusOneMap.get(fiAns);

            score += fifthScroe;
        }

        if (sixQuetionAns != -1) {
            RadioButton fRB = (RadioButton) findViewById(sixQuetionAns);
            String sAns = fRB.getText().toString();
            sixAns = sAns;
            int sixthScore = valueSixMap.get(sAns);

            score += sixthScore;
        }

        PopUtils.showToastMessage(this,score+"");
        // Stored after the toast; later calls recompute from all six groups, so changing an answer
        // replaces its old points and nothing is double-counted.
        totalScore = score;
        scoreText.setText(score+"");
        setResultTxtValue();
    }

    /**
     * A higher score means fewer symptoms. Worked band: a total of 17 gives "Severe Allergic
     * Rhinitis". Result stays null until the first radio click.
     */
    private void setResultTxtValue() {
        if (totalScore>=25){
            Result = "Mild Allergic Rhinitis";
        }else if(totalScore >= 20 && totalScore <= 24){
            Result = "Moderate Allergic Rhinitis";
        }else if(totalScore >= 15 && totalScore <= 19){
            Result = "Severe Allergic Rhinitis";
        }else if(totalScore <= 14){
            Result = "Very Severe Allergic Rhinitis";
        }

        resultText.setText(Result);
    }

    private void discoverDevice() {
        // Read again on every print, and onActivityResult and run() use this stored adapter.
        mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();

        if (mBluetoothAdapter == null) {
            // With no adapter the flow stops here and nothing is printed.
            Toast.makeText(this, "Message1", Toast.LENGTH_SHORT).show();
        } else {

            if (!mBluetoothAdapter.isEnabled()) {
                Intent enableBtIntent = new Intent(
                        BluetoothAdapter.ACTION_REQUEST_ENABLE);
                // The user's choice comes back to onActivityResult as REQUEST_ENABLE_BT.
                startActivityForResult(enableBtIntent, REQUEST_ENABLE_BT);
            } else {
                ListPairedDevices();
                Intent connectIntent = new Intent(QuestionaryActivity.this,
                        DeviceListActivity.class);
                startActivityForResult(connectIntent, REQUEST_CONNECT_DEVICE);
            }
        }
    }

    private void ListPairedDevices() {

        // Only logs the bonded devices; the selection itself happens in DeviceListActivity.
        Set<BluetoothDevice> mPairedDevices = mBluetoothAdapter
                .getBondedDevices();
        if (mPairedDevices.size() > 0) {
            for (BluetoothDevice mDevice : mPairedDevices) {

                Log.v(TAG, "PairedDevices: " + mDevice.getName() + "  "
                        + mDevice.getAddress());

            }
        }
    }

    //PairToDevice
    @Override
    public void run() {
        try {

            // Uses the standard Serial Port Profile UUID held in applicationUUID to open an RFCOMM
            // channel to the chosen device.
            mBluetoothSocket = mBluetoothDevice
                    .createRfcommSocketToServiceRecord(applicationUUID);
            // Discovery is cancelled before connect() because an ongoing scan slows down Bluetooth
            // connections; connect() then blocks until it succeeds or throws.
            mBluetoothAdapter.cancelDiscovery();
            mBluetoothSocket.connect();
            printTNSSForm();
            // Message 0 shows "DeviceConnected"; the print thread may still be writing at this
            // point.
            mHandler.sendEmptyMessage(0);

        } catch (IOException eConnectException) {
            Log.d(TAG, "CouldNotConnectToSocket", eConnectException);
            // On failure the socket is closed here and message 1 dismisses the dialog with
            // "CouldNotConnectToSocket".
            closeSocket(mBluetoothSocket);
            mHandler.sendEmptyMessage(1);

        }
    }

    /**
     * A failure to close is logged and swallowed, so neither the connect path nor the print
     * thread's finally block throws from here.
     */
    private void closeSocket(BluetoothSocket nOpenSocket) {

        try {

            nOpenSocket.close();
            Log.d(TAG, "SocketClosed");

        } catch (IOException ex) {

            Log.d(TAG, "CouldNotCloseSocket");

        }

    }

    /**
     * Created without an explicit Looper, so it binds to the thread that constructs the activity,
     * the main thread. Any message dismisses the connect dialog; 1 means the connect failed and 2
     * that the printout failed.
     */
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {

            mBluetoothConnectProgressDialog.dismiss();
            Toast.makeText(QuestionaryActivity.this, msg.what == 1 ? "CouldNotConnectToSocket"
                    : msg.what == 2 ? "PrintFailed" : "DeviceConnected", Toast.LENGTH_SHORT).show();

        }
    };

    //hex byte to value----------------------------
    public static byte intToByteArray(int value) {
        // putInt stores the value big-endian, so b[3] is its lowest-order byte; 29 becomes
        // 0x0000001D and the method returns 0x1D.
        byte[] b = ByteBuffer.allocate(4).putInt(value).array();

        for (int k = 0; k < b.length; k++) {
            // Logs all four bytes in hex to standard output on every call, once per value written
            // to the printer.
            System.out.println("Selva  [" + k + "] = " + "0x"
                    + UnicodeFormatter.byteToHex(b[k]));
        }

        return b[3];
    }

    public byte[] sel(int val) {
        // Writes val big-endian into four bytes; flip() changes only the buffer position, so
        // array() returns all four bytes.
        ByteBuffer buffer = ByteBuffer.allocate(4);
        buffer.putInt(val);
        buffer.flip();
        return buffer.array();
    }

    /**
     * Uses the shared `os`, so it works only while the print thread has set the stream. Decode or
     * write errors are caught and logged, and the text printout continues without the image.
     */
    public void printPhoto(int img) {
        try {
            Bitmap bmp = BitmapFactory.decodeResource(getResources(), img);
            if (bmp != null) {
                // PhotoScalling.decodeBitmap turns the bitmap into the bytes written after the
                // center alignment.
                byte[] command = PhotoScalling.decodeBitmap(bmp);
                os.write(ESC_ALIGN_CENTER);
                os.write(command);
            } else {
                Log.e("Print Photo error", "the file isn't exists");
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("PrintTools", "the file isn't exists");
        }
    }

    public void printGraph(int gImage) {

    }
}
