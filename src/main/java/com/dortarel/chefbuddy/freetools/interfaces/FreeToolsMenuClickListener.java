/*
 * Menu card callbacks for preview, share and options; each receives the FreeToolsMenuCardItem
 * involved.
 */
package com.dortarel.chefbuddy.freetools.interfaces;

import com.dortarel.chefbuddy.retrofit.pojo.FreeToolsMenuCardItem;

public interface FreeToolsMenuClickListener {
    void previewMenuClicked(FreeToolsMenuCardItem card);
    void shareMenuClicked(FreeToolsMenuCardItem card);
    void optionsClicked(FreeToolsMenuCardItem card);
}
