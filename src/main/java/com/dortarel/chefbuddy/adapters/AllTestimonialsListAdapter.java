/*
 * Binds testimonial rows in a RecyclerView. Each row shows the buyer's name, a "new" label on
 * unseen items, the unescaped text cut to two lines with a coloured read-more label, and the
 * formatted creation date. A click on the row, the feature link or the share link goes to its own
 * handler. For an unseen item the handler first calls markFeedbackSeen, which sends a seen
 * request, flags the item on success and then runs the same action from the callback. Featuring
 * goes ahead only while the hosting ProfileTestimonialEditFragment reports fewer than five
 * featured items; otherwise a toast is shown. The context is cast to BaseActivity for translated
 * strings, so it must be one.
 */
package com.dortarel.chefbuddy.adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.app.FoodyBuddyApplication;
import com.dortarel.chefbuddy.data.Preferences;
import com.dortarel.chefbuddy.retrofit.ProfileApiClient;
import com.dortarel.chefbuddy.retrofit.pojo.EnquiryMessageResponse;
import com.dortarel.chefbuddy.retrofit.pojo.ProfileTestimonialData;
import com.dortarel.chefbuddy.retrofit.services.ProfileServices;
import com.dortarel.chefbuddy.ui.activities.BaseActivity;
import com.dortarel.chefbuddy.ui.fragments.ProfileTestimonialEditFragment;
import com.dortarel.chefbuddy.utils.CustomLog;
import com.dortarel.chefbuddy.utils.Navigator;

import java.util.List;

