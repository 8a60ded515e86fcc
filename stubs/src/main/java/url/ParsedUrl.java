/*
 * Stand-in for the Firebase Realtime Database's ParsedUrl: the database root (repoInfo) and the
 * path after it, "" for the root itself.
 */
package url;

public final class ParsedUrl {

    public final String repoInfo;
    public final String path;

    public ParsedUrl(String repoInfo, String path) {
        this.repoInfo = repoInfo;
        this.path = path;
    }
}
