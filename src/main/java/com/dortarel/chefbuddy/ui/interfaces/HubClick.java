/*
 * Single click callback passing the SearchHubResponseData that was clicked.
 */
package com.dortarel.chefbuddy.ui.interfaces;

import com.dortarel.chefbuddy.retrofit.responses.SearchHubResponseData;

public interface HubClick {
    void hubClick(SearchHubResponseData hubData);
}
