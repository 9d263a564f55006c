/*
 * A bottom-sheet dialog that collects the options for processing a parsed Excel import: supplier,
 * category, code type, sales ratio, tax override, price-ending rule and three sync switches. The
 * constructor copies starting values from a PreprocessConfig into fields. onCreate inflates the
 * layout, fills the widgets from those fields and attaches listeners that write every change back
 * into the same fields. The confirm button validates the ratio, supplier and tax rate, passes all
 * fields to SalesInputDialogListener and dismisses the dialog. The ProType and NumEndingRound
 * enums are defined here; NumEndingRound also drives NumberUtils.formatPrice.
 */
package com.galnotra.module_server_excel_parse.view;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.button.MaterialButtonToggleGroup;
import com.google.android.material.materialswitch.MaterialSwitch;
import com.google.android.material.textfield.TextInputEditText;
import com.galnotra.common.utils.TaxRateConverter;
import com.galnotra.module_server_excel_parse.R;
import com.galnotra.module_server_excel_parse.model.GetClassSuccess;
import com.galnotra.module_server_excel_parse.model.GetSupplierSuccess;
import com.galnotra.module_server_excel_parse.model.PreprocessConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * 售价输入底部抽屉组件
 * 用于收集销售比率和供应商信息
 */
public class SalesInputBottomSheet extends BottomSheetDialog {
    
    // 成员变量声明
    private List<GetSupplierSuccess.DataBean> supplierList;
    private List<GetClassSuccess.DataBean> classList;
    /**
     * Comes from the config and stays null only until onCreate, which falls back to the first
     * supplier in the list when the list has one.
     */
    private GetSupplierSuccess.DataBean selectedSupplier = null;
    private GetClassSuccess.DataBean selectedClass;
    private ProType selectedProType = ProType.CODE_ONLY;
    /**
     * Must be non-null by the time onCreate runs, because onCreate switches on it directly.
     */
    private NumEndingRound endingRound;
    private String salesRatio;
    private String taxRateOverride;
    private boolean salesPriceSynchronizationFlag = false;
    // 同步所有信息以及图片
    private boolean autoTranslateFlag = false;
    // 同步图片
    private boolean saveImageFlag = false;
    /**
     * Called only from the confirm button, after validation passes.
     */
    private SalesInputDialogListener listener;
    
    /**
     * 售价输入对话框回调接口
     */
    public interface SalesInputDialogListener {
        /**
         * 当用户确认售价输入时调用
         *
         * @param supplier         供应商
         * @param category         提取的分类
         * @param type             提取的代码类型 1.代码 2.条码 3.两者
         * @param salesRatio       销售比率
         * @param taxRateOverride  覆盖税率
         * @param endingRound      尾数处理类型 (Option 1/2/3)
         * @param salesPriceSynchronization 是否同步
         * @param autoTranslate 是否同步所有信息（不包含销售价）（同步所有信息以及图片）
         * @param saveImageFlag 只同步图片
         */
        void onSalesInputConfirmed(GetSupplierSuccess.DataBean supplier,
                                   GetClassSuccess.DataBean category,
                                   SalesInputBottomSheet.ProType type,
                                   String salesRatio,
                                   String taxRateOverride,
                                   NumEndingRound endingRound,
                                   boolean salesPriceSynchronization,
                                   boolean autoTranslate,
                                   boolean saveImageFlag);
    }
    
