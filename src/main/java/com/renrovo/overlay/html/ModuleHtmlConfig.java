/*
 * Immutable pair handed to the HTML overlay module: the layout resource for its overlay and the
 * command that HtmlCommandInterpreter runs for video links.
 */
package com.renrovo.overlay.html;

import com.renrovo.commons.binding.interfaces.ICommand;

/**
 * Layout of the HTML data overlays, and the command that opens a video linked from a page
 * (run with an HtmlCommand).
 */
public class ModuleHtmlConfig {
    public final int layoutResId;
    public final ICommand openVideoLinkCommand;

    public ModuleHtmlConfig(int layoutResId, ICommand openVideoLinkCommand) {
        this.layoutResId = layoutResId;
        this.openVideoLinkCommand = openVideoLinkCommand;
    }
}
