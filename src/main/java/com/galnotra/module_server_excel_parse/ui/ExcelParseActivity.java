/*
 * Loads product rows from a typed or scanned link, shows them with repriced purchase prices, and
 * sends them to the server as an import or a price-only update. A link first goes through a parser
 * chosen from its domain, which yields a download URL, and the repository then fetches the rows.
 * The rows are kept raw in one list, while the adapter holds repriced copies built by updateList.
 * The bottom sheet fills the shared PreprocessConfig, and both update and import need that step
 * done and rows present. When auto-translate is on, product names are translated on a thread pool
 * before the import call runs, with a synchronized counter deciding when the batch is finished.
 */
package com.galnotra.module_server_excel_parse.ui;

import android.content.SharedPreferences;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.chad.library.adapter4.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.galnotra.common.base.ApiResponse;
import com.galnotra.common.base.BaseScanPrintActivity;
import com.galnotra.common.utils.LoadingUtils;
import com.galnotra.common.utils.ToastUtils;
import com.galnotra.mltranslation.ModelDownloadDialog;
import com.galnotra.mltranslation.TranslationManager;
import com.galnotra.module_server_excel_parse.CompanyDomain;
import com.galnotra.module_server_excel_parse.R;
import com.galnotra.module_server_excel_parse.ServerExcelParseModule;
import com.galnotra.module_server_excel_parse.adapter.ExcelDataAdapter;
import com.galnotra.module_server_excel_parse.databinding.ActivityExcelParseBinding;
import com.galnotra.module_server_excel_parse.model.ExcelDataModel;
import com.galnotra.module_server_excel_parse.model.ExcelDataResponse;
import com.galnotra.module_server_excel_parse.model.GetClassSuccess;
import com.galnotra.module_server_excel_parse.model.GetSupplierSuccess;
import com.galnotra.module_server_excel_parse.model.PreprocessConfig;
import com.galnotra.module_server_excel_parse.parser.DataSourceParser;
import com.galnotra.module_server_excel_parse.parser.DataSourceParserFactory;
import com.galnotra.module_server_excel_parse.repository.ExcelRepository;
import com.galnotra.module_server_excel_parse.utils.NumberUtils;
import com.galnotra.module_server_excel_parse.view.SalesInputBottomSheet;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Type;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.text.Normalizer;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;

/**
 * Excel数据导入Activity
 * 继承BaseScanPrintActivity，实现扫码枪监听功能
 * 支持产品名称并发自动翻译导入
 */
public class ExcelParseActivity extends BaseScanPrintActivity {

    private ActivityExcelParseBinding binding;
    private ModelDownloadDialog modelDownloadDialog;

    // 固定默认值
    private final String DEFAULT_SALES_RATIO = "1.00";
    /**
     * Fallback rounding rule, used when nothing is persisted yet; its name() is the form stored in
     * preferences.
     */
    private final SalesInputBottomSheet.NumEndingRound DEFAULT_NUM_ENDING_ROUND = SalesInputBottomSheet.NumEndingRound.OPTION_NINE;

    private ExcelDataAdapter adapter;
    /**
     * Read once at construction; used for the supplier and class endpoints and handed to the
     * repository.
     */
    private final String BASE_URL = ServerExcelParseModule.getBaseUrl();
    /**
     * Raw rows as the server returned them. They are never shown directly: updateList derives
     * display copies from them, and a successful import clears them.
     */
    private List<ExcelDataModel> excelDataResponseList = new ArrayList<>();
    /**
     * Replaced as a whole by fetchSuppliers on a "200" reply and handed to the bottom sheet as its
     * choices.
     */
    private List<GetSupplierSuccess.DataBean> supplierList = new ArrayList<>();
    /**
     * Replaced as a whole by fetchClass on a "200" reply and handed to the bottom sheet as its
     * choices.
     */
    private List<GetClassSuccess.DataBean> classList = new ArrayList<>();
    /**
     * Set only on a successful reply; checkAllRequestsCompleted needs both flags before it enables
     * the preprocess button.
     */
    private boolean isSuppliersFetched = false;
    private boolean isClassFetched = false;
    private TranslationManager translationManager;
    protected ExcelRepository repository;
    private DataSourceParserFactory parserFactory;
    /**
     * Holds the bottom sheet choices, which are read by updateList for pricing and by
     * performImportOperation for the request.
     */
    private final PreprocessConfig preprocessConfig = new PreprocessConfig(); // 预处理配置

    // 网址持久化
    private SharedPreferences sp;
    /**
     * Preference key for the per-site auto-translate choice, derived from the link of the last
     * successful load.
     */
    private String mainDomain = "";


    // ================ 并发翻译相关变量 ================
    private ExecutorService translationExecutor;
    /**
     * Changed only inside the synchronized onSingleTranslationCompleted while a batch runs;
     * startBatchTranslation resets both counters.
     */
    private int completedTranslationCount = 0;
    private int totalTranslationCount = 0;

