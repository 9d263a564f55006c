/*
 * Takes a photo with the system camera and shows it, after checking storage and camera permissions
 * on start. A button click deletes and recreates a timestamped JPEG file under the external
 * DCIM/Camera folder, wraps it in a FileProvider content Uri and starts the capture activity with
 * that Uri as the output. The Uri is kept in imageUri, which onActivityResult reads back, so a
 * click must come before a result can be shown. Permission checks and their callback only log each
 * permission's label. Separate helpers turn a bitmap grey and crop it to a square, or decode a Uri
 * and crop it to 800 by 1280.
 */
package com.galnotra.changepriceandprint.utils;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.PermissionInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.galnotra.changepriceandprint.R;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

public class Test extends AppCompatActivity {
    ImageView showImage;
    Button btnCallCamera;
    /**
     * Request code passed to startActivityForResult and matched again in onActivityResult.
     */
    public static final int TAKE_PHOTO = 1;
    //记录拍摄照片的唯一标识Uri
    private Uri imageUri;
    private File mTmpFile;
    /**
     * Checked one by one in InitPermission, but requested together as one group.
     */
    private String[] permissions = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA};

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // The permission request is asynchronous, so onCreate goes on to wire the button without
        // waiting for the user's answer.
        InitPermission();

        //点击按钮开启系统相机
        btnCallCamera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //拍摄照片存放的位置是 SD卡/DCIM/Camera/
                File imageFile = getImageFile();
                // Starting from a fresh empty file gives the camera a target to write into.
                try {
                    if (imageFile.exists()){
                        imageFile.delete();
                    }
                    //并创建好这个照片存放的文件
                    imageFile.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                    // If the file cannot be created the camera is not started and imageUri keeps
                    // its previous value.
                    return;
                }

                    //第二个参数为 用于授权的Authority（请保证与manifest里配置的一致）
                    imageUri = FileProvider.getUriForFile(Test.this, "com.printer.testcamera.fileprovider", imageFile);
