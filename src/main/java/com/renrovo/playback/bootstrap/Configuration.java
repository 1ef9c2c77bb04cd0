/*
 * Carries the parsed settings as two plain maps that each IConfiguratorInterpreter reads by
 * lower-cased section name; a section found in neither map is what the interpreters treat as
 * disabled.
 */
package com.renrovo.playback.bootstrap;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The parsed settings file, handed from the launcher to the player activity as an intent extra.
 * Section and parameter names are lower-cased (e.g. "videodata" / "videodatapath"); values are
 * kept as written. Plain sections map parameter to value; list sections (such as "videolists")
 * hold one map per item.
 */
public class Configuration implements Serializable
{
    /**
     * The fixed id keeps a serialized instance readable on the receiving side as long as the
     * fields stay the same.
     */
    private static final long serialVersionUID = 1L;

    public Map<String, Map<String, String>> configurationMap = new HashMap<String, Map<String, String>>();
    public Map<String, List<Map<String, String>>> configurationMapList = new HashMap<String, List<Map<String, String>>>();
}