    // ================ 其他变量 ================
    private List<ExcelDataModel> translationList = new ArrayList<>();
    /**
     * Remembers which button started the translation, since onBatchTranslationCompleted reads it
     * instead of taking a parameter: true for update, false for import.
     */
    private boolean isOnlyUpdatePrice = false;
    /**
     * Written under the lock by translation callbacks and reset from the main thread, so it is
     * volatile to keep the value visible across threads.
     */
    private volatile boolean isTranslationCompleted = false;

    /**
     * Order matters here: the preferences must be opened before the saved ratio and rounding are
     * read back into the config, and the translation manager and pool must exist before any button
     * can start a batch.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityExcelParseBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // 初始化引擎和弹窗
        translationManager = new TranslationManager(this);
        modelDownloadDialog = new ModelDownloadDialog(this);

        // 初始化线程池
        int cpuCoreCount = Runtime.getRuntime().availableProcessors();
        // One worker per core, so with 8 cores up to 8 names are translated at once and the rest
        // wait in the queue.
        translationExecutor = Executors.newFixedThreadPool(cpuCoreCount);

        // 持久化网址用的
        sp = getSharedPreferences("excel_parse_settings", MODE_PRIVATE);

        // Restores the last confirmed ratio and rounding; fromPersisted turns the stored enum name
        // back into a value.
        preprocessConfig.setSalesRatio(sp.getString("salesRatio", DEFAULT_SALES_RATIO));
        preprocessConfig.setNumEndingRound(SalesInputBottomSheet.NumEndingRound.fromPersisted(sp.getString("numEndingRound", DEFAULT_NUM_ENDING_ROUND.name())));

        // 拉取供应商和分类信息 (POST requests)
        fetchSuppliers();
        // Both POSTs are asynchronous, and the preprocess button is enabled only once both have
        // succeeded.
        fetchClass();

        // 初始化数据解析器
        parserFactory = new DataSourceParserFactory(this);
        // 初始化后台service
        repository = new ExcelRepository(BASE_URL, this);

        // 返回键
        binding.backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // 解析查询
        binding.tvQuery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String input = binding.etKey.getText().toString();
                // Only a completely empty field is ignored; the text is not trimmed before being
                // parsed.
                if (input.isEmpty()) return;
                prepareUrlForParsing(input);
            }
        });

        // 列表项
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new ExcelDataAdapter();

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener<ExcelDataModel>() {
            @Override
            public void onClick(BaseQuickAdapter<ExcelDataModel, ?> adapter, View view, int position) {

            }
        });

        binding.recyclerView.setAdapter(adapter);

        // The sheet is given the current lists and config so it can show the previous choices.
        binding.btnPreprocess.setOnClickListener(view -> {
            new SalesInputBottomSheet(this, supplierList, classList, preprocessConfig, new SalesInputBottomSheet.SalesInputDialogListener() {
                @Override
                public void onSalesInputConfirmed(GetSupplierSuccess.DataBean selectedSupplier, GetClassSuccess.DataBean selectedClass, SalesInputBottomSheet.ProType proType, String salesRatio, String taxRate, SalesInputBottomSheet.NumEndingRound numEndingRound, boolean syncAllProductInfoFlag, boolean autoTranslateFlag, boolean saveImageFlag) {
                    // 只有拿到包含完整数据的 List 之后，才开放按钮
                    if (!excelDataResponseList.isEmpty()) {
                        // Enabled here only if rows are already loaded; otherwise updateTotal
                        // enables them when rows arrive, since the preprocessed flag is set by
                        // then.
                        binding.btnUpdate.setEnabled(true);
                        binding.btnImport.setEnabled(true);
                    }

                    // 1. 标记预处理已完成
                    preprocessConfig.setPreprocessed(true);
                    preprocessConfig.setSelectedSupplier(selectedSupplier);
                    preprocessConfig.setSelectedClass(selectedClass);
                    preprocessConfig.setSelectProType(proType.getValue());
                    preprocessConfig.setSalesRatio(salesRatio);
                    preprocessConfig.setTaxRateOverride(taxRate);
                    preprocessConfig.setNumEndingRound(numEndingRound);
                    preprocessConfig.setSyncAllProductInfoFlag(syncAllProductInfoFlag);
                    preprocessConfig.setAutoTranslateFlag(autoTranslateFlag);
                    preprocessConfig.setSaveImageFlag(saveImageFlag);

                    // --- 数据持久化保存 ---
                    // 价格比例
                    sp.edit().putString("salesRatio", salesRatio).apply();
                    // 舍入规则
                    sp.edit().putString("numEndingRound", numEndingRound.name()).apply();
                    // 自动翻译状态
                    sp.edit().putBoolean(mainDomain, autoTranslateFlag).apply();

                    // 4. 执行 updateList()，一次性更新所有下游数据（如底部总价栏）
                    updateList();

                    // Offers the model download at once, so it can be ready before update or
                    // import is pressed.
                    if (autoTranslateFlag && !translationManager.isModelDownloaded()) {
                        showModelDownloadDialog();
                    }
                }
            }).show();
        });

        // Update and import run the same guards; they differ only in the price-only flag passed
        // on.
        binding.btnUpdate.setOnClickListener(view -> {
            if (!preprocessConfig.isPreprocessed()) {
                Toast.makeText(ExcelParseActivity.this, getString(R.string.please_preprocess_first), Toast.LENGTH_SHORT).show();
                return;
            }
            if (excelDataResponseList.isEmpty()) {
                Toast.makeText(ExcelParseActivity.this, getString(R.string.no_update_data), Toast.LENGTH_SHORT).show();
                return;
            }

            // 当前适配器中的最新数据列表
            List<ExcelDataModel> currentShowList = adapter.getItems();

            // ✅ 检查翻译模型是否已下载
            if (preprocessConfig.isAutoTranslateFlag() && !translationManager.isModelDownloaded()) {
                ToastUtils.showShort(getString(R.string.translation_model_not_ready));
                showModelDownloadDialog();
                return;
            }

            // 同步协议
            if (preprocessConfig.isAutoTranslateFlag()) {
                // Must be set before the batch starts, because the completion step reads this
                // field to choose the mode.
                isOnlyUpdatePrice = true;
                startBatchTranslation(currentShowList);
            } else {
                performImportOperation(currentShowList, preprocessConfig.isSyncAllProductInfoFlag(), true);
            }
        });

        // 导入按钮点击事件
        binding.btnImport.setOnClickListener(view -> {
            if (!preprocessConfig.isPreprocessed()) {
                Toast.makeText(ExcelParseActivity.this, getString(R.string.please_preprocess_first), Toast.LENGTH_SHORT).show();
                return;
            }
            if (excelDataResponseList.isEmpty()) {
                Toast.makeText(ExcelParseActivity.this, getString(R.string.no_import_data), Toast.LENGTH_SHORT).show();
                return;
            }

            // 当前适配器中的最新数据列表
            List<ExcelDataModel> currentShowList = adapter.getItems();

            // ✅ 检查翻译模型是否已下载
            if (preprocessConfig.isAutoTranslateFlag() && !translationManager.isModelDownloaded()) {
                ToastUtils.showShort(getString(R.string.translation_model_not_ready));
                showModelDownloadDialog();
                return;
            }

            // 同步协议
            if (preprocessConfig.isAutoTranslateFlag()) {
                isOnlyUpdatePrice = false;
                startBatchTranslation(currentShowList);
            } else {
                performImportOperation(currentShowList, preprocessConfig.isSyncAllProductInfoFlag(), false);
            }
        });
    }


    /**
     * 加载临时数据用于测试UI
     */
    private void loadTempData() {
        // Reads a bundled JSON asset in 1 KB chunks, decodes it as UTF-8, and fills the raw list
        // through Gson; on an IOException it returns and leaves the list untouched.
        String json;
        try {
            InputStream is = getAssets().open("small_temp_data.json");
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            int n;
            while ((n = is.read(buffer)) != -1) {
                bos.write(buffer, 0, n);
            }
            is.close();
            json = new String(bos.toByteArray(), StandardCharsets.UTF_8);
        } catch (IOException ex) {
            ex.printStackTrace();
            return;
        }

        // 2. 使用 Gson 解析 JSON
        Gson gson = new Gson();
        // 定义 ApiResponse<List<ExcelDataResponse>> 的 Type
        Type listType = new TypeToken<ApiResponse<List<ExcelDataResponse>>>() {
        }.getType();
        // 将 JSON 字符串转换为 ApiResponse 对象
        ApiResponse<List<ExcelDataResponse>> apiResponse = gson.fromJson(json, listType);
        // 清空原有列表并添加新数据
        excelDataResponseList.clear();
        // Only the whole response is checked for null here; the data list inside it is used as is.
        if (apiResponse != null) {
            for (ExcelDataResponse excelDataResponse : apiResponse.getData()) {
                excelDataResponseList.add(new ExcelDataModel(excelDataResponse));
            }
        }
        // 更新列表和价格
        updateList();
    }

