/*
 * Translates Chinese text to Spanish on the device with one ML Kit translator created in the
 * constructor. A flag read from SharedPreferences records whether the language model has been
 * downloaded. When that flag is false, downloadModelIfNeeded and translateText download the model,
 * then set and persist the flag on success; translateText then runs performTranslation. Results
 * arrive asynchronously through TranslationCallback. close releases the translator and clears the
 * field, after which the public methods report failure.
 */
package com.galnotra.mltranslation;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.google.mlkit.nl.translate.TranslateLanguage;
import com.google.mlkit.nl.translate.Translation;
import com.google.mlkit.nl.translate.Translator;
import com.google.mlkit.nl.translate.TranslatorOptions;

public class TranslationManager {
    private static final String TAG = "FixedTranslationManager";
    /**
     * Preference key for the stored download flag. It is only ever set to true, so once stored,
     * the download step is skipped on every later run.
     */
    private static final String FIXED_LANGUAGE_PAIR_KEY = "zh_es_model_downloaded";

    // 将 translatorOptions 声明为 final，并在构造函数中初始化
    // 一旦在构造函数中初始化，就不能再在其他地方修改它
    private final TranslatorOptions translatorOptions;

    /**
     * Not final, because close sets it to null; the public methods check it for null before use.
     */
    private Translator translator;
    private SharedPreferences sp;
    /**
     * Loaded from preferences in the constructor and set in the download success listeners;
     * nothing here sets it back to false.
     */
    private boolean isModelDownloaded = false;

    /**
     * downloadModelIfNeeded uses the three model methods, and translateText may call
     * onModelDownloading before one translation result.
     */
    public interface TranslationCallback {
        void onModelDownloaded();
        void onModelDownloading();
        void onModelDownloadFailed(String error);
        void onTranslationSuccess(String translatedText);
        void onTranslationFailure(String error);
    }

    /**
     * The translator is created here without downloading anything; the model is fetched later by
     * downloadModelIfNeeded or translateText.
     */
    public TranslationManager(Context context) {
        this.sp = context.getSharedPreferences("translation_settings", Context.MODE_PRIVATE);

        // 在构造函数中直接初始化为中文到西班牙文的选项
        this.translatorOptions = new TranslatorOptions.Builder()
            .setSourceLanguage(TranslateLanguage.CHINESE)
            .setTargetLanguage(TranslateLanguage.SPANISH)
            .build();

        // 直接创建 Translator 实例
        this.translator = Translation.getClient(translatorOptions);

        // 在初始化时就检查模型的下载状态
        // 这里的 isModelDownloaded 只是一个本地缓存标志
        this.isModelDownloaded = sp.getBoolean(FIXED_LANGUAGE_PAIR_KEY, false);
        Log.d(TAG, "Initial model downloaded state for Chinese to Spanish: " + isModelDownloaded);
    }

    public TranslatorOptions getFixedTranslatorOptions() {
        // 直接返回在构造函数中初始化好的 translatorOptions
        return translatorOptions;
    }

    public boolean isModelDownloaded() {
        return isModelDownloaded;
    }

    /**
     * 检查并下载中文到西班牙文的翻译模型。
     * 如果模型已下载，则直接回调成功。
     * @param callback 结果回调
     */
    public void downloadModelIfNeeded(TranslationCallback callback) {
        // Relies on the stored flag without asking ML Kit, so the callback fires synchronously,
        // before this method returns.
        if (isModelDownloaded) { // 如果本地标志显示已下载，直接回调成功
            Log.d(TAG, "Chinese-Spanish model already downloaded.");
            if (callback != null) {
                callback.onModelDownloaded();
            }
            return;
        }

        // Checked after the flag, so a closed manager with the flag set still reports
        // onModelDownloaded.
        if (translator == null) {
            Log.e(TAG, "Translator not initialized for model download.");
            if (callback != null) {
                callback.onModelDownloadFailed("Translator not initialized");
            }
            return;
        }

        Log.d(TAG, "Starting download for Chinese-Spanish model...");
        if (callback != null) {
            // onModelDownloading is delivered synchronously; the success or failure callback
            // follows later from the download task.
            callback.onModelDownloading();
        }

        // 尝试下载模型
        translator.downloadModelIfNeeded()
                .addOnSuccessListener(aVoid -> {
                    Log.d(TAG, "Chinese-Spanish model downloaded successfully.");
                    // Both the field and the preference are updated, so this instance and future
                    // ones skip the download.
                    isModelDownloaded = true; // 更新本地标志
                    sp.edit().putBoolean(FIXED_LANGUAGE_PAIR_KEY, true).apply(); // 持久化状态
                    if (callback != null) {
                        callback.onModelDownloaded();
                    }
                })
                .addOnFailureListener(e -> {
                    Log.e(TAG, "Failed to download Chinese-Spanish model: " + e.getMessage(), e);
                    if (callback != null) {
                        callback.onModelDownloadFailed("Model download failed: " + e.getMessage());
                    }
                });
    }

