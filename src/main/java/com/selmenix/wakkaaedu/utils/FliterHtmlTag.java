package com.selmenix.wakkaaedu.utils;

/**
 * Plain text out of editor html.
 */
public class FliterHtmlTag {

    /**
     * Drops script and style blocks and every tag; null gives "".
     */
    public static String delHTMLTag(String html) {
        if (html == null) {
            return "";
        }
        return html.replaceAll("(?is)<script[^>]*?>.*?</script>", "")
                .replaceAll("(?is)<style[^>]*?>.*?</style>", "")
                .replaceAll("(?s)<[^>]+>", "")
                .replace("&nbsp;", " ")
                .trim();
    }
}
