/*
 * Delivery time option that pairs a display label with a minute value string, plus helpers that
 * build the fixed list of choices and locate an option in it.
 */
package com.dortarel.chefbuddy.retrofit.pojo;

import java.util.ArrayList;

public class DeliverySlot {
 private String deliveryTimeString, deliveryTimeValue;

 public DeliverySlot() {
 }

 public String getDeliveryTimeString() {
  return deliveryTimeString;
 }

 public String getDeliveryTimeValue() {
  return deliveryTimeValue;
 }

 public void setDeliveryTimeString(String deliveryTimeString) {
  this.deliveryTimeString = deliveryTimeString;
 }

 public void setDeliveryTimeValue(String deliveryTimeValue) {
  this.deliveryTimeValue = deliveryTimeValue;
 }

 /**
  * Builds a fresh list on each call with four slots of 15, 30, 45 and 60 minutes, in that order,
  * so indexes 0 to 3 follow that order. It ignores this instance's own fields.
  */
 public ArrayList<DeliverySlot> getDefaultDeliverySlots() {
  ArrayList<DeliverySlot> deliverySlots = new ArrayList<>();
  DeliverySlot deliverySlot1 = new DeliverySlot();
  deliverySlot1.setDeliveryTimeString("15 Mins");
  deliverySlot1.setDeliveryTimeValue("15");
  deliverySlots.add(deliverySlot1);

  DeliverySlot deliverySlot2 = new DeliverySlot();
  deliverySlot2.setDeliveryTimeString("30 Mins");
  deliverySlot2.setDeliveryTimeValue("30");
  deliverySlots.add(deliverySlot2);

  DeliverySlot deliverySlot3 = new DeliverySlot();
  deliverySlot3.setDeliveryTimeString("45 Mins");
  deliverySlot3.setDeliveryTimeValue("45");
  deliverySlots.add(deliverySlot3);

  DeliverySlot deliverySlot4 = new DeliverySlot();
  deliverySlot4.setDeliveryTimeString("1 Hour");
  deliverySlot4.setDeliveryTimeValue("60");
  deliverySlots.add(deliverySlot4);

  return deliverySlots;
 }

 /**
  * Linear search on the value string that returns the first match. Against the default list, "45"
  * gives 2 and "20" gives -1.
  */
 public int getDeliverySlotIndex(ArrayList<DeliverySlot> deliverySlots, String deliveryValue){
  for (int i=0;i < deliverySlots.size();i++){
   if(deliverySlots.get(i).getDeliveryTimeValue().equals(deliveryValue)){
    return i;
   }
  }

  return -1;
 }
}
