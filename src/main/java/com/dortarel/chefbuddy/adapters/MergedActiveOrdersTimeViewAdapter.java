/*
 * Shows a list of active orders as cards and lets the cook change an order's delivery state,
 * payment state or existence from a bottom-sheet menu. Rows whose order type is "FREE_TOOL_ORDER"
 * get an overflow icon that opens the action sheet, other rows with a non-empty type open the
 * order details screen on tap, and rows with no type get neither. Each action sends one Retrofit
 * request, shows a progress dialog and then a custom toast, and on success changes the MergedOrder
 * in place before asking RecyclerView to rebind that row. Marking an order paid first fetches the
 * buyer's advance balance and may open a second sheet, which stores the amount to deduct and the
 * target payment status in fields that the later deduct request reads. The Context passed in must
 * be a BaseActivity, because labels and date strings are fetched through casts to it.
 */
package com.dortarel.chefbuddy.adapters;

import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.app.FoodyBuddyApplication;
import com.dortarel.chefbuddy.data.Preferences;
import com.dortarel.chefbuddy.retrofit.NodeTSApiClient;
import com.dortarel.chefbuddy.retrofit.pojo.AdvancePaymentSendData;
import com.dortarel.chefbuddy.retrofit.pojo.DeductAdvancePaymentParentSendData;
import com.dortarel.chefbuddy.retrofit.pojo.EditOrderStatusData;
import com.dortarel.chefbuddy.retrofit.pojo.FreeToolsAdvancePaymentData;
import com.dortarel.chefbuddy.retrofit.pojo.FreeToolsDeleteOrderResponse;
import com.dortarel.chefbuddy.retrofit.pojo.FreeToolsEditOrderStatusData;
import com.dortarel.chefbuddy.retrofit.pojo.FreeToolsPatchPaymentParentSendData;
import com.dortarel.chefbuddy.retrofit.pojo.FreeToolsPatchPaymentSendData;
import com.dortarel.chefbuddy.retrofit.pojo.MergedOrder;
import com.dortarel.chefbuddy.retrofit.pojo.MergedOrderItem;
import com.dortarel.chefbuddy.retrofit.responses.SuccessAndMessageResponseOnly;
import com.dortarel.chefbuddy.retrofit.services.TrendingImageService;
import com.dortarel.chefbuddy.ui.activities.BaseActivity;
import com.dortarel.chefbuddy.ui.views.RobotoMediumTextView;
import com.dortarel.chefbuddy.ui.views.RobotoRegularTextView;
import com.dortarel.chefbuddy.utils.CustomLog;
import com.dortarel.chefbuddy.utils.Navigator;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * RecyclerView adapter over a caller-owned list of MergedOrder objects; rows are bound by
 * position, and every action callback edits the same objects held in that list.
 */
public class MergedActiveOrdersTimeViewAdapter extends RecyclerView.Adapter<MergedActiveOrdersTimeViewAdapter.ViewHolder> {

    /**
     * Backing list shown by the adapter; it is the caller's list, so a deletion here removes the
     * order from it too.
     */
    private List<MergedOrder> dataList;
    /**
     * Used for inflating sheets and toasts, reading resources and creating network clients; it is
     * also cast to BaseActivity, so it must be an activity of that type.
     */
    private Context context;
    /**
     * Most recently shown bottom sheet, either the action sheet or the payment sheet; every click
     * handler dismisses whichever one this holds before starting its request.
     */
    private BottomSheetDialog dialog;
    private Navigator navigator;
    /**
     * Payment status that the deduct request sends and then writes into the order: 3 when the
     * advance covers the whole amount, 2 when it covers only part. It is set by
     * showUpdatePaymentStatusBottomSheet and must be set before deductFromAdvance runs.
     */
    private int paymentStatusToUpdate;
    /**
     * Amount taken from the advance when Proceed is tapped: the smaller of the order amount and
     * the remaining advance, worked out when the payment sheet opens.
     */
    private double deductAmount;
    /**
     * Buyer's remaining advance rounded down to whole rupees; it is compared with the order amount
     * to choose deductAmount and paymentStatusToUpdate.
     */
    private int remainingAdvanceAmount;

    /**
     * Keeps the list and context as given and builds a Navigator on the same context for opening
     * the details screen.
     */
    public MergedActiveOrdersTimeViewAdapter(List<MergedOrder> dataList, Context context) {
        this.dataList = dataList;
        this.context = context;
        navigator = new Navigator(context);
    }

    /**
     * Opens the details screen for a row that is not a free-tool entry; the order id is passed as
     * a string.
     */
    private void openOrderDetails(MergedOrder order, View view) {
        // A cancelled order does nothing on tap, so the row stays visible but cannot be opened.
        if (order.getIsCancelled() == 0) {
            navigator.gotoOrderDetailsActivity(String.valueOf(order.getOrderId()), "1");
        }
    }

