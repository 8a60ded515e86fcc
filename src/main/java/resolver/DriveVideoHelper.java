/*
 * The Google Drive link resolver (moved from app.drive.DriveVideoHelper, whose other parts were
 * library internals). It fetches a link: anything that is not an HTML page is taken as the video
 * itself, and Drive's "can't scan this file" page is turned into the direct download link of the
 * file it names.
 */
package resolver;

import android.util.Log;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;

public final class DriveVideoHelper {

    /** The HTTP client the resolver uses. */
    public final OkHttpClient client = new OkHttpClient();

    /**
     * The host the direct download links go to: Drive's download host, unless the system property
     * "drive.base.url" names another (tests point it at the stub server). It ends with "/".
     */
    public static String downloadHost() {
        return System.getProperty("drive.base.url", "https://drive.usercontent.google.com/");
    }

    /**
     * Fetches the given URL. Non-HTML content returns the URL unchanged; for a Google Drive
     * virus scan warning page the direct download link is extracted from the page.
     */
    public static String resolveVideoUrl(DriveVideoHelper helper, String videoUrl) {
        try {
            Log.d("VideoHelper", "Getting video URL from: " + videoUrl);

            Request request = new Request.Builder()
                    .url(videoUrl)
                    .header("User-Agent",
                    "Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36")
                    .build();

            Response response = helper.client.newCall(request).execute();

            if (!response.isSuccessful()) {
                Log.e("VideoHelper", "Request failed: " + response.message());
                response.close();
                return null;
            }

            // Check if it's HTML or video
            String contentType = response.header("Content-Type");
            // A missing Content-Type counts as non-HTML, so the URL comes back unchanged.
            if (contentType == null)
                contentType = "";

            // contains rather than equals, so values such as "text/html; charset=utf-8" still
            // match.
            if (!contentType.contains("text/html")) {
                // It's a direct video URL
                response.close();
                return videoUrl;
            }

            // Parse HTML response
            ResponseBody body = response.body();

            // The body is decoded with the charset from its content type.
            String html = body.string();
            String resultUrl;
            response.close();
            // Only a page containing this phrase counts as the scan warning; any other HTML page
            // yields null.
            if (html.contains("Google Drive can't scan this file")) {
                // Extract form data from the virus scan warning page
                resultUrl = extractDownloadLink(html);
            } else {
                Log.e("VideoHelper", "Got unexpected webpage");

                resultUrl = null;
            }

            return resultUrl;
        } catch (Exception e) {
            Log.e("VideoHelper", "Error processing URL", e);
            return null;
        }
    }

    /**
     * Reads the hidden inputs of the first element with id "download-form" and rebuilds the
     * download request from them. Returns null if there is no form or no file ID.
     */
    public static String extractDownloadLink(String html) {
        try {
            Log.d("VideoHelper", "Extracting download link from virus scan page");
            Document doc = Jsoup.parse(html);
            Element form = doc.getElementById("download-form");

            if (form == null) {
                Log.e("VideoHelper", "Could not find download form");
                return null;
            }

            // Get form parameters
            String fileId = form.select("input[name=id]").val();
            String export = form.select("input[name=export]").val();
            String confirm = form.select("input[name=confirm]").val();
            String uuid = form.select("input[name=uuid]").val();

            // Construct the final download URL
            if (!fileId.isEmpty()) {
                String downloadUrl = downloadHost() + "download" +
                        "?id=" + fileId +
                        "&export=" + export +
                        "&confirm=" + confirm +
                        "&uuid=" + uuid;

                Log.d("VideoHelper", "Final download URL: " + downloadUrl);
                return downloadUrl;
            } else {
                Log.e("VideoHelper", "Could not get file ID from form");
                return null;
            }
        } catch (Exception e) {
            Log.e("VideoHelper", "Error extracting download link", e);
            return null;
        }

    }
}
