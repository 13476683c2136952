/*
 * Plain holder, not bound to JSON, for a day's name, a count and a selection flag that a list can
 * toggle.
 */
package com.dortarel.chefbuddy.retrofit.pojo;

public class DayAggregateData {

 private String dayName;
 private Integer lastCount;
 private boolean isSelected;

 /**
  * Selection starts cleared. lastCount stays null until it is set, so unboxing it directly before
  * then would throw.
  */
 public DayAggregateData()
 {
  isSelected = false;
 }

 public String getDayName() {
  return dayName;
 }

 public Integer getLastCount() {
  return lastCount;
 }

 public boolean isSelected() {
  return isSelected;
 }

 public void setDayName(String dayName) {
  this.dayName = dayName;
 }

 public void setLastCount(Integer lastCount) {
  this.lastCount = lastCount;
 }

 public void setSelected(boolean selected) {
  isSelected = selected;
 }
}
