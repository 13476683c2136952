/*
 * Lists category names with an "All" label placed first and highlights the row at
 * selectedPosition, starting with "All". A row tap moves the highlight and reports that row's name
 * to the CategoryClickListener.
 */
package com.dortarel.chefbuddy.freetools.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.ui.activities.BaseActivity;

import java.util.List;

public class AddItemsToOrderCategoryAdapter extends RecyclerView.Adapter<AddItemsToOrderCategoryAdapter.ViewHolder> {
  private List<String> dataList ;
  private Context context ;
  /**
   * Index of the highlighted row; 0 is the inserted "All" label.
   */
  private int selectedPosition = 0 ;
  private CategoryClickListener categoryClickListener ;

  /**
   * context must be a BaseActivity for the label lookup, and dataList must be modifiable, since
   * the label goes into the caller's own list and moves each category one index down.
   */
  public AddItemsToOrderCategoryAdapter(List<String> dataList, Context context, CategoryClickListener listener) {
    this.dataList = dataList;
    this.context = context;
    this.categoryClickListener = listener ;
    // "All" category always comes first
    this.dataList.add(0, ((BaseActivity) context).getFTString("all", R.string.all));
  }

  public class ViewHolder extends RecyclerView.ViewHolder {
    private TextView categoryNameText ;

    private void selectCategory(View view) {
      // A holder with no adapter position is ignored, so no stale index is used.
      if (getAdapterPosition() == RecyclerView.NO_POSITION) {
        return;
      }
      // The old row is notified before selectedPosition changes so that it redraws unselected,
      // then the new row redraws highlighted; tapping the highlighted row still calls the
      // listener.
      notifyItemChanged(selectedPosition);
      selectedPosition = getAdapterPosition();
      notifyItemChanged(selectedPosition);
      categoryClickListener.onCategoryClicked(dataList.get(getAdapterPosition()));
    }

    public ViewHolder(@NonNull View itemView) {
      super(itemView);

      categoryNameText = itemView.findViewById(R.id.category_name_text);
      itemView.setOnClickListener(v -> selectCategory(v));
    }
  }

  private void setSelectedBg(TextView textView) {
    textView.setBackgroundResource(R.drawable.background_red_2_dp_corner);
    textView.setTextColor(context.getResources().getColor(R.color.text_color_white));
  }

  private void setUnSelectedBg(TextView textView) {
    textView.setBackgroundResource(R.drawable.red_border_white_fill_2dp);
    textView.setTextColor(context.getResources().getColor(R.color.primary));
  }

  public interface CategoryClickListener {
    void onCategoryClicked(String categoryName) ;
  }

  @Override
  public int getItemCount() {
    return dataList.size();
  }

  @Override
  public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
    holder.categoryNameText.setText(dataList.get(position));

    // Both branches set the style, so a reused holder never keeps another row's highlight.
    if (position == selectedPosition) {
      setSelectedBg(holder.categoryNameText);
    } else {
      setUnSelectedBg(holder.categoryNameText);
    }
  }

  @NonNull
  @Override
  public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
    View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.add_item_to_order_category_item_layout, parent, false) ;
    return new ViewHolder(view);
  }
}
