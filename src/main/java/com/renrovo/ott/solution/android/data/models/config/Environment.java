/*
 * Holds one environment's end points, custom string parameters and on-boarding settings, plus a
 * local isSelected flag. The copy constructor rebuilds the end point list and the parameter map as
 * new collections, so changing a copy's list or map leaves the source untouched.
 */
package com.renrovo.ott.solution.android.data.models.config;

import com.renrovo.ott.solution.android.data.models.base.BaseModel;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Settings of a single environment, identified by its type:
 * end points, custom parameters and on boarding configuration.
 */
public class Environment extends BaseModel {
    //env type
    public String type;
    /**
     * A copy made with the copy constructor starts with this set to false.
     */
    public boolean isSelected = false;

    @SerializedName("end_points")
    public List<EndPoint> endPoints;
    @SerializedName("custom_parameters")
    public Map<String, String> customParameters;

    @SerializedName("on_boarding")
    public OnBoardingConfig onBoardingConfig;

    public Environment() {
    }

    public Environment(Environment item) {
        if (item != null) {
            this.type = item.type;

            if (item.endPoints != null) {
                this.endPoints = new ArrayList<>();
                for (EndPoint endPoint : item.endPoints) {
                    this.endPoints.add(new EndPoint(endPoint));
                }
            }

            if (item.customParameters != null) {
                this.customParameters = new HashMap<>();
                Iterator<Map.Entry<String, String>> it = item.customParameters.entrySet().iterator();
                while (it.hasNext()) {
                    Map.Entry<String, String> entry = it.next();
                    // Each key and value goes into a new String, so the copy's map holds its own
                    // string objects.
                    this.customParameters.put(new String(entry.getKey()), new String(entry.getValue()));
                }
            }

            // Assigned by reference, so the copy and the source share the same OnBoardingConfig
            // object.
            this.onBoardingConfig = item.onBoardingConfig;
        }
    }
}