    /**
     * 管理线程池的安全销毁（异步批量任务），清理翻译引擎资源
     */
    @Override
    protected void onDestroy() {
        // The translation engine is closed first, and then the pool is drained so queued tasks can
        // finish.
        super.onDestroy();

        // 清理翻译管理器资源
        if (translationManager != null) {
            translationManager.close();
        }

        // 如果页面销毁，停止线程池，防止内存泄漏
        if (translationExecutor != null && !translationExecutor.isShutdown()) {
            // shutdown rejects new tasks but lets queued ones run; after 5 seconds shutdownNow
            // interrupts them and waits up to 5 more, so this can hold the main thread for about
            // 10 seconds.
            translationExecutor.shutdown();
            try {
                // 等待最多 5 秒钟，让还没翻译完的词语跑完
                if (!translationExecutor.awaitTermination(5, TimeUnit.SECONDS)) {
                    translationExecutor.shutdownNow(); // 强行杀掉
                    // 再等待后台线程结束
                    translationExecutor.awaitTermination(5, TimeUnit.SECONDS);
                }
            } catch (InterruptedException e) {
                translationExecutor.shutdownNow();
                // Restores the interrupt flag that awaitTermination cleared, so callers further up
                // can still see it.
                Thread.currentThread().interrupt();
            }
            // 释放引用
            translationExecutor = null;
        }
    }

