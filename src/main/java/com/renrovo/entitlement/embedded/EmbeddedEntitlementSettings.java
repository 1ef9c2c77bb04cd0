/*
 * The field initial values are the defaults: disabled, empty call paths, "00:05:00" as the
 * heartbeat text, and empty secret and credentials.
 */
package com.renrovo.entitlement.embedded;

/**
 * Server-side entitlement check: enabled by an entitlementCheck section. The call paths are
 * templates for the path composer; heartbeatInterval is text for the time parser; secretTxt signs
 * the requests; entitlementSessionCredentials come from the launching intent.
 */
public class EmbeddedEntitlementSettings
{
    public boolean enabled = false;
    /**
     * ModuleEmbeddedEntitlement skips any call whose path is empty.
     */
    public String entitlementCallPath = "";
    public String processingUrlCallPath = "";
    public String heartBeatCallPath = "";
    public String closeVideoCallPath = "";
    public String heartbeatInterval = "00:05:00";
    public String secretTxt = "";
    public String other = "";
    public String entitlementSessionCredentials = "";
}
