// Stand-in for ML Kit Translate's Translator (com.google.mlkit:translate, not served by any
// registry here): only the members this app calls.
package com.google.mlkit.nl.translate;

import com.google.android.gms.tasks.Task;

import java.io.Closeable;

public interface Translator extends Closeable {
    Task<Void> downloadModelIfNeeded();

    Task<String> translate(String text);

    @Override
    void close();
}
