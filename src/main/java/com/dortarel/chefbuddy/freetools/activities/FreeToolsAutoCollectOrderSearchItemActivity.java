/*
 * Lets the user search a fetched list of menu items, tick several and return the selection to the
 * calling screen. onCreate binds views and creates the adapter, then issues one menu-items
 * request; the response fills the master list, the filtered tempList and the adapter, after
 * copying quantities from already-selected entries. Typing three or more characters filters the
 * master list locally into tempList and reloads the adapter. The adapter reports ticks through
 * selectionToggle, which keeps selectedItemsHashMap keyed by item id, and back, close and proceed
 * all hand that map's values back as "SelectedItems". variantClicked stores the tapped item and
 * shows its variants in a bottom sheet.
 */
package com.dortarel.chefbuddy.freetools.activities;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.data.Preferences;
import com.dortarel.chefbuddy.freetools.adapters.FreeToolsAddMenuItemsToAutoCollectAdapter;
import com.dortarel.chefbuddy.freetools.adapters.VariantPreviewItemAdapter;
import com.dortarel.chefbuddy.freetools.interfaces.MenuItemClickListener;
import com.dortarel.chefbuddy.retrofit.NodeTSApiClient;
import com.dortarel.chefbuddy.retrofit.pojo.FreeToolsGetMenuItemsResponse;
import com.dortarel.chefbuddy.retrofit.pojo.FreeToolsPostMenuItemRequestData;
import com.dortarel.chefbuddy.retrofit.pojo.MenuItemVariantResponseData;
import com.dortarel.chefbuddy.retrofit.services.FreeToolsService;
import com.dortarel.chefbuddy.ui.activities.BaseActivity;
import com.dortarel.chefbuddy.ui.views.RobotoMediumTextView;
import com.dortarel.chefbuddy.ui.views.RobotoRegularTextView;
import com.dortarel.chefbuddy.utils.CustomLog;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.util.ArrayList;
import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FreeToolsAutoCollectOrderSearchItemActivity extends BaseActivity implements MenuItemClickListener, VariantPreviewItemAdapter.VariantClickListener {
	private Toolbar foodyBuddyToolbar;
	private LinearLayout searchTopBarLayout;
	private ImageView closeIcon;
	private AppCompatEditText searchAll;
	private TextView cancelText;
	private RobotoMediumTextView addManually;
	private RecyclerView buyerItemList;
	private LinearLayout viewItemsLayout;
	private RobotoRegularTextView cartItemsSum;
	private RobotoMediumTextView viewItems;
	private Button proceed;
	/**
	 * Master copy of every item from the last non-empty response; the search filter always reads
	 * from here, never from tempList.
	 */
	private ArrayList<FreeToolsPostMenuItemRequestData> freeToolsPostMenuItemRequestDataArrayList = new ArrayList<>();
	/**
	 * Items currently shown; rebuilt by each filter pass and each successful fetch, then copied
	 * into the adapter.
	 */
	private ArrayList<FreeToolsPostMenuItemRequestData> tempList = new ArrayList<>();
	/**
	 * Selected items keyed by id, so an id appears once and re-selecting it replaces the entry;
	 * its values form the result returned to the caller.
	 */
	private HashMap<Integer, FreeToolsPostMenuItemRequestData> selectedItemsHashMap = new HashMap<>();
	/**
	 * Only the text watcher writes this, and onCreate starts the request before any typing, so the
	 * request carries this initial value.
	 */
	private String searchTerm = "";
	private FreeToolsAddMenuItemsToAutoCollectAdapter freeToolsAddMenuItemsToAutoCollectAdapter;

	private BottomSheetDialog variantBottomSheetDialog;
	private VariantPreviewItemAdapter itemAdapter;
	/**
	 * Item whose variants the sheet shows; variantClicked sets it before displayVariantBottomSheet
	 * reads it.
	 */
	private FreeToolsPostMenuItemRequestData freeToolsPostMenuItemRequestData;

	/**
	 * Closes the sheet only while the activity is still alive; isDestroyed exists from API 17, so
	 * older builds check isFinishing alone. The dialog is created in displayVariantBottomSheet,
	 * and this handler is attached only to a view inside that dialog, so it is never null here.
	 */
	private void dismissVariantBottomSheet(View view) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
			if (!isFinishing() && !isDestroyed()) {
				if (variantBottomSheetDialog.isShowing()) {
					variantBottomSheetDialog.dismiss();
				}
			}
		} else {
			if (!isFinishing()) {
				if (variantBottomSheetDialog.isShowing()) {
					variantBottomSheetDialog.dismiss();
				}
			}
		}
	}

	/**
	 * Opens the create screen with the current item and 1, then closes the sheet under the same
	 * liveness checks as dismissVariantBottomSheet.
	 */
	private void openCreateMenuItemFromVariantSheet(View view) {
		navigator.gotoFreeToolsCreateMenuItemActivity(freeToolsPostMenuItemRequestData, 1);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
			if (!isFinishing() && !isDestroyed()) {
				if (variantBottomSheetDialog.isShowing()) {
					variantBottomSheetDialog.dismiss();
				}
			}
		} else {
			if (!isFinishing()) {
				if (variantBottomSheetDialog.isShowing()) {
					variantBottomSheetDialog.dismiss();
				}
			}
		}
	}

	/**
	 * Close and proceed both go through onBackPressed, so the selection is handed back the same
	 * way in each case.
	 */
	private void onCloseIconClicked(View view) {
		onBackPressed();
	}

	private void onAddManuallyClicked(View view) {
		navigator.gotoFreeToolsCreateMenuItemActivity();
	}

	private void onProceedClicked(View view) {
		onBackPressed();
	}

	/**
	 * Builds a fresh sheet on every call and overwrites variantBottomSheetDialog, so the dismiss
	 * handlers always act on the newest sheet.
	 */
	private void displayVariantBottomSheet() {
		View bottomSheetView;
		bottomSheetView = LayoutInflater.from(this).inflate(R.layout.combo_bottom_sheet_layout, null);
		TextView titleText = bottomSheetView.findViewById(R.id.title_text);
		TextView gotItText = bottomSheetView.findViewById(R.id.got_it_text);
		TextView updateText = bottomSheetView.findViewById(R.id.update_text);
		RecyclerView recyclerView = bottomSheetView.findViewById(R.id.recycler_view);
		recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));

		gotItText.setText(getFTString("got", R.string.got));
		updateText.setVisibility(View.GONE);
		updateText.setText(getFTString("update_combos", R.string.update_combos));
		titleText.setText(String.format(getFTString("combos_for", R.string.combos_for), freeToolsPostMenuItemRequestData.getName()));

		// The adapter gets the item's variants, its multi-select flag, false, and this activity as
		// its VariantClickListener.
		itemAdapter = new VariantPreviewItemAdapter(freeToolsPostMenuItemRequestData.getVariants(), this, freeToolsPostMenuItemRequestData.isMultiSelect(), false, this);
		recyclerView.setAdapter(itemAdapter);

		gotItText.setOnClickListener(this::dismissVariantBottomSheet);
		updateText.setOnClickListener(this::openCreateMenuItemFromVariantSheet);

		variantBottomSheetDialog = new BottomSheetDialog(this);
		variantBottomSheetDialog.setContentView(bottomSheetView);
		// The parent container exists only after setContentView, so the behaviour lookup must come
		// after that call.
		BottomSheetBehavior<View> behavior = BottomSheetBehavior.from((View) bottomSheetView.getParent());
		behavior.setState(BottomSheetBehavior.STATE_EXPANDED);

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
			if (!isFinishing() && !isDestroyed()) {
				if (!variantBottomSheetDialog.isShowing()) {
					variantBottomSheetDialog.show();
				}
			}
		} else {
			if (!isFinishing()) {
				if (!variantBottomSheetDialog.isShowing()) {
					variantBottomSheetDialog.show();
				}
			}
		}
	}

	/**
	 * Creates the adapter here; getMenuItems runs after this in onCreate and needs it to exist.
	 */
	private void findViews() {
		foodyBuddyToolbar = (Toolbar) findViewById(R.id.foody_buddy_toolbar);
		searchTopBarLayout = (LinearLayout) findViewById(R.id.searchTopBarLayout);
		closeIcon = (ImageView) findViewById(R.id.close_icon);
		closeIcon.setOnClickListener(this::onCloseIconClicked);
		searchAll = (AppCompatEditText) findViewById(R.id.searchAll);
		cancelText = (TextView) findViewById(R.id.cancel_text);
		addManually = (RobotoMediumTextView) findViewById(R.id.addManually);
		addManually.setOnClickListener(this::onAddManuallyClicked);
		buyerItemList = (RecyclerView) findViewById(R.id.buyerItemList);
		viewItemsLayout = (LinearLayout) findViewById(R.id.viewItemsLayout);
		cartItemsSum = (RobotoRegularTextView) findViewById(R.id.cartItemsSum);
		viewItems = (RobotoMediumTextView) findViewById(R.id.viewItems);
		proceed = (Button) findViewById(R.id.proceed);

		buyerItemList.setLayoutManager(new LinearLayoutManager(this));
		freeToolsAddMenuItemsToAutoCollectAdapter = new FreeToolsAddMenuItemsToAutoCollectAdapter(this, this, true);
		buyerItemList.setAdapter(freeToolsAddMenuItemsToAutoCollectAdapter);

		searchAll.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// Texts shorter than three characters, including deleting down below three, leave
				// the last filtered list on screen. For example, "pa" changes nothing, while "pan"
				// keeps items whose lowercased name contains "pan", such as "Paneer Tikka". No new
				// request is made.
				if (s != null && s.length() >= 3) {
					searchTerm = s.toString();
					if (tempList != null) {
						tempList.clear();
					}
					for (FreeToolsPostMenuItemRequestData freeToolsPostMenuItemRequestData : freeToolsPostMenuItemRequestDataArrayList) {
						if (freeToolsPostMenuItemRequestData.getName().toLowerCase().contains(searchTerm.toLowerCase())) {
							tempList.add(freeToolsPostMenuItemRequestData);
						}
					}
					if (freeToolsAddMenuItemsToAutoCollectAdapter != null) {
						freeToolsAddMenuItemsToAutoCollectAdapter.clear();
						freeToolsAddMenuItemsToAutoCollectAdapter.addAll(tempList);
						freeToolsAddMenuItemsToAutoCollectAdapter.notifyDataSetChanged();
					}
				}
			}
		});

		proceed.setOnClickListener(this::onProceedClicked);

	}

	/**
	 * Sends a single request with the stored access token and user id, logs its URL and shows a
	 * cancelable spinner. On failure it dismisses the spinner and shows a toast.
	 */
	private void getMenuItems() {
		Call<FreeToolsGetMenuItemsResponse> menuItemsCall = NodeTSApiClient.getFreeToolsClient(this).create(FreeToolsService.class).getMenuItems(new Preferences(this).getAccessToken(), new Preferences(this).getUserID(), searchTerm);
		CustomLog.e("Chef Buddy", menuItemsCall.request().url().toString());
		ProgressDialog progressDialog = new ProgressDialog(this);
		progressDialog.setCancelable(true);
		progressDialog.setMessage(getFTString("loading_menu_items", R.string.loading_menu_items));
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progressDialog.show();
		menuItemsCall.enqueue(new Callback<FreeToolsGetMenuItemsResponse>() {
			@Override
			public void onFailure(Call<FreeToolsGetMenuItemsResponse> call, Throwable t) {
				progressDialog.dismiss();
				Toast.makeText(FreeToolsAutoCollectOrderSearchItemActivity.this, getFTString("toast_something_wrong", R.string.toast_something_wrong), Toast.LENGTH_SHORT).show();

			}

			@Override
			public void onResponse(Call<FreeToolsGetMenuItemsResponse> call, Response<FreeToolsGetMenuItemsResponse> response) {
				progressDialog.dismiss();
				// Only a successful response with a non-empty list replaces the data. Otherwise
				// only the adapter is cleared, and the master list and tempList keep their earlier
				// contents.
				if (response != null && response.isSuccessful() && response.body() != null && response.body().getData() != null && response.body().getData().getMenuItems() != null && response.body().getData().getMenuItems().size() > 0) {
					try {
						// Carries quantities over from earlier selections: each fetched item whose
						// id is in the map takes that entry's quantity. Any exception is logged,
						// and the list is still loaded below.
						if (response.body().getData().getMenuItems() != null && response.body().getData().getMenuItems().size() > 0 && selectedItemsHashMap != null && selectedItemsHashMap.size() > 0) {
							for (int i = 0; i < response.body().getData().getMenuItems().size(); i++) {
								if (selectedItemsHashMap.get(response.body().getData().getMenuItems().get(i).getId()) != null) {
									if (selectedItemsHashMap.get(response.body().getData().getMenuItems().get(i).getId()).getId().equals(response.body().getData().getMenuItems().get(i).getId())) {
										response.body().getData().getMenuItems().get(i).setQuantity(selectedItemsHashMap.get(response.body().getData().getMenuItems().get(i).getId()).getQuantity());
									}
								}
							}
						}
					} catch (Exception e) {
						CustomLog.e("getMenuItems", "Exception : " + e);
					}
					// The master list and tempList both get the full response, and the adapter is
					// then filled from tempList.
					if (freeToolsPostMenuItemRequestDataArrayList != null) {
						freeToolsPostMenuItemRequestDataArrayList.clear();
						freeToolsPostMenuItemRequestDataArrayList.addAll(response.body().getData().getMenuItems());
					}
					if (tempList != null) {
						tempList.clear();
						tempList.addAll(response.body().getData().getMenuItems());
					}
					if (freeToolsAddMenuItemsToAutoCollectAdapter != null) {
						freeToolsAddMenuItemsToAutoCollectAdapter.clear();
						freeToolsAddMenuItemsToAutoCollectAdapter.addAll(tempList);
					}
				} else {
					if (freeToolsAddMenuItemsToAutoCollectAdapter != null) {
						freeToolsAddMenuItemsToAutoCollectAdapter.clear();
					}
				}
			}
		});
	}

	/**
	 * An OK result for request 11231 that carries "FreeToolsMenuItem" is passed straight on to
	 * this screen's own caller with result code -120, and this screen then closes.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, @androidx.annotation.Nullable Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == Activity.RESULT_OK && requestCode == 11231 && data != null && data.getExtras() != null && data.hasExtra("FreeToolsMenuItem")) {
			FreeToolsPostMenuItemRequestData freeToolsPostMenuItemRequestData = data.getParcelableExtra("FreeToolsMenuItem");
			Intent returningIntent = new Intent();
			returningIntent.putExtra("FreeToolsMenuItem", freeToolsPostMenuItemRequestData);
			setResult(-120, returningIntent);
			finish();
		}
	}

	/**
	 * Sets RESULT_OK with a new ArrayList of the selected values only when at least one item is
	 * selected. With none selected it finishes without setting a result.
	 */
	@Override
	public void onBackPressed() {
		if (selectedItemsHashMap != null && selectedItemsHashMap.values() != null && selectedItemsHashMap.values().size() > 0) {
			Intent data = new Intent();
			data.putExtra("SelectedItems", new ArrayList<>(selectedItemsHashMap.values()));
			setResult(Activity.RESULT_OK, data);
		}
		finish();
	}

	/**
	 * The order matters: the layout must be set before findViews, and findViews must create the
	 * adapter before getMenuItems.
	 */
	@Override
	public void onCreate(@androidx.annotation.Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.free_tools_auto_collect_order_search_item_activity);
		findViews();
		getMenuItems();
		proceed.setText(getFTString("ftamio_add_items_to_your_menu", R.string.ftamio_add_items_to_your_menu));
		// Html.fromHtml takes a mode flag from API 24 on; older builds use the single-argument
		// form.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
			addManually.setText(Html.fromHtml(getFTString("enter_manually_menu_item", R.string.enter_manually_menu_item), Html.FROM_HTML_MODE_COMPACT));
		} else {
			addManually.setText(Html.fromHtml(getFTString("enter_manually_menu_item", R.string.enter_manually_menu_item)));
		}
	}

	/**
	 * Adds or removes the item by id according to its selected flag, then marks matching items in
	 * both lists as selected. The loops only ever set true, never false.
	 */
	@Override
	public void selectionToggle(Object selectedObject) {
		if (selectedObject instanceof FreeToolsPostMenuItemRequestData) {
			FreeToolsPostMenuItemRequestData freeToolsPostMenuItemRequestData = (FreeToolsPostMenuItemRequestData) selectedObject;
			if (freeToolsPostMenuItemRequestData.getSelected()) {
				selectedItemsHashMap.put(freeToolsPostMenuItemRequestData.getId(), freeToolsPostMenuItemRequestData);
			} else {
				selectedItemsHashMap.remove(freeToolsPostMenuItemRequestData.getId());
			}

			for (int i = 0; i < freeToolsPostMenuItemRequestDataArrayList.size(); i++) {
				if (selectedItemsHashMap.get(freeToolsPostMenuItemRequestDataArrayList.get(i).getId()) != null) {
					freeToolsPostMenuItemRequestDataArrayList.get(i).setSelected(true);
				}
			}

			for (int i = 0; i < tempList.size(); i++) {
				if (selectedItemsHashMap.get(tempList.get(i).getId()) != null) {
					tempList.get(i).setSelected(true);
				}
			}

			// Proceed is dimmed to 0.4 alpha with no selection and shown at full alpha otherwise.
			// The change is only visual, because its click listener stays attached. With one item
			// the single-item text is shown; with three, for example, the multi-item format
			// receives 3.
			if (selectedItemsHashMap != null && selectedItemsHashMap.values() != null && selectedItemsHashMap.values().size() > 0) {
				proceed.setAlpha(1.0f);
				if (selectedItemsHashMap.values().size() == 1) {
					cartItemsSum.setText(getFTString("ft_single_item_selected", R.string.ft_single_item_selected));
				} else {
					cartItemsSum.setText(String.format(getFTString("ft_multi_items_selected", R.string.ft_multi_items_selected), selectedItemsHashMap.values().size()));
				}
			} else {
				proceed.setAlpha(0.4f);
				cartItemsSum.setText("");
			}
		}
	}

	@Override
	public void optionsClicked(Object selectedObject) {

	}

	/**
	 * Casts without an instanceof check, unlike selectionToggle, so the adapter must pass a
	 * FreeToolsPostMenuItemRequestData here.
	 */
	@Override
	public void variantClicked(Object selectedObject) {
		freeToolsPostMenuItemRequestData = (FreeToolsPostMenuItemRequestData) selectedObject;
		displayVariantBottomSheet();
	}

	@Override
	public void deleteClicked(Object selectedObject) {

	}

	@Override
	public void addImageClicked(Object selectedObject) {

	}

	@Override
	public void onItemClicked(MenuItemVariantResponseData menuItemVariantResponseData) {

	}

	@Override
	public void onQuantityChanged(MenuItemVariantResponseData menuItemVariantResponseData) {

	}
}
