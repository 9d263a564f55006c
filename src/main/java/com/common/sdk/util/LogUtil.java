/*
 * Writes log text to logcat and appends byte logs to a file on external storage. writeLog is the
 * entry point: it builds a line from an optional time, a label and the payload, then hands it to
 * the Context-taking writer. That writer targets the shared external folder below Android Q and
 * the app's documents directory from Q on. I/O errors are printed and swallowed, so callers never
 * see a failure.
 */
package com.common.sdk.util;

import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;

import com.common.sdk.PrinterHelper;
import com.common.sdk.constant.Constants;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * Util
 */
public class LogUtil {

    /**
     * FolderName acts as a label prefixed to the data, not as a directory. The file write happens
     * only when isWriteLog is on and PrinterHelper holds a context.
     */
    public static void writeLog(String FolderName, byte[] msg) {
        if (Constants.isLog) {
            Log.logcat(FolderName + Tools.byteToHex(msg));
        }
        if (Constants.isWriteLog) {
            // With isTime on, the line starts with the time, a space and the label; otherwise it
            // starts with the label alone.
            byte[] b = Constants.isTime ? (Tools.getTime() + " " + FolderName).getBytes() : FolderName.getBytes();
            if (Constants.isHex) {
                // isHex stores the hex text of msg instead of its raw bytes, so the file stays
                // readable.
                b = Tools.mergeBytes(b, Tools.byteToHex(msg).getBytes());
            } else
                b = Tools.mergeBytes(b, msg);

            if (PrinterHelper.getmContext() != null) {
                // Appends with a trailing newline, giving one entry per line.
                writeFileToSDCard(PrinterHelper.getmContext(), b, Constants.FOLDER, Constants.FOLDER_NAME, true, true);
            }
        }

    }

    /**
     * Appends without a newline, so consecutive calls run together.
     */
    public static void writeFileToSDCard(byte[] content) {
        writeFileToSDCard(content, Constants.FOLDER, Constants.FOLDER_NAME, true, false);
    }

    public static void writeFileToSDCard(Context context, byte[] content) {
        // Does nothing on Android Q and above and on null or empty content.
        if (context == null || content == null || content.length == 0 || Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            return;
        }
        writeFileToSDCard(content);
    }

    public static void writeFileToSDCard(byte[] contentByte, String sdCardDir,
                                          String filename, boolean append, boolean newLine) {
        FileOutputStream fos = null;
        RandomAccessFile raf = null;
        try {
            String sdStatus = Environment.getExternalStorageState();
            // When storage is not mounted, the method returns without writing anything.
            if (sdStatus.equals(Environment.MEDIA_MOUNTED)) {
                String path = TextUtils.isEmpty(sdCardDir) ?
                        Environment.getExternalStorageDirectory() + File.separator :
                        Environment.getExternalStorageDirectory() + File.separator + sdCardDir + File.separator;
                File file = new File(path);
                if (!file.exists()) {
                    if (!file.mkdirs()) {
                        return;
                    }
                }
                // An empty filename falls back to Constants.FOLDER_NAME.
                file = TextUtils.isEmpty(filename) ? new File(path + Constants.FOLDER_NAME) : new File(path + filename);

                if (append) {
                    raf = new RandomAccessFile(file, "rw");
                    // Seeking to the current length makes each write an append; "rw" creates the
                    // file if it is missing.
                    raf.seek(file.length());
                    raf.write(contentByte);
                    if (newLine) { //new line
                        raf.write("\n".getBytes());
                    }
                } else {
                    // The non-append path truncates and overwrites any existing file.
                    fos = new FileOutputStream(file);
                    fos.write(contentByte);
                    fos.flush();
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Both streams are closed here, on success and after an error alike.
            try {
                if (raf != null) {
                    raf.close();
                }
                if (fos != null) {
                    fos.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Writes to the app's documents directory on Android Q and above.
     */
    public static void writeFileToSDCard(Context context, byte[] msg, String sdCardDir, String filename, boolean append, boolean newLine) {
        FileOutputStream fos = null;
        RandomAccessFile raf = null;
        try {
            String sdStatus = Environment.getExternalStorageState();
            if (sdStatus.equals(Environment.MEDIA_MOUNTED)) {
                String path = TextUtils.isEmpty(sdCardDir) ?
                        Environment.getExternalStorageDirectory() + File.separator :
                        Environment.getExternalStorageDirectory() + File.separator + sdCardDir + File.separator;
                File file = new File(path);
                // From Q on, sdCardDir is ignored and the app's documents directory is used.
                // context is dereferenced only on this branch, so a null context works below Q.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    file = context.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS);
                }
                if (!file.exists()) {
                    if (!file.mkdirs()) {
                        return;
                    }
                }
                file = TextUtils.isEmpty(filename) ?
                        new File(file + "/" + Constants.FOLDER_NAME) : new File(file + "/" + filename);

                if (append) {
                    raf = new RandomAccessFile(file, "rw");
                    raf.seek(file.length());
                    raf.write(msg);
                    if (newLine) { //new line
                        raf.write("\n".getBytes());
                    }
                } else {
                    fos = new FileOutputStream(file);
                    fos.write(msg);
                    fos.flush();
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (raf != null) {
                    raf.close();
                }
                if (fos != null) {
                    fos.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

}