    /**
     * On each touch-down outside the focused text field, hides the keyboard and clears focus. It
     * compares raw screen coordinates with the field's global visible rectangle, which uses the
     * same screen space.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (v instanceof EditText) {
                Rect outRect = new Rect();
                v.getGlobalVisibleRect(outRect);
                // 如果点击的坐标不在 EditText 区域内，则隐藏键盘
                if (!outRect.contains((int) ev.getRawX(), (int) ev.getRawY())) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                    // 同时清除输入框焦点，防止光标闪烁
                    v.clearFocus();
                }
            }
        }
        // The event is passed on in every case, so the view that was tapped still gets it.
        return super.dispatchTouchEvent(ev);
    }

    // 2. 【批量翻译】启动同步导入（异步批量任务）
    public void startBatchTranslation(List<ExcelDataModel> list) {
        // Stops before any state changes when there is no data or no model, so the counters of an
        // earlier batch stay as they were.
        if (list == null || list.isEmpty()) {
            ToastUtils.showShort(getString(R.string.no_data_to_translate));
            return;
        }

        if (!translationManager.isModelDownloaded()) {
            ToastUtils.showShort(getString(R.string.translation_model_not_downloaded));
            showModelDownloadDialog();
            return;
        }

        // A shallow copy: later changes to the adapter's list do not affect the batch, but the
        // items are the same objects, so translated names also appear in the displayed items.
        translationList = new ArrayList<>(list);

        // 重置计数
        completedTranslationCount = 0;
        isTranslationCompleted = false;

        // Counts only names with non-blank text; for example 10 rows with 2 blank names give a
        // total of 8.
        totalTranslationCount = 0;
        for (ExcelDataModel item : list) {
            if (needsTranslation(item.getProductName())) {
                totalTranslationCount++;
            }
        }

        // Nothing to translate, so the import starts at once without the progress dialog.
        if (totalTranslationCount == 0) {
            onBatchTranslationCompleted();
            return;
        }

        // Starts the dialog at 0 of total; it is not cancelable, so it stays until the import
        // replies.
        LoadingUtils.showLoading(this, getString(R.string.translating_product_names_progress, 0, totalTranslationCount), false);
        startConcurrentTranslation();
    }

    /**
     * Null and whitespace-only names are skipped; for example "  " returns false and "Mesa"
     * returns true.
     */
    private boolean needsTranslation(String productName) {
        return productName != null && !productName.trim().isEmpty();
    }

    /**
     * 3. 【核心调用】并发翻译实现 (不阻塞UI、先触发先完成)
     */
    private void startConcurrentTranslation() {
        // The pool is null after onDestroy; in that case the import still goes ahead, with the
        // names left untranslated.
        if (translationExecutor == null || translationExecutor.isShutdown()) {
            Log.e("BatchTranslation", "Translation executor is not available or has been shut down.");

            ToastUtils.showShort(getString(R.string.translation_service_unavailable));

            onBatchTranslationCompleted();
            return;
        }

        // Tasks use the same filter as the count in startBatchTranslation, so their number equals
        // totalTranslationCount, which the completion check depends on.
        List<TranslationTask> translationTasks = new ArrayList<>();
        for (ExcelDataModel item : translationList) {
            if (needsTranslation(item.getProductName())) {
                translationTasks.add(new TranslationTask(item, item.getProductName()));
            }
        }

        for (int i = 0; i < translationTasks.size(); i++) {
            final TranslationTask task = translationTasks.get(i);
            // 因为要改名字，先把原来的名字缓存起来
            final String originalName = task.item.getProductName();

            // Tasks finish in no fixed order, and each one counts itself done through
            // onSingleTranslationCompleted when its result arrives.
            translationExecutor.submit(() -> {
                translateSingleText(task.chineseProductName, new TranslationResultCallback() {
                    @Override
                    public void onResult(String translatedText) {
                        // 把翻译结果写回商品的 ProductName
                        task.item.setProductName(translatedText);
                        // 原名存入第二名称字段
                        task.item.setProductName2(originalName);
                        onSingleTranslationCompleted();
                    }
                });
            });
        }
    }

    /**
     * 4. 【核心调用】单个文字翻译
     */
    private void translateSingleText(String text, TranslationResultCallback callback) {
        // Every failure path, including an exception thrown by translateText, reports an empty
        // name, so the counter still advances and the batch can finish.
        try {
            translationManager.translateText(text, new TranslationManager.TranslationCallback() {
                @Override
                public void onTranslationSuccess(String translatedText) {
                    // Null or blank output becomes an empty string before accents are stripped.
                    String finalName = (translatedText == null || translatedText.trim().isEmpty()) ? "" : translatedText;
                    // 给翻译好的名字去掉西语重音符号
                    finalName = removeSpanishAccents(finalName);
                    callback.onResult(finalName); // 翻译完成
                }

                @Override
                public void onTranslationFailure(String error) {
                    callback.onResult(""); // ❌ 翻译失败，留空（避免瞎写 N/A 污染数据库）
                }

                @Override
                public void onModelDownloading() {
                    callback.onResult("");
                }

                @Override
                public void onModelDownloadFailed(String error) {
                    Log.w("BatchTranslation", "\u6a21\u578b\u4e0b\u8f7d\u5931\u8d25: " + error + "\uff0c\u7559\u7a7a\u663e\u793a");
                    callback.onResult(""); // 模型没好，同样留空
                }

                @Override
                public void onModelDownloaded() {
                    // 正常流转
                }
            });
        } catch (Exception e) {
            Log.e("BatchTranslation", "\u7ffb\u8bd1\u8fc7\u7a0b\u5f02\u5e38: " + e.getMessage());
            callback.onResult(""); // 出现代码报错，留空
        }
    }

