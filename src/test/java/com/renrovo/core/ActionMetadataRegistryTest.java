/*
 * Checks the lookup order of the registry: a value stored for one action and key wins over the
 * default for that key, even when it is 0, and a key with neither gives null.
 */
package com.renrovo.core;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

public class ActionMetadataRegistryTest {

    @Test
    public void anActionsOwnValueWinsOverTheDefault() {
        ActionMetadataRegistry actions = new ActionMetadataRegistry();
        actions.putDefault("MenuPriority", 99);
        actions.put("leftmenu.videolist.0", "MenuPriority", 40);
        actions.put("leftmenu.social", "MenuPriority", 0);

        assertEquals(40, actions.get("leftmenu.videolist.0", "MenuPriority"));
        assertEquals(0, actions.get("leftmenu.social", "MenuPriority"));
        // An action with no entry of its own falls back to the default of 99.
        assertEquals(99, actions.get("leftmenu.externalhtml.0", "MenuPriority"));
        assertNull(actions.get("leftmenu.social", "MenuIconResource"));
    }
}
