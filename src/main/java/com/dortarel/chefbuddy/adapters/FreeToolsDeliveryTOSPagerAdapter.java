/*
 * Pages through delivery terms entries, each page showing an optional image, a title rendered from
 * HTML and a body shown as HTML in a WebView. Both text fields are run through Java unescaping
 * first, so escape sequences such as a backslash followed by n become real characters before HTML
 * handling. instantiateItem adds the page view and returns it as its own key, which
 * isViewFromObject matches by equality and destroyItem removes.
 */
package com.dortarel.chefbuddy.adapters;

import android.content.Context;
import android.os.Build;
import android.os.Parcelable;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.app.FoodyBuddyApplication;
import com.dortarel.chefbuddy.retrofit.responses.DeliveryStaticInfoTosData;

import java.util.ArrayList;

import org.apache.commons.text.StringEscapeUtils;

public class FreeToolsDeliveryTOSPagerAdapter extends PagerAdapter {

    private Context context;
    private LayoutInflater inflater;
    private ArrayList<DeliveryStaticInfoTosData> dataList = new ArrayList<>();

    public FreeToolsDeliveryTOSPagerAdapter(Context context, ArrayList<DeliveryStaticInfoTosData> dataList) {
        this.context = context;
        this.dataList = dataList;
        inflater = LayoutInflater.from(context);
    }

    private Spanned getFormattedString(String str) {
        // From API 24 the overload taking a flag is used with legacy mode; older versions only
        // have the single-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
            return Html.fromHtml(StringEscapeUtils.unescapeJava(str), Html.FROM_HTML_MODE_LEGACY);
        else
            return Html.fromHtml(StringEscapeUtils.unescapeJava(str));
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View v = inflater.inflate(R.layout.free_tools_delivery_ftue_fragment, container, false);

        ImageView imageView = v.findViewById(R.id.image_view);
        TextView titleText = v.findViewById(R.id.title_text);
        WebView descText = v.findViewById(R.id.desc_text);

        // A null or empty image hides the view with GONE, so it takes no space on the page.
        if(dataList.get(position).getImage() != null && dataList.get(position).getImage().length() > 0){
            imageView.setVisibility(View.VISIBLE);
            FoodyBuddyApplication.getInstance().loadImage(imageView, dataList.get(position).getImage());
        }else {
            imageView.setVisibility(View.GONE);
        }

        titleText.setText(getFormattedString(dataList.get(position).getTitle()));
        // The body is unescaped but not parsed by Html; the WebView renders it as UTF-8 HTML with
        // no base URL.
        descText.loadDataWithBaseURL(null,
                StringEscapeUtils.unescapeJava(dataList.get(position).getText()),
                "text/html",
                "utf-8",
                null);

        container.addView(v, 0);

        return v;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view.equals(object);
    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
    }

    /**
     * Returning null and ignoring restoreState means no pager state is kept when it is recreated.
     */
    @Override
    public Parcelable saveState() {
        return null;
    }
}
