/*
 * Test screen for the device printer. It prints typed text or a bundled drawable converted to
 * gray, either at once or from a bitmap kept in loadedBitmap by an earlier tap. printText and
 * printBitmap share the same setup. They read "remin" and "printLines" from sp and return if
 * s60PrintSDKVersion is null. They then drive either the static PrintUtil calls plus newPrintUtil
 * or oldPrintUtil, showing a toast when the chosen helper is null. The scan callbacks required by
 * the base class are left empty.
 */
package com.galnotra.changepriceandprint;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.example.lc_print_sdk.PrintUtil;
import com.example.print_sdk.enums.ALIGN_MODE;
import com.galnotra.changepriceandprint.databinding.ActivityPrintTestBinding;
import com.galnotra.changepriceandprint.utils.BitmapUtils;
import com.galnotra.common.DeviceManager;
import com.galnotra.common.base.BaseScanPrintActivity;
import com.galnotra.common.utils.BitmapDeleteNoUseSpaceUtil;

public class PrintTestActivity extends BaseScanPrintActivity {
    private ActivityPrintTestBinding binding;
    /**
     * Set only by btnLoadBitmap; until then btnPrintLoadedBitmap returns without printing.
     */
    private Bitmap loadedBitmap = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityPrintTestBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        setStatusBarColor(R.color.white);
        binding.btnPrintText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only the text button checks isS60Device. The bitmap buttons go straight to
                // printBitmap, which still returns early when there is no SDK version.
                if (!DeviceManager.isS60Device(PrintTestActivity.this)) {

                    return;
                }
                String text = binding.etPrintText.getText().toString();
                if(!text.isEmpty()){
                    printText(text);
                }
            }
        });
        binding.btnLoadPrintBitmap.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Prints the drawable after gray conversion and 460x460 thumbnail extraction only,
                // without the compressPic step used by the next two buttons.
                Bitmap bitmap = BitmapFactory.decodeResource(PrintTestActivity.this.getResources(), R.drawable.arro_down);
                bitmap = convertToBlackWhite(bitmap);
                printBitmap(bitmap);
            }
        });
        binding.btnLoadCompressPrintBitmap.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bitmap bitmap = BitmapFactory.decodeResource(PrintTestActivity.this.getResources(), R.drawable.arro_down);
                bitmap = convertToBlackWhite(bitmap);
                bitmap = BitmapUtils.compressPic(bitmap, 200, 200);
                printBitmap(bitmap);
            }
        });

        binding.btnLoadBitmap.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bitmap bitmap = BitmapFactory.decodeResource(PrintTestActivity.this.getResources(), R.drawable.arro_down);
                bitmap = convertToBlackWhite(bitmap);
                bitmap = BitmapUtils.compressPic(bitmap, 200, 200);
                // Stores the prepared bitmap without printing; each tap decodes a fresh one and
                // replaces the previous reference.
                loadedBitmap = bitmap;
            }
        });

        binding.btnPrintLoadedBitmap.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (loadedBitmap == null) {
                    return;
                }
                printBitmap(loadedBitmap);
            }
        });
    }


    /**
     * Scanned codes and the enter key are ignored on this screen.
     */
    @Override
    protected void onCodeBroadcastReceived(String code) {

    }

    @Override
    protected void onEnterKeyPressed() {

    }

    private void printText(String text) {
        // With "remin" true (the default), the content is followed by printLine using the
        // printLines setting (default 3). With false, printGoToNextMark is called instead.
        boolean remin = sp.getBoolean("remin", true);
        if (s60PrintSDKVersion == null) {
            return;
        }
        int printLine = sp.getInt("printLines", 3);
        if (s60PrintSDKVersion.isNewSdk()) {
            if (newPrintUtil == null) {
                Toast.makeText(PrintTestActivity.this, getString(R.string.print_sdk_not_initialized), Toast.LENGTH_SHORT).show();
                return;
            }
            // Content is wrapped by one printLine before and after. PrintUtil.start is called only
            // in the remin branch, after the trailing printLine(printLine).
            PrintUtil.printLine(1);
            PrintUtil.printText(text);
            PrintUtil.printLine(1);
            if (!remin) newPrintUtil.printGoToNextMark();
            else {
                PrintUtil.printLine(printLine);
                PrintUtil.start();
            }
        } else {
            if (oldPrintUtil == null) {
                Toast.makeText(PrintTestActivity.this, getString(R.string.print_sdk_not_initialized), Toast.LENGTH_SHORT).show();
                return;
            }
            // The old SDK path sets state and center alignment first, and always ends with
            // printEndNumber whichever remin branch ran.
            oldPrintUtil.printState();
            oldPrintUtil.printAlignment(ALIGN_MODE.ALIGN_CENTER);
            oldPrintUtil.printLine();
            oldPrintUtil.printText(text);
            oldPrintUtil.printLine();
            if (!remin) oldPrintUtil.printGoToNextMark();
            else {
                oldPrintUtil.printLine(printLine);
            }
            oldPrintUtil.printEndNumber();
        }
    }

    private void printBitmap(Bitmap bitmap) {
        boolean remin = sp.getBoolean("remin", true);
        if (s60PrintSDKVersion == null) {
            return;
        }
        int printLine = sp.getInt("printLines", 3);
        if (s60PrintSDKVersion.isNewSdk()) {
            if (newPrintUtil == null) {
                Toast.makeText(PrintTestActivity.this, getString(R.string.print_sdk_not_initialized), Toast.LENGTH_SHORT).show();
                return;
            }
            // In both SDK paths, deleteNoUseWhiteSpace runs just before the hand-off, after any
            // compression the caller already applied.
            PrintUtil.printBitmap(2, BitmapDeleteNoUseSpaceUtil.deleteNoUseWhiteSpace(bitmap));
            if (!remin) newPrintUtil.printGoToNextMark();
            else {
                PrintUtil.printLine(printLine);
                PrintUtil.start();
            }
        } else {
            if (oldPrintUtil == null) {
                Toast.makeText(PrintTestActivity.this, getString(R.string.print_sdk_not_initialized), Toast.LENGTH_SHORT).show();
                return;
            }
            oldPrintUtil.printState();
            oldPrintUtil.printLine();
            oldPrintUtil.printAlignment(ALIGN_MODE.ALIGN_CENTER);
            oldPrintUtil.printBitmap(BitmapDeleteNoUseSpaceUtil.deleteNoUseWhiteSpace(bitmap));
            oldPrintUtil.printLine();
            if (!remin) oldPrintUtil.printGoToNextMark();
            else {
                oldPrintUtil.printLine(printLine );
            }
            oldPrintUtil.printEndNumber();
        }
    }

    /**
     * Builds a gray copy using luminance weights of 0.3, 0.59 and 0.11, then scales and
     * center-crops it to 460x460 with ThumbnailUtils. The input bitmap's pixels are read into an
     * array and left unchanged.
     */
    public static Bitmap convertToBlackWhite(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);

        for (int i = 0; i < height; i++) {
            for (int j = 0; j < width; j++) {
                int index = i * width + j;
                int pixel = pixels[index];
                int red = (pixel & 0xFF0000) >> 16;
                int green = (pixel & 0xFF00) >> 8;
                int blue = pixel & 0xFF;
                // Example: red 200, green 100 and blue 50 give 60 + 59 + 5.5 = 124.5, which is
                // truncated to 124 and written to all three channels.
                int gray = (int) (0.3 * red + 0.59 * green + 0.11 * blue);
                // Alpha is forced to 0xFF, so any transparency in the source is discarded.
                pixel = 0xFF000000 | (gray << 16) | (gray << 8) | gray;
                pixels[index] = pixel;
            }
        }

        // RGB_565 has no alpha channel and keeps only 5 or 6 bits per color, so the gray levels
        // are quantized here.
        Bitmap filteredBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
        filteredBitmap.setPixels(pixels, 0, width, 0, 0, width, height);


        // 缩略图的宽高
        int extractedWidth = 460;
        int extractedHeight = 460;

        // 截取矩形区域
        Bitmap extractedBitmap = ThumbnailUtils.extractThumbnail(filteredBitmap, extractedWidth, extractedHeight);

        return extractedBitmap;
    }


}
