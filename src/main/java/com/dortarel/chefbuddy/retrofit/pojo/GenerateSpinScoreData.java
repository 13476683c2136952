/*
 * Holds the result of a spin: its id, the score and the number of remaining spins, which Gson maps
 * from spin_id, score and remaining_spins.
 */
package com.dortarel.chefbuddy.retrofit.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GenerateSpinScoreData
{
    @SerializedName("spin_id")
    @Expose
    private Integer spinId;
    @SerializedName("score")
    @Expose
    private Integer score;
    /**
     * All three fields are boxed Integers, so a missing key leaves null, and unboxing that null
     * into an int throws NullPointerException.
     */
    @SerializedName("remaining_spins")
    @Expose
    private Integer remainingSpins;

    public GenerateSpinScoreData()
    {

    }


    public Integer getRemainingSpins() {
        return remainingSpins;
    }

    public Integer getScore() {
        return score;
    }

    public Integer getSpinId() {
        return spinId;
    }

    public void setRemainingSpins(Integer remainingSpins) {
        this.remainingSpins = remainingSpins;
    }

    public void setScore(Integer score) {
        this.score = score;
    }

    public void setSpinId(Integer spinId) {
        this.spinId = spinId;
    }


}