    /**
     * 构造函数
     *
     * @param context       上下文
     * @param suppliers     供应商列表
     * @param classList     类别
     * @param config        配置预处理参数
     * @param listener      监听器
     */
    public SalesInputBottomSheet(Context context,
                                 List<GetSupplierSuccess.DataBean> suppliers,
                                 List<GetClassSuccess.DataBean> classList,
                                 PreprocessConfig config,
                                 SalesInputDialogListener listener) {
        // config must be non-null because every starting value is read from it. saveImageFlag is
        // not read here, so it starts false each time the dialog is created.
        super(context);
        this.supplierList = suppliers;
        this.classList = classList;
        this.selectedSupplier = config.getSelectedSupplier();
        this.selectedClass = config.getSelectedClass();
        // The stored int code is mapped back to the enum; an unknown code falls back to CODE_ONLY.
        this.selectedProType = ProType.fromValue(config.getSelectProType());
        this.salesRatio = config.getSalesRatio();
        this.taxRateOverride = config.getTaxRateOverride();
        this.endingRound = config.getEndingRound();
        this.salesPriceSynchronizationFlag = config.isSyncAllProductInfoFlag();
        this.autoTranslateFlag = config.isAutoTranslateFlag();
        this.listener = listener;
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        View view = View.inflate(getContext(), R.layout.dialog_preprocess, null);
        setContentView(view);
        
        // Posted to the decor view so it runs after the dialog window is laid out, when Material's
        // design_bottom_sheet container exists. Expanding with skipCollapsed means the sheet opens
        // at full height and dragging it down hides it instead of stopping at a collapsed height.
        getWindow().getDecorView().post(new Runnable() {
            @Override
            public void run() {
                FrameLayout bottomSheet = findViewById(com.google.android.material.R.id.design_bottom_sheet);
                if (bottomSheet != null) {
                    BottomSheetBehavior<FrameLayout> behavior = BottomSheetBehavior.from(bottomSheet);
                    behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                    behavior.setDraggable(true);
                    behavior.setHideable(true);
                    behavior.setSkipCollapsed(true);
                }
            }
        });
        
        
        TextInputEditText etSalesRatio = view.findViewById(R.id.et_sales_ratio);
        TextInputEditText etTaxRateOverride = view.findViewById(R.id.et_tax_rate_override);
        TextView selectSupplierText = view.findViewById(R.id.select_supplier_text);
        Spinner categorySpinner = view.findViewById(R.id.select_class_text);
        Spinner proTypeSpinner = view.findViewById(R.id.select_pro_type_text);
        MaterialButtonToggleGroup endingRoundGroup = view.findViewById(R.id.toggleEndingRound);
        MaterialSwitch salesPriceSwitch = view.findViewById(R.id.syncSalesPriceSwitch);
        MaterialSwitch translateInfoSwitch = view.findViewById(R.id.autoTranslateSwitch);
        MaterialSwitch watermarkSwitch = view.findViewById(R.id.saveImageSwitch);
        
        // 设置初始值
        etSalesRatio.setText(salesRatio);
        // The stored tax rate is in backend format and is converted for display. If that
        // conversion throws NumberFormatException, the raw stored text is shown instead.
        if (taxRateOverride != null && !taxRateOverride.isEmpty()) {
            try {
                etTaxRateOverride.setText(String.valueOf(TaxRateConverter.fromBackendString(getContext(), this.taxRateOverride)));
            } catch (NumberFormatException e) {
                etTaxRateOverride.setText(this.taxRateOverride);
            }
        }
        translateInfoSwitch.setChecked(autoTranslateFlag);
        salesPriceSwitch.setChecked(salesPriceSynchronizationFlag);
        
        
        // 选择供应商
        selectSupplierText.setOnClickListener(v -> {
            // The picker's callback updates both the field read by confirm and the visible label.
            SupplierSelectBottomSheet supplierSelectBottomSheet = new SupplierSelectBottomSheet(getContext(), supplierList, supplier -> {
                selectedSupplier = supplier;
                selectSupplierText.setText(selectedSupplier.getCompanyname());
            });
            supplierSelectBottomSheet.show();
        });
        // 设置默认供应商
        if (selectedSupplier == null && !supplierList.isEmpty()) {
            // With no supplier in the config, the first entry is used; an empty list leaves it
            // null for the confirm check.
            selectedSupplier = supplierList.get(0);
        }
        if (selectedSupplier != null) {
            selectSupplierText.setText(selectedSupplier.getCompanyname());
        }
        
        // 加载并设置类别选项
        setupClassSpinner(categorySpinner);
        // 加载并设置产品类型选项
        setupProTypeSpinner(proTypeSpinner);
        
        // 恢复尾数处理方式选择 - 使用传入的初始值
        switch (endingRound) {
            // The button matching the restored endingRound is checked before the listener below is
            // attached, so this initial check does not write back to the field.
            case OPTION_NINE:
                endingRoundGroup.check(R.id.btnNine);
                break;
            case OPTION_ZERO_OR_FIVE:
                endingRoundGroup.check(R.id.btnZeroOrFive);
                break;
            case OPTION_ZERO:
                endingRoundGroup.check(R.id.btnZero);
                break;
        }
        
        // 尾数处理方式选择
        endingRoundGroup.addOnButtonCheckedListener((group, checkedId, isChecked) -> {
            // The toggle group also reports the button being unchecked, so only the newly checked
            // button updates endingRound.
            if (!isChecked) return;
            if (checkedId == R.id.btnNine) {
                endingRound = NumEndingRound.OPTION_NINE;
            } else if (checkedId == R.id.btnZeroOrFive) {
                endingRound = NumEndingRound.OPTION_ZERO_OR_FIVE;
            } else if (checkedId == R.id.btnZero) {
                endingRound = NumEndingRound.OPTION_ZERO;
            }
        });
        
        // The switches were already set above; here each is set again and bound, so later user
        // changes update its field.
        salesPriceSwitch.setChecked(salesPriceSynchronizationFlag);
        salesPriceSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> salesPriceSynchronizationFlag = isChecked);
        
