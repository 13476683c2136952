package com.dortarel.chefbuddy.freetools.fragments;

import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.ui.activities.BaseActivity;

/**
 * A menu card preview page after the first. It starts at the "startIndex" entry and carries the
 * page number given as "pageCount"; everything else is laid out as on the first page.
 */
public class FreeToolsNonIndexPageFragment extends FreeToolsIndexPageFragment {

    public FreeToolsNonIndexPageFragment() {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.free_tools_non_index_menu_page_fragment;
    }

    @Override
    protected String getPageLabel() {
        int pageNumber = getArguments() != null ? getArguments().getInt("pageCount", 1) : 1;
        return String.format(((BaseActivity) getActivity()).getFTString("page_number", R.string.page_number), pageNumber);
    }

    @Override
    protected int getRowsToAdd() {
        return menuDishes.size() - startIndex;
    }
}