//                  通过FileProvider创建一个content类型的Uri

                //动态隐式意图打开系统相机
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                // With EXTRA_OUTPUT set, the camera writes the full image to this Uri instead of
                // returning it in the result intent.
                intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                // The result arrives in onActivityResult with requestCode TAKE_PHOTO.
                startActivityForResult(intent, TAKE_PHOTO);
            }
        });

    }

    /**
     * The name is "test_" plus a stamp in the form yyyyMMdd_HHmmss plus ".jpg", so two calls
     * within the same second give the same name and the older file is deleted. The DCIM/Camera
     * folder is not created here.
     */
    public File getImageFile() {
        //以时间戳命名照片文件
        String dirName = "test_"+new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date())+".jpg";

        // The path is built from the external storage root, then DCIM, then Camera, ending with a
        // separator.
        String tempPath = Environment.getExternalStorageDirectory() + File.separator

                + Environment.DIRECTORY_DCIM + File.separator + "Camera" + File.separator ;

        Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
        File dir = new File(tempPath, dirName);
        if (dir.exists()) {
            dir.delete();
        }
        return dir;
    }

    /**
     * 接收拍照结果
     */
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only TAKE_PHOTO is handled; any other request code falls through to default and is
        // ignored.
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case TAKE_PHOTO:
                // A cancelled capture shows nothing.
                if (resultCode == RESULT_OK) {
                    // Reads from imageUri set by the click, not from data, because the camera was
                    // told to write there; the image is decoded at full size.
                    try (InputStream in = getContentResolver().openInputStream(imageUri)) {
                        //将拍摄照片显示到界面
                        Bitmap bitmap = BitmapFactory.decodeStream(in);
                        showImage.setImageBitmap(bitmap);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Builds a drawable from the grey, 460 by 460 version of the given bitmap.
     */
    private Drawable bitmapDrawable(Bitmap bit) {
        Bitmap b = convertToBlackWhite(bit);

        Drawable drawable = new BitmapDrawable(b);
        return drawable;
    }

    /**
     * Returns null when the stream cannot be opened, since the IOException is caught and bitmap
     * stays null.
     */
    private Bitmap getBitmapByUri(Uri uri) {
        Bitmap bitmap = null;
        try (InputStream in = getContentResolver().openInputStream(uri)) {
            bitmap =
                    BitmapFactory.decodeStream(in
                    );
            Log.e("WangJ", "从流中获取的原始大小： " + bitmap.getWidth() * bitmap.getHeight());
            // extractThumbnail scales and centre-crops to exactly 800 by 1280, so the second log
            // shows 1024000 pixels.
            bitmap = ThumbnailUtils.extractThumbnail(bitmap, 800, 1280);
            Log.e("WangJ", "压缩后大小： " + bitmap.getWidth() * bitmap.getHeight());

        } catch (IOException e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    /**
     * permissions and grantResults are parallel arrays; each entry's label is looked up only to
     * log whether it was granted.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionInfo permissionInfo = null;
        PackageManager packageManager = this.getPackageManager();

        for (int i = 0; i < permissions.length; i++) {
            try {
                permissionInfo = packageManager.getPermissionInfo(permissions[i], 0);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
            CharSequence permissionName = permissionInfo.loadLabel(packageManager);

            if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                Log.i("UHFUtil", "您同意了【" + permissionName + "】权限");
            } else {
                Log.i("UHFUtil", "您拒绝了【" + permissionName + "】权限");

            }
        }
    }

    /**
     * 动态申请权限
     */
    private void InitPermission() {
        PermissionInfo permissionInfo = null;
        boolean needRequest = false;

        PackageManager packageManager = this.getPackageManager();

        //先判断有没有权限 ，没有就在申请
        for (int i = 0; i < this.permissions.length; i++) {

            try {
                permissionInfo = packageManager.getPermissionInfo(this.permissions[i], 0);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
            CharSequence permissionName = permissionInfo.loadLabel(packageManager);
            // A missing permission sets needRequest only when no rationale is pending; if a
            // rationale should be shown, it is only logged.
            if (ContextCompat.checkSelfPermission(this, this.permissions[i]) != PackageManager.PERMISSION_GRANTED) {
                //提示要什么权限
                Log.d("UHFUtil", "您未获得【" + permissionName + "】权限");
                //判断是否需要向用户说明申请该权限的理由
                if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                        this.permissions[i])) {
                    Log.d("UHFUtil", "您勾选了【" + permissionName + "】的申请权限");

                } else {

                    //申请权限
                    needRequest = true;
                }
            } else { //说明已经获取过了这个权限了
                Log.d("UHFUtil", "您已获得了【" + permissionName + "】的权限");

            }

        }
        if (needRequest) {
            // Requests the whole array with code 1, so permissions that are already granted are
            // included as well.
            ActivityCompat.requestPermissions(this, this.permissions, 1);
        }

    }

    /**
     * 把图片变成黑白灰色
     *
     * @param bitmap
     *            原图
     * @return 黑白灰色
     */
    public static Bitmap convertToBlackWhite(Bitmap bitmap) {
        // Each pixel is mapped to a weighted grey. Example: 0xFF336699 gives red 51, green 102 and
        // blue 153, so grey is 15.3 + 60.18 + 16.83 = 92.31, truncated to 92 (0x5C), and the pixel
        // is stored as 0xFF5C5C5C.
        int width = bitmap.getWidth(); // 获取位图的宽
        int height = bitmap.getHeight(); // 获取位图的高

        int[] pixels = new int[width * height]; // 通过位图的大小创建像素点数组

        // Stride equals width, so pixel (row i, column j) sits at i * width + j.
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);

        for (int i = 0; i < height; i++) {
            for (int j = 0; j < width; j++) {
                int   index= i * width + j;
                int grey = pixels[index];

                // Alpha is dropped; the weights add up to 1.0, so grey stays within 0 to 255 and
                // cannot spill into the next channel when shifted.
                int red = (grey & 0x00FF0000) >> 16;
                int green = (grey & 0x0000FF00) >> 8;
                int blue = (grey & 0x000000FF) ;

                grey = (int) (red * 0.3 + green * 0.59 + blue * 0.11);


                // Forces full opacity and repeats grey in all three channels; the RGB_565 bitmap
                // below keeps only 5 or 6 bits per channel.
                pixels[index] = 0xFF000000 | (grey << 16) | (grey << 8) | grey ;
            }
        }
        //新建图片
        Bitmap newBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
        //设置图片数据
        newBitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        // Scales and centre-crops the result to a 460 by 460 square.
        newBitmap = ThumbnailUtils.extractThumbnail(newBitmap, 460, 460);
        return newBitmap;
    }
}
