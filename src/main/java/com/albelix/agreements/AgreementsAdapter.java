/*
 * Binds MFAgreement rows to a RecyclerView. Each row inflates agreement_list_item, and its holder
 * looks up the two text views once, so binding only sets the name and the agreed date. The rows
 * come from whatever ArrayList items points to. The owner swaps that reference and then calls
 * refresh, because nothing else tells the adapter of a change.
 */
package com.albelix.agreements;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.albelix.odysseyhealthclubs.R;

import java.util.ArrayList;

/**
 * Rows of the agreements list: name and agreed date. items is swapped by the tab the user picks.
 */
public class AgreementsAdapter extends RecyclerView.Adapter<AgreementsAdapter.AgreementHolder> {
    /**
     * Assigned by reference. Adding to or swapping this list shows nothing until refresh runs.
     */
    public ArrayList<MFAgreement> items = new ArrayList<>();

    public void refresh() {
        // Redraws every row, since no finer change is reported.
        notifyDataSetChanged();
    }

    @Override
    public AgreementHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.agreement_list_item, parent, false);
        return new AgreementHolder(view);
    }

    @Override
    public void onBindViewHolder(AgreementHolder holder, int position) {
        MFAgreement agreement = items.get(position);
        holder.name.setText(agreement.name);
        holder.date.setText(agreement.agreedDate);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static class AgreementHolder extends RecyclerView.ViewHolder {
        public final TextView name;
        public final TextView date;

        public AgreementHolder(View itemView) {
            super(itemView);
            this.name = itemView.findViewById(R.id.agreement_name);
            this.date = itemView.findViewById(R.id.agreement_date);
        }
    }
}
