/*
 * Base class for printable label layouts. Each constructor inflates the subclass's layout through
 * a context fixed at font scale 1.0 and density 1.0, finds the shared controls by ID, applies the
 * initial arrow state and a bold monospace face, and then lets the subclass bind its own views.
 * The setters and the setViewText family fill those controls, padding or splitting names to a
 * fixed character count so that monospace lines align. viewToBitmap and innerViewToBitmap then
 * measure, lay out and draw the layout into an ARGB_8888 bitmap, and addMarginTopBitmap can add a
 * white top margin read from shared preferences.
 */
package com.galnotra.changepriceandprint.base;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.galnotra.changepriceandprint.R;
import com.galnotra.changepriceandprint.utils.BitmapUtils;
import com.galnotra.common.DeviceManager;
import com.galnotra.common.base.BaseConfig;

public abstract class BasePrintStyleLayout extends LinearLayout {
    /**
     * Default number of characters per line for the setViewText overloads that take no length. It
     * is static and mutable, so changing it affects every instance; at 27, a 10-character name is
     * right-padded with 17 spaces.
     */
    public static int TARGET_LENGTH = 27;

    // 通用控件
    public ImageView ivBar;
    public TextView tvCode;
    public TextView tvShopName;
    public TextView tvName1;
    public ImageView ivArrow;
    // 存储当前箭头状态，构造函数传入，后续可修改
    private ArrowState currentState;
    /**
     * Kept for the Toast and SharedPreferences calls in the bitmap methods; this is the caller's
     * context, not the fixed-density one used for inflation.
     */
    private Context context;
    // 子类专属控件通过 findViewById 获取（父类声明为 public）
    public TextView tvPrice;
    public TextView tvName;
    public TextView tvOld;

    /**
     * Selects which drawable, if any, setArrowState puts in ivArrow; NO_ARROW hides the view with
     * GONE so it takes no space.
     */
    public enum ArrowState {
        UP_ARROW, DOWN_ARROW, NO_ARROW
    }

    // 构造函数（编码初始化使用）
    public BasePrintStyleLayout(Context context, ArrowState initialState) {
        super(context);
        currentState = initialState;
        this.context = context;
        // initView calls the abstract getLayoutResId and bindData from here, so subclass overrides
        // run before the subclass's own field initializers and constructor body and must not
        // depend on subclass fields.
        initView(context);
    }

    // 构造函数（XML 加载）
    public BasePrintStyleLayout(Context context, AttributeSet attrs, ArrowState initialState) {
        super(context, attrs);
        currentState = initialState;
        this.context = context;
        initView(context);
    }

    // 构造函数（XML 加载 + 默认样式）
    public BasePrintStyleLayout(Context context, AttributeSet attrs, int defStyleAttr, ArrowState initialState) {
        super(context, attrs, defStyleAttr);
        currentState = initialState;
        this.context = context;
        initView(context);
    }

    // 子类必须实现：提供自己的布局资源 ID
    protected abstract int getLayoutResId();

    // 子类必须实现：绑定子类特有的控件
    protected abstract void bindData(View root);

    /**
     * 初始化视图
     */
    private void initView(Context context) {
        int layoutResId = getLayoutResId();
        View rootView = createCustomView(context, layoutResId);
        if (rootView != null) {
            // createCustomView inflates without attaching, so the root is added here exactly once;
            // initBaseView runs before bindData so that subclasses can already use the shared
            // fields.
            addView(rootView);
            initBaseView(rootView);
            bindData(rootView);
        }
    }

    /**
     * 初始化基础视图控件（通用 findViewById + 字体处理）
     */
    private void initBaseView(View root) {
        // findViewById returns null for any ID the subclass layout lacks, and every setter below
        // checks for null, so a layout may omit any of these controls.
        ivBar = root.findViewById(R.id.iv_bar);
        tvCode = root.findViewById(R.id.tv_code);
        tvShopName = root.findViewById(R.id.tv_shop_name);

        tvPrice = root.findViewById(R.id.tv_price);
        tvOld = root.findViewById(R.id.tv_old);
        tvName = root.findViewById(R.id.tv_name);
        tvName1 = root.findViewById(R.id.tv_name1);
        ivArrow = root.findViewById(R.id.iv_arrow);
        // Applies the constructor's state now that ivArrow has been looked up; before this point
        // the field is null and setArrowState would return without doing anything.
        setArrowState(currentState);
        // 等宽字体处理
        Typeface sansMonoBold = Typeface.create(Typeface.MONOSPACE, Typeface.BOLD);
        // A monospace face keeps each space-padded name line the same printed width, which the
        // padding in setViewText relies on.
        if (tvShopName != null) {
            tvShopName.setTypeface(sansMonoBold);
        }
        if (tvName != null) {
            tvName.setTypeface(sansMonoBold);
        }
        if (tvName1 != null) {
            tvName1.setTypeface(sansMonoBold);
        }
    }

