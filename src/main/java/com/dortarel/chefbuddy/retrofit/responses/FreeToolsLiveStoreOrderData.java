/*
 * Holds one store order as Gson maps it from JSON, and lets it travel between Android components
 * as a Parcelable. Gson fills the annotated fields, and the setters let callers change any of
 * them. writeToParcel and the Parcel constructor form a pair that must write and read the same
 * fields in the same order, and CREATOR connects the constructor to the Android parcel machinery.
 * Nullable Integers use a leading presence byte, the Boolean uses a three-state byte, and nested
 * objects and lists are handed to their own Parcelable code.
 */
package com.dortarel.chefbuddy.retrofit.responses;

import android.os.Parcel;
import android.os.Parcelable;

import com.dortarel.chefbuddy.retrofit.pojo.FreeToolsLiveStoreMenuItems;
import com.dortarel.chefbuddy.retrofit.pojo.PaymentStatusData;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class FreeToolsLiveStoreOrderData implements Parcelable
{

    @SerializedName("deliveryDetails")
    @Expose
    private FreeToolsLiveStoreOrderDeliveryDetails deliveryDetails;
    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("rejectionNote")
    @Expose
    private String rejectionNote;
    @SerializedName("_id")
    @Expose
    private String id;
    @SerializedName("storeId")
    @Expose
    private String storeId;
    @SerializedName("freetoolsOrderId")
    @Expose
    private String freetoolsOrderId;
    @SerializedName("freetoolServiceBuyerName")
    @Expose
    private String freetoolServiceBuyerName;
    @SerializedName("buyerName")
    @Expose
    private String buyerName;
    @SerializedName("paymentStatus")
    @Expose
    private String paymentStatus;
    @SerializedName("rating")
    @Expose
    private Integer rating;
    @SerializedName("deliveryCharge")
    @Expose
    private Integer deliveryCharge;
    @SerializedName("buyer")
    @Expose
    private FreeToolsStoreOrderBuyer buyer;
    @SerializedName("deliveryServiceDeliveryAddress")
    @Expose
    private FreeToolsParcelableDeliveryAddress deliveryServiceDeliveryAddress;
    @SerializedName("statusHistory")
    @Expose
    private ArrayList<FreeToolsStoreOrderStatusHistory> statusHistory;
    @SerializedName("paymentStatuses")
    @Expose
    private ArrayList<PaymentStatusData> paymentStatuses;
    @SerializedName("paymentRequestId")
    @Expose
    private Integer paymentRequestId;
    /**
     * Has no Gson annotations, so it is filled only through setColorCode, but it still goes
     * through the parcel like the mapped fields.
     */
    private Integer colorCode;
    /**
     * Starts as false when the no-argument constructor is used, but can come back null after a
     * parcel round trip if null was written.
     */
    private Boolean isSelected = false;
    @SerializedName("paymentSummary")
    @Expose
    private FreeToolsLiveStoreOrderPaymentSummary paymentSummary;


    @SerializedName("storeItems")
    @Expose
    private ArrayList<FreeToolsLiveStoreMenuItems> storeItems = null;
    @SerializedName("storeItemsAmountAtOrder")
    @Expose
    private Integer storeItemsAmountAtOrder;

    @SerializedName("netAmount")
    @Expose
    private Integer netAmount;
    @SerializedName("createdAt")
    @Expose
    private String createdAt;
    @SerializedName("updatedAt")
    @Expose
    private String updatedAt;


    /**
     * Android looks up this static field to rebuild instances. createFromParcel hands off to the
     * Parcel constructor, and newArray returns an array of the requested size whose slots are all
     * null.
     */
    public static final Creator<FreeToolsLiveStoreOrderData> CREATOR = new Creator<FreeToolsLiveStoreOrderData>()
    {
        @Override
        public FreeToolsLiveStoreOrderData createFromParcel(Parcel parcel)
        {
            return new FreeToolsLiveStoreOrderData(parcel);
        }

        @Override
        public FreeToolsLiveStoreOrderData[] newArray(int size)
        {
            return new FreeToolsLiveStoreOrderData[size];
        }
    };

    /**
     * Reads fields in exactly the order writeToParcel writes them. If a field is added, removed or
     * moved on only one side, every later read takes the wrong bytes, for example a string read
     * where an int was written.
     */
    public FreeToolsLiveStoreOrderData(Parcel parcel)
    {
        deliveryDetails = parcel.readParcelable(FreeToolsLiveStoreOrderDeliveryDetails.class.getClassLoader());
        status = parcel.readString();
        rejectionNote = parcel.readString();
        id = parcel.readString();
        storeId = parcel.readString();
        freetoolsOrderId = parcel.readString();
        freetoolServiceBuyerName = parcel.readString();
        buyerName = parcel.readString();
        paymentStatus = parcel.readString();
        // A presence byte comes before each nullable Integer: 0 means null with no int after it,
        // and any other value means an int follows. A rating of 5 is written as byte 1 and then
        // int 5, and it reads back as 5. A null rating is just byte 0.
        if (parcel.readByte() == 0)
        {
            rating = null;
        } else
        {
            rating = parcel.readInt();
        }
        if (parcel.readByte() == 0)
        {
            deliveryCharge = null;
        } else
        {
            deliveryCharge = parcel.readInt();
        }
        // Nested objects are read with the class loader of their expected type, so their own
        // CREATOR rebuilds them, or they come back null if null was written.
        buyer = parcel.readParcelable(FreeToolsStoreOrderBuyer.class.getClassLoader());
        deliveryServiceDeliveryAddress = parcel.readParcelable(FreeToolsParcelableDeliveryAddress.class.getClassLoader());
        // createTypedArrayList returns null when the matching writeTypedList got a null list, so a
        // null list stays null and is not turned into an empty one.
        statusHistory = parcel.createTypedArrayList(FreeToolsStoreOrderStatusHistory.CREATOR);
        paymentStatuses = parcel.createTypedArrayList(PaymentStatusData.CREATOR);
        if (parcel.readByte() == 0)
        {
            paymentRequestId = null;
        } else
        {
            paymentRequestId = parcel.readInt();
        }
        if (parcel.readByte() == 0)
        {
            colorCode = null;
        } else
        {
            colorCode = parcel.readInt();
        }
        // Three-state decoding of isSelected: 0 gives null, 1 gives true, and any other value (the
        // writer uses 2) gives false.
        byte tmpIsSelected = parcel.readByte();
        isSelected = tmpIsSelected == 0 ? null : tmpIsSelected == 1;
        paymentSummary = parcel.readParcelable(FreeToolsLiveStoreOrderPaymentSummary.class.getClassLoader());
        storeItems = parcel.createTypedArrayList(FreeToolsLiveStoreMenuItems.CREATOR);
        if (parcel.readByte() == 0)
        {
            storeItemsAmountAtOrder = null;
        } else
        {
            storeItemsAmountAtOrder = parcel.readInt();
        }
        if (parcel.readByte() == 0)
        {
            netAmount = null;
        } else
        {
            netAmount = parcel.readInt();
        }
        createdAt = parcel.readString();
        updatedAt = parcel.readString();
    }

    /**
     * Leaves every field null except isSelected, which starts as false.
     */
    public FreeToolsLiveStoreOrderData()
    {

    }

    public FreeToolsStoreOrderBuyer getBuyer()
    {
        return buyer;
    }

    public String getBuyerName()
    {
        return buyerName;
    }

    public Integer getColorCode()
    {
        return colorCode;
    }

    public String getCreatedAt()
    {
        return createdAt;
    }

    public Integer getDeliveryCharge()
    {
        return deliveryCharge;
    }

    public FreeToolsLiveStoreOrderDeliveryDetails getDeliveryDetails()
    {
        return deliveryDetails;
    }

    public FreeToolsParcelableDeliveryAddress getDeliveryServiceDeliveryAddress()
    {
        return deliveryServiceDeliveryAddress;
    }

    public String getFreetoolServiceBuyerName()
    {
        return freetoolServiceBuyerName;
    }

    public String getFreetoolsOrderId()
    {
        return freetoolsOrderId;
    }

    public String getId()
    {
        return id;
    }

    public Integer getNetAmount()
    {
        return netAmount;
    }

    public Integer getPaymentRequestId()
    {
        return paymentRequestId;
    }

    public String getPaymentStatus()
    {
        return paymentStatus;
    }

    public ArrayList<PaymentStatusData> getPaymentStatuses()
    {
        return paymentStatuses;
    }

    public FreeToolsLiveStoreOrderPaymentSummary getPaymentSummary()
    {
        return paymentSummary;
    }

    public Integer getRating()
    {
        return rating;
    }

    public String getRejectionNote()
    {
        return rejectionNote;
    }

    /**
     * Can return null after a parcel round trip, so callers that unbox it need a null check.
     */
    public Boolean getSelected()
    {
        return isSelected;
    }

    public String getStatus()
    {
        return status;
    }

    public ArrayList<FreeToolsStoreOrderStatusHistory> getStatusHistory()
    {
        return statusHistory;
    }

    public String getStoreId()
    {
        return storeId;
    }

    public ArrayList<FreeToolsLiveStoreMenuItems> getStoreItems()
    {
        return storeItems;
    }

    public Integer getStoreItemsAmountAtOrder()
    {
        return storeItemsAmountAtOrder;
    }

    public String getUpdatedAt()
    {
        return updatedAt;
    }

    public void setBuyer(FreeToolsStoreOrderBuyer buyer)
    {
        this.buyer = buyer;
    }

    public void setBuyerName(String buyerName)
    {
        this.buyerName = buyerName;
    }

    public void setColorCode(Integer colorCode)
    {
        this.colorCode = colorCode;
    }

    public void setCreatedAt(String createdAt)
    {
        this.createdAt = createdAt;
    }

    public void setDeliveryCharge(Integer deliveryCharge)
    {
        this.deliveryCharge = deliveryCharge;
    }

    public void setDeliveryDetails(FreeToolsLiveStoreOrderDeliveryDetails deliveryDetails)
    {
        this.deliveryDetails = deliveryDetails;
    }

    public void setDeliveryServiceDeliveryAddress(FreeToolsParcelableDeliveryAddress deliveryServiceDeliveryAddress)
    {
        this.deliveryServiceDeliveryAddress = deliveryServiceDeliveryAddress;
    }

    public void setFreetoolServiceBuyerName(String freetoolServiceBuyerName)
    {
        this.freetoolServiceBuyerName = freetoolServiceBuyerName;
    }

    public void setFreetoolsOrderId(String freetoolsOrderId)
    {
        this.freetoolsOrderId = freetoolsOrderId;
    }

    public void setId(String id)
    {
        this.id = id;
    }

    public void setNetAmount(Integer netAmount)
    {
        this.netAmount = netAmount;
    }

    public void setPaymentRequestId(Integer paymentRequestId)
    {
        this.paymentRequestId = paymentRequestId;
    }

    public void setPaymentStatus(String paymentStatus)
    {
        this.paymentStatus = paymentStatus;
    }

    public void setPaymentStatuses(ArrayList<PaymentStatusData> paymentStatuses)
    {
        this.paymentStatuses = paymentStatuses;
    }

    public void setPaymentSummary(FreeToolsLiveStoreOrderPaymentSummary paymentSummary)
    {
        this.paymentSummary = paymentSummary;
    }

    public void setRating(Integer rating)
    {
        this.rating = rating;
    }

    public void setRejectionNote(String rejectionNote)
    {
        this.rejectionNote = rejectionNote;
    }

    public void setSelected(Boolean selected)
    {
        isSelected = selected;
    }

    public void setStatus(String status)
    {
        this.status = status;
    }

    public void setStatusHistory(ArrayList<FreeToolsStoreOrderStatusHistory> statusHistory)
    {
        this.statusHistory = statusHistory;
    }

    public void setStoreId(String storeId)
    {
        this.storeId = storeId;
    }

    public void setStoreItems(ArrayList<FreeToolsLiveStoreMenuItems> storeItems)
    {
        this.storeItems = storeItems;
    }

    public void setStoreItemsAmountAtOrder(Integer storeItemsAmountAtOrder)
    {
        this.storeItemsAmountAtOrder = storeItemsAmountAtOrder;
    }

    public void setUpdatedAt(String updatedAt)
    {
        this.updatedAt = updatedAt;
    }

    @Override
    public int describeContents()
    {
        // 0 signals that the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i)
    {
        // writeParcelable records the object's class along with its content and also accepts null,
        // which the reading side restores as null.
        parcel.writeParcelable(deliveryDetails, i);
        parcel.writeString(status);
        parcel.writeString(rejectionNote);
        parcel.writeString(id);
        parcel.writeString(storeId);
        parcel.writeString(freetoolsOrderId);
        parcel.writeString(freetoolServiceBuyerName);
        parcel.writeString(buyerName);
        parcel.writeString(paymentStatus);
        // Writes byte 0 alone for null, or byte 1 followed by the int, which matches the presence
        // check in the constructor.
        if (rating == null)
        {
            parcel.writeByte((byte) 0);
        } else
        {
            parcel.writeByte((byte) 1);
            parcel.writeInt(rating);
        }
        if (deliveryCharge == null)
        {
            parcel.writeByte((byte) 0);
        } else
        {
            parcel.writeByte((byte) 1);
            parcel.writeInt(deliveryCharge);
        }
        parcel.writeParcelable(buyer, i);
        parcel.writeParcelable(deliveryServiceDeliveryAddress, i);
        // writeTypedList accepts null lists, and the reader turns them back into null.
        parcel.writeTypedList(statusHistory);
        parcel.writeTypedList(paymentStatuses);
        if (paymentRequestId == null)
        {
            parcel.writeByte((byte) 0);
        } else
        {
            parcel.writeByte((byte) 1);
            parcel.writeInt(paymentRequestId);
        }
        if (colorCode == null)
        {
            parcel.writeByte((byte) 0);
        } else
        {
            parcel.writeByte((byte) 1);
            parcel.writeInt(colorCode);
        }
        // Encodes null as 0, true as 1 and false as 2, so the reader can tell all three cases
        // apart.
        parcel.writeByte((byte) (isSelected == null ? 0 : isSelected ? 1 : 2));
        parcel.writeParcelable(paymentSummary, i);
        parcel.writeTypedList(storeItems);
        if (storeItemsAmountAtOrder == null)
        {
            parcel.writeByte((byte) 0);
        } else
        {
            parcel.writeByte((byte) 1);
            parcel.writeInt(storeItemsAmountAtOrder);
        }
        if (netAmount == null)
        {
            parcel.writeByte((byte) 0);
        } else
        {
            parcel.writeByte((byte) 1);
            parcel.writeInt(netAmount);
        }
        // Timestamps are written last and kept as the raw strings from the JSON.
        parcel.writeString(createdAt);
        parcel.writeString(updatedAt);
    }
}
