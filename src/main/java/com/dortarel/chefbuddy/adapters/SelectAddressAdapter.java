/*
 * Single-choice address list drawn with radio buttons. The choice is kept as an address id, and
 * selectedPosition is learned only when a row with that id is bound or clicked. A row tap goes
 * from ViewHolder to mCLickListeners, which stores the new id and position, rebinds the old and
 * new rows and reports the address to the optional AddressSelectListener. addNewAddress adds an
 * address and makes it the choice.
 */
package com.dortarel.chefbuddy.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.retrofit.pojo.Address;
import com.dortarel.chefbuddy.utils.RecyclerArrayAdapter;

public class SelectAddressAdapter extends RecyclerArrayAdapter<Address, SelectAddressAdapter.ViewHolder> {

    /**
     * "-1" is the no-choice value; a row is checked only when its id equals this string.
     */
    private String selectedAddressId = "-1";
    /**
     * Current selected position
     */
    private int selectedPosition = -1;
    private AddressSelectListener addressSelectedListener;

    /**
     * A null argument becomes "-1", so the field is never null.
     */
    public SelectAddressAdapter(String selectedAddressId) {
        if (selectedAddressId != null) {
            this.selectedAddressId = selectedAddressId;
        } else {
            this.selectedAddressId = "-1";
        }
    }

    /**
     * The id is set before add so the new row is checked when it binds; selectedPosition keeps its
     * old value until then. The listener receives the item at the end of items.
     */
    public void addNewAddress(Address data) {
        selectedAddressId = data.getId();
        add(data);

        if (addressSelectedListener != null)
            addressSelectedListener.onSelected(getItem(items.size() - 1));
    }

    /**
     * Returns null until the chosen row has been bound or clicked, because selectedPosition is set
     * only in those two places.
     */
    public Address getSelectedAddress() {
        if (selectedPosition == -1)
            return null;
        return getItem(selectedPosition);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        Address address = getItem(position);
        if (address != null) {
            if (address.getId().equals(selectedAddressId)) {
                holder.radioButton.setChecked(true);
                // Binding is where a choice given by id, such as the constructor's, becomes a
                // position.
                selectedPosition = position;
            } else {
                // Unchecking explicitly matters because a recycled holder keeps the checked state
                // of the row it showed before.
                holder.radioButton.setChecked(false);
            }

            holder.flatTextView.setText(address.getDoorNum() + " " +  address.getBlock() + " " + address.getAddress());
            holder.cityTextView.setText(address.getLocality());
        }

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_item_select_address, parent, false);
        return new ViewHolder(v, mCLickListeners);
    }

    public void setAddressSelectedListener(AddressSelectListener addressSelectedListener) {
        this.addressSelectedListener = addressSelectedListener;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public RadioButton radioButton;
        public final TextView cityTextView;
        public TextView flatTextView;

        private ClickListeners mClickListeners;

        public ViewHolder(View itemView, ClickListeners mClickListeners) {
            super(itemView);
            radioButton = itemView.findViewById(R.id.select_address_radio_button);
            cityTextView = itemView.findViewById(R.id.select_address_city_text_view);
            flatTextView = itemView.findViewById(R.id.select_address_flat_text_view);
            // The whole row layout takes the tap, not only the radio button.
            itemView.findViewById(R.id.select_address_layout).setOnClickListener(this);
            this.mClickListeners = mClickListeners;
        }

        @Override
        public void onClick(View view) {
            if(view.getId() == R.id.select_address_layout && getAdapterPosition() != RecyclerView.NO_POSITION){
                mClickListeners.onRadioButtonClick(getAdapterPosition());
            }
        }
    }

    private ClickListeners mCLickListeners = new ClickListeners() {
        @Override
        public void onRadioButtonClick(int position) {
            selectedAddressId = getItem(position).getId();
            // Example: with row 2 chosen and row 5 tapped, oldPosition is 2. Rebinding row 2
            // unchecks it because its id no longer matches, and rebinding row 5 checks it. With
            // nothing recorded yet (-1), only the new row is rebound.
            int oldPosition = selectedPosition;
            selectedPosition = position;
            if (oldPosition != -1)
                notifyItemChanged(oldPosition);
            notifyItemChanged(selectedPosition);
            if (addressSelectedListener != null)
                addressSelectedListener.onSelected(getItem(selectedPosition));
        }
    };

    public interface ClickListeners{
        void onRadioButtonClick(int position);
    }

    public interface AddressSelectListener {
        void onSelected(Address address);
    }
}
