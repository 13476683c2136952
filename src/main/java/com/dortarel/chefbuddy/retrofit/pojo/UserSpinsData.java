/*
 * Holds the spins list Gson reads from the spins key and answers questions about it using the
 * string flag isUsed, where "0" marks an unused spin and "1" a used one. Every method scans the
 * list in order, so the first "0" entry counts as the next spin. updateNextSpinDetails consumes
 * that entry in place, and removeUnusedSpins replaces the list with its non-"0" entries. A null or
 * empty list gives an empty result or leaves everything unchanged.
 */
package com.dortarel.chefbuddy.retrofit.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class UserSpinsData {

    @SerializedName("spins")
    @Expose
    private List<Spin> spins = null;

    /**
     * Returns the id of the first spin flagged "0". If the list is null, empty or has no such
     * spin, it returns an empty string rather than null.
     */
    public String getNextSpinId() {
        if (spins != null && !spins.isEmpty()) {
            for (Spin spin : spins) {
                if (spin.getIsUsed().equals("0")) {
                    return spin.getId();
                }
            }
        }
        return "";
    }

    public List<Spin> getRemainingSpins() {
        List<Spin> remainingSpins = new ArrayList<>();

        if (spins != null && !spins.isEmpty()) {
            for (Spin spin : spins) {
                if (spin.getIsUsed().equals("0")) {
                    remainingSpins.add(spin);
                }

            }

        }

        return remainingSpins;
    }

    public List<Spin> getSpins() {
        return spins;
    }

    /**
     * A spin whose flag is neither "0" nor "1" appears in neither this list nor getRemainingSpins.
     * The team id is never set here.
     */
    public List<UsedSpinsPojo> getUsedSpins() {
        List<UsedSpinsPojo> usedSpins = new ArrayList<>();
        if (spins != null && !spins.isEmpty()) {
            for (Spin spin : spins) {
                if(spin.getIsUsed().equals("1")) {
                    UsedSpinsPojo usedSpinsPojo=new UsedSpinsPojo();
                    usedSpinsPojo.setSpinId(spin.getId());
                    usedSpinsPojo.setMatchId(spin.getMatchId());
                    usedSpins.add(usedSpinsPojo);
                }
            }
        }
        return usedSpins;
    }

    /**
     * Works on a copy and removes each "0" spin from it, so the loop never changes the list it is
     * walking. With three spins flagged 0, 1, 0, the new list keeps only the middle one.
     */
    public void removeUnusedSpins() {
        List<Spin> usedSpins_fetch = new ArrayList<>();
        if (spins != null && !spins.isEmpty()) {
            usedSpins_fetch.addAll(spins);
            for (Spin spin : spins) {
                if (spin.getIsUsed().equals("0")) {
                    usedSpins_fetch.remove(spin);
                }
            }
            spins = usedSpins_fetch;
        }
    }

    public void setSpins(List<Spin> spins) {
        this.spins = spins;
    }

    /**
     * Flags the first "0" spin as "1" and stores runs on it, then returns, so at most one spin
     * changes per call. The next getNextSpinId call then reports the following unused spin.
     */
    public void updateNextSpinDetails(String runs, String spinType) {
        if (spins != null && !spins.isEmpty()) {
            for (Spin spin : spins) {
                if (spin.getIsUsed().equals("0")) {
                    spin.setIsUsed("1");
                    spin.setRuns(runs);
                    return;
                }
            }
        }
    }
}
