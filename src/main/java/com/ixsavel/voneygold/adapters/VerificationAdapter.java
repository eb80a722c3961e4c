/*
 * A RecyclerView adapter over a list of InvoiceObj that it shares with its owner. A null element
 * stands for a loading footer. getItemViewType maps null to LoadingViewHolder and every other
 * element to ViewHOlders, which show the retailer, name, date, order id and status images loaded
 * by Glide. The constructor attaches a scroll listener that calls OnLoadMoreListener when the last
 * visible row comes within visibleThreshold of the end, then sets isLoading; the owner must call
 * setLoaded after each load ends before another trigger can fire. The RecyclerView needs a
 * LinearLayoutManager before construction, because the constructor casts to it.
 */
package com.ixsavel.voneygold.adapters;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.HapticFeedbackConstants;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.ixsavel.voneygold.R;
import com.ixsavel.voneygold.interfaces.OnLoadMoreListener;
import com.ixsavel.voneygold.model.InvoiceObj;

import java.util.ArrayList;

import pl.droidsonroids.gif.GifImageView;

public class VerificationAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    Context context;
    private boolean isLoading;
    /**
     * Both values are refreshed from the layout manager on every scroll event.
     */
    private int lastVisibleItem, totalItemCount;
    private OnLoadMoreListener mOnLoadMoreListener;
    /**
     * Example: with 10 items, a trigger fires once the last visible position reaches 8, because 10
     * <= 8 + 2.
     */
    private int visibleThreshold = 2;

    /**
     * The two view-type codes returned by getItemViewType and matched in onCreateViewHolder.
     */
    private int DELIGATES = 1;
    private int LOADMORE = 2;


    private ArrayList<InvoiceObj> verification_albumList;


    @Override
    public int getItemViewType(int position) {
        return verification_albumList.get(position) == null ? LOADMORE : DELIGATES;
    }


    public void setOnLoadMoreListener(OnLoadMoreListener mOnLoadMoreListener) {
        this.mOnLoadMoreListener = mOnLoadMoreListener;
    }


    public VerificationAdapter(Context mContext, ArrayList<InvoiceObj> mContact, RecyclerView mRecyclerView) {
        this.context = mContext;
        this.verification_albumList = mContact;

        // The layout manager is fetched once here and captured by the listener, so it must not be
        // swapped afterwards.
        final LinearLayoutManager linearLayoutManager = (LinearLayoutManager) mRecyclerView.getLayoutManager();
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                totalItemCount = linearLayoutManager.getItemCount();
                lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
                // The list must hold more than visibleThreshold entries, so a list of two or fewer
                // never triggers a load, however it is scrolled.
                if (!isLoading && totalItemCount <= (lastVisibleItem + visibleThreshold) && verification_albumList.size() > visibleThreshold) {
                    if (mOnLoadMoreListener != null)
                        mOnLoadMoreListener.onLoadMore();
                    // The flag is set even when no listener is registered, and only setLoaded
                    // clears it.
                    isLoading = true;
                }
            }
        });

    }

    public void setLoaded() {
        isLoading = false;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        RecyclerView.ViewHolder holder = null;
        // getItemViewType only produces these two codes, so one of the two branches always builds
        // the holder.
        if (viewType == DELIGATES) {

            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.verification_card, parent, false);
            holder = new ViewHOlders(itemView);
        } else if (viewType == LOADMORE) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.loadmore, parent, false);
            holder = new LoadingViewHolder(itemView);
        }
        return holder;
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The loading footer needs no binding, because its layout alone shows the loading
        // animation.
        if (holder instanceof ViewHOlders){
            ViewHOlders mDview = (ViewHOlders) holder;
            InvoiceObj mCon = verification_albumList.get(position);

            mDview.tvVerificationStatus.setText("Order from " + mCon.getRetailerId());
            mDview.name.setText("Ordered by " + mCon.getMname());
            mDview.dateVerificationStatus.setText("Date :  " + mCon.getDate());
            mDview.order_id.setText("Order ID " + mCon.getOrder_id());

            // The status is matched case-insensitively against three values, each with its own
            // pair of drawables.
            if (mCon.getStatus().equalsIgnoreCase("Approved")) {
                Glide.with(context).load(R.drawable.approved_logo).into(mDview.imagestatussymbol);
                Glide.with(context).load(R.drawable.approved).into(mDview.imagestatus);
            } else if (mCon.getStatus().equalsIgnoreCase("Pending")) {
                Glide.with(context).load(R.drawable.pending_logo).into(mDview.imagestatussymbol);
                Glide.with(context).load(R.drawable.pending).into(mDview.imagestatus);
            } else if (mCon.getStatus().equalsIgnoreCase("Rejected")) {
                Glide.with(context).load(R.drawable.rejected_logo).into(mDview.imagestatussymbol);
                Glide.with(context).load(R.drawable.rejected).into(mDview.imagestatus);
            } else {
                // An unrecognised status clears both images, so a recycled holder does not keep
                // the previous row's pictures.
                Glide.clear(mDview.imagestatussymbol);
                Glide.clear(mDview.imagestatus);
            }
        }
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, so it changes whenever rows shift.
        return position;
    }

    @Override
    public int getItemCount() {
        // A null list reports zero rows instead of failing.
        return verification_albumList == null ? 0 : verification_albumList.size();
    }



    public class ViewHOlders extends RecyclerView.ViewHolder implements View.OnLongClickListener {

        TextView tvVerificationStatus;
        TextView dateVerificationStatus;
        ImageView imagestatussymbol;
        ImageView imagestatus;
        TextView name;
        TextView order_id;

        public ViewHOlders(View view) {
            super(view);
            tvVerificationStatus = view.findViewById(R.id.tvVerificationStatus);
            dateVerificationStatus = view.findViewById(R.id.dateVerificationStatus);
            imagestatussymbol = view.findViewById(R.id.imagestatussymbol);
            imagestatus = view.findViewById(R.id.imagestatus);
            name = view.findViewById(R.id.textname_id);
            order_id = view.findViewById(R.id.order_id);
            view.setOnLongClickListener(this);
        }

        /**
         * The long press is consumed (true) and only gives haptic feedback; no other action
         * follows.
         */
        @Override
        public boolean onLongClick(View view) {
            view.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS);
            return true;
        }
    }

    static class LoadingViewHolder extends RecyclerView.ViewHolder {
        public GifImageView loadMore;

        public LoadingViewHolder(View itemView) {
            super(itemView);
            loadMore = (GifImageView) itemView.findViewById(R.id.loadmore);
        }
    }


}