    /**
     * 分解字符后去掉所有组合附加符号（重音等）
     */
    private String removeSpanishAccents(String text) {
        if (text == null) {
            return null;
        }
        // NFD splits a letter such as "é" into "e" plus a combining accent, and \p{M} removes the
        // accent; for example "Año" becomes "Ano".
        return Normalizer.normalize(text, Normalizer.Form.NFD).replaceAll("\\p{M}", "");
    }

    /**
     * 5. 【带进度同步】单个文字翻译完成后的统一回调 (确保只触发一次)
     */
    private synchronized void onSingleTranslationCompleted() {
        // Synchronized because several workers report at once; once the batch is marked done, any
        // later report is ignored.
        if (isTranslationCompleted) {
            return;
        }

        completedTranslationCount++;
        updateTranslationProgress();

        // Fires once: for a total of 8, the 8th report sets the flag and starts the import, and
        // every later call returns early.
        if (completedTranslationCount >= totalTranslationCount) {
            isTranslationCompleted = true;
            onBatchTranslationCompleted();
        }
    }
    /**
     * Pushes "completed of total" to the loading dialog, for example 3 of 8; a failed update is
     * logged and ignored so counting continues.
     */
    private void updateTranslationProgress() {
        // 如果已经调过最终完成的回调，立刻拒绝执行
        if (isTranslationCompleted) {
            return;
        }

        String progressMessage = getString(R.string.translating_product_names_progress, completedTranslationCount, totalTranslationCount);
        try {
            LoadingUtils.updateLoadingMessage(progressMessage);
        } catch (Exception e) {
            Log.w("BatchTranslation", "\u66f4\u65b0\u7ffb\u8bd1\u8fdb\u5ea6\u5931\u8d25: " + e.getMessage());
        }
    }

    /**
     * 6. 【统一回调】 (最后一步：执行导入)
     */
    private void onBatchTranslationCompleted() {
        // 统一在主线程调用导入API
        runOnUiThread(() -> {
            // Switches to the UI thread because the import touches views and dialogs;
            // translationList now carries the translated names.
            performImportOperation(translationList, preprocessConfig.isSyncAllProductInfoFlag(), isOnlyUpdatePrice);
        });
    }

    // --- 底层支撑方法 ---

    /**
     * 当翻译模型未下载时出现的弹窗
     */
    private void showModelDownloadDialog() {
        // Recreated if missing, so the dialog can be shown even when the field was never set.
        if (modelDownloadDialog == null) {
            modelDownloadDialog = new ModelDownloadDialog(this);
        }
        // Shows the dialog first and then starts the download, whose callbacks update or dismiss
        // the dialog.
        modelDownloadDialog.show(new ModelDownloadDialog.OnDownloadDialogListener() {
            @Override
            public void onDownloadCancelled() {
                // 用户取消，留空不影响主流程
                ToastUtils.showShort(getString(R.string.translation_canceled));
            }
        });
        // Only the download callbacks are used here; the two translation callbacks are left empty.
        translationManager.downloadModelIfNeeded(new TranslationManager.TranslationCallback() {

            @Override
            public void onTranslationSuccess(String translatedText) {
            }

            @Override
            public void onTranslationFailure(String error) {
            }

            @Override
            public void onModelDownloading() {
                modelDownloadDialog.updateStatus(getString(R.string.downloading_translation_model));
            }

            @Override
            public void onModelDownloaded() {
                // 下载好了，把弹窗关了
                if (modelDownloadDialog != null) {
                    modelDownloadDialog.dismiss();
                }
                ToastUtils.showShort(getString(R.string.translation_model_ready));
            }

            @Override
            public void onModelDownloadFailed(String error) {
                // 断网或出错了，把弹窗关掉，别把整个页面堵死
                if (modelDownloadDialog != null) {
                    modelDownloadDialog.dismiss();
                }
                ToastUtils.showShort(getString(R.string.translation_model_download_failed));
            }
        });
    }

