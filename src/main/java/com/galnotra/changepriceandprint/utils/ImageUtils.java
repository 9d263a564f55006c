package com.galnotra.changepriceandprint.utils;

import android.util.Base64;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

/** Photo files as text. */
public class ImageUtils {

    /** The file's bytes in Base64 (no line breaks); null if it cannot be read. */
    public static String fileToBase64(String path) {
        if (path == null) {
            return null;
        }
        try {
            return Base64.encodeToString(Files.readAllBytes(new File(path).toPath()), Base64.NO_WRAP);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }
}