    /**
     * 翻译文本，固定为中文到西班牙文。
     * @param text 要翻译的文本
     * @param callback 结果回调
     */
    public void translateText(String text, TranslationCallback callback) {
        if (translator == null) {
            Log.e(TAG, "Translator not initialized for translation.");
            callback.onTranslationFailure("Translator not initialized");
            return;
        }

        // Whitespace-only text is rejected, as well as null or empty text.
        if (text == null || text.trim().isEmpty()) {
            callback.onTranslationFailure("Input text cannot be empty");
            return;
        }

        // 在翻译前，确保模型已经下载
        if (!isModelDownloaded) { // 如果本地标志显示未下载，先下载再翻译
            Log.w(TAG, "Model not downloaded when translateText called. Attempting download...");
            if (callback != null) {
                // In this path the callback hears onModelDownloading and then one translation
                // result, never onModelDownloaded.
                callback.onModelDownloading(); // 通知用户模型正在下载
            }
            translator.downloadModelIfNeeded()
                    .addOnSuccessListener(aVoid -> {
                        Log.d(TAG, "Model downloaded successfully during translateText call.");
                        isModelDownloaded = true;
                        sp.edit().putBoolean(FIXED_LANGUAGE_PAIR_KEY, true).apply();
                        // close may have run while the download was pending; this check keeps
                        // performTranslation from using a cleared translator.
                        if (translator == null) {
                            Log.e(TAG, "Translator closed before translation.");
                            callback.onTranslationFailure("Translator not initialized");
                            return;
                        }
                        performTranslation(text, callback); // 下载成功后执行翻译
                    })
                    .addOnFailureListener(e -> {
                        Log.e(TAG, "Model download failed during translateText call: " + e.getMessage(), e);
                        callback.onTranslationFailure("Model download failed: " + e.getMessage());
                    });
        } else {
            // 模型已下载，直接翻译
            performTranslation(text, callback);
        }
    }

    private void performTranslation(String text, TranslationCallback callback) {
        // Timing starts before the asynchronous call, so the duration covers the whole wait for
        // the result.
        long startTime = System.currentTimeMillis();
        translator.translate(text)
                .addOnSuccessListener(translatedText -> {
                    callback.onTranslationSuccess(translatedText);
                    long endTime = System.currentTimeMillis();
                    long duration = endTime - startTime;
                    // Logged after the success callback returns, so the duration also includes the
                    // callback's own work. Both texts are cut to their first 30 characters.
                    Log.d("SingleTranslationTime", "Item: '" + text.substring(0, Math.min(text.length(), 30)) + "', Duration: " + duration + " ms, Translated: '" + translatedText.substring(0, Math.min(translatedText.length(), 30)) + "'");
                })
                .addOnFailureListener(e -> {
                    Log.e(TAG, "Translation failed for '" + text + "': " + e.getMessage(), e);
                    callback.onTranslationFailure("Translation failed: " + e.getMessage());
                });
    }

    public void close() {
        if (translator != null) {
            Log.d(TAG, "Closing translator.");
            translator.close();
            // Clearing the field makes later calls fail through their null checks instead of using
            // a closed client.
            translator = null; // 清理引用
        }
    }
}