        translateInfoSwitch.setChecked(autoTranslateFlag);
        translateInfoSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> autoTranslateFlag = isChecked);
        
        watermarkSwitch.setChecked(saveImageFlag);
        watermarkSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> saveImageFlag = isChecked);
        
        // 确认按钮
        view.findViewById(R.id.btn_confirm).setOnClickListener(v -> {
            // Checks run in order: the ratio is not empty, a supplier is set, and the ratio parses
            // as a double. "1.5" passes, while "1,5" or "abc" shows an error on the field and
            // keeps the dialog open.
            String ratio = etSalesRatio.getText().toString().trim();
            if (ratio.isEmpty()) {
                etSalesRatio.setError(getContext().getString(R.string.error_sales_ratio_empty));
                return;
            }
            // 检查供应商是否已选择
            if (selectedSupplier == null) {
                android.widget.Toast.makeText(getContext(), getContext().getString(R.string.error_select_supplier), android.widget.Toast.LENGTH_SHORT).show();
                return;
            }
            // 验证比率是否为有效数字
            try {
                Double.parseDouble(ratio);
            } catch (NumberFormatException e) {
                etSalesRatio.setError(getContext().getString(R.string.error_enter_valid_number));
                return;
            }
            
            // 获取并校验覆盖税率
            String taxRate = etTaxRateOverride.getText().toString().trim();
            // An empty tax field is passed on as an empty string without conversion. Non-empty
            // text is converted to backend format, and unparsable text stops confirmation with an
            // error.
            if (!taxRate.isEmpty()) {
                try {
                    // 将前端显示的税率转换为后端格式
                    taxRate = TaxRateConverter.toBackendFromString(getContext(), taxRate);
                } catch (NumberFormatException e) {
                    etTaxRateOverride.setError(getContext().getString(R.string.error_enter_valid_number));
                    return;
                }
            }
            // selectedClass can still be null here if the category list was empty and the config
            // had no class.
            listener.onSalesInputConfirmed(selectedSupplier, selectedClass, selectedProType, ratio, taxRate, endingRound, salesPriceSynchronizationFlag, autoTranslateFlag, saveImageFlag);
            dismiss();
        });
        
        // 取消按钮
        view.findViewById(R.id.btn_cancel).setOnClickListener(v -> dismiss());
        
    }
    
    /**
     * 设置类别下拉列表
     */
    private void setupClassSpinner(Spinner categorySpinner) {
        // With no categories, the spinner stays empty and selectedClass keeps the value it got
        // from the config.
        if (classList == null || classList.isEmpty()) return;
        
        // 准备类别名称列表
        List<String> categoryNames = new ArrayList<>();
        int defaultCategoryIndex = 0;
        
        for (int i = 0; i < classList.size(); i++) {
            GetClassSuccess.DataBean category = classList.get(i);
            categoryNames.add(category.getCategoryname());
            
            // 设置默认选中的类别
            if (selectedClass != null && selectedClass.getCategoryid().equals(category.getCategoryid())) {
                defaultCategoryIndex = i;
            }
        }
        
        // 创建适配器
        ArrayAdapter<String> adapter = new ArrayAdapter<>(getContext(),
                android.R.layout.simple_spinner_item, categoryNames);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        categorySpinner.setAdapter(adapter);
        categorySpinner.setSelection(defaultCategoryIndex);
        
        // 监听类别选择变化
        categorySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            // The spinner also reports its initial selection, so selectedClass becomes an entry
            // from classList. If the config's class is not in the list, the first category
            // replaces it.
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // 保存选中的类别
                selectedClass = classList.get(position);
            }
            
            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                // 未选择任何类别
            }
        });
    }
    
    /**
     * 设置产品类型下拉列表
     */
    private void setupProTypeSpinner(Spinner marketSpinner) {
        // 创建适配器
        ArrayAdapter<ProType> adapter = new ArrayAdapter<ProType>(getContext(),
                android.R.layout.simple_spinner_item, ProType.values()) {
            // Both getView and getDropDownView are overridden because ArrayAdapter shows each
            // item's toString, which for an enum would be the constant name instead of the
            // localized label.
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View view = super.getView(position, convertView, parent);
                TextView textView = view.findViewById(android.R.id.text1);
                textView.setText(ProType.values()[position].getDisplayText(getContext()));
                return view;
            }
            
            @Override
            public View getDropDownView(int position, View convertView, ViewGroup parent) {
                View view = super.getDropDownView(position, convertView, parent);
                TextView textView = view.findViewById(android.R.id.text1);
                textView.setText(ProType.values()[position].getDisplayText(getContext()));
                return view;
            }
        };
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        marketSpinner.setAdapter(adapter);
        
        // 设置默认选择
        int defaultIndex = 0;
        // Finds the position of the restored type by identity in values() order, keeping index 0
        // if nothing matches.
        ProType[] markets = ProType.values();
        for (int i = 0; i < markets.length; i++) {
            if (markets[i] == selectedProType) {
                defaultIndex = i;
                break;
            }
        }
        marketSpinner.setSelection(defaultIndex);
        
        // 监听产品类型选择变化
        marketSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // 保存选中的产品类型
                selectedProType = ProType.values()[position];
            }
            
            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                // 未选择任何产品类型
            }
        });
    }
    
    /**
     * 产品类型枚举
     */
    public enum ProType {
        /**
         * Each constant holds a label resource and the int code 1, 2 or 3 that fromValue maps back
         * from.
         */
        CODE_ONLY(R.string.pro_type_code_only, 1),   // 仅代码
        BARCODE_ONLY(R.string.pro_type_barcode_only, 2),   // 仅条码
        BOTH(R.string.pro_type_both, 3);   // 两者都操作
        private final int displayResId;
        private final int value;
        
        ProType(int displayResId, int value) {
            this.displayResId = displayResId;
            this.value = value;
        }
        
        public String getDisplayText(Context context) {
            return context.getString(displayResId);
        }
        
        public int getValue() {
            return value;
        }
        
        /**
         * Linear search over the three constants; any other code, such as 0, returns CODE_ONLY.
         */
        public static ProType fromValue(int value) {
            for (ProType type : values()) {
                if (type.value == value) {
                    return type;
                }
            }
            return CODE_ONLY; // 默认值
        }
    }
    
    /**
     * 价格结尾舍入枚举
     */
    public enum NumEndingRound {
        /**
         * Stored by constant name, so declaration order does not matter here, but renaming a
         * constant changes its stored key.
         */
        OPTION_NINE(R.string.nine),                      // 末位调整为9
        OPTION_ZERO_OR_FIVE(R.string.zero_or_five),         // 末位调整为0或5
        OPTION_ZERO(R.string.zero);
        
        private final int displayResId;
        
        NumEndingRound(int resId) {
            this.displayResId = resId;
        }
        
        public String getDisplayText(Context context) {
            return context.getString(displayResId);
        }
        
        // 持久化与还原的工具
        public String getPersistKey() {
            // The key is the constant name, for example "OPTION_ZERO". fromPersisted turns null or
            // any unknown key back into OPTION_NINE.
            return this.name();
        }
        
        public static NumEndingRound fromPersisted(String key) {
            try {
                return key == null ? OPTION_NINE : NumEndingRound.valueOf(key);
            } catch (IllegalArgumentException e) {
                return OPTION_NINE;
            }
        }
    }
}
