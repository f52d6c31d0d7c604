/*
 * Holds one string that Gson reads from the JSON key "medium_large"; @Expose keeps it included
 * when Gson skips unannotated fields.
 */
package models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Media implements Serializable {
    @Expose
    @SerializedName("medium_large")
    private String medium_large;

    public String getMedium_large() {
        return medium_large;
    }

    public void setMedium_large(String medium_large) {
        this.medium_large = medium_large;
    }
}
