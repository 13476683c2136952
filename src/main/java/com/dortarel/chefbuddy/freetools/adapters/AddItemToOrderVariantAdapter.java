/*
 * Shows the chosen variants of one menu item as a single RecyclerView row. The row text is built
 * from dataList and the quantity field, and the edit and delete icons are shown or hidden by
 * isFromViewCart. Icon taps go to the ItemEditDeleteListener.
 */
package com.dortarel.chefbuddy.freetools.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.retrofit.pojo.MenuItemVariantResponseData;
import com.dortarel.chefbuddy.ui.activities.BaseActivity;

import java.util.List;

public class AddItemToOrderVariantAdapter extends RecyclerView.Adapter<AddItemToOrderVariantAdapter.ViewHolder> {
  private List<MenuItemVariantResponseData> dataList ;
  private Context context ;
  private boolean isFromViewCart ;
  /**
   * One count, printed after every variant name in the row.
   */
  private Integer quantity ;
  private ItemEditDeleteListener editDeleteListener ;

  /**
   * context must be a BaseActivity, because onBindViewHolder casts it to look up the no_extras
   * string.
   */
  public AddItemToOrderVariantAdapter(List<MenuItemVariantResponseData> dataList, Context context, boolean isFromViewCart, Integer quantity, ItemEditDeleteListener listener) {
    this.dataList = dataList;
    this.context = context;
    this.isFromViewCart = isFromViewCart ;
    this.quantity = quantity ;
    this.editDeleteListener = listener ;
  }

  public class ViewHolder extends RecyclerView.ViewHolder {
    private TextView nameText ;
    private ImageView editIcon, deleteIcon ;

    public ViewHolder(@NonNull View itemView) {
      super(itemView);

      nameText = itemView.findViewById(R.id.name_text);
      editIcon = itemView.findViewById(R.id.edit_icon);
      deleteIcon = itemView.findViewById(R.id.delete_icon);
    }
  }

  /**
   * With one row the bound position is always 0, so a delete tap hands the listener the first
   * variant in dataList.
   */
  private void deleteItem(int position, View view) {
    editDeleteListener.onDeleteClicked(dataList.get(position));
  }

  private void editItem(View view) {

    editDeleteListener.onEditClicked();
  }

  public interface ItemEditDeleteListener {
    void onEditClicked() ;
    void onDeleteClicked(MenuItemVariantResponseData menuItemVariantResponseData) ;
  }

  @Override
  public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

    StringBuilder variantText = new StringBuilder() ;
    // Only the element at the bound position, 0, is checked, so dataList needs at least one
    // element; if that element is selected with a positive quantity, every variant is listed,
    // otherwise the no_extras text is shown.
    if (dataList.get(position).getSelected() && dataList.get(position).getQuantity() > 0) {
      for (MenuItemVariantResponseData item : dataList) {
        // For example, Cheese and Bacon with quantity 2 give "Cheese x 2, Bacon x 2, ".
        variantText.append(item.getName()).append(" x ").append(quantity).append(", ");
      }
    } else {
      variantText.append(((BaseActivity) context).getFTString("no_extras", R.string.no_extras)).append(" x ").append(quantity);
    }

    // Drop the trailing separator
    variantText = new StringBuilder(variantText.toString().replaceAll(", $", ""));
    // The example becomes "Cheese x 2, Bacon x 2"; the no_extras text has no trailing separator,
    // so it passes through unchanged.
    holder.nameText.setText(variantText.toString());
    // In the cart view both icons are hidden, although the click listeners below are still set.
    if (isFromViewCart) {
      holder.deleteIcon.setVisibility(View.GONE);
      holder.editIcon.setVisibility(View.GONE);
    } else {
      holder.deleteIcon.setVisibility(View.VISIBLE);
      holder.editIcon.setVisibility(View.VISIBLE);
    }
    holder.deleteIcon.setOnClickListener(v -> deleteItem(position, v));
    holder.editIcon.setOnClickListener(v -> editItem(v));
  }

  @NonNull
  @Override
  public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
    View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.add_item_to_order_variant_item_layout, parent, false) ;
    return new ViewHolder(view);
  }

  @Override
  public int getItemCount() {
    // All variants are listed in a single row
    return 1;
  }
}
