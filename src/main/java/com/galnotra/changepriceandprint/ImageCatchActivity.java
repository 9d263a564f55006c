/*
 * Base activity that takes a full-size photo with the system camera and passes the decoded bitmap
 * and file path to a subclass. requestCameraPermission starts the camera directly when permission
 * is held; otherwise it asks and continues in onRequestPermissionsResult. startCamera creates an
 * empty .jpg file, gives it to the camera as a FileProvider URI, and onActivityResult reads that
 * URI back and calls onImageCatch. photoURI and currentPhotoPath link the launch to the result and
 * are saved with the instance state, so they survive the activity being recreated while the camera
 * is open.
 */
package com.galnotra.changepriceandprint;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public abstract class ImageCatchActivity extends AppCompatActivity {
    private Uri photoURI;
    private String currentPhotoPath;
    // 拍照请求码
    public static int CAMERA_REQUEST_CODE = 1024;
    // 相机权限请求码
    public static final int CAMERA_PERMISSION_REQUEST_CODE = 1001;

    /**
     * 请求相机权限
     */
    public final void requestCameraPermission() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            // 权限未被授予，请求权限
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, CAMERA_PERMISSION_REQUEST_CODE);
        } else {
            // 权限已被授予，启动相机
            startCamera();
        }
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the camera request is handled here; the first result is the camera permission
        // because it is the only one requested.
        if (requestCode == CAMERA_PERMISSION_REQUEST_CODE) {
            // 检查请求结果
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // 权限已被授予
                startCamera();
            } else {
                // 权限被拒绝，提示用户
                Toast.makeText(this, getString(R.string.permission_camera_denied_toast), Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * 启动相机
     */
    public final void startCamera() {
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        File photoFile = null;
        try {
            // If the file cannot be created, the error is only logged and no camera starts.
            photoFile = createImageFile();
        } catch (IOException ex) {
            Log.e("Error", "Error occurred while creating the File");
        }
        if (photoFile != null) {
            // 通过FileProvider提供文件Uri
            photoURI = FileProvider.getUriForFile(this, "com.galnotra.changepriceandprint.pdazx.fileprovider", photoFile);
            takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
            startActivityForResult(takePictureIntent, CAMERA_REQUEST_CODE);
        }
    }

    /**
     * 创建图片文件
     */
    private File createImageFile() throws IOException {
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date());
        String imageFileName = "JPEG_" + timeStamp + "_";
        File storageDir = new File(Environment.getExternalStorageDirectory() + File.separator
                + Environment.DIRECTORY_DCIM + File.separator + "Camera" + File.separator);
        // createTempFile adds a unique suffix after the timestamped prefix, and the file goes into
        // the shared DCIM/Camera folder.
        File image = File.createTempFile(imageFileName, ".jpg", storageDir);
        currentPhotoPath = image.getAbsolutePath();
        return image;
    }



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            photoURI = savedInstanceState.getParcelable("photoURI");
            currentPhotoPath = savedInstanceState.getString("currentPhotoPath");
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("photoURI", photoURI);
        outState.putString("currentPhotoPath", currentPhotoPath);
    }

    @Override
    protected final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful capture for this request code is handled; a cancelled capture does
        // nothing.
        if (requestCode == CAMERA_REQUEST_CODE && resultCode == RESULT_OK) {
            // 拍照成功，通过photoURI读取图片并进行后续处理
            try (InputStream in = getContentResolver().openInputStream(photoURI)) {
                // decodeStream returns null for data it cannot decode, and that null is passed on
                // unchanged.
                Bitmap bitmap = BitmapFactory.decodeStream(in);
                onImageCatch(bitmap,currentPhotoPath);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Called on the UI thread after a successful capture with the bitmap and the absolute path of
     * the file the camera wrote.
     */
    protected abstract void onImageCatch(Bitmap bitmap, String currentPhotoPath);
}
