/*
 * Shares residency and apartment selections as id and name lists, added in pairs through one call
 * each and read back through separate getters.
 */
package com.dortarel.chefbuddy.ui.interfaces;

import java.util.List;

public interface DataCommunication {
    void addToResidencyList(List<String> ids, List<String> names);
    void addToApartmentList(List<String> ids, List<String> names);
    List<String> getResidencyIdList();
    List<String> getApartmentIdList();
    List<String> getResidencyNameList();
    List<String> getApartmentNameList();


}
