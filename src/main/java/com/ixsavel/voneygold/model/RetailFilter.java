/*
 * performFiltering builds a fresh list of the entries whose id, person name or shop name contains
 * the query. publishResults hands that list to the adapter's retailerlist field and refreshes it.
 * The list given to the constructor is only read, so each search starts again from all of its
 * entries.
 */
package com.ixsavel.voneygold.model;

import android.widget.Filter;

import com.ixsavel.voneygold.activities.MyAdaper;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Search over the retailer list it is built with: matches the id, the name or the shop name, in
 * any case, and hands the matches to the adapter.
 */
public class RetailFilter extends Filter {

    private final ArrayList<RetailPojo> filterList;
    private final MyAdaper adapter;

    public RetailFilter(ArrayList<RetailPojo> filterList, MyAdaper adapter) {
        this.filterList = filterList;
        this.adapter = adapter;
    }

    @Override
    protected FilterResults performFiltering(CharSequence constraint) {
        FilterResults results = new FilterResults();
        ArrayList<RetailPojo> matches = new ArrayList<>();
        // Null, empty or blank text becomes an empty query that matches every entry. Otherwise
        // spaces are trimmed and case is folded, so " RAMA " finds a shop named "Rama Stores".
        String query = constraint == null ? "" : constraint.toString().trim().toLowerCase(Locale.ROOT);
        for (RetailPojo retailer : filterList) {
            // Mobile and reward are not searched.
            if (query.isEmpty() || contains(retailer.getId(), query) || contains(retailer.getC_name(), query)
                    || contains(retailer.getS_name(), query)) {
                matches.add(retailer);
            }
        }
        results.count = matches.size();
        results.values = matches;
        return results;
    }

    private static boolean contains(String value, String query) {
        // A null field never matches instead of throwing.
        return value != null && value.toLowerCase(Locale.ROOT).contains(query);
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void publishResults(CharSequence constraint, FilterResults results) {
        // Filter calls this on the UI thread after performFiltering ran on a worker thread, so the
        // adapter is changed only here.
        adapter.retailerlist = (ArrayList<RetailPojo>) results.values;
        adapter.notifyDataSetChanged();
    }
}
