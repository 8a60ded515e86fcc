/*
 * Stand-in for the Firebase Realtime Database's Utilities.parseUrl.
 */
package url;

import java.net.URI;

public final class UrlParser {

    public static ParsedUrl parse(String url) {
        // Bad URLs throw IllegalArgumentException, not DatabaseException.
        URI uri = URI.create(url);
        String path = uri.getPath() == null ? "" : uri.getPath().replaceAll("^/+|/+$", "");
        return new ParsedUrl(uri.getScheme() + "://" + uri.getAuthority(), path);
    }
}
