/*
 * Maps a small JSON payload with a kitchen id, a member id and a request id onto three int fields
 * for Gson.
 */
package com.dortarel.chefbuddy.retrofit.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PrivateKitchenNotifyData  {

    /**
     * Primitive int, so a missing key leaves 0 rather than null, and callers cannot tell "absent"
     * from a real 0.
     */
    @SerializedName("pk_id")
    @Expose
    private int pk_id;

    @SerializedName("pk_member_id")
    @Expose
    private int pk_member_id;

    @SerializedName("request_id")
    @Expose
    private int requestId;

    public int getPk_id() {
        return pk_id;
    }

    public int getPk_member_id() {
        return pk_member_id;
    }

    public int getRequestId() {
        return requestId;
    }

    public void setPk_id(int pk_id) {
        this.pk_id = pk_id;
    }

    public void setPk_member_id(int pk_member_id) {
        this.pk_member_id = pk_member_id;
    }

    public void setRequestId(int requestId) {
        this.requestId = requestId;
    }
}
