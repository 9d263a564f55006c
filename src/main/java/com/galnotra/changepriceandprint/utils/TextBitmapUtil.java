package com.galnotra.changepriceandprint.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;
import android.widget.TextView;

public class TextBitmapUtil {

    /**
     * 将文本内容转换为带交叉线的 Bitmap 对象
     * @param context 上下文
     * @param text 要转换的文本内容
     * @param textSize 文本大小（单位为 sp）
     * @param textColor 文本颜色
     * @param deleteLineColor 删除线颜色
     * @param deleteLineWidth 删除线宽度（单位为 dp）
     * @return 转换后得到的带交叉线的 Bitmap 对象
     */
    public static Bitmap createCrossedTextBitmap(Context context, String text, float textSize, int textColor,
                                                 int deleteLineColor, float deleteLineWidth) {
        // 创建一个 TextView 对象，并设置相关属性
        TextView textView = new TextView(context);
        textView.setText(text);
        textView.setTextSize(textSize);
        textView.setTextColor(textColor);

        // 测量 TextView 的大小
        int widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        textView.measure(widthMeasureSpec, heightMeasureSpec);
        textView.layout(0, 0, textView.getMeasuredWidth(), textView.getMeasuredHeight());

        // 根据 TextView 的大小创建 Bitmap
        Bitmap bitmap = Bitmap.createBitmap(textView.getMeasuredWidth(), textView.getMeasuredHeight(), Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(bitmap);
        textView.draw(canvas);

        // 绘制删除线
        float density = context.getResources().getDisplayMetrics().density;
        float width = deleteLineWidth * density;
        Paint paint = new Paint();
        paint.setColor(deleteLineColor);
        paint.setStrokeWidth(width);
        paint.setAntiAlias(true);
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();

        float x1 = 0;
        float y1 = 0;
        float x2 = w;
        float y2 = h;
        canvas.drawLine(x1, y1, x2, y2, paint);

        // 绘制另一条对角线，组成 "X" 形
        float x3 = w;
        float y3= 0;
        float x4= 0;
        float y4 = h;
        canvas.drawLine(x3, y3, x4, y4, paint);

        return bitmap;
    }
}
