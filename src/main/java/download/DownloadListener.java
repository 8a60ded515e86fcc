/*
 * Told how a link resolution ended; called on the resolving thread. On success the resolved link
 * is in the resolver's field second.
 */
package download;

public interface DownloadListener {

    void onError(String errorMessage);

    void onDone();
}
