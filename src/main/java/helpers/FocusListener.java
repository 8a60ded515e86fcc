package helpers;

import android.media.AudioManager;

import com.belberex.app.live.AudioService;

/**
 * The audio service's audio focus listener (kind 1, the only kind created): it hands each focus
 * change to AudioService.handleFocusChange.
 */
public final class FocusListener implements AudioManager.OnAudioFocusChangeListener {

    public final int kind;
    public final AudioService service;

    public FocusListener(int kind, AudioService service) {
        this.kind = kind;
        this.service = service;
    }

    @Override
    public void onAudioFocusChange(int focusChange) {
        AudioService.handleFocusChange(service, focusChange);
    }
}