    /**
     * Only changes ivArrow; currentState keeps the value passed to the constructor.
     */
    public void setArrowState(ArrowState state) {
        if (ivArrow == null) {
            return;
        }

        switch (state) {
            case UP_ARROW:
                ivArrow.setVisibility(View.VISIBLE);
                ivArrow.setImageResource(R.drawable.arro_up);
                break;
            case DOWN_ARROW:
                ivArrow.setVisibility(View.VISIBLE);
                ivArrow.setImageResource(R.drawable.arro_down);
                break;
            case NO_ARROW:
                ivArrow.setVisibility(View.GONE);
                break;
        }
    }

    // ------------------- 通用方法（子类直接调用） -------------------

    /**
     * 设置条形码
     */
    public void setBarImage(Bitmap bitmap) {
        if (ivBar != null) {
            ivBar.setImageBitmap(bitmap);
        }
    }

    /**
     * 设置商品编号
     */
    public void setCodeText(String text) {
        if (tvCode != null) {
            tvCode.setText(text);
        }
    }

    /**
     * 设置店铺名称
     */
    public void setShopNameText(String text) {
        if (tvShopName != null) {
            tvShopName.setText(text);
        }
    }

    /**
     * 设置价格
     */
    public void setPriceText(String text) {
        if (tvPrice != null) {
            tvPrice.setText(text);
        }
    }

    public void setPriceText(SpannableString text) {
        if (tvPrice != null) {
            tvPrice.setText(text);
        }
    }

    // ---------------------------------------------------------------------

    /**
     * 设置视图文本
     *
     * @param view             第一个TextView
     * @param str              要设置的字符串
     */
    public void setViewText(TextView view, String str) {
        setViewText(view, null, str, true, TARGET_LENGTH);
    }

    public void setViewText(TextView view, String str, int length) {
        setViewText(view, null, str, true, length);
    }


    public void setViewText(TextView view, String str, boolean autoAdapt, int length) {
        setViewText(view, null, str, autoAdapt, length);
    }

    /**
     * 设置两个TextView的文本
     *
     * @param view1            第一个TextView
     * @param view2            第二个TextView
     * @param str              要设置的字符串
     */
    public void setViewText(TextView view1, TextView view2, String str) {
        // With two views this always takes the double-line path, where the false autoAdapt flag
        // plays no part.
        setViewText(view1, view2, str, false, TARGET_LENGTH);
    }

    /**
     * 设置视图文本（核心方法）
     *
     * @param view1            第一个TextView
     * @param view2            第二个TextView（可为null）
     * @param str              要设置的字符串
     * @param isShowTargetSize 超出目标长度时是否换行显示为两行
     * @param targetLength     每行的目标长度
     */
    public void setViewText(TextView view1, TextView view2, String str,
                            boolean isShowTargetSize, int targetLength) {
        // 参数校验
        if (view1 == null && view2 == null) {
            return;
        }

        // 两个控件都存在时的双行显示逻辑
        if (view1 != null && view2 != null) {
            // The double-line path writes to the tvName and tvName1 fields, not to view1 and view2
            // as passed.
            setDoubleLineText(str, targetLength);
            return;
        }

        // 单个控件的显示逻辑
        TextView targetView = (view1 != null) ? view1 : view2;
        // Example at length 27 with a 60-character string: line one is characters 0 to 26, and
        // line two is the remaining 33 characters cut to 27 plus "...", so the view shows 27 and
        // 30 characters.
        if (isShowTargetSize && str.length() > targetLength) {
            targetView.setSingleLine(false);
            targetView.setMaxLines(2);
            targetView.setText(str.substring(0, targetLength) +
                    "\n" + ellipsizeText(str.substring(targetLength), targetLength));
        } else {
            targetView.setSingleLine(true);
            targetView.setMaxLines(1);
            // A string of exactly targetLength passes through ellipsizeText unchanged, while a
            // 30-character one becomes its first 27 characters plus "...".
            if (str.length() >= targetLength) {
                targetView.setText(ellipsizeText(str, targetLength));
            } else {
                // %-27s left-justifies and right-pads with spaces, so "Milk" becomes 4 letters and
                // 23 spaces, keeping the line width fixed in monospace.
                String finalFormat = "%-" + targetLength + "s";
                String str1 = String.format(finalFormat, str);
                targetView.setText(str1);
            }
        }
    }

