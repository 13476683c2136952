/*
 * Binds dashboard entries to rows that show an image, a title and a description, with a divider
 * under every row except the last. Rows whose type is PRODUCTIVITY_TOOL stay in the list but are
 * collapsed to zero size. DISCUSS_FOOD and EXPLORE rows get an extra trending-topic line when a
 * topic was supplied, with the topic text drawn on a rounded coloured background chosen by the
 * topic name. A tap passes the row's type string to the ItemClickListener given at construction.
 */
package com.dortarel.chefbuddy.adapters;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.data.Preferences;
import com.dortarel.chefbuddy.retrofit.pojo.DashboardItem;
import com.dortarel.chefbuddy.retrofit.pojo.DishtionaryTrendingTopic;
import com.dortarel.chefbuddy.utils.Navigator;
import com.dortarel.chefbuddy.utils.RoundedBackgroundSpan;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class DashboardItemAdapter extends RecyclerView.Adapter<DashboardItemAdapter.ViewHolder> {

    private List<DashboardItem> dataList;
    private DishtionaryTrendingTopic trendingTopic;
    private Context context;
    private Preferences preferences;
    private Navigator navigator;
    private ItemClickListener clickListener;

    /**
     * Receives the type string of the tapped dashboard entry.
     */
    public interface ItemClickListener{
        void onItemClick(String tabType);
    }

    public DashboardItemAdapter(List<DashboardItem> dataList, DishtionaryTrendingTopic trendingTopic, Context context, ItemClickListener clickListener) {
        this.dataList = dataList;
        this.trendingTopic = trendingTopic;
        this.context = context;
        this.clickListener = clickListener;
        navigator = new Navigator(context);
        preferences = new Preferences(context);
    }

    // Passes the clicked row's type to the listener
    private void onDashboardItemClick(int pos, View view){
        clickListener.onItemClick(dataList.get(pos).getType());
    }

    private void gotoBuddyHome() {

    }

    private void gotoFoodyHome() {

    }

    public class ViewHolder extends RecyclerView.ViewHolder{

        private CircleImageView imageView;
        private TextView titleText, subtitleText, trendingTopicText;
        private View underlineView;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.image_view);
            titleText = itemView.findViewById(R.id.title_text);
            subtitleText = itemView.findViewById(R.id.sub_title_text);
            trendingTopicText = itemView.findViewById(R.id.trending_topic_text);
            underlineView = itemView.findViewById(R.id.underline);
        }
    }
    @Override
    public int getItemCount() {
        return dataList.size();
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // The type must be non-null here, and every type other than PRODUCTIVITY_TOOL shows as a
        // normal row.
        if(!dataList.get(position).getType().equals("PRODUCTIVITY_TOOL")) {
            // Visibility and layout params are reset because a recycled holder may have been
            // collapsed by the else branch for an earlier PRODUCTIVITY_TOOL row.
            holder.itemView.setVisibility(View.VISIBLE);
            holder.itemView.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
            holder.titleText.setText(dataList.get(position).getTitle());
            holder.subtitleText.setText(dataList.get(position).getDescription());
            Glide.with(context).load(dataList.get(position).getImgUrl()).dontAnimate()
                    .placeholder(R.color.app_theme_background)
                    .into(holder.imageView);

            // The last row hides its underline with INVISIBLE rather than GONE, so the underline's
            // space is kept.
            if (position == (dataList.size() - 1)) {
                holder.underlineView.setVisibility(View.INVISIBLE);
            } else {
                holder.underlineView.setVisibility(View.VISIBLE);
            }

            if ((dataList.get(position).getType().equals("DISCUSS_FOOD") || dataList.get(position).getType().equals("EXPLORE")) && trendingTopic != null) {
                holder.trendingTopicText.setVisibility(View.VISIBLE);
                SpannableStringBuilder spannableStrBuilder = new SpannableStringBuilder();
                // Example: 12 users and the topic Pasta give "12 people are talking about " (28
                // chars) and "  Pasta  " (9 chars), so the span covers indices 28 to 37 and the
                // padding spaces sit inside the rounded background.
                String textStr1 = trendingTopic.getUsersEngaged() + " people are talking about ";
                String textStr2 = "  "+ trendingTopic.getTopic() + "  ";
                String totalText = textStr1 + textStr2;

                Spannable sb = new SpannableString(totalText);

                // The topic name picks the colours: Dishes, Cooking Styles, or a default set for
                // any other name; all three branches span the same range.
                if (trendingTopic.getTopicName().equals("Dishes")){
                    RoundedBackgroundSpan roundedBackgroundSpan = new RoundedBackgroundSpan(20, context.getResources().getColor(R.color.yellow),
                            context.getResources().getColor(R.color.dark_orange), context.getResources().getColor(R.color.private_kitchen_tutorial_text_color));
                    sb.setSpan(roundedBackgroundSpan, textStr1.length(), (textStr1 + textStr2).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                } else if (trendingTopic.getTopicName().equals("Cooking Styles")){
                    RoundedBackgroundSpan roundedBackgroundSpan = new RoundedBackgroundSpan(20, context.getResources().getColor(R.color.blue),
                            context.getResources().getColor(R.color.teal), context.getResources().getColor(R.color.private_kitchen_tutorial_text_color));
                    sb.setSpan(roundedBackgroundSpan, textStr1.length(), (textStr1 + textStr2).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                } else {
                    RoundedBackgroundSpan roundedBackgroundSpan = new RoundedBackgroundSpan(20, context.getResources().getColor(R.color.orange_fade),
                            context.getResources().getColor(R.color.bright_orange), context.getResources().getColor(R.color.private_kitchen_tutorial_text_color));
                    sb.setSpan(roundedBackgroundSpan, textStr1.length(), (textStr1 + textStr2).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                // The SPANNABLE buffer type keeps the span attached to the text once it is set.
                holder.trendingTopicText.setText(sb, TextView.BufferType.SPANNABLE);
            } else {
                // GONE makes rows without a topic line take no space, including recycled holders
                // that showed one before.
                holder.trendingTopicText.setVisibility(View.GONE);
            }
        } else {
            // The row is collapsed both by visibility and by zero-size layout params, so it takes
            // no room in the list.
            holder.itemView.setVisibility(View.GONE);
            holder.itemView.setLayoutParams(new RecyclerView.LayoutParams(0,0));
        }

        // Captures the position at bind time; that index is looked up in dataList when the row is
        // tapped.
        holder.itemView.setOnClickListener(view -> onDashboardItemClick(position, view));
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates with attachToRoot false so RecyclerView adds the view itself, while the parent
        // still supplies the layout params.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.dashboard_items_layout, parent, false);
        return new ViewHolder(view);
    }
}
