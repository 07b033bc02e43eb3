/*
 * Records into statusUK or statusUS whether a TextToSpeech engine can speak its locale once that
 * engine reports it has started. The mode given at construction says which engine and field.
 */
package unnamed;

import android.speech.tts.TextToSpeech;

import com.fenmeza.englishkoreandictionarypro.MainActivity;

import java.util.Locale;

/**
 * Mode 0 sets up the UK engine, mode 1 the US engine. The status stored is setLanguage's result,
 * or -1 when the engine failed to start.
 */
public final class TtsInitListener implements TextToSpeech.OnInitListener {
    public final int mode;
    public final MainActivity activity;

    public TtsInitListener(MainActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onInit(int status) {
        switch (mode) {
            case 0:
                // setLanguage gives a non-negative code when the locale can be used and a negative
                // one when it is missing or unsupported, so any status below zero means no speech;
                // TextToSpeech.ERROR is -1.
                activity.statusUK = status == TextToSpeech.SUCCESS ? activity.ttsUK.setLanguage(Locale.UK) : TextToSpeech.ERROR;
                return;
            // Any mode other than 0 sets up the US engine.
            default:
                activity.statusUS = status == TextToSpeech.SUCCESS ? activity.ttsUS.setLanguage(Locale.US) : TextToSpeech.ERROR;
                return;
        }
    }
}
