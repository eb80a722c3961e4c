/*
 * Binds a list of retailer records to a RecyclerView, where a null entry in the list stands for a
 * load-more row rather than a retailer. getItemViewType picks the row kind, and onCreateViewHolder
 * inflates the matching layout. onBindViewHolder fills only real retailer rows and makes each one
 * open the upload screen with that retailer's id, mobile and reward. The list field is public and
 * is handed to the filter returned by getFilter.
 */
package com.ixsavel.voneygold.activities;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.HapticFeedbackConstants;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixsavel.voneygold.R;
import com.ixsavel.voneygold.model.RetailFilter;
import com.ixsavel.voneygold.model.RetailPojo;

import java.util.ArrayList;

public class MyAdaper extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements Filterable {

    /**
     * View-type codes: DELIGATES marks a retailer row and LOADMORE a placeholder row.
     */
    private int DELIGATES = 1;
    private int LOADMORE = 2;
    public ArrayList<RetailPojo> retailerlist;
    Context context;
    RetailFilter filter;

    /**
     * The list is kept by reference, not copied. Later changes the caller makes to it show up once
     * the adapter is notified.
     */
    public MyAdaper(Context mContext, ArrayList<RetailPojo> mContact, RecyclerView mRecyclerView) {
        this.context = mContext;
        this.retailerlist = mContact;
    }

    @Override
    public int getItemViewType(int position) {


        // A null element yields LOADMORE. For example, two retailers followed by null show two
        // retailer rows and then one load-more row.
        return retailerlist.get(position) == null ? LOADMORE : DELIGATES;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == LOADMORE) {
            // The load-more row needs no fields, so an anonymous ViewHolder over the inflated
            // layout is enough. onBindViewHolder skips it because it is not a ViewHOlders.
            return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.loadmore, parent, false)) {};
        }
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_card, parent, false);
        return new MyAdaper.ViewHOlders(itemView);
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof MyAdaper.ViewHOlders) {
            MyAdaper.ViewHOlders mDview = (MyAdaper.ViewHOlders) holder;
            final RetailPojo mCon = retailerlist.get(position);
            mDview.id.setText(mCon.getId());
            mDview.che_name.setText(mCon.getC_name());
            mDview.shp_name.setText(mCon.getS_name());
            // The listener is set again on every bind and captures the current item, so a recycled
            // holder always opens the retailer it now shows.
            mDview.linearl1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent in = new Intent(context, RetailUploadActivity.class);
                    in.putExtra("id", mCon.getId());
                    in.putExtra("mobile", mCon.getC_mobile());
                    in.putExtra("reward", mCon.getC_reward());
                    context.startActivity(in);
                }
            });
        }

    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids shift when rows are inserted or removed before
        // it.
        return position;
    }

    @Override
    public int getItemCount() {
        return retailerlist == null ? 0 : retailerlist.size();
    }

    @Override
    public Filter getFilter() {
        // The filter is built on the first request from the list held at that time, then reused
        // for every later call.
        if (filter == null) {
            filter = new RetailFilter(retailerlist, this);
        }
        return filter;
    }

    public class ViewHOlders extends RecyclerView.ViewHolder implements View.OnLongClickListener {
        TextView id, che_name, shp_name;
        LinearLayout linearl1;

        public ViewHOlders(View view) {
            super(view);
            id = (TextView) view.findViewById(R.id.id_che);
            che_name = (TextView) view.findViewById(R.id.che_name);
            linearl1 = (LinearLayout) view.findViewById(R.id.id_linaerjjh);
            shp_name = (TextView) view.findViewById(R.id.shp_name);
            view.setOnLongClickListener(this);

        }

        @Override
        public boolean onLongClick(View view) {
            // Long press gives haptic feedback and returns true, which consumes the event so no
            // other long-click handling runs.
            view.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS);
            return true;
        }
    }
}
