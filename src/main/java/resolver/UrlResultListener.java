/* Receives the outcome of a link resolution; called on the resolving thread. */
package resolver;

public interface UrlResultListener {

    void onSuccess(String url);

    void onError(String message);
}
