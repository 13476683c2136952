package com.dortarel.chefbuddy.retrofit.responses;

import java.io.Serializable;

/**
 * Error object of a delivery-service reply; no caller reads its content. Serializable, like
 * FreeToolsGetDeliveryByIdResponse, which holds it.
 */
public class FreeToolsErrorResponse implements Serializable {
}
