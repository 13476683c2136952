/*
 * Plain title and info pair whose identity is the title alone.
 */
package com.dortarel.chefbuddy.retrofit.pojo;

public class DeliveryInfoData {

 private String title;
 private String info;

 public DeliveryInfoData(){
   }

 /**
  * Two entries with the same title but different info are equal, and hashCode also uses only the
  * title, so a HashSet keeps just one of them.
  */
 @Override
 public boolean equals(Object obj) {
  DeliveryInfoData deliveryInfoData = (DeliveryInfoData) obj;
  if(this.getTitle().equals(deliveryInfoData.getTitle())){
   return true;
  }
  return false;
 }

 public String getInfo() {
  return info;
 }

 public String getTitle() {
  return title;
 }

 @Override
 public int hashCode() {
  return this.getTitle().hashCode();
 }


 public void setInfo(String info) {
  this.info = info;
 }

 public void setTitle(String title) {
  this.title = title;
 }
}
