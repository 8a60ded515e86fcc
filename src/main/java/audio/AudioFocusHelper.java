package audio;

import android.media.AudioFocusRequest;
import android.media.AudioManager;

/**
 * The audio focus calls that exist only from API 26; callers check the version first.
 */
public final class AudioFocusHelper {

    private AudioFocusHelper() {
    }

    /** A request for full, lasting focus. */
    public static AudioFocusRequest.Builder createRequestBuilder() {
        return new AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN);
    }

    public static void abandonRequest(AudioManager audioManager, AudioFocusRequest request) {
        audioManager.abandonAudioFocusRequest(request);
    }
}
