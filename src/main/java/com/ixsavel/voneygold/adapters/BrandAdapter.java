/*
 * An ArrayAdapter for BrandModel spinners that shows each item's brand name. Both the closed
 * spinner view and the drop-down rows go through initView, which inflates brandname_card. The
 * adapter keeps its own reference to the list it is given, and getItem reads that list directly.
 */
package com.ixsavel.voneygold.adapters;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.ixsavel.voneygold.R;
import com.ixsavel.voneygold.model.BrandModel;

import java.util.ArrayList;
import java.util.List;

public class BrandAdapter extends ArrayAdapter<BrandModel> {

    private List<BrandModel> stateList = new ArrayList<>();

    public BrandAdapter(@NonNull Context context, int resource, int spinnerText, @NonNull List<BrandModel> list) {
        super(context, resource, spinnerText, list);
        // The same list object goes to super and to stateList, so getItem and ArrayAdapter's count
        // read the same data.
        stateList = list;

    }

    @Nullable
    @Override
    public BrandModel getItem(int position) {
        return stateList.get(position);
    }
    @NonNull
    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        return initView(position);
    }

    @Override
    public View getDropDownView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        return initView(position);
    }

    /**
     * convertView is ignored, so a fresh view is inflated on every call. Inflating with a null
     * parent means the root layout params from the XML are not applied.
     */
    private View initView(int position) {
        BrandModel state = getItem(position);
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        assert inflater != null;
        View v = inflater.inflate(R.layout.brandname_card, null);
        TextView textView = (TextView) v.findViewById(R.id.spinnerText);
        textView.setText(state.getBrandName());
        return v;
    }
}