    /**
     * 设置双行文本（tv_name + tv_name1）
     */
    private void setDoubleLineText(String str, int targetLength) {
        // Without tvName1 the whole text goes on tvName alone, cut at targetLength with an
        // ellipsis.
        if (tvName1 == null) {
            // 回退到单行显示
            tvName.setText(ellipsizeText(str, targetLength));
            return;
        }

        if (str.length() <= targetLength) {
            // 一行能显示完的内容
            if (str.length() < targetLength) {
                String finalFormat = "%-" + targetLength + "s";
                str = String.format(finalFormat, str);
            }
            tvName.setText(str);
            // tvName1 gets targetLength spaces rather than an empty string, so the second line
            // keeps its full width.
            String finalFormat = "%-" + targetLength + "s";
            String s = "";
            s = String.format(finalFormat, s);
            tvName1.setText(s);
        } else {
            // 超过一行，显示两行
            tvName.setText(str.substring(0, targetLength));
            String remainingStr = ellipsizeText(str.substring(targetLength), targetLength);
            tvName1.setText(remainingStr);
        }
    }

    /**
     * 文本省略号处理
     */
    private String ellipsizeText(String text, int maxLength) {
        // The result can exceed maxLength by three characters: 30 characters at a maximum of 27
        // yield 27 characters plus "...".
        if (text.length() > maxLength) {
            return text.substring(0, maxLength) + "...";
        }
        return text;
    }

    /**
     * 设置 tv_name1
     */
    public void setName1Text(String text) {
        if (tvName1 != null) {
            tvName1.setText(text);
        }
    }

    /**
     * 设置 tv_old
     */
    public void setOldText(String text) {
        if (tvOld != null) {
            tvOld.setText(text);
        }
    }

    /**
     * 更新文本字体大小（动态调整）
     */
    public void setTextSize(TextView textView, float sp) {
        if (textView != null) {
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        }
    }

    /**
     * 隐藏店铺名称
     */
    public void hideShopName() {
        if (tvShopName != null) {
            // GONE rather than INVISIBLE, so the shop name no longer takes space in the layout.
            tvShopName.setVisibility(View.GONE);
        }
    }

    // ------------------- 私有辅助方法 -------------------

    /**
     * 创建自定义视图（处理配置上下文）
     */
    private View createCustomView(Context context, int layoutResId) {
        // 创建新配置，字体大小固定为 1.0
        Configuration configuration = new Configuration(context.getResources().getConfiguration());
        // Fixing fontScale at 1.0 keeps the user's system font-size setting from changing the
        // label text size.
        configuration.fontScale = 1.0f;

        // 固定 DisplayMetrics
        DisplayMetrics displayMetrics = new DisplayMetrics();
        // Density 1.0 at DENSITY_DEFAULT maps dp and sp one to one onto pixels for views inflated
        // here, so the label's size does not vary by screen.
        displayMetrics.density = 1.0f;
        displayMetrics.densityDpi = DisplayMetrics.DENSITY_DEFAULT;
        displayMetrics.scaledDensity = 1.0f;

        // 创建配置上下文并更新配置
        Context configContext;
        configContext = context.createConfigurationContext(configuration);
        configContext.getResources().updateConfiguration(configuration, displayMetrics);
        // attachToRoot is false because initView adds the returned view itself; passing this as
        // the parent still lets the root's layout params resolve.
        return LayoutInflater.from(configContext).inflate(layoutResId, this, false);
    }