    /**
     * 7. 【核心调用实现】
     * 执行导入操作，并处理完成后的UI操作
     * @param list 要导入的数据列表
     * @param syncAllProductInfoFlag
     * @param isOnlyUpdatePrice
     */
    private void performImportOperation(List<ExcelDataModel> list, boolean syncAllProductInfoFlag, boolean isOnlyUpdatePrice) {

        String message = getString(isOnlyUpdatePrice ? R.string.updating : R.string.importing);
        // With auto-translate on, the loading dialog from the translation step is normally still
        // open, so only its text changes.
        if (preprocessConfig.isAutoTranslateFlag()) {
            // ✅ 如果刚刚经历了翻译环节，只平滑更新提示文字，避免弹窗消失再弹出的闪烁
            LoadingUtils.updateLoadingMessage(message);
        } else {
            LoadingUtils.showLoading(this, message, false);
        }

        List<ExcelDataModel> listToUse;
        // A non-empty tax override rewrites the tax of every item in the given list before
        // sending; the list is changed in place and the same list is returned.
        if (!preprocessConfig.getTaxRateOverride().isEmpty()) {
            listToUse = updateProductsTaxRate(list, preprocessConfig.getTaxRateOverride());
        } else {
            listToUse = list;
        }

        // Sends the supplier and category ids, product type and ratio chosen in the bottom sheet,
        // along with the flags and rows.
        repository.insertExcelData(
            preprocessConfig.getSelectedSupplier().getSupplierid(),
            preprocessConfig.getSelectedClass().getCategoryid(),
            preprocessConfig.getSelectProType(),
            preprocessConfig.getSalesRatio(),
            "test",
                syncAllProductInfoFlag,
                isOnlyUpdatePrice,
                preprocessConfig.isSaveImageFlag(),
            listToUse,
            new ExcelRepository.ExcelDataCallback<Object>() {
                @Override
                public void onSuccess(ApiResponse<Object> apiResponse) {
                    LoadingUtils.dismissLoading();

                    // On code "601" the server's message is shown and the rows are kept instead of
                    // being cleared.
                    if (apiResponse.getCode().equals("601")) {
                        // 当前操作与上次操作相同，无需重复执行
                        Toast.makeText(ExcelParseActivity.this, apiResponse.getMessage(), Toast.LENGTH_SHORT).show();
                        return;
                    }

                    Toast.makeText(ExcelParseActivity.this, R.string.import_success, Toast.LENGTH_SHORT).show();
                    // 清空数据
                    excelDataResponseList.clear();
                    updateList();
                }

                @Override
                public void onFailure(String errorMessage) {
                    // On failure the rows are kept, so the user can press the button again.
                    Toast.makeText(ExcelParseActivity.this, errorMessage, Toast.LENGTH_SHORT).show();
                    LoadingUtils.dismissLoading();
                }
            }
        );
    }


    /**
     * 8. 【数据加载】
     * 从远程加载响应数据并更新列表
     * 1. 传入原始 URL 用于精确匹配
     * 2. 在 onSuccess 中，更新列表后结束 Loading
     */
    private void parseExcelDataFromUrl(String originalUrl, String parseUrl) {
        // The loading dialog is already open from prepareUrlForParsing, so only its text changes
        // here.
        LoadingUtils.updateLoadingMessage(getString(R.string.processing_data));

        repository.getExcelData(originalUrl, parseUrl, new ExcelRepository.ExcelDataCallback<List<ExcelDataResponse>>() {
            @Override
            public void onSuccess(ApiResponse<List<ExcelDataResponse>> apiResponse) {
                // 1. 提示服务器返回的消息
                Toast.makeText(ExcelParseActivity.this, apiResponse.getMessage(), Toast.LENGTH_SHORT).show();

                // 2. 更新列表数据
                excelDataResponseList.clear();
                for (ExcelDataResponse item : apiResponse.getData()) {
                    excelDataResponseList.add(new ExcelDataModel(item));
                }

                updateList();

                // --- 缓存持久化逻辑 ---
                LoadingUtils.dismissLoading();

                // 倾向于存入主域名，增加命中率
                mainDomain = getMainDomain(originalUrl);

                // 读取该域名的专属偏好 (如果没存过，默认是 false)
                preprocessConfig.setAutoTranslateFlag(sp.getBoolean(mainDomain, false));
            }

            @Override
            public void onFailure(String errorMessage) {
                Toast.makeText(ExcelParseActivity.this, errorMessage, Toast.LENGTH_SHORT).show();
                // 错误时也要停止
                LoadingUtils.dismissLoading();
            }
        });
    }


    /**
     * 9. 【税率覆盖】
     * 用指定的税率覆盖列表中所有商品的税率（为null、空、非法或负数时抛出异常）
     */
    public List<ExcelDataModel> updateProductsTaxRate(List<ExcelDataModel> list, String taxRateOverride) {
        // 1. 校验空值
        if (taxRateOverride == null || taxRateOverride.trim().isEmpty()) {
            throw new IllegalArgumentException(getString(R.string.error_tax_rate_empty));
        }

        // 2. 校验数值合法性
        double rate;
        try {
            rate = Double.parseDouble(taxRateOverride.trim());
            // This exception is not a NumberFormatException, so the catch below lets it through
            // with its negative-rate message.
            if (rate < 0) {
                throw new IllegalArgumentException(getString(R.string.error_tax_rate_negative));
            }
        } catch (NumberFormatException e) {
            throw new IllegalArgumentException(getString(R.string.error_tax_rate_invalid));
        }

        // The trimmed text is stored, not the parsed number, so "21.0" stays "21.0".
        for (ExcelDataModel model : list) {
            model.setTax(taxRateOverride.trim());
        }
        return list;
    }


