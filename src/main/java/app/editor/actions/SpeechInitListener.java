/*
 * After the speech engine reports its init result, speaks the content from its start up to
 * lastIndex in the default locale, or shows a failure toast. The engine is fetched from the
 * activity for each step, and a null engine skips that step. lastIndex is a shared mutable holder,
 * so its value is read when init finishes.
 */
package app.editor.actions;

import android.speech.tts.TextToSpeech;

import app.util.ViewUtils;
import com.zallazo.writer.R;
import com.zallazo.writer.modules.edit.LeftEditActivity;

import java.util.Locale;
import java.util.UUID;

import kotlin.jvm.internal.Ref;

/**
 * Speech initialization listener.
 */
public final class SpeechInitListener implements TextToSpeech.OnInitListener {
    private final LeftEditActivity activity;
    private final CharSequence content;
    private final Ref.IntRef lastIndex;

    public SpeechInitListener(LeftEditActivity activity, CharSequence content, Ref.IntRef lastIndex) {
        this.activity = activity;
        this.content = content;
        this.lastIndex = lastIndex;
    }

    @Override
    public void onInit(int status) {
        if (status == 0) {
            TextToSpeech tts = activity.getTts();
            if (tts != null) {
                tts.setLanguage(Locale.getDefault());
            }
            TextToSpeech tts2 = activity.getTts();
            if (tts2 != null) {
                CharSequence content = this.content;
                String tts1 = content.subSequence(0, lastIndex.element).toString();
                // Queue mode 0 flushes anything already queued; a random UUID serves as the
                // utterance id.
                tts2.speak(tts1, 0, null, UUID.randomUUID().toString());
            }
        } else {
            String string = activity.getString(R.string.tts_fail);
            ViewUtils.showToast(activity, string);
        }
    }
}