    /**
     * 将 View 转换为 Bitmap（用于打印）
     */
    private Bitmap getViewBitmap(View view) {
        if (view == null) {
            return null;
        }

        // UNSPECIFIED specs let the view take its content size, and measure and layout must run
        // before draw so that the view has a size. No background is filled here, so any area the
        // layout leaves undrawn stays transparent.
        view.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        Bitmap bitmap = Bitmap.createBitmap(
                view.getMeasuredWidth(),
                view.getMeasuredHeight(),
                Bitmap.Config.ARGB_8888
        );
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /**
     * 将当前布局转为 Bitmap
     */
    public Bitmap viewToBitmap() {
        Bitmap result = getViewBitmap(this);
        if (result != null) {
            // compressPic is given the bitmap's own width and height.
            result = BitmapUtils.compressPic(result, result.getWidth(), result.getHeight());
            result = addMarginTopBitmap(result);
        } else {
            // On failure the caller receives null and a toast is shown.
            Toast.makeText(context, "Failed to create bitmap from view", Toast.LENGTH_SHORT).show();
        }

        return result;
    }

    /**
     * 将当前布局转为 Bitmap（带宽度高度参数，S60 设备按内容尺寸生成）
     */
    public Bitmap viewToBitmap(int width, int height) {
        Bitmap result;
        // On S60 devices the content-size path is used and width and height are ignored; on other
        // devices the layout is forced to the given dp size.
        if (DeviceManager.isS60Device(context)) {
            result = getViewBitmap(this);
            result = BitmapUtils.compressPic(result, result.getWidth(), result.getHeight());
        } else {
            result = innerViewToBitmap(width, height);
        }
        result = addMarginTopBitmap(result);
        return result;
    }

    // 添加图片上边距
    private Bitmap addMarginTopBitmap(Bitmap originalBitmap) {
        if (originalBitmap == null) {
            return null;
        }

        int defaultMarginTop = 0;
        // printMarginTop is used as pixels of the output bitmap and falls back to
        // BaseConfig.SP_DEFAULT_PRINT_MARGIN_TOP when it is unset.
        SharedPreferences sharedPreferences = context.getSharedPreferences("savedata", Context.MODE_PRIVATE);
        int marginTop = sharedPreferences.getInt("printMarginTop", BaseConfig.SP_DEFAULT_PRINT_MARGIN_TOP);
        boolean isFirstTime = sharedPreferences.getBoolean("remin", true);
        // While the "remin" flag is true, which is also its value when it is absent, the bitmap is
        // returned with no margin added.
        if (isFirstTime) {
            return originalBitmap;
        }

        // Negative margins are clamped to 0, in which case the copy has the same size as the
        // original.
        if (marginTop < 0) {
            marginTop = defaultMarginTop;
        }

        int width = originalBitmap.getWidth();
        int height = originalBitmap.getHeight();
        // Example: a 384x200 bitmap with a margin of 20 becomes 384x220, with a 20-pixel white
        // band above the original image.
        int newHeight = height + marginTop; // 新图片高度 = 原始高度 + 上边距

        if (width <= 0 || newHeight <= 0) {
            return null;
        }

        Bitmap newBitmap = Bitmap.createBitmap(width, newHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(newBitmap);
        // 填充白色背景（可选，避免透明区域）
        canvas.drawColor(Color.WHITE);
        // 在新画布上绘制原始图片（从 marginTop 位置开始）
        canvas.drawBitmap(originalBitmap, 0, marginTop, null);

        // The input bitmap is recycled, so callers must use only the returned bitmap afterwards.
        originalBitmap.recycle();
        return newBitmap;
    }


    /**
     * 内部 View 转 Bitmap（固定尺寸）
     */
    public Bitmap innerViewToBitmap(int width, int height) {
        // 转换为像素（处理屏幕密度）
        int finalWidth = dpToPx(width);
        // Sizes are in dp, converted with this view's own resources rather than the fixed
        // inflation context; for example, 50 dp at density 2.0 gives 100 px.
        int finalHeight = dpToPx(height);

        // 设置固定测量规格（不自适应内容）
        int widthSpec = MeasureSpec.makeMeasureSpec(finalWidth, MeasureSpec.EXACTLY);
        int heightSpec = MeasureSpec.makeMeasureSpec(finalHeight, MeasureSpec.EXACTLY);
        // EXACTLY specs force this size whatever the content would prefer, so the bitmap below
        // matches it pixel for pixel.
        measure(widthSpec, heightSpec);

        // 强制布局到指定尺寸（左、上、右、下）
        layout(0, 0, finalWidth, finalHeight);

        // 绘制到 Bitmap（尺寸完全匹配）
        Bitmap bitmap = Bitmap.createBitmap(finalWidth, finalHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE); // 填充白色背景（可选）
        draw(canvas);

        return bitmap;
    }

    /**
     * 动态设置顶部间距（调整 paddingTop）
     */
    public void setPaddingTop(int paddingTop) {
        int paddingLeft = getPaddingLeft();
        int paddingRight = getPaddingRight();
        int paddingBottom = getPaddingBottom();
        // Only the top changes; the other three paddings are read back and passed through
        // unchanged.
        setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
    }

    /**
     * 辅助方法：dp 转 px（适配不同屏幕密度）
     */
    private int dpToPx(int dp) {
        // The cast truncates toward zero, so 33 dp at density 1.5 gives 49 px, not 50.
        return (int) (dp * getResources().getDisplayMetrics().density);
    }

}
