/*
 * Holds the command link prefix and wraps HTML fragments in a full page with white sans-serif text
 * on a transparent background.
 */
package com.renrovo.overlay.html;

/**
 * Makes the pages of the HTML overlays. Their links send commands to the player when their
 * address starts with D3_COMMAND_PLACEHOLDER, followed by the command (see
 * HtmlCommandInterpreter), e.g. "d3command://video_link?videoId=match2".
 */
public class HtmlContentFormatter {
    public static final String D3_COMMAND_PLACEHOLDER = "d3command://";

    /**
     * The content as a whole page: a fragment is put in the body of a page with a transparent
     * background; a whole page (with its html element) is kept as it is.
     */
    public static String format(String content) {
        // The check ignores case and looks anywhere in the content, so a fragment that merely
        // contains the text "<HTML" is also returned unwrapped.
        if (content.toLowerCase().contains("<html"))
            return content;
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\">"
                + "<meta name=\"viewport\" content=\"width=device-width\">"
                + "<style>body{background:transparent;color:#ffffff;font-family:sans-serif;margin:8px}</style>"
                + "</head><body>" + content + "</body></html>";
    }
}
