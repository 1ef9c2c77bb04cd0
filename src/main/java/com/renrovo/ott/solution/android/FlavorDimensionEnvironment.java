/*
 * Holds the single configuration endpoint URL for this environment.
 */
package com.renrovo.ott.solution.android;

//FLAVOR_environment
public class FlavorDimensionEnvironment {
    public static final String CONFIG_URL = "https://config.example/api/en/content/mobile/api/v1/config";
}
