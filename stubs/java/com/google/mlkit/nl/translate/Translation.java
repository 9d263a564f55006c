// Stand-in for ML Kit Translate's Translation (com.google.mlkit:translate, not served by any
// registry here): only the member this app calls. No model can be downloaded here, so the
// translator's download succeeds at once and translate(text) succeeds with the text unchanged;
// both return completed Tasks (play-services-tasks), whose listeners run on the main thread.
package com.google.mlkit.nl.translate;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class Translation {
    private Translation() {
    }

    public static Translator getClient(TranslatorOptions options) {
        return new Translator() {
            @Override
            public Task<Void> downloadModelIfNeeded() {
                return Tasks.forResult(null);
            }

            @Override
            public Task<String> translate(String text) {
                return Tasks.forResult(text);
            }

            @Override
            public void close() {
            }
        };
    }
}