    /**
     * Turns the row's order into the values the action sheet needs and opens it; p is the adapter
     * position captured when the row was bound.
     */
    private void onOverflowMenuClicked(MergedOrder order, int p, View view) {
        // Cancelled orders get no menu; the check ignores case, so "cancelled" is skipped as well.
        if (!"CANCELLED".equalsIgnoreCase(order.getOrderStatus())) {
            int orderStatus;
            // Maps the text status to the numeric one the sheet and edit request use: "CONFIRMED"
            // becomes 1 (not yet delivered), and any other non-cancelled status becomes 2, so the
            // sheet offers "mark as not delivered".
            if ("CONFIRMED".equalsIgnoreCase(order.getOrderStatus())) {
                orderStatus = 1;
            } else {
                orderStatus = 2;
            }
            // A net or advance amount that is not a number throws NumberFormatException here; it
            // is caught below, so the sheet simply does not open.
            try {
                // Without a net amount there is nothing to charge, so no sheet is shown.
                if (order.getNetAmount() != null &&
                        !order.getNetAmount().isEmpty()) {
                    // Despite its name, this holds the amount still due. For net "500" and advance
                    // "200" it is 500.0 - 200.0 = 300.0; with no advance it is the full net
                    // amount.
                    double advanceAmount;
                    if (order.getAdvancedPayment() != null &&
                            !order.getAdvancedPayment().isEmpty()) {
                        advanceAmount = Double.parseDouble(order.getNetAmount())
                                - Double.parseDouble(order.getAdvancedPayment());
                    } else {
                        advanceAmount = Double.parseDouble(order.getNetAmount());
                    }
                    // The amount due becomes the value the sheet uses for both "mark paid" and
                    // "mark not paid", and it is later shown rounded on the payment sheet.
                    showActionsBottomSheet(orderStatus,
                            order.getPaymentStatus(),
                            order.getOrderId(),
                            advanceAmount, p,
                            order.getFoodyId(),
                            order.getUserName(),
                            order.getImageUrl(),
                            order);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Records a payment taken from the buyer's advance for one order. The amount is the
     * deductAmount chosen by the payment sheet, and the status sent and stored comes from the
     * paymentStatusToUpdate field, so the sheet must have set both before this runs.
     */
    private void deductFromAdvance(double amount, int foodyID, int orderID, int position,
                                   MergedOrder order) {

        // The inner payload carries the amount, the buyer id and the new payment status; it is
        // wrapped in a parent object before sending.
        AdvancePaymentSendData advancePaymentSendData = new AdvancePaymentSendData();
        advancePaymentSendData.setPaymentMode(2);
        advancePaymentSendData.setAmount(amount);
        advancePaymentSendData.setBuyerId(foodyID);
        // Reads the shared field rather than a parameter, so the value is whatever the last
        // payment sheet computed.
        advancePaymentSendData.setPaymentStatus(paymentStatusToUpdate);


        DeductAdvancePaymentParentSendData sendData = new DeductAdvancePaymentParentSendData();
        sendData.setAdvancePaymentSendData(advancePaymentSendData);


        // Builds the request with auth headers from the stored access token and the stored user
        // id; nothing is sent until enqueue below.
        Call<SuccessAndMessageResponseOnly> deductFromAdvanceCall =
                NodeTSApiClient
                        .getFreeToolsClient(context)
                        .create(TrendingImageService.class)
                        .deductFromAdvance(BaseActivity.getHeaderMap(new Preferences(context)
                                        .getAccessToken()), new Preferences(context).getUserID(),
                                orderID, sendData);

        // Shown before enqueue, and hidden as the first step of both callbacks, so the dialog
        // always closes whether the request succeeds or fails.
        FoodyBuddyApplication.showProgressDialog("Please wait...");

        // Retrofit runs these callbacks on the Android main thread, so toasts and adapter
        // notifications can be called directly.
        deductFromAdvanceCall.enqueue(new Callback<SuccessAndMessageResponseOnly>() {
            @Override
            public void onFailure(Call<SuccessAndMessageResponseOnly> call, Throwable t) {
                // A transport failure leaves the order unchanged and only shows a generic error
                // toast.
                FoodyBuddyApplication.hideProgressDialog();
                showCustomToast("Sorry, something went wrong",
                        "OKAY");
                CustomLog.e("Error POST Payment", t.toString());
            }

            @Override
            public void onResponse(Call<SuccessAndMessageResponseOnly> call,
                                   Response<SuccessAndMessageResponseOnly> response) {

                FoodyBuddyApplication.hideProgressDialog();
                // The request counts as done only on an HTTP success code with a body whose
                // success flag is true; a 2xx response with success false goes to the error
                // branch.
                if (response.isSuccessful() && response.body() != null && response.body().getSuccess()) {
                    // The toast text follows the status that was sent: 3 reads as fully paid, 2 as
                    // partly paid.
                    if (paymentStatusToUpdate == 3) {
                        showCustomToast("Marked as Paid",
                                "DONE");
                    } else if (paymentStatusToUpdate == 2) {
                        showCustomToast("Marked as Partially Paid",
                                "DONE");
                    }
                    // Writes the new status into the same object held in dataList, so the rebind
                    // below shows the matching PAID or PARTIALLY PAID label.
                    order.setPaymentStatus(paymentStatusToUpdate);
                    notifyItemChanged(position);
                } else {
                    if (paymentStatusToUpdate == 3) {
                        showCustomToast("Sorry, could not mark as Paid",
                                "DONE");
                    } else if (paymentStatusToUpdate == 2) {
                        showCustomToast("Sorry, could not mark as Partially Paid",
                                "DONE");
                    }
                }

            }
        });

    }


    /**
     * Deletes an order on the server and, only if that succeeds, removes it from the list at the
     * given position.
     */
    private void deleteOrder(int orderID, int position) {

        // Same client, headers and user id as the other requests; only the order id identifies
        // what is deleted.
        Call<SuccessAndMessageResponseOnly> deleteOrderCall =
                NodeTSApiClient
                        .getFreeToolsClient(context)
                        .create(TrendingImageService.class)
                        .deleteActiveOrderFreeTools(BaseActivity.getHeaderMap(new Preferences(context)
                                        .getAccessToken()), new Preferences(context).getUserID(),
                                orderID);

        FoodyBuddyApplication.showProgressDialog("Please wait...");

        deleteOrderCall.enqueue(new Callback<SuccessAndMessageResponseOnly>() {
            @Override
            public void onFailure(Call<SuccessAndMessageResponseOnly> call, Throwable t) {
                FoodyBuddyApplication.hideProgressDialog();
                showCustomToast("Sorry, could not delete order",
                        "OKAY");
                CustomLog.e("Error DELETE Order", t.toString());
            }

            @Override
            public void onResponse(Call<SuccessAndMessageResponseOnly> call,
                                   Response<SuccessAndMessageResponseOnly> response) {
                FoodyBuddyApplication.hideProgressDialog();

                // The local list is left untouched unless the server reports success, so a failed
                // delete keeps the row.
                if (response.isSuccessful() && response.body() != null && response.body().getSuccess()) {
                    showCustomToast("Deleted Order",
                            "DONE");
                    // Removes by index, so position must still point at this order; it comes from
                    // the position captured when the row was bound.
                    dataList.remove(position);
                    notifyItemRemoved(position);
                    // Rows after the removed one are rebound so their click lambdas capture their
                    // new, shifted positions.
                    notifyItemRangeChanged(position, dataList.size());
                } else {
                    showCustomToast("Sorry, could not delete order",
                            "OKAY");
                }


            }
        });

    }

    /**
     * Handler for "mark as not delivered"; closes the sheet and sends order status 1.
     */
    private void onMarkNotDeliveredClicked(int orderID, int position, MergedOrder order, View view) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        // Status 1 is stored locally as "CONFIRMED" on success, which the row shows as NOT
        // DELIVERED.
        editOrderStatus(orderID, 1, position, order);
    }


    /**
     * Sends a new numeric order status and mirrors it locally as text. Only 1 and 2 are passed in:
     * 2 becomes "DELIVERED" and every other value becomes "CONFIRMED".
     */
    private void editOrderStatus(int orderID, int orderStatus, int position, MergedOrder order) {
        // The status is wrapped twice, first in EditOrderStatusData and then in the free-tools
        // parent object the service expects.
        EditOrderStatusData editOrderStatusData = new EditOrderStatusData();
        editOrderStatusData.setOrderStatus(orderStatus);

        FreeToolsEditOrderStatusData sendData = new FreeToolsEditOrderStatusData();
        sendData.setEditOrderStatusData(editOrderStatusData);

        // The response type is FreeToolsDeleteOrderResponse, and success is read from its
        // isSuccess() flag.
        Call<FreeToolsDeleteOrderResponse> editOrderStatusCall =
                NodeTSApiClient
                        .getFreeToolsClient(context)
                        .create(TrendingImageService.class)
                        .editActiveOrderStatusFreeTools(BaseActivity.getHeaderMap(new Preferences(context)
                                        .getAccessToken()), new Preferences(context).getUserID(),
                                orderID, sendData);

        FoodyBuddyApplication.showProgressDialog("Please wait...");

        editOrderStatusCall.enqueue(new Callback<FreeToolsDeleteOrderResponse>() {
            @Override
            public void onFailure(Call<FreeToolsDeleteOrderResponse> call, Throwable t) {
                FoodyBuddyApplication.hideProgressDialog();

                // orderStatus is captured from the method parameter, so the failure text matches
                // the action the user chose.
                if (orderStatus == 2) {
                    showCustomToast("Sorry, could not mark as Delivered",
                            "OKAY");
                } else {
                    showCustomToast("Sorry, could not mark as Not Delivered",
                            "OKAY");
                }
                CustomLog.e("Error PATCH Order", t.toString());
            }

            @Override
            public void onResponse(Call<FreeToolsDeleteOrderResponse> call,
                                   Response<FreeToolsDeleteOrderResponse> response) {

                FoodyBuddyApplication.hideProgressDialog();

                // Success needs an HTTP success code, a non-null body and the body's success flag.
                if (response.isSuccessful() && response.body() != null && response.body().isSuccess()) {
                    // The text status set here is what onBindViewHolder reads for the delivered
                    // label and what the overflow menu reads for the next sheet.
                    if (orderStatus == 2) {
                        order.setOrderStatus("DELIVERED");
                        showCustomToast("Marked as Delivered",
                                "DONE");
                    } else {
                        order.setOrderStatus("CONFIRMED");
                        showCustomToast("Marked as Not Delivered",
                                "DONE");
                    }
                    // Rebinds only this row; positions of the other rows do not change.
                    notifyItemChanged(position);
                } else {
                    if (orderStatus == 2) {
                        showCustomToast("Sorry, could not mark as Delivered",
                                "OKAY");
                    } else {
                        showCustomToast("Sorry, could not mark as Not Delivered",
                                "OKAY");
                    }

                }


            }
        });

    }

    /**
     * Sets an order's payment status together with an amount. It is called with 1 for "not paid"
     * and with 3 for "paid", either directly or when the buyer has no advance record.
     */
    private void editPaymentStatus(Double amount, int orderID, int paymentStatus, int position, MergedOrder order) {
        // Despite the variable name, this is the payment payload: status and amount, wrapped in a
        // parent object before sending.
        FreeToolsPatchPaymentSendData editOrderStatusData = new FreeToolsPatchPaymentSendData();
        editOrderStatusData.setPaymentStatus(paymentStatus);
        editOrderStatusData.setAmount(amount);

        FreeToolsPatchPaymentParentSendData sendData = new FreeToolsPatchPaymentParentSendData();
        sendData.setOrder(editOrderStatusData);

        // Same headers and user id as the other requests; the order id selects the order to patch.
        Call<SuccessAndMessageResponseOnly> editPaymentStatusCall =
                NodeTSApiClient
                        .getFreeToolsClient(context)
                        .create(TrendingImageService.class)
                        .editActiveOrderPaymentStatusFreeTools(BaseActivity.getHeaderMap(new Preferences(context)
                                        .getAccessToken()), new Preferences(context).getUserID(),
                                orderID, sendData);

        FoodyBuddyApplication.showProgressDialog("Please wait...");

        editPaymentStatusCall.enqueue(new Callback<SuccessAndMessageResponseOnly>() {
            @Override
            public void onFailure(Call<SuccessAndMessageResponseOnly> call, Throwable t) {
                FoodyBuddyApplication.hideProgressDialog();

                showCustomToast("Sorry, something went wrong",
                        "OKAY");


                CustomLog.e("Error PATCH Payment Order", t.toString());
            }

            @Override
            public void onResponse(Call<SuccessAndMessageResponseOnly> call,
                                   Response<SuccessAndMessageResponseOnly> response) {

                FoodyBuddyApplication.hideProgressDialog();

                // Any status other than 3 is reported as "Not Paid", which matches the two values
                // the callers pass.
                if (response.isSuccessful() && response.body() != null && response.body().getSuccess()) {
                    if (paymentStatus == 3) {
                        showCustomToast("Marked as Paid",
                                "DONE");
                    } else {
                        showCustomToast("Marked as Not Paid",
                                "DONE");
                    }
                    // Stored only on success, so a failed request leaves the row's PAID or NOT
                    // PAID label as it was.
                    order.setPaymentStatus(paymentStatus);
                    notifyItemChanged(position);
                } else {
                    if (paymentStatus == 3) {
                        showCustomToast("Sorry, could not mark as Paid",
                                "OKAY");
                    } else {
                        showCustomToast("Sorry, could not mark as Not Paid",
                                "OKAY");

                    }

                }


            }
        });

    }

    /**
     * Handler for "mark as delivered"; closes the sheet and sends order status 2.
     */
    private void onMarkDeliveredClicked(int orderID, int position, MergedOrder order, View view) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        editOrderStatus(orderID, 2, position, order);
    }

    /**
     * Loads the buyer's advance balance before the order is marked paid. The response picks the
     * next step: a payment sheet when a balance record exists, an immediate "paid" update when the
     * call succeeds without records, or an error toast otherwise.
     */
    private void getAdvancePaymentData(int buyerID, Double total, String userName,
                                       String userImageUrl, int orderID, int p, MergedOrder order) {
        // The buyer id is sent as a string, alongside the current user's id from preferences.
        Call<FreeToolsAdvancePaymentData> advancePaymentCall =
                NodeTSApiClient
                        .getFreeToolsClient(context)
                        .create(TrendingImageService.class)
                        .getFreeToolsAdvancePayment(BaseActivity.getHeaderMap(new Preferences(context)
                                        .getAccessToken()), new Preferences(context).getUserID(),
                                String.valueOf(buyerID));

        // The progress message differs from the other requests, but the dialog is hidden on every
        // callback path just the same.
        FoodyBuddyApplication.showProgressDialog("Fetching Advance Payment...");

        advancePaymentCall.enqueue(new Callback<FreeToolsAdvancePaymentData>() {
            @Override
            public void onFailure(Call<FreeToolsAdvancePaymentData> call, Throwable t) {
                FoodyBuddyApplication.hideProgressDialog();
                showCustomToast("Sorry, could not fetch advance amount",
                        "OKAY");
                CustomLog.e("Error GET AdvanceAmount", t.toString());
            }

            @Override
            public void onResponse(Call<FreeToolsAdvancePaymentData> call,
                                   Response<FreeToolsAdvancePaymentData> response) {
                FoodyBuddyApplication.hideProgressDialog();

                // Each link of the chain is null-checked before get(0) below, so an empty or
                // partial body never reaches the first-record read.
                if (response.isSuccessful()
                        && response.body() != null && response.body().isSuccess()
                        && response.body().getAdvancePaymentData() != null &&
                        response.body().getAdvancePaymentData().getAdvancePayments() != null &&
                        response.body().getAdvancePaymentData().getAdvancePayments().size() > 0) {
                    // Only the first advance record is used; its remaining balance arrives as a
                    // string and is parsed inside the payment sheet.
                    String remaining = response.body().getAdvancePaymentData()
                            .getAdvancePayments().get(0).getRemainingAdvance();
                    // The amount still due and the buyer details pass straight through to the
                    // payment sheet, which decides between a direct "received" and a deduction.
                    showUpdatePaymentStatusBottomSheet(remaining,
                            total,
                            userName,
                            buyerID,
                            userImageUrl,
                            orderID,
                            p,
                            order);

                } else if (response.isSuccessful() && response.body() != null && response.body().isSuccess()) {
                    // This branch runs when the buyer has no advance record. The order is then
                    // marked fully paid (3) with the total, without showing the payment sheet.
                    editPaymentStatus(total, orderID, 3, p, order);
                } else {
                    // Covers HTTP errors, a missing body and a body whose success flag is false;
                    // the order is not changed.
                    showCustomToast("Sorry, could not fetch advance amount",
                            "OKAY");
                }


            }
        });
    }

    /**
     * Handler for "mark as not paid"; sends payment status 1 with the amount due that was worked
     * out in onOverflowMenuClicked.
     */
    private void onMarkNotPaidClicked(Double amount, int orderID, int position, MergedOrder order, View view) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        editPaymentStatus(amount, orderID, 1, position, order);
    }

    /**
     * Handler for "mark as paid"; it does not set the status itself but starts the advance lookup
     * that leads either to the payment sheet or to a direct status 3 update.
     */
    private void onMarkPaidClicked(int buyerID, Double amount, String name, String userImageUrl,
                                   int orderID, int position, MergedOrder order, View view) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        // The action sheet is already dismissed, so the progress dialog and any payment sheet that
        // follow are not shown on top of it.
        getAdvancePaymentData(buyerID, amount, name, userImageUrl, orderID, position, order);
    }

