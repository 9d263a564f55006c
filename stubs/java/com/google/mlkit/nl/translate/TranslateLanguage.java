// Stand-in for ML Kit Translate's TranslateLanguage (com.google.mlkit:translate, not served by any
// registry here): only the constants this app uses.
package com.google.mlkit.nl.translate;

public class TranslateLanguage {
    public static final String CHINESE = "zh";
    public static final String SPANISH = "es";

    private TranslateLanguage() {
    }
}
