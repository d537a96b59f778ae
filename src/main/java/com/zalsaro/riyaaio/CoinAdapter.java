/*
 * RecyclerView adapter that shows CoinEntry rows, each with id, name and coin text, in rows
 * inflated from simple_layout2. The adapter keeps the caller's list by reference, so changes to
 * that list appear only after the caller notifies the adapter. The Context argument is accepted
 * but not stored.
 */
package com.zalsaro.riyaaio;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public class CoinAdapter extends RecyclerView.Adapter<CoinAdapter.CoinViewHolder> {

    private List<CoinEntry> items ;

    public CoinAdapter( List<CoinEntry> items,Context context){
        super();
        this.items=items;

    }


    @Override
    public void onBindViewHolder(CoinViewHolder coinViewHolder, int i) {

        // RecyclerView passes a position from 0 to getItemCount() - 1, so the lookup stays within
        // the list.
        final CoinEntry coinEntry = items.get(i);

        coinViewHolder.idView.setText(coinEntry.getId());
        coinViewHolder.nameView.setText(coinEntry.getName());
        coinViewHolder.coinView.setText(coinEntry.getCoin());
    }

    @Override
    public CoinViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Passing attachToRoot as false lets RecyclerView attach the row itself while the row
        // still gets the parent's layout params.
        View coinView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.simple_layout2,viewGroup,false);

        return new CoinViewHolder(coinView);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class CoinViewHolder extends RecyclerView.ViewHolder{

        /**
         * These views are looked up once per inflated row, so rebinding a recycled row reuses them
         * instead of calling findViewById again.
         */
        TextView idView,nameView,coinView;


        public CoinViewHolder(View itemView) {
            super(itemView);

            idView = itemView.findViewById(R.id.idtextviewid);
            nameView = itemView.findViewById(R.id.nametextviewid);
            coinView = itemView.findViewById(R.id.cointextid);
        }

    }


}