    private void updateTotal() {
        // Empty rows hide the total, disable both buttons and show the empty text.
        if (excelDataResponseList.isEmpty()) {
            binding.tvTotal.setVisibility(View.GONE);
            binding.btnUpdate.setEnabled(false);
            binding.btnImport.setEnabled(false);
            binding.emptyText.setVisibility(View.VISIBLE);
        } else {
            binding.tvTotal.setVisibility(View.VISIBLE);
            // The buttons are enabled only once preprocessing is done; otherwise they are left as
            // they are.
            if (preprocessConfig.isPreprocessed()) {
                binding.btnUpdate.setEnabled(true);
                binding.btnImport.setEnabled(true);
            }
            binding.emptyText.setVisibility(View.GONE);

            // 初始化总数量和总金额
            BigDecimal totalQuantity = new BigDecimal(0);
            BigDecimal totalAmount = new BigDecimal(0);

            // Totals come from the raw rows' quantity and subtotal, not from the repriced copies;
            // for example quantities 2 and 3 with subtotals 10.50 and 4.25 give 5 and 14.75.
            for (ExcelDataModel model : excelDataResponseList) {
                // 1. 安全解析数量
                totalQuantity = totalQuantity.add(NumberUtils.parseToBigDecimal(model.getQuantity()));

                // 2. 安全解析小计金额，用 BigDecimal 累加，确保无浮点误差
                totalAmount = totalAmount.add(NumberUtils.parseToBigDecimal(model.getSubTotal()));
            }

            // 3. 将数量和金额拼装为本地化文本
            String qtyStr = NumberUtils.bigDecimalToString(totalQuantity);
            String amtStr = NumberUtils.bigDecimalToString(totalAmount);

            binding.tvTotal.setText(getString(R.string.total_info, qtyStr, amtStr));
        }
    }

    /**
     * 按销售比例和舍入规则计算展示价格，提交列表并刷新合计
     */
    private void updateList() {
        // 1. 基础数据准备
        String ratioStr = preprocessConfig.getSalesRatio();
        // Without a ratio, prices are kept as they are by using 1.0.
        if (ratioStr == null || ratioStr.isEmpty()) ratioStr = "1.0";
        // new BigDecimal throws NumberFormatException for a ratio that is not a number.
        BigDecimal ratio = new BigDecimal(ratioStr);

        SalesInputBottomSheet.NumEndingRound round = preprocessConfig.getEndingRound();
        List<ExcelDataModel> showList = new ArrayList<>();

        for (ExcelDataModel original : excelDataResponseList) {
            // Each price starts from the raw unit price, so a new ratio never compounds on an old
            // one; for example 2.50 × 1.30 = 3.2500, which is stripped to "3.25" and then rounded
            // by the chosen rule.
            BigDecimal oriPrice = new BigDecimal(original.getUnitPrice());
            BigDecimal finalPrice = oriPrice.multiply(ratio);
            String finalPriceStr = finalPrice.stripTrailingZeros().toPlainString();
            String price = NumberUtils.formatPrice(finalPriceStr, round);

            // The repriced value goes on a new model built from the original row, and only that
            // new model is shown.
            ExcelDataModel newItem = new ExcelDataModel(original);
            newItem.setPricePurchase(price);
            showList.add(newItem);
        }

        // 2. 提交数据
        adapter.submitList(showList);
        // The totals are refreshed together with the list, so the button state always follows the
        // current rows.
        updateTotal();
    }


