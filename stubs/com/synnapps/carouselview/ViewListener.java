// Stand-in for synnapps CarouselView's ViewListener (library not served): makes the view of one carousel page.
package com.synnapps.carouselview;

import android.view.View;

public interface ViewListener {
    View setViewForPosition(int position);
}