    /**
     * Handler for the delete row in the action sheet; there is no confirmation step before the
     * request.
     */
    private void onDeleteOrderClicked(int orderID, int position, View view) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        deleteOrder(orderID, position);
    }

    /**
     * Handler for "yes received" on the payment sheet; marks the order fully paid (3) with the
     * full amount due, without touching the advance.
     */
    private void onMarkPaidDirectClicked(Double amount, int orderID, int position, MergedOrder order, View view) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        editPaymentStatus(amount, orderID, 3, position, order);
    }

    /**
     * Handler for Proceed on the payment sheet; it relies on deductAmount and
     * paymentStatusToUpdate having been set when that sheet was built.
     */
    private void onDeductFromAdvanceClicked(int foodyID, int orderID, int position, MergedOrder order
            , View view) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        // foodyID is the buyer id, and it becomes the payload's buyer id.
        deductFromAdvance(deductAmount, foodyID, orderID, position, order);
    }


    /**
     * Builds and shows the action sheet for one order. Each pair of opposite actions (delivered
     * and not delivered, paid and not paid) shows only the one that applies to the current status,
     * and each visible row gets a handler bound to this order and position.
     */
    private void showActionsBottomSheet(int orderStatus, int paymentStatus, int orderID, Double amount
            , int position, int foodyID, String name, String url, MergedOrder order) {

        // Inflated with a null parent because the sheet dialog, not a row, becomes its container.
        View contentView = LayoutInflater.from(context).inflate(R.layout.orders_actions_bottom_sheet_layout,
                null);

        LinearLayout markDeliveredLayout = contentView.findViewById(R.id.mark_delivered_layout);
        LinearLayout markNotDeliverdLayout = contentView.findViewById(R.id.mark_not_delivered_layout);
        LinearLayout markPaidLayout = contentView.findViewById(R.id.mark_paid_layout);
        LinearLayout markNotPaidLayout = contentView.findViewById(R.id.mark_not_paid_layout);
        LinearLayout deleteOrderLayout = contentView.findViewById(R.id.delete_order_layout);
        LinearLayout editOrderDetailsLayout = contentView.findViewById(R.id.edit_order_layout);

        TextView chooseActionHeaderText = contentView.findViewById(R.id.choose_action_header_text);
        TextView markDeliveredText = contentView.findViewById(R.id.mark_delivered_text);
        TextView markNotDeliverdText = contentView.findViewById(R.id.mark_not_delivered_text);
        TextView markPaidText = contentView.findViewById(R.id.mark_paid_text);
        TextView markNotPaidText = contentView.findViewById(R.id.mark_not_paid_text);
        TextView sendConfirmationText = contentView.findViewById(R.id.send_confirmation_text);
        TextView editOrderDetailsText = contentView.findViewById(R.id.edit_order_text);
        TextView deleteOrderText = contentView.findViewById(R.id.delete_order_text);

        // Each label is looked up through BaseActivity.getFTString with a key and a string
        // resource; the cast throws if the context is not a BaseActivity.
        chooseActionHeaderText.setText(((BaseActivity) context)
                .getFTString("order_choose_an_action", R.string.order_choose_an_action));

        markDeliveredText.setText(((BaseActivity) context).getFTString("mark_as_delivered", R.string.mark_as_delivered));
        markNotDeliverdText.setText(((BaseActivity) context).getFTString("mark_as_not_delivered", R.string.mark_as_not_delivered));
        markPaidText.setText(((BaseActivity) context).getFTString("mark_as_paid", R.string.mark_as_paid));
        markNotPaidText.setText(((BaseActivity) context).getFTString("mark_as_not_paid", R.string.mark_as_not_paid));
        sendConfirmationText.setText(((BaseActivity) context).getFTString("send_confirmation", R.string.send_confirmation));
        editOrderDetailsText.setText(((BaseActivity) context).getFTString("edit_order_details", R.string.edit_order_details));
        deleteOrderText.setText(((BaseActivity) context).getFTString("delete_order", R.string.delete_order));

        // Editing order details is never offered from this sheet.
        editOrderDetailsLayout.setVisibility(View.GONE);

        // Status 2 is what onOverflowMenuClicked passes for any non-cancelled status other than
        // "CONFIRMED".
        if (orderStatus == 2) {
            markNotDeliverdLayout.setVisibility(View.VISIBLE);
            markDeliveredLayout.setVisibility(View.GONE);
            markNotDeliverdLayout.setOnClickListener(view ->
                    onMarkNotDeliveredClicked(orderID, position, order, view));
        } else {
            markNotDeliverdLayout.setVisibility(View.GONE);
            markDeliveredLayout.setVisibility(View.VISIBLE);
            markDeliveredLayout.setOnClickListener(view -> onMarkDeliveredClicked(orderID, position, order, view));
        }
        // Only payment status 3 counts as paid here; 1, 2 and anything else offer "mark as paid",
        // so a partly paid order can be settled again.
        if (paymentStatus == 3) {
            markNotPaidLayout.setVisibility(View.VISIBLE);
            markPaidLayout.setVisibility(View.GONE);
            markNotPaidLayout.setOnClickListener(view -> onMarkNotPaidClicked(amount, orderID, position, order, view));
        } else {
            markNotPaidLayout.setVisibility(View.GONE);
            markPaidLayout.setVisibility(View.VISIBLE);
            markPaidLayout.setOnClickListener(view ->
                    onMarkPaidClicked(foodyID, amount, name, url, orderID, position, order, view));
        }
        // Deleting is offered whatever the delivery or payment state.
        deleteOrderLayout.setOnClickListener(view -> onDeleteOrderClicked(orderID, position, view));

        // A new dialog is created on each call and stored in the shared field, replacing the
        // reference to any earlier sheet.
        dialog = new BottomSheetDialog(context);
        dialog.setContentView(contentView);
        dialog.show();
    }

    /**
     * Shows a short message with an action word in a custom layout instead of the plain toast text
     * view.
     */
    private void showCustomToast(String message, String okText) {
        View view = LayoutInflater.from(context).inflate(R.layout.rating_custom_toast_layout, null);
        TextView dialogText, okTextView;

        dialogText = view.findViewById(R.id.dialog_text);
        okTextView = view.findViewById(R.id.ok_text);
        dialogText.setText(message);
        okTextView.setText(okText);

        // The toast gets its own inflated view, so every message uses a fresh view and no state is
        // shared between toasts.
        Toast myToast = new Toast(context);
        myToast.setView(view);
        myToast.show();

        // Tapping the action text cancels the toast before its normal timeout.
        okTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myToast.cancel();
            }
        });
    }

    /**
     * Builds and shows the payment sheet. It has two panels: the first asks whether the full
     * amount was received, and, when the buyer has a positive advance, offers a link that swaps to
     * a second panel for deducting from that advance. Before showing, it stores the deduct amount
     * and target status in the shared fields for the Proceed handler.
     */
    private void showUpdatePaymentStatusBottomSheet(String existingBalanceAmount
            , Double amount, String name, int foodyID, String userImageUrl,
                                                    int orderID, int position, MergedOrder order) {
        View contentView = LayoutInflater.from(context).inflate(R.layout.update_order_status_bottom_sheet_layout
                , null);
        LinearLayout updatePaymentStatusLayout = contentView.findViewById(R.id.update_payment_status_layout);
        TextView paymentDescText = contentView.findViewById(R.id.payment_desc_text);
        TextView amountText = contentView.findViewById(R.id.amount_text);
        CircleImageView avatar = contentView.findViewById(R.id.buyer_avatar);
        TextView cancelText = contentView.findViewById(R.id.cancel_text);
        TextView collectLaterText = contentView.findViewById(R.id.collect_later_text);
        TextView deductFromAdvanceText = contentView.findViewById(R.id.deduct_from_advance_text);
        TextView receivedText = contentView.findViewById(R.id.received_text);
        LinearLayout adjustFromAdvanceLayout = contentView.findViewById(R.id.adjust_from_advance_layout);
        TextView advancePaidText = contentView.findViewById(R.id.advance_paid_text);
        RelativeLayout deductLayout = contentView.findViewById(R.id.deduct_advance_switch_layout);
        SwitchCompat deductSwitch = contentView.findViewById(R.id.deduct_advance_switch);
        TextView deductAmountText = contentView.findViewById(R.id.deduct_amount_text);
        TextView deductFromText = contentView.findViewById(R.id.deduct_title_text);
        TextView proceedText = contentView.findViewById(R.id.proceed_text);

        // The sheet always opens on the "did you receive" panel; the advance panel is reached only
        // through the deduct link.
        updatePaymentStatusLayout.setVisibility(View.VISIBLE);
        adjustFromAdvanceLayout.setVisibility(View.GONE);

        // The amount is rounded to whole rupees for display, so 299.6 shows as 300, while the full
        // double is still sent with the payment request.
        amountText.setText(new StringBuilder().append(context.getResources().getString(R.string.rupee_symboll))
                .append((int) Math.round(amount)));

        // Joins localized fragments into one question, for example "<did you receive> ₹300 <from>
        // Name?" with spaces between the pieces.
        paymentDescText.setText(new StringBuilder().append(((BaseActivity) context)
                .getFTString("did_you_receive_the_payment_of", R.string.did_you_receive_the_payment_of))
                .append(" ")
                .append(context.getResources().getString(R.string.rupee_symboll))
                .append((int) Math.round(amount))
                .append(" ")
                .append(((BaseActivity) context).getFTString("order_details_from", R.string.order_details_from))
                .append(" ")
                .append(name)
                .append("?"));

        // Glide shows the placeholder while loading and when the URL is null or fails; dontAnimate
        // skips the fade on the circular view.
        Glide.with(context)
                .load(userImageUrl)
                .dontAnimate()
                .placeholder(R.drawable.private_kitchen_default_contact_icon)
                .into(avatar);

        // The same rounded amount is repeated on the confirm button so it matches the question
        // text.
        receivedText.setText(new StringBuilder().append((((BaseActivity) context).getFTString("yes_received",
                R.string.yes_received)))
                .append(" ")
                .append(context.getResources().getString(R.string.rupee_symboll))
                .append((int) Math.round(amount)));

        // A missing or empty balance hides the deduct link, so only the "received" path is
        // offered.
        if (existingBalanceAmount != null && !existingBalanceAmount.isEmpty()) {
            try {
                // The balance is rounded down to whole rupees before comparing and displaying. For
                // example, "149.5" and "149.4" both become 149.
                int existingBalance = (int) Math.floor(Double.parseDouble(existingBalanceAmount));
                // Stored in the field so the comparison further down and the deduct handler see
                // the same rounded value.
                remainingAdvanceAmount = existingBalance;
                // A zero or negative balance hides the deduct link, since there is nothing to take
                // from.
                if (existingBalance > 0) {
                    deductFromAdvanceText.setVisibility(View.VISIBLE);
                    deductFromAdvanceText.setText(new StringBuilder()
                            .append(((BaseActivity) context).getFTString("order_details_deduct_from_advance",
                                    R.string.order_details_deduct_from_advance))
                            .append(context.getResources().getString(R.string.rupee_symboll))
                            .append(existingBalance)
                            .append(")"));
                    advancePaidText.setText(new StringBuilder().append(name)
                            .append(((BaseActivity) context).getFTString("has_an_advance_amount_of",
                                    R.string.has_an_advance_amount_of))
                            .append(context.getResources().getString(R.string.rupee_symboll))
                            .append(existingBalance));
                } else {
                    deductFromAdvanceText.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                // A balance string that does not parse hides the deduct link instead of failing
                // the sheet.
                deductFromAdvanceText.setVisibility(View.GONE);
            }
        } else {
            deductFromAdvanceText.setVisibility(View.GONE);
        }


        // The switch acts as a confirmation: while it is off, Proceed is dimmed to 40% and cannot
        // be tapped, together with the amount labels.
        deductSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                deductFromText.setAlpha(1f);
                deductAmountText.setAlpha(1f);
                proceedText.setClickable(true);
                proceedText.setEnabled(true);
                proceedText.setAlpha(1f);
            } else {
                deductFromText.setAlpha(0.4f);
                deductAmountText.setAlpha(0.4f);
                proceedText.setClickable(false);
                proceedText.setEnabled(false);
                proceedText.setAlpha(0.4f);

            }
        });
        // The listener is registered first, so if the switch starts unchecked this call runs it
        // and applies the enabled styling.
        deductSwitch.setChecked(true);


        // Chooses how much to deduct. For an amount of 300.0 and a balance of 500 the whole 300.0
        // is deducted and the status becomes 3; with a balance of 200, only 200 is deducted and
        // the status becomes 2 (partly paid).
        if (remainingAdvanceAmount >= amount) {
            deductAmountText.setText("Rs" + " " + amount);
            deductAmount = amount;
            paymentStatusToUpdate = 3;
        } else {
            // Shows the integer balance, since only part of the amount can be covered.
            deductAmountText.setText("Rs" + " " + remainingAdvanceAmount);
            deductAmount = remainingAdvanceAmount;
            paymentStatusToUpdate = 2;
        }

        // Proceed calls the deduct handler, which reads the values just stored in the fields.
        proceedText.setOnClickListener(view ->
                onDeductFromAdvanceClicked(foodyID, orderID, position, order, view));
        // Cancel only closes the sheet; nothing is sent.
        cancelText.setOnClickListener(this::dismissDialog);
        // Swaps panels inside the same dialog instead of opening a new sheet.
        deductFromAdvanceText.setOnClickListener(view -> {
            updatePaymentStatusLayout.setVisibility(View.GONE);
            adjustFromAdvanceLayout.setVisibility(View.VISIBLE);
        });
        // The direct path ignores the advance and marks the whole amount as paid.
        receivedText.setOnClickListener(view -> onMarkPaidDirectClicked(amount, orderID, position, order, view));

        // Stored in the shared field so that Cancel, Proceed and Received all dismiss this sheet.
        dialog = new BottomSheetDialog(context);
        dialog.setContentView(contentView);
        // After setContentView the content sits inside the dialog's sheet container, so its parent
        // is the view the behavior controls; expanding it shows both panels' full height without
        // dragging.
        BottomSheetBehavior.from((View) contentView.getParent()).setState(BottomSheetBehavior.STATE_EXPANDED);
        dialog.show();
    }


    /**
     * Used as a click listener; it closes the current sheet if one is open and does nothing
     * otherwise.
     */
    private void dismissDialog(View view) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * One row per order in the backing list.
     */
    @Override
    public int getItemCount() {
        return dataList.size();
    }

    /**
     * Fills one row from the order at index i. Free-tool orders get the payment badge, amount,
     * advance section and overflow menu, other typed orders get delivery and payment mode details
     * plus a tap to open them, and all rows get the delivery time, private-kitchen tag, delivery
     * label and item list.
     */
    @Override
    public void onBindViewHolder(@NonNull MergedActiveOrdersTimeViewAdapter.ViewHolder holder, int i) {
        // The same object is captured by the click lambdas below, so actions edit the list entry
        // directly.
        final MergedOrder order = dataList.get(i);

        holder.buyerNameText.setText(order.getUserName());
        // The literal ", " is treated as having no address.
        if (order.getUserAddress() != null
                && !order.getUserAddress().isEmpty()
                && !order.getUserAddress().equals(", ")) {
            holder.buyerAddressText.setVisibility(View.VISIBLE);
            holder.buyerAddressText.setText(order.getUserAddress());
        } else {
            // INVISIBLE instead of GONE keeps the space the address takes, so the name stays at
            // the same place in every row.
            holder.buyerAddressText.setVisibility(View.INVISIBLE);
        }

        // The charge is shown only when positive; zero or null hides the label.
        if (order != null && order.getDeliveryCharge() != null && order.getDeliveryCharge() > 0) {
            holder.deliveryCharge.setVisibility(View.VISIBLE);
            holder.deliveryCharge.setText("Rs. " + order.getDeliveryCharge() + " delivery charge included");
        } else
            holder.deliveryCharge.setVisibility(View.GONE);

        // The delivery address block appears only for a non-empty address.
        if (order != null && order.getDeliveryAddress() != null && order.getDeliveryAddress().length() > 0) {
            holder.deliveryAddressLayout.setVisibility(View.VISIBLE);
            holder.deliveryAddress.setText(order.getDeliveryAddress());
        } else
            holder.deliveryAddressLayout.setVisibility(View.GONE);

        // Rows with no order type fall through to the last else, which hides the type badge and
        // both tap actions.
        if (order.getOrderType() != null
                && !order.getOrderType().isEmpty()) {
            holder.orderTypeLayout.setVisibility(View.VISIBLE);
            // The exact, case-sensitive "FREE_TOOL_ORDER" selects the free-tool layout; any other
            // non-empty type is treated as a regular order.
            if (order.getOrderType().equals("FREE_TOOL_ORDER")) {
                holder.orderTypeImage.setImageResource(R.drawable.circle_grey);
                holder.orderTypeText.setTextColor(context.getResources().getColor(R.color.dark_grey));
                holder.orderTypeText.setText("YOUR \n ENTRY");

                holder.regularOrderInfoLayout.setVisibility(View.GONE);
                holder.overflowMenuIcon.setVisibility(View.VISIBLE);
                // Free-tool rows open nothing on tap; their actions come only from the overflow
                // menu.
                holder.itemView.setOnClickListener(null);
                holder.freeToolsOrderInfoLayout.setVisibility(View.VISIBLE);

                // Payment badge values: 1 not paid, 2 partly paid, 3 paid; any other value hides
                // the badge.
                if (order.getPaymentStatus() == 1) {
                    holder.paidText.setVisibility(View.VISIBLE);
                    holder.paidText.setText("NOT PAID");
                    holder.paidText.setTextColor(context.getResources().getColor(R.color.dark_golden_yellow));
                    holder.paidText.setBackground(context.getResources()
                            .getDrawable(R.drawable.light_orange_rectangle_2_dp));
                } else if (order.getPaymentStatus() == 2) {
                    holder.paidText.setVisibility(View.VISIBLE);
                    holder.paidText.setText("PARTIALLY PAID");
                    holder.paidText.setTextColor(context.getResources().getColor(R.color.dark_golden_yellow));
                    holder.paidText.setBackground(context.getResources()
                            .getDrawable(R.drawable.light_orange_rectangle_2_dp));
                } else if (order.getPaymentStatus() == 3) {
                    holder.paidText.setVisibility(View.VISIBLE);
                    holder.paidText.setText("PAID");
                    holder.paidText.setTextColor(context.getResources().getColor(R.color.profile_milestones_grey));
                    holder.paidText.setBackground(context.getResources()
                            .getDrawable(R.drawable.grey_rectangle_2_dp_radius));
                } else {
                    holder.paidText.setVisibility(View.GONE);
                }

                // Shows the net amount string as received, with no parsing or rounding.
                holder.amountText.setText(new StringBuilder()
                        .append(context.getResources().getString(R.string.rupee_symboll))
                        .append(order.getNetAmount()));

                // The advance section appears only when the advance amount is present, parses and
                // is positive; the catch below hides it if either amount does not parse.
                if (order.getAdvancedPayment() != null
                        && !order.getAdvancedPayment().isEmpty()) {
                    try {
                        // Parsed only to validate both amounts before showing the advance section
                        double amount = Double.parseDouble(order.getNetAmount());
                        double advanceAmount = Double.parseDouble(order.getAdvancedPayment());
                        // Zero or a negative advance hides the advance layout, the cash layout and
                        // the divider.
                        if (Double.parseDouble(order.getAdvancedPayment()) > 0) {
                            holder.paymentModeAdvanceLayout.setVisibility(View.VISIBLE);
                            holder.advancePaymentDivider.setVisibility(View.VISIBLE);

                            holder.ftPaymentModeTitle.setText("PAID WITH ADVANCE");
                            holder.ftPaymentModeIcon.setImageResource(R.drawable.online);
                            holder.paidAdvanceAmountText
                                    .setText(new StringBuilder()
                                            .append(context.getResources().getString(R.string.rupee_symboll))
                                            .append(order.getAdvancedPayment()));

                        } else {
                            holder.paymentModeAdvanceLayout.setVisibility(View.GONE);
                            holder.ftPaymentModeCodLayout.setVisibility(View.GONE);
                            holder.advancePaymentDivider.setVisibility(View.GONE);
                        }
                    } catch (Exception e) {
                        // A net or advance amount that is not a number hides the whole advance
                        // section.
                        holder.ftPaymentModeCodLayout.setVisibility(View.GONE);
                        holder.paymentModeAdvanceLayout.setVisibility(View.GONE);
                        holder.advancePaymentDivider.setVisibility(View.GONE);
                    }
                } else {
                    // No advance value at all hides the same three views.
                    holder.paymentModeAdvanceLayout.setVisibility(View.GONE);
                    holder.ftPaymentModeCodLayout.setVisibility(View.GONE);
                    holder.advancePaymentDivider.setVisibility(View.GONE);
                }

            } else {
                // Regular orders get the red badge and their own info layout; the free-tool views
                // and overflow menu are hidden.
                holder.orderTypeImage.setImageResource(R.drawable.red_primary_circle);
                holder.orderTypeText.setTextColor(context.getResources().getColor(R.color.text_color_white));
                holder.orderTypeText.setText("FOODY \n BUDDY");

                holder.overflowMenuIcon.setVisibility(View.GONE);
                holder.paidText.setVisibility(View.GONE);
                holder.freeToolsOrderInfoLayout.setVisibility(View.GONE);
                holder.regularOrderInfoLayout.setVisibility(View.VISIBLE);


                // "home_delivery" selects the scooter icon, and any other non-empty type is shown
                // as pick up; a null or empty type leaves these views as they were.
                if (order.getDeliveryType() != null && !order.getDeliveryType().isEmpty()) {
                    if (order.getDeliveryType().equals("home_delivery")) {
                        holder.regularDeliveryModeTitle.setText("HOME DELIVERY");
                        holder.regularDeliveryModeIcon.setImageResource(R.drawable.home_delivery_scooter_image);
                    } else {
                        // Every delivery type other than "home_delivery" shows as pick up.
                        holder.regularDeliveryModeTitle.setText("PICK UP");
                        holder.regularDeliveryModeIcon.setImageResource(R.drawable.pickup_icon);
                    }
                }

                /* Payment Mode (Online / COD) */
                if (order.getPaymentType() != null && !order.getPaymentType().isEmpty()) {
                    // Made visible here, though the WALLET_AND_CASH branch below hides it again
                    // when its amounts are missing or do not parse.
                    holder.paymentModeOnlineLayout.setVisibility(View.VISIBLE);
                    // Exact match on "CASH_ON_DLY": the whole net amount is shown under cash on
                    // delivery, and the separate cash line is hidden.
                    if (order.getPaymentType().equals("CASH_ON_DLY")) {
                        /* 100% COD */
                        holder.paymentModeTitle.setText("CASH ON DELIVERY");
                        holder.paymentModeIcon.setImageResource(R.drawable.cod);
                        holder.paidAmountText.setText(new StringBuilder()
                                .append(context.getResources().getString(R.string.rupee_symboll))
                                .append(order.getNetAmount()));
                        holder.paymentModeCodLayout.setVisibility(View.GONE);
                    } else if (order.getPaymentType().equals("WALLET_AND_CASH")) {
                        // A split payment needs both the wallet and net amounts; otherwise both
                        // payment layouts are hidden.
                        if (order.getWalletAmount() != null
                                && !order.getWalletAmount().isEmpty()
                                && order.getNetAmount() != null
                                && !order.getNetAmount().isEmpty()) {
                            // Shown before parsing, and hidden again by the catch if either amount
                            // does not parse.
                            holder.paymentModeCodLayout.setVisibility(View.VISIBLE);
                            try {
                                // Cash still to collect is net minus wallet. For net "500" and
                                // wallet "120" this is 380.0, shown as "₹380.0" next to "₹120"
                                // paid online.
                                double total = Double.parseDouble(order.getNetAmount()) - Double.parseDouble(order.getWalletAmount());
                                holder.paymentModeTitle.setText("PAID ONLINE");
                                holder.paymentModeIcon.setImageResource(R.drawable.online);
                                holder.paidAmountText.setText(new StringBuilder()
                                        .append(context.getResources().getString(R.string.rupee_symboll))
                                        .append(order.getWalletAmount()));
                                holder.codAmountText.setText(new StringBuilder()
                                        .append(context.getResources().getString(R.string.rupee_symboll))
                                        .append(String.valueOf(total)));
                            } catch (Exception e) {
                                holder.paymentModeCodLayout.setVisibility(View.GONE);
                                holder.paymentModeOnlineLayout.setVisibility(View.GONE);
                            }
                        } else {
                            holder.paymentModeCodLayout.setVisibility(View.GONE);
                            holder.paymentModeOnlineLayout.setVisibility(View.GONE);
                        }
                    } else {
                        // Any other payment type is shown as paid online in full.
                        holder.paymentModeTitle.setText("PAID ONLINE");
                        holder.paymentModeIcon.setImageResource(R.drawable.online);
                        holder.paidAmountText.setText(new StringBuilder()
                                .append(context.getResources().getString(R.string.rupee_symboll))
                                .append(order.getNetAmount()));
                        holder.paymentModeCodLayout.setVisibility(View.GONE);
                    }
                }
                // Only regular orders open details on tap, and openOrderDetails still skips
                // cancelled ones.
                holder.itemView.setOnClickListener(view -> openOrderDetails(order, view));
            }
        } else {
            // A row with no order type hides the badge and menu and clears any tap handler left
            // over from a recycled row.
            holder.orderTypeLayout.setVisibility(View.GONE);
            holder.overflowMenuIcon.setVisibility(View.GONE);
            holder.itemView.setOnClickListener(null);
        }


        // The X zone letter of SimpleDateFormat is available only from Android N (API 24); older
        // versions match a literal 'Z' instead.
        String format;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
            format = "yyyy-MM-dd'T'HH:mm:ss.SSSX";
        else
            format = "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'";

        // The start and end times are combined into one display string by BaseActivity; a null
        // result hides the time on both layouts.
        String mergedDeliveryTime = (BaseActivity.getOrderMergedDateString(order.getDeliveryStartTime(),
                order.getDeliveryTime(), format));

        // The text goes to both the regular and the free-tool time views, because only one of
        // their layouts is visible at a time.
        if (mergedDeliveryTime != null) {
            holder.regularDeliveryTimeText.setVisibility(View.VISIBLE);
            holder.ftDeliveryTimeText.setVisibility(View.VISIBLE);
            holder.regularDeliveryTimeText.setText(mergedDeliveryTime);
            holder.ftDeliveryTimeText.setText(mergedDeliveryTime);
        } else {
            holder.regularDeliveryTimeText.setVisibility(View.GONE);
            holder.ftDeliveryTimeText.setVisibility(View.GONE);
        }


        // The private-kitchen tag is shown only for exactly 1.
        if (order.getIsPrivateKitchenUser() == 1)
            holder.pkText.setVisibility(View.VISIBLE);
        else
            holder.pkText.setVisibility(View.GONE);

        /* Delivery status label */
        if (order.getOrderStatus() != null && !order.getOrderStatus().isEmpty()) {
            // "CONFIRMED" and "request_confirmed" both count as not delivered; the checks ignore
            // case.
            if (order.getOrderStatus().equalsIgnoreCase("CONFIRMED")
                    || order.getOrderStatus().equalsIgnoreCase("request_confirmed")) {
                holder.itemView.setAlpha(1);
                holder.deliveredText.setText("NOT DELIVERED");
                holder.deliveredText.setTextColor(context.getResources().getColor(R.color.dark_golden_yellow));
                holder.deliveredText.setBackground(context.getResources().getDrawable(R.drawable.light_orange_rectangle_2_dp));
            } else if (order.getOrderStatus().equalsIgnoreCase("CANCELLED")) {
                // Cancelled rows are drawn at half opacity and cannot open the action sheet or the
                // details screen.
                holder.itemView.setAlpha(0.5f);
                holder.deliveredText.setText("CANCELLED");
                holder.deliveredText.setTextColor(context.getResources().getColor(R.color.dark_golden_yellow));
                holder.deliveredText.setBackground(context.getResources().getDrawable(R.drawable.light_orange_rectangle_2_dp));
            } else {
                // Any other non-empty status is labelled delivered, with full opacity restored for
                // a recycled row.
                holder.itemView.setAlpha(1);
                holder.deliveredText.setText("DELIVERED");
                holder.deliveredText.setTextColor(context.getResources().getColor(R.color.profile_milestones_grey));
                holder.deliveredText.setBackground(context.getResources().getDrawable(R.drawable.grey_rectangle_2_dp_radius));
            }
        }

        // Builds a comma-separated summary such as "Paneer x 2, Roti x 4" from the merged items.
        StringBuilder itemsBuilder = new StringBuilder();
        if (order.getMergedOrderItems() != null
                && order.getMergedOrderItems().size() > 0) {
            holder.orderItemsText.setVisibility(View.VISIBLE);
            for (int j = 0; j < order.getMergedOrderItems().size(); j++) {
                MergedOrderItem item = order.getMergedOrderItems().get(j);
                itemsBuilder.append(item.getName()).append(" x ").append(item.getQuantity());
                // No separator after the last item, so the summary never ends with ", ".
                if (j != order.getMergedOrderItems().size() - 1)
                    itemsBuilder.append(", ");
            }
            holder.orderItemsText.setText(itemsBuilder.toString());
        } else {
            holder.orderItemsText.setVisibility(View.GONE);
        }


        // Bound on every row, but the icon is visible only on free-tool rows; i is the position at
        // bind time and reaches the action sheet.
        holder.overflowMenuIcon.setOnClickListener(view -> onOverflowMenuClicked(order, i, view));


    }

    /**
     * Each row inflates the merged order item layout into the parent without attaching it, as
     * RecyclerView requires.
     */
    @NonNull
    @Override
    public MergedActiveOrdersTimeViewAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // attachToRoot is false because RecyclerView adds the view itself; the parent is passed so
        // the layout params resolve.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.merged_order_history_item_layout, viewGroup, false);
        return new MergedActiveOrdersTimeViewAdapter.ViewHolder(view);
    }

    /**
     * Holds the views of one row, found once when the row is inflated, so binding does not search
     * the view tree again.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        private LinearLayout advancePaymentLayout;
        private TextView advancePaymentText;
        private View codPaymentDivider;
        private View deliveryModeDivider;
        private ImageView deliveryModeIcon;
        private LinearLayout deliveryModeLayout;
        private TextView deliveryModeTitle;
        private View deliveryTimeDivider;
        private View orderAmountDivider;
        private RobotoMediumTextView deliveryCharge;
        private RobotoRegularTextView deliveryAddress;
        private LinearLayout deliveryAddressLayout;
        private LinearLayout orderDetailsLayout;
        private LinearLayout orderTypeLayout;
        private CircleImageView buyerAvatar;
        private TextView buyerNameText;
        private TextView buyerAddressText;
        private ImageView orderTypeImage;
        private TextView orderTypeText;
        private TextView deliveryTimeText;
        private TextView orderItemsText;
        private TextView deliveredText;
        private TextView paidText;
        private TextView pkText;
        private ImageView overflowMenuIcon;
        private RecyclerView deliveryRecyclerView;
        private GridView gridView;
        private LinearLayout regularOrderInfoLayout;
        private TextView regularDeliveryTimeText;
        private LinearLayout regularDeliveryModeLayout;
        private TextView regularDeliveryModeTitle;
        private ImageView regularDeliveryModeIcon;
        private LinearLayout paymentModeOnlineLayout;
        private TextView paymentModeTitle;
        private ImageView paymentModeIcon;
        private TextView paidAmountText;
        private LinearLayout paymentModeCodLayout;
        private TextView codAmountText;
        private LinearLayout freeToolsOrderInfoLayout;
        private TextView ftDeliveryTimeText;
        private LinearLayout orderAmountLayout;
        private TextView amountText;
        private LinearLayout paymentModeAdvanceLayout;
        private TextView ftPaymentModeTitle;
        private ImageView ftPaymentModeIcon;
        private TextView paidAdvanceAmountText;
        private LinearLayout ftPaymentModeCodLayout;
        private TextView ftCodAmountText;
        private View advancePaymentDivider;


        /**
         * Looks up every view by id from the row layout; the bind code uses these references on
         * each rebind.
         */
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            deliveryCharge = itemView.findViewById(R.id.deliveryCharge);
            deliveryAddress = itemView.findViewById(R.id.deliveryAddress);
            deliveryAddressLayout = itemView.findViewById(R.id.deliveryAddressLayout);
            orderDetailsLayout = itemView.findViewById(R.id.order_details_layout);
            orderTypeLayout = itemView.findViewById(R.id.order_type_layout);
            buyerAvatar = itemView.findViewById(R.id.buyer_avatar);
            buyerNameText = itemView.findViewById(R.id.text_menu_creator_title);
            buyerAddressText = itemView.findViewById(R.id.text_menu_creator_msg);
            orderTypeImage = itemView.findViewById(R.id.order_type_image);
            orderTypeText = itemView.findViewById(R.id.order_type_text);
            deliveryTimeText = itemView.findViewById(R.id.delivery_time_text);
            orderItemsText = itemView.findViewById(R.id.order_items_text);
            deliveredText = itemView.findViewById(R.id.delivered_text);
            paidText = itemView.findViewById(R.id.paid_text);
            pkText = itemView.findViewById(R.id.pk_text);
            overflowMenuIcon = itemView.findViewById(R.id.overflow_menu_icon);
            deliveryRecyclerView = itemView.findViewById(R.id.delivery_recycler_view);
            gridView = itemView.findViewById(R.id.grid_view);
            regularOrderInfoLayout = itemView.findViewById(R.id.regular_order_info_layout);
            regularDeliveryTimeText = itemView.findViewById(R.id.regular_delivery_time_text);
            regularDeliveryModeLayout = itemView.findViewById(R.id.regular_delivery_mode_layout);
            regularDeliveryModeTitle = itemView.findViewById(R.id.regular_delivery_mode_title);
            regularDeliveryModeIcon = itemView.findViewById(R.id.regular_delivery_mode_icon);
            paymentModeOnlineLayout = itemView.findViewById(R.id.payment_mode_online_layout);
            paymentModeTitle = itemView.findViewById(R.id.payment_mode_title);
            paymentModeIcon = itemView.findViewById(R.id.payment_mode_icon);
            paidAmountText = itemView.findViewById(R.id.paid_amount_text);
            paymentModeCodLayout = itemView.findViewById(R.id.payment_mode_cod_layout);
            codAmountText = itemView.findViewById(R.id.cod_amount_text);
            freeToolsOrderInfoLayout = itemView.findViewById(R.id.free_tools_order_info_layout);
            ftDeliveryTimeText = itemView.findViewById(R.id.ft_delivery_time_text);
            orderAmountLayout = itemView.findViewById(R.id.order_amount_layout);
            amountText = itemView.findViewById(R.id.amount_text);
            paymentModeAdvanceLayout = itemView.findViewById(R.id.payment_mode_advance_layout);
            ftPaymentModeTitle = itemView.findViewById(R.id.ft_payment_mode_title);
            ftPaymentModeIcon = itemView.findViewById(R.id.ft_payment_mode_icon);
            paidAdvanceAmountText = itemView.findViewById(R.id.paid_advance_amount_text);
            ftPaymentModeCodLayout = itemView.findViewById(R.id.ft_payment_mode_cod_layout);
            ftCodAmountText = itemView.findViewById(R.id.ft_cod_amount_text);
            advancePaymentDivider = itemView.findViewById(R.id.advance_payment_divider);
        }
    }
}
