/*
 * Shows PaymentRecord rows with coin, method, approval and date, inflated from simple_layout.
 * Unlike the other adapters, it keeps the Context so that a tap on the coin text can show a short
 * toast with that record's coin value.
 */
package com.zalsaro.riyaaio;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public class PaymentAdapter extends RecyclerView.Adapter<PaymentAdapter.PaymentViewHolder> {

    private Context context;
    private List<PaymentRecord> items;

    public PaymentAdapter(List<PaymentRecord> items,Context context){
        super();
        this.items = items;
        // The stored Context is used only to build the Toast in the click listener.
        this.context = context;
    }

    @Override
    public void onBindViewHolder(PaymentViewHolder paymentViewHolder, int i) {

        // The record is final so the anonymous listener below can capture it.
        final PaymentRecord record = items.get(i);
        paymentViewHolder.coinView.setText(record.getCoin());
        paymentViewHolder.methodView.setText(record.getMethod());
        paymentViewHolder.approveView.setText(record.getApproval());
        paymentViewHolder.dateView.setText(record.getDate());

        // The listener is replaced on every bind, so a recycled row reports its current record.
        // For example, a record whose coin is "50" shows "You Got 50".
        paymentViewHolder.coinView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Toast.makeText(context,"You Got "+record.getCoin(),Toast.LENGTH_SHORT).show();

            }
        });


    }

    @Override
    public PaymentViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // The parent is passed only for layout params; RecyclerView attaches the row itself.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.simple_layout, viewGroup, false);
        return new PaymentViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class PaymentViewHolder extends RecyclerView.ViewHolder{

        /**
         * The four views are looked up once when a row is created and are reused on later binds.
         */
        TextView coinView,methodView,approveView,dateView ;




        public PaymentViewHolder(View itemView) {
            super(itemView);

            coinView = itemView.findViewById(R.id.coinid);
            methodView=itemView.findViewById(R.id.paymentmethodid);
            approveView = itemView.findViewById(R.id.approveid);
            dateView = itemView.findViewById(R.id.dateid);

        }
    }
}
