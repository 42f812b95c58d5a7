/*
 * Feeds a long text to the activity's TextToSpeech engine in pieces: each time an utterance
 * finishes, onDone speaks the next chunk from the current offset and advances that offset. The
 * offset lives in the IntRef passed in, so every holder of that IntRef sees it move. onStart and
 * onError only check their argument.
 */
package app.editor.actions;

import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;

import com.zallazo.writer.modules.edit.LeftEditActivity;

import java.util.UUID;

import kotlin.jvm.internal.Ref.IntRef;
import kotlin.jvm.internal.Intrinsics;

public final class TtsProgressListener extends UtteranceProgressListener {
    public final LeftEditActivity activity;
    public final CharSequence content;
    public final IntRef progress;

    public TtsProgressListener(LeftEditActivity act, CharSequence text, IntRef ref) {
        this.progress = ref;
        this.content = text;
        this.activity = act;
    }

    @Override
    public final void onStart(String utteranceId) {
        Intrinsics.checkNotNullParameter(utteranceId, "utteranceId");
    }

    // Speaks the remaining text in chunks of 2000 characters.
    @Override
    public final void onDone(String utteranceId) {
        Intrinsics.checkNotNullParameter(utteranceId, "utteranceId");
        // Once progress reaches the text length, onDone does nothing more. Example: with 4500
        // characters and progress 2000, more than 2000 remain, so characters 2000 to 4000 are
        // spoken; on the next call 500 remain, and the tail 4000 to 4500 is spoken.
        if (this.progress.element < this.content.length()) {
            if (this.content.length() - this.progress.element > 0x7D0) {
                TextToSpeech tts = this.activity.getTts();
                if (tts != null) {
                    Intrinsics.checkNotNullExpressionValue(this.content,
                            "content");
                    // Queue mode 0 is QUEUE_FLUSH, and each chunk gets a new random UUID as its
                    // utterance id.
                    tts.speak(this.content.subSequence(this.progress.element,
                  this.progress.element + 0x7d0).toString(), 0, null,
                                    UUID.randomUUID().toString());
                }
                // Progress advances even when getTts returns null, so a missing engine skips the
                // chunk rather than retrying it.
                this.progress.element += 0x7d0;
            } else {
                TextToSpeech tts = this.activity.getTts();
                if (tts != null) {
                    Intrinsics.checkNotNullExpressionValue(this.content,
                            "content");
                    String rest = this.content.subSequence(this.progress.element, this.content.length()).toString();
                    tts.speak(rest, 0, null,
                            UUID.randomUUID().toString());
                }
                this.progress.element = this.content.length();
            }
        }
    }

    @Override
    public final void onError(String utteranceId) {
        Intrinsics.checkNotNullParameter(utteranceId, "utteranceId");
    }
}
