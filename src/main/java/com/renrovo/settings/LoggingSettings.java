/*
 * Plain holder whose defaults give the standard threshold and no remote service.
 */
package com.renrovo.settings;

/**
 * Log threshold by level name, and the address of the remote debug log service ("" for none).
 */
public class LoggingSettings
{
    public String generalLevel = "standard";
    public String debugService = "";
}
