/*
 * Shows buyer members as rows with an avatar, name, area and status tag, and opens the buyer's
 * profile through Navigator when a row is tapped. Binding capitalises each space-separated word of
 * the name. It styles the status tag by whether the badge equals NEW and applies typefaces loaded
 * from the app's font assets. The list and context from the constructor are read both by binding
 * and by the click handler.
 */
package com.dortarel.chefbuddy.adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.retrofit.pojo.Member;
import com.dortarel.chefbuddy.utils.Navigator;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class PrivateKitchenBuyerAdapter extends RecyclerView.Adapter<PrivateKitchenBuyerAdapter.BuyerDataHolder> {

    private List<Member> buyerData;
    private Context context;


    public class BuyerDataHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        public CircleImageView buyerAvatar;
        public TextView buyerName, buyerArea, buyerStatus, buyerOrderCount;

        public BuyerDataHolder(View view){
            super(view);

            buyerAvatar = view.findViewById(R.id.buyer_avatar);
            buyerName = view.findViewById(R.id.buyer_name);
            buyerArea = view.findViewById(R.id.buyer_area);
            buyerStatus = view.findViewById(R.id.buyer_status_tag);
            buyerOrderCount = view.findViewById(R.id.order_count);
            // The order count is hidden on every row, since this adapter never fills it.
            buyerOrderCount.setVisibility(View.GONE);

            view.setOnClickListener(this);

        }
        @Override
        public void onClick(View v){
            int position = getAdapterPosition();
            // The position is NO_POSITION when the holder is no longer bound to an item, such as
            // during a removal, and indexing the list with it would throw.
            if (position == RecyclerView.NO_POSITION) {
                return;
            }
            String userId = buyerData.get(position).getUserId();
            Navigator navigator = new Navigator(context);
            navigator.gotoBuyerProfile(userId);
        }
    }

    public PrivateKitchenBuyerAdapter(List<Member> buyerData, Context context){
        this.buyerData = buyerData;
        this.context = context;
    }

    private Typeface setRegularTypeface(){
        // The font is loaded from assets on every call, so each bind creates new Typeface objects.
        Typeface typeface = Typeface.createFromAsset(context.getAssets(), "fonts/SourceSansPro-Regular.ttf");
        return typeface;
    }

    private Typeface setSemiBoldTypeface(){
        Typeface typeface = Typeface.createFromAsset(context.getAssets(), "fonts/SourceSansPro-Semibold.ttf");
        return typeface;
    }

    @Override
    public int getItemCount(){
        return buyerData.size();
    }

    @Override
    public void onBindViewHolder(BuyerDataHolder holder, int position) {
        try {
            // Names of a single character are shown unchanged, because the length must be over 1
            // to reach the capitalising branch.
            if(buyerData.get(position).getName()!=null && buyerData.get(position).getName().length() > 1) {
                String name = "";
                String s = buyerData.get(position).getName();
                String[] parts = s.split(" ");

                StringBuilder builder = new StringBuilder();
                for (String tempStr : parts) {
                    // The first letter of each word is upper-cased, so "john doe" becomes "John
                    // Doe " with a trailing space.
                    builder.append(tempStr.substring(0, 1).toUpperCase() + tempStr.substring(1));
                    builder.append(" ");
                }
                name = builder.toString();
                holder.buyerName.setText(name);
            }else {
                holder.buyerName.setText(buyerData.get(position).getName());
            }
        }catch (Exception e){
            // An empty word, such as one from two spaces in a row, makes substring(0, 1) throw, so
            // the raw name is shown instead.
            holder.buyerName.setText(buyerData.get(position).getName());
        }

        holder.buyerArea.setText(buyerData.get(position).getAddress());
        holder.buyerStatus.setText(buyerData.get(position).getBadge());

        // With no profile URL the default icon is loaded directly, so the avatar does not keep an
        // image left over from a previously bound row.
        if(buyerData.get(position).getProfile()!=null && !buyerData.get(position).getProfile().isEmpty())
            Glide.with(context).load(buyerData.get(position).getProfile().toString()).placeholder(R.drawable.private_kitchen_default_contact_icon).dontAnimate().into(holder.buyerAvatar);
        else
            Glide.with(context).load(R.drawable.private_kitchen_default_contact_icon).into(holder.buyerAvatar);

        // The match ignores case, so "new" and "New" also get the new-buyer style, while any other
        // badge gets the active style.
        if(buyerData.get(position).getBadge().equalsIgnoreCase("NEW")){
            holder.buyerStatus.setBackgroundResource(R.drawable.private_kichen_buyer_status_new_bg);
            holder.buyerStatus.setTextColor(context.getResources().getColor(R.color.private_kitchen_choose_type_options_text));
        }
        else{
            holder.buyerStatus.setBackgroundResource(R.drawable.private_kitchen_buyer_status_active_bg);
            holder.buyerStatus.setTextColor(context.getResources().getColor(R.color.private_kitchen_tutorial_button_text_color));
        }

        holder.buyerName.setTypeface(setRegularTypeface());
        holder.buyerArea.setTypeface(setRegularTypeface());
        holder.buyerStatus.setTypeface(setSemiBoldTypeface());
    }

    @Override
    public BuyerDataHolder onCreateViewHolder(ViewGroup viewGroup, int viewType){
        View v_emb_table_items = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.buyer_items_layout, viewGroup, false);
        return new BuyerDataHolder(v_emb_table_items);
    }
}