import org.apache.commons.text.StringEscapeUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AllTestimonialsListAdapter extends RecyclerView.Adapter<AllTestimonialsListAdapter.ViewHolder>{

    /**
     * Rows read this list by adapter position, and markFeedbackSeen changes an item's seen flag in
     * place.
     */
    private List<ProfileTestimonialData> dataList;
    private Context context;
    private Navigator navigator;
    /**
     * Line limit for the testimonial text. truncateText takes its cut point from line MAX_LINES-1,
     * the second line counted from zero.
     */
    private int MAX_LINES = 2;
    private Preferences preferences;
    /**
     * Must be a ProfileTestimonialEditFragment, because the feature action casts it to read the
     * current featured list.
     */
    private Fragment fragment;

    public AllTestimonialsListAdapter(List<ProfileTestimonialData> dataList, Context context, Fragment fragment)
    {
        this.dataList = dataList;
        this.context = context;
        navigator = new Navigator(context);
        // Preferences supplies the access token and own profile id that the seen request sends.
        preferences = new Preferences(context);
        this.fragment = fragment;
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    @Override
    public void onBindViewHolder(@NonNull AllTestimonialsListAdapter.ViewHolder holder, int position) {

        holder.buyerNameText.setText(dataList.get(position).getUserName());

        // Rows are recycled, so visibility is set both ways on every bind; a reused view never
        // keeps another item's label.
        holder.newText.setText(((BaseActivity) context).getFTString("new_", R.string.new_));
        if(dataList.get(position).isSeen())
            holder.newText.setVisibility(View.GONE);
        else
            holder.newText.setVisibility(View.VISIBLE);

        // unescapeJava turns Java-style escape sequences in the stored content into the characters
        // they denote before display.
        holder.testimonialText.setText(StringEscapeUtils.unescapeJava(dataList.get(position).getContent()));

        // Posted so it runs after the TextView has been laid out; before layout, getLineCount has
        // nothing to measure and getLayout can be null.
        holder.testimonialText.post(()-> truncateText(holder));

        String date = BaseActivity.getFormattedDateString(dataList.get(position).getCreatedAt());
        holder.dateText.setText(date);

        // Each listener captures the position it was bound at and passes it to its click handler.
        holder.featureOnProfileText.setOnClickListener(view -> onFeatureClick(position, view));

        holder.shareTestimonialText.setOnClickListener(view -> onShareClick(position,view));

        holder.itemView.setOnClickListener(view -> onItemClick(position,view));
    }

    /**
     * Text that spans more than MAX_LINES lines is cut at the end of the second visible line and
     * gets an ellipsis and the read-more label. Text that fits keeps what onBindViewHolder set.
     */
    private void truncateText(ViewHolder holder)
    {
        if(holder.testimonialText.getLineCount()>MAX_LINES)
        {
            String orgText = holder.testimonialText.getText().toString().trim();
            // Character offset where the second visible line ends, the base for the cut point.
            int index = holder.testimonialText.getLayout().getLineVisibleEnd(MAX_LINES-1);
            holder.testimonialText.setMaxLines(MAX_LINES);

            String readMore = ((BaseActivity)context).getFTString("read_more",R.string.read_more);
            // Two spaces separate the ellipsis from the label.
            String suffix = "  "+readMore;

            // The cut point leaves room for "..." and the suffix. Example: index 80 with a suffix
            // of 11 characters keeps 80-11-3 = 66 characters, then adds 3+11, giving 80 again.
            // When index is below the suffix plus 3, or the text is not longer than the cut point,
            // only the two-line limit applies.
            if(orgText != null && !orgText.equals("") && index >= suffix.length() + 3 && orgText.length() > index - suffix.length() -3 )
            {
                String trimmedText = orgText.substring(0,index - suffix.length() -3);
                trimmedText = trimmedText + "..." + suffix;
                SpannableString spannableString = new SpannableString(trimmedText);

                // Colour and bold apply only to the label's span, found by searching the built
                // string from its end.
                int startIndex = trimmedText.lastIndexOf(readMore);
                spannableString.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.primary)),startIndex, startIndex + readMore.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(new StyleSpan(Typeface.BOLD),startIndex, startIndex + readMore.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                holder.testimonialText.setText(spannableString);
            }
        }
    }

    @Override
    @NonNull
    public AllTestimonialsListAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated against the parent but not attached, because RecyclerView attaches rows itself.
        View viewItem = LayoutInflater.from(parent.getContext()).inflate(R.layout.all_testimonial_item_layout, parent, false);
        return new ViewHolder(viewItem);
    }

    /**
     * Non-static so the constructor can use the adapter's context to set the two link labels once
     * per inflated row rather than on every bind.
     */
    public class ViewHolder extends RecyclerView.ViewHolder
    {
        private TextView buyerNameText, dateText, testimonialText, featureOnProfileText, shareTestimonialText,newText;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            buyerNameText = itemView.findViewById(R.id.text_menu_creator_title);

            dateText = itemView.findViewById(R.id.date_text);

            testimonialText = itemView.findViewById(R.id.testimonial_text);

            featureOnProfileText =itemView.findViewById(R.id.feature_on_profile_text);

            shareTestimonialText = itemView.findViewById(R.id.share_testimonial_text);

            newText = itemView.findViewById(R.id.new_text);

            featureOnProfileText.setText(((BaseActivity) context).getFTString("feature_on_website", R.string.feature_on_website));
            shareTestimonialText.setText(((BaseActivity) context).getFTString("share_testimonial", R.string.share_testimonial));

        }
    }

    /**
     * Unseen items go through markFeedbackSeen with action 2, and the featured-count check repeats
     * after the response. Seen items check at once: with 4 featured the feature screen opens, with
     * 5 or more a toast is shown.
     */
    private void onFeatureClick(int position, View view)
    {
        if(!dataList.get(position).isSeen())
        {
            markFeedbackSeen(position, 2);
        }
        else
        {
            if (((ProfileTestimonialEditFragment) fragment).getExistingFeaturedFeedbacks().size() < 5)
            {
                navigator.gotoFeatureTestimonial(dataList.get(position), false);
            }
            else
            {
                Toast.makeText(context, ((BaseActivity) context).getFTString("unshare_testimonial", R.string.unshare_testimonial), Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Action 3 opens the same feature screen as featuring, but with the second argument true and
     * without the featured-count check.
     */
    private void onShareClick(int position, View view)
    {
        if(!dataList.get(position).isSeen())
        {
            markFeedbackSeen(position, 3);
        }
        else
        {
            navigator.gotoFeatureTestimonial(dataList.get(position),true);
        }
    }

    /**
     * Action 1 opens the testimonial details screen, with null as the second argument.
     */
    private void onItemClick(int position, View v)
    {
        if(!dataList.get(position).isSeen())
        {
            markFeedbackSeen(position, 1);
        }
        else
        {
            navigator.gotoTestimonialDetails(dataList.get(position),null);
        }
    }

    /**
     * position is captured when the call is made and reused in the callback. On a successful
     * response, the item is flagged seen and its row is rebound, which hides the "new" label. The
     * action chosen by clickId then runs on any response.
     */
    private void markFeedbackSeen(final int position, int clickId)
    {
        // The request carries the access token, the own profile id and this testimonial's id.
        Call<EnquiryMessageResponse> call = ProfileApiClient.getClient(context).create(ProfileServices.class)
                .markFeedbackSeen(preferences.getAccessToken(), preferences.getOwnProfileId(), dataList.get(position).getId());
        // Shown before enqueue and hidden first in both callbacks, so it is dismissed whether the
        // call succeeds or fails.
        FoodyBuddyApplication.showProgressDialog(((BaseActivity) context).getFTString("dialog_please_wait", R.string.dialog_please_wait));
        call.enqueue(new Callback<EnquiryMessageResponse>() {
            @Override
            public void onResponse(Call<EnquiryMessageResponse> call, Response<EnquiryMessageResponse> response) {
                FoodyBuddyApplication.hideProgressDialog();
                // Retrofit calls onResponse for any HTTP status, so the item is flagged seen
                // only on a successful status.
                if (response.isSuccessful()) {
                    dataList.get(position).setSeen(true);
                    // Rebinds only this row, which hides its new label.
                    notifyItemChanged(position);
                }
                // The case numbers match the ids passed by onItemClick (1), onFeatureClick (2) and
                // onShareClick (3); any other value runs nothing.
                switch (clickId)
                {
                    case 1:
                        navigator.gotoTestimonialDetails(dataList.get(position),null);
                        break;
                    case 2:
                        if(((ProfileTestimonialEditFragment) fragment).getExistingFeaturedFeedbacks().size() < 5)
                        {
                            navigator.gotoFeatureTestimonial(dataList.get(position), false);
                        }
                        else
                        {
                            Toast.makeText(context, ((BaseActivity) context).getFTString("unshare_testimonial", R.string.unshare_testimonial), Toast.LENGTH_SHORT).show();
                        }
                        break;
                    case 3:
                        navigator.gotoFeatureTestimonial(dataList.get(position),true);
                        break;
                }
            }

            @Override
            public void onFailure(Call<EnquiryMessageResponse> call, Throwable t) {
                // On failure the item stays unseen and the details screen opens whichever action
                // was clicked; the error is then logged.
                FoodyBuddyApplication.hideProgressDialog();
                navigator.gotoTestimonialDetails(dataList.get(position),null);
                CustomLog.e("Error PUT Enquiry Seen:", t.toString());
            }
        });
    }
}
