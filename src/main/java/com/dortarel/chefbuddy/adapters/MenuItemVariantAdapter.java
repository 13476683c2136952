/*
 * RecyclerView adapter that edits a caller-owned list of menu item variants in place. Each row
 * shows a one-based variant number, a name field, an extra price that appears only when the
 * checkbox is ticked, a veg/non-veg toggle and a delete action. Binding first fills the views from
 * the list item, then attaches fresh listeners that write every edit back into the list at the
 * holder's current adapter position. Deleting a row removes it from that same list and passes the
 * list to ItemDeleteListener. The Context must be a BaseActivity, because every label is looked up
 * through its getFTString.
 */
package com.dortarel.chefbuddy.adapters;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.retrofit.pojo.MenuItemVariantResponseData;
import com.dortarel.chefbuddy.ui.activities.BaseActivity;

import java.util.List;

public class MenuItemVariantAdapter extends RecyclerView.Adapter<MenuItemVariantAdapter.ViewHolder> {

    private List<MenuItemVariantResponseData> dataList;
    private Context context;
    /**
     * Holds the veg choice last bound or clicked in any row; it is one flag for the whole adapter,
     * not per item.
     */
    private boolean isVariantVeg = false;
    private ItemDeleteListener itemDeleteListener;

    public MenuItemVariantAdapter(List<MenuItemVariantResponseData> dataList, Context context, ItemDeleteListener itemDeleteListener) {
        this.dataList = dataList;
        this.context = context;
        this.itemDeleteListener = itemDeleteListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.menu_item_variant_layout,parent,false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {

        // The format string receives position+1, so the row at position 0 is numbered 1.
        holder.variantCountHeaderText.setText(String.format(((BaseActivity)context).getFTString("variant_number", R.string.variant_number),position+1));

        // A recycled holder still carries the watchers from its previous item, so they are
        // detached before setText; otherwise filling in this item's text would be written into the
        // earlier item's list entry.
        if (holder.nameTextWatcher != null){
            holder.variantNameEditText.removeTextChangedListener(holder.nameTextWatcher);
        }
        if (holder.priceTextWatcher != null){
            holder.variantPriceEditText.removeTextChangedListener(holder.priceTextWatcher);
        }

        // The name must be non-null here. An empty name clears any text left from a recycled row
        // and shows the sample hint instead.
        if (dataList.get(position).getName().equals("")){
            holder.variantNameEditText.setText("");
            holder.variantNameEditText.setHint(((BaseActivity)context).getFTString("extra_chutney_packet", R.string.extra_chutney_packet));
        }else{
            holder.variantNameEditText.setText(dataList.get(position).getName());
        }

        // This listener is set before the setChecked calls below, so binding also shows or hides
        // the price section. When the user unchecks the box, the price text is reset to "0", and
        // the price watcher then stores 0.
        holder.checkBox.setOnCheckedChangeListener((compoundButton, b) -> {
            if (b){
                holder.extraPriceLayout.setVisibility(View.VISIBLE);
            }else{
                holder.extraPriceLayout.setVisibility(View.GONE);
                holder.variantPriceEditText.setText("0");
            }
        });

        // A null or non-positive price shows an unchecked box and "0". A positive price, for
        // example 20, ticks the box, reveals the price section and shows "20".
        if (dataList.get(position).getPrice() == null){
            holder.checkBox.setChecked(false);
            holder.variantPriceEditText.setText("0");
        }else if (dataList.get(position).getPrice() > 0){
            holder.checkBox.setChecked(true);
            holder.variantPriceEditText.setText(dataList.get(position).getPrice()+"");
        }else{
            holder.checkBox.setChecked(false);
            holder.variantPriceEditText.setText("0");
        }

        // With no veg value, both options are drawn unselected; otherwise the matching side is
        // highlighted.
        if (dataList.get(position).getVeg() == null){
            holder.vegLayout.setBackgroundResource(R.drawable.grey_border_radius_2_dp_no_fill);
            holder.nonVegLayout.setBackgroundResource(R.drawable.grey_border_radius_2_dp_no_fill);
            holder.veg.setTextColor(context.getResources().getColor(R.color.profile_font));
            holder.nonVeg.setTextColor(context.getResources().getColor(R.color.profile_font));
        }else if (dataList.get(position).getVeg()){
            isVariantVeg = true;
            setVegSelectedView(holder.vegLayout,holder.nonVegLayout,holder.veg,holder.nonVeg);
        }else{
            isVariantVeg = false;
            setNonVegSelectedView(holder.vegLayout,holder.nonVegLayout,holder.veg,holder.nonVeg);
        }

        // The lambdas capture the holder rather than position, so the item is looked up when the
        // click happens, after any insertions or removals.
        holder.vegLayout.setOnClickListener(view -> selectVeg(holder,view));

        holder.nonVegLayout.setOnClickListener(view -> selectNonVeg(holder,view));

        holder.nameTextWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // The holder has no position while its row is being removed or laid out, and
                // writing to the list then would hit the wrong index.
                if (holder.getAdapterPosition() == RecyclerView.NO_POSITION) {
                    return;
                }
                // Every keystroke copies the whole current text into the model.
                dataList.get(holder.getAdapterPosition()).setName(charSequence.toString());
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        };
        holder.variantNameEditText.addTextChangedListener(holder.nameTextWatcher);

        holder.priceTextWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // An empty field leaves the stored price as it was. Text typed while the box is
                // ticked is parsed as an Integer; with the box unticked, 0 is stored whatever the
                // text says.
                if (charSequence.length() > 0 && holder.getAdapterPosition() != RecyclerView.NO_POSITION){
                    if (holder.checkBox.isChecked()){
                        dataList.get(holder.getAdapterPosition()).setPrice(Integer.valueOf(charSequence.toString()));
                    }else{
                        dataList.get(holder.getAdapterPosition()).setPrice(0);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        };
        holder.variantPriceEditText.addTextChangedListener(holder.priceTextWatcher);

        // The position is read when the click happens, and deleteVariant ignores NO_POSITION.
        holder.deleteText.setOnClickListener(view -> deleteVariant(holder.getAdapterPosition(),view));

    }

    /**
     * Updates the model first, then tags the radio image with the checked drawable id and restyles
     * both options; the view argument is not used.
     */
    private void selectVeg(ViewHolder holder, View view){
        if (holder.getAdapterPosition() == RecyclerView.NO_POSITION) {
            return;
        }
        isVariantVeg = true;
        dataList.get(holder.getAdapterPosition()).setVeg(true);
        holder.vegRadioImageView.setTag(R.drawable.radio_button_checked);
        setVegSelectedView(holder.vegLayout,holder.nonVegLayout,holder.veg,holder.nonVeg);
    }

    private void selectNonVeg(ViewHolder holder, View view){
        if (holder.getAdapterPosition() == RecyclerView.NO_POSITION) {
            return;
        }
        isVariantVeg = false;
        dataList.get(holder.getAdapterPosition()).setVeg(false);
        holder.nonVegRadioImageView.setTag(R.drawable.radio_button_checked);
        setNonVegSelectedView(holder.vegLayout,holder.nonVegLayout,holder.veg,holder.nonVeg);
    }

    /**
     * Removes the item and then refreshes every row from the removed index onward so their numbers
     * shift. For example, deleting the 2nd of 4 rows makes the old 3rd row show 2. The listener
     * receives the same, already shortened list.
     */
    private void deleteVariant(int position, View view){
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        dataList.remove(position);
        notifyItemRemoved(position);
        notifyItemRangeChanged(position,dataList.size());
        itemDeleteListener.onItemDelete(dataList);
    }

    /**
     * The chosen option gets a filled background and an accent text colour; the other option
     * returns to the grey border and the default text colour.
     */
    private void setNonVegSelectedView(LinearLayout vegLayout, LinearLayout nonVegLayout, TextView veg, TextView nonVeg){
        nonVegLayout.setBackgroundResource(R.drawable.red_fill_border_2_dp);
        vegLayout.setBackgroundResource(R.drawable.grey_border_radius_2_dp_no_fill);
        nonVeg.setTextColor(context.getResources().getColor(R.color.primary));
        veg.setTextColor(context.getResources().getColor(R.color.profile_font));
    }

    private void setVegSelectedView(LinearLayout vegLayout, LinearLayout nonVegLayout, TextView veg, TextView nonVeg){
        vegLayout.setBackgroundResource(R.drawable.green_fill_border_2_dp);
        nonVegLayout.setBackgroundResource(R.drawable.grey_border_radius_2_dp_no_fill);
        veg.setTextColor(context.getResources().getColor(R.color.bright_green));
        nonVeg.setTextColor(context.getResources().getColor(R.color.profile_font));
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    /**
     * Finds each view once and sets the fixed localized labels. The two watcher fields remember
     * what the last bind attached so the next bind can detach it.
     */
    public class ViewHolder extends RecyclerView.ViewHolder{

        private TextView variantCountHeaderText;
        private TextView variantHeaderText;
        private EditText variantNameEditText;
        private TextView priceHeaderText;
        private EditText variantPriceEditText;
        private TextView typeHeaderText;
        private LinearLayout vegLayout;
        private ImageView vegRadioImageView;
        private TextView veg;
        private LinearLayout nonVegLayout;
        private ImageView nonVegRadioImageView;
        private TextView nonVeg;
        private TextView deleteText;
        private LinearLayout extraPriceLayout;
        private CheckBox checkBox;
        private TextView costExtraText;
        private TextWatcher nameTextWatcher;
        private TextWatcher priceTextWatcher;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            variantCountHeaderText = itemView.findViewById(R.id.variant_count_header_text);
            variantHeaderText = itemView.findViewById(R.id.variant_header_text);
            variantNameEditText = itemView.findViewById(R.id.variant_name_edit_text);
            priceHeaderText = itemView.findViewById(R.id.price_header_text);
            variantPriceEditText = itemView.findViewById(R.id.variant_price_edit_text);
            typeHeaderText = itemView.findViewById(R.id.type_header_text);
            vegLayout = itemView.findViewById(R.id.veg_layout);
            vegRadioImageView = itemView.findViewById(R.id.veg_radio_image_view);
            veg = itemView.findViewById(R.id.veg);
            nonVegLayout = itemView.findViewById(R.id.non_veg_layout);
            nonVegRadioImageView = itemView.findViewById(R.id.non_veg_radio_image_view);
            nonVeg = itemView.findViewById(R.id.nonVeg);
            deleteText = itemView.findViewById(R.id.delete_text);
            extraPriceLayout = itemView.findViewById(R.id.extra_price_layout);
            checkBox = itemView.findViewById(R.id.check_box);
            costExtraText = itemView.findViewById(R.id.cost_extra_text);

            variantHeaderText.setText(((BaseActivity)context).getFTString("what_is_the_name_of_the_variant", R.string.what_is_the_name_of_the_variant));
            variantNameEditText.setHint(((BaseActivity)context).getFTString("extra_chutney_packet", R.string.extra_chutney_packet));
            priceHeaderText.setText(((BaseActivity)context).getFTString("specify_extra_cost_for_variant", R.string.specify_extra_cost_for_variant));
            typeHeaderText.setText(((BaseActivity)context).getFTString("what_type_of_variant", R.string.what_type_of_variant));
            veg.setText(((BaseActivity)context).getFTString("veg", R.string.veg));
            nonVeg.setText(((BaseActivity)context).getFTString("non_veg", R.string.non_veg));
            deleteText.setText(((BaseActivity)context).getFTString("ft_profile_picture_delete", R.string.ft_profile_picture_delete));
            costExtraText.setText(((BaseActivity)context).getFTString("this_variant_will_cost_extra", R.string.this_variant_will_cost_extra));

            // The price section starts hidden; the checkbox state set during binding decides
            // whether it is shown.
            extraPriceLayout.setVisibility(View.GONE);

        }
    }

    /**
     * Called after a row is removed, with the adapter's own list in its new state.
     */
    public interface ItemDeleteListener{
        void onItemDelete(List<MenuItemVariantResponseData> dataList);
    }

}
