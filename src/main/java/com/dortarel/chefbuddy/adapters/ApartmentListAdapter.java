/*
 * Lists apartments (hubs) for single selection in a RecyclerView. Each row shows the hub name, a
 * verified badge when isVerified is "1", and an address line. An item with hub id -1 is drawn
 * instead as a highlighted "can't find, add it" entry. A row click in the ViewHolder reaches the
 * adapter through the ApartmentClick callback. That callback records the selection in the public
 * fields, notifies the registered ApartmentClickListener and rebinds all rows, so only the row
 * whose hub id equals currentSelectedId shows the tick and grey background.
 */
package com.dortarel.chefbuddy.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.gson.ApartmentListData;
import com.dortarel.chefbuddy.utils.RecyclerArrayAdapter;

@SuppressLint("SimpleDateFormat")
public class ApartmentListAdapter extends RecyclerArrayAdapter<ApartmentListData, RecyclerView.ViewHolder> {

    private Context context;
    /**
     * Hub id of the last clicked row as a string; for example, hub id 42 becomes "42". It is null
     * until a row is clicked.
     */
    public String selectedApartment;
    /**
     * Compared with each row's hub id in onBindViewHolder. Until a row is clicked, a row is ticked
     * only if its hub id equals this starting value.
     */
    public int currentSelectedId = -11968;
    public ApartmentListData selectedApartmentData;
    private ApartmentClickListener apartmentClickListener;



    /**
     * Takes no arguments, so the selection is available only through the adapter's public fields.
     */
    public interface ApartmentClickListener{
        public void onClicked();
    }
    public ApartmentListAdapter(@NonNull Context context) {
        super();
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }



    /**
     * Renders the HTML markup in a string resource. The overload with flags exists from API 24
     * (N); older versions use the one-argument form.
     */
    private Spanned getSpannedText(String text) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return Html.fromHtml(text, Html.FROM_HTML_MODE_COMPACT);
        } else {
            return Html.fromHtml(text);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ApartmentListAdapter.ViewHolder viewHolder = (ApartmentListAdapter.ViewHolder) holder;


        viewHolder.apartmentNametextView.setText(getItem(position).getHubName());

        // Checked for null first, so a missing flag hides the badge; "1" is matched ignoring case.
        if(getItem(position).getIsVerified() != null && getItem(position).getIsVerified().equalsIgnoreCase("1"))
            viewHolder.aptVerifiedFlag.setVisibility(View.VISIBLE);
        else
            viewHolder.aptVerifiedFlag.setVisibility(View.GONE);

        // Both branches set the address line's visibility, so a recycled row never keeps the other
        // kind's address.
        if(getItem(position).getHubId()!=-1) {
            viewHolder.addressApt.setVisibility(View.VISIBLE);
            // The line is built as locality, city, state and pin code, for example "Locality,
            // City, State - 123456".
            viewHolder.addressApt.setText(
                    getItem(position).getLocality() + ", " +
                            getItem(position).getCity() + ", " +
                            getItem(position).getState() + " - " +
                            getItem(position).getPinCode());
            viewHolder.apartmentNametextView.setTextColor(ContextCompat.getColor(context,R.color.black));
            // getDrawable with a theme argument exists from API 21 (Lollipop); earlier versions
            // use the one-argument call.
            if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.LOLLIPOP) {
                viewHolder.aptListImg.setBackground(context.getResources().getDrawable(R.drawable.apaertment_icon_wrapped, null));
            }
            else{
                viewHolder.aptListImg.setBackground(context.getResources().getDrawable(R.drawable.apaertment_icon_wrapped));
            }
        } else {
            if (context != null) {
                if (getItem(position).getHubId() == -1) {
                    viewHolder.apartmentNametextView.setTextColor(ContextCompat.getColor(context, R.color.orange_theme_color));
                    String showText = context.getString(R.string.cant_find_add_it);
                    // The hub name is replaced with the HTML-formatted prompt from resources.
                    viewHolder.apartmentNametextView.setText(getSpannedText(showText));
                    if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.LOLLIPOP) {
                        viewHolder.aptListImg.setBackground(context.getResources().getDrawable(R.drawable.cant_find, null));
                    }
                    else{
                        viewHolder.aptListImg.setBackground(context.getResources().getDrawable(R.drawable.cant_find));
                    }
                }
            }
            viewHolder.addressApt.setVisibility(View.GONE);
        }


        // The -1 entry can be selected too; it is ticked when currentSelectedId is -1.
        if (currentSelectedId == getItem(position).getHubId())
        {
            viewHolder.tick_imageview.setVisibility(View.VISIBLE);
            viewHolder.tick_imageview.setImageResource(R.drawable.check_black);
            viewHolder.fullLayout.setBackgroundResource(R.color.grey);
        }
        else
        {
            // INVISIBLE rather than GONE keeps the tick's space, so the row layout does not shift
            // between selected and unselected.
            viewHolder.tick_imageview.setVisibility(View.INVISIBLE);
            viewHolder.fullLayout.setBackgroundResource(R.color.primary_text_color);
        }


    }

    public void setOnApartmentClickListener(ApartmentClickListener apartmentClickListener){
        this.apartmentClickListener = apartmentClickListener;
    }

    /**
     * notifyDataSetChanged rebinds every row, so the previously ticked row is cleared as well as
     * the new one ticked.
     */
    private ApartmentClick apartmentClick = new ApartmentClick() {
        @Override
        public void onApartmentClick(int position) {
            selectedApartment = ""+getItem(position).getHubId();
            selectedApartmentData = getItem(position);
            currentSelectedId = getItem(position).getHubId();
            if(apartmentClickListener!=null)
                apartmentClickListener.onClicked();
            notifyDataSetChanged();
        }
    };

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View viewItem = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.list_row_apartment_names, viewGroup, false);
        // Every holder gets the adapter's single callback instance.
        return new ViewHolder(viewItem, apartmentClick);
    }

    /**
     * Static, so it reaches the adapter only through the ApartmentClick passed in.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public LinearLayout rowLayout;
        public CardView fullLayout;
        public TextView apartmentNametextView, addressApt, aptVerifiedFlag;
        public ImageView tick_imageview,aptListImg;
        private final ApartmentClick apartmentClick;

        public ViewHolder(View itemView, ApartmentClick apartmentClick) {
            super(itemView);
            tick_imageview = itemView.findViewById(R.id.tick_imageview);
            rowLayout = itemView.findViewById(R.id.row_layout);
            apartmentNametextView = itemView.findViewById(R.id.apartment_name_textview);
            aptListImg = itemView.findViewById(R.id.aptListImg);
            addressApt = itemView.findViewById(R.id.addressApt);
            aptVerifiedFlag = itemView.findViewById(R.id.aptVerifiedFlag);
            fullLayout = itemView.findViewById(R.id.full_layout);
            this.apartmentClick = apartmentClick;
            rowLayout.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // NO_POSITION is reported while a row is being removed or before layout; clicks at
            // that time are ignored.
            if (v == rowLayout && getAdapterPosition() != RecyclerView.NO_POSITION) {
                apartmentClick.onApartmentClick(getAdapterPosition());
            }
        }
    }

    public interface ApartmentClick {
        void onApartmentClick(int adapterPosition);
    }

}