    /**
     * 初始化供应商和分类信息
     */
    private void fetchSuppliers() {
        // POSTs to the supplier endpoint; a "200" code stores the list and sets the flag, while
        // any other code or error shows a toast. Both paths then call the completion check.
        executeRequest(
                BASE_URL + "/articulo/supplier",
                GetSupplierSuccess.class,
                response -> {
                    if ("200".equals(response.getCode())) {
                        supplierList = response.getData();
                        isSuppliersFetched = true;
                    } else {
                        ToastUtils.showShort(getString(R.string.fetch_suppliers_failed));
                    }
                    checkAllRequestsCompleted();
                },
                () -> {
                    ToastUtils.showShort(getString(R.string.fetch_suppliers_failed));
                    checkAllRequestsCompleted();
                }
        );
    }
    /**
     * Same flow as fetchSuppliers, for the class endpoint and the class list.
     */
    private void fetchClass() {
        executeRequest(
                BASE_URL + "/articulo/getClass",
                GetClassSuccess.class,
                response -> {
                    if ("200".equals(response.getCode())) {
                        classList = response.getData();
                        isClassFetched = true;
                    } else {
                        ToastUtils.showShort(getString(R.string.fetch_class_failed));
                    }
                    checkAllRequestsCompleted();
                },
                () -> {
                    ToastUtils.showShort(getString(R.string.fetch_class_failed));
                    checkAllRequestsCompleted();
                }
        );
    }
    private void checkAllRequestsCompleted() {
        // A failed fetch never sets its flag, so the preprocess button stays disabled.
        if (isSuppliersFetched && isClassFetched) {
            binding.btnPreprocess.setEnabled(true);
        }
    }
    private <T> void executeRequest(
            String url,
            Class<T> responseType,
            Consumer<T> parseResponse,
            Runnable handleError
    ) {
        // POSTs with no body and parses the reply with Gson into the requested type. The try also
        // covers the consumer, so an exception thrown in the success handler runs the error
        // handler too.
        OkGo.<String>post(url).execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                try {
                    T parsedResponse = new Gson().fromJson(response.body(), responseType);
                    parseResponse.accept(parsedResponse);
                } catch (Exception e) {
                    handleError.run();
                }
            }
            @Override
            public void onError(Response<String> response) {
                handleError.run();
            }
        });
    }

    /**
     * 准备URL进行解析
     * 1. onSuccess：拿到下载地址后，连同原 URL 交给 parseExcelDataFromUrl。
     * 2. onFailure：提示本地化的错误信息并结束 Loading。
     */
    private void prepareUrlForParsing(String url) {
        // Shows a non-cancelable loading dialog, picks the parser by the link's domain, and parses
        // the link asynchronously into a download URL.
        LoadingUtils.showLoading(this, getString(R.string.parsing_link), false);
        CompanyDomain companyDomain = CompanyDomain.fromUrl(url);
        DataSourceParser parser = parserFactory.createParser(companyDomain);
        parser.parse(url, new DataSourceParser.DataParseCallback() {
            @Override
            public void onSuccess(String downloadUrl) {
                Log.d("DataSourceParser","\u4e0b\u8f7d\u5730\u5740\uff1a" + downloadUrl);
                // 解析拿到了地址，交给解析函数去查库/网络
                parseExcelDataFromUrl(url, downloadUrl);
            }

            @Override
            public void onFailure(String errorMessage) {
                String localizedMessage = localizeErrorMessage(errorMessage);
                ToastUtils.showShort(localizedMessage);
                LoadingUtils.dismissLoading();
            }
        });
    }

    private String localizeErrorMessage(String errorMessage) {
        // Maps known parser error prefixes to localized strings. Text that matches no prefix is
        // returned unchanged, and null or empty text becomes the unknown-error message.
        if (errorMessage == null || errorMessage.isEmpty()) {
            return getString(R.string.unknown_error);
        }
        if (errorMessage.startsWith("S7Star page load failed")) {
            return getString(R.string.s7star_page_load_failed);
        } else if (errorMessage.startsWith("CSRF Token not found on S7Star page")) {
            return getString(R.string.s7star_csrf_token_not_found);
        } else if (errorMessage.startsWith("Download link for 'Simple CSV' not found")) {
            return getString(R.string.simple_csv_download_link_not_found);
        } else if (errorMessage.startsWith("Densen.es parse failed")) {
            return getString(R.string.densen_parse_failed);
        } else if (errorMessage.startsWith("Network request failed")) {
            return getString(R.string.network_request_failed);
        } else if (errorMessage.startsWith("Connection error")) {
            return getString(R.string.connection_error);
        } else {
            return errorMessage;
        }
    }

    /**
     * 将长URL转换为短标识（用于缓存等场景）
     * 例如 "https://www.shop.example/?r=export/csv" -> "shop.example"
     */
    public String getMainDomain(String url) {
        // Keeps the last two host labels, so "a.b.example" gives "b.example" and a one-label host
        // such as "localhost" is returned as is; text with no host, such as a link without a
        // scheme, is returned whole.
        try {
            Uri uri = Uri.parse(url);
            String host = uri.getHost();
            if (host == null) return url;

            String[] parts = host.split("\\.");
            if (parts.length > 2) {
                // 返回最后两个片段
                return parts[parts.length - 2] + "." + parts[parts.length - 1];
            }
            return host;
        } catch (Exception e) {
            return url;
        }
    }
    @Override
    protected void onCodeBroadcastReceived(String code) {
        // A scanned code is handled as a link in the same way as typed input; empty codes are
        // ignored.
        if (code.isEmpty()) return;
        prepareUrlForParsing(code);
    }
    @Override
    protected void onEnterKeyPressed() {
        // The Enter key does the same as the query button, reading the text field.
        String input = binding.etKey.getText().toString();
        if (input.isEmpty()) return;

        prepareUrlForParsing(input);
    }
    // ================ 内部类 ================

    /**
     * 翻译任务结果回调
     */
    private interface TranslationResultCallback {
        /**
         * Each task is expected to report here once, with an empty string when translation fails.
         */
        void onResult(String translatedText);
    }

    /**
     * 任务包：把商品和待翻译文本捆成一束
     */
    private static class TranslationTask {
        /**
         * The item is the shared model updated in place, and chineseProductName is the text handed
         * to the translator.
         */
        ExcelDataModel item;
        String chineseProductName;
        TranslationTask(ExcelDataModel item, String chineseProductName) {
            this.item = item;
            this.chineseProductName = chineseProductName;
        }
    }

}
