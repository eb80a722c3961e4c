/*
 * Fills a list with the name and address of each device bonded to the default Bluetooth adapter.
 * On a tap it returns that device's address to the caller as a RESULT_OK result and closes. The
 * shown text and the returned addresses sit in two lists filled in the same loop, so one list
 * position indexes both.
 */
package com.ixsavel.voneygold.printwords;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.ArrayList;

import com.ixsavel.voneygold.R;

/**
 * Lists the paired Bluetooth devices; a tap returns the chosen device's address under
 * "DeviceAddress".
 */
public class DeviceListActivity extends AppCompatActivity implements AdapterView.OnItemClickListener {

    private final ArrayList<String> addresses = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.device_list);
        ArrayList<String> names = new ArrayList<>();
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        // Without a Bluetooth adapter both lists stay empty and nothing can be chosen.
        if (adapter != null) {
            for (BluetoothDevice device : adapter.getBondedDevices()) {
                // Each row shows the name and the address on two lines.
                names.add(device.getName() + "\n" + device.getAddress());
                addresses.add(device.getAddress());
            }
        }
        ListView list = (ListView) findViewById(R.id.paired_devices);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
        list.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent result = new Intent();
        result.putExtra("DeviceAddress", addresses.get(position));
        setResult(Activity.RESULT_OK, result);
        finish();
    }
}
