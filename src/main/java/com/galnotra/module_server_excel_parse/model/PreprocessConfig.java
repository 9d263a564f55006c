/*
 * Holds the options chosen for preprocessing a spreadsheet: the supplier and class picked, the
 * sales ratio and tax rate override as raw strings, the NumEndingRound choice, and a set of
 * boolean switches. It does no validation or parsing; each setter stores its argument and each
 * getter returns it unchanged.
 */
package com.galnotra.module_server_excel_parse.model;

import com.galnotra.module_server_excel_parse.view.SalesInputBottomSheet;

/**
 * 表格预处理配置参数实体类
 */
public class PreprocessConfig {
    /**
     * Null until set; the DataBean reference is stored as given.
     */
    private GetSupplierSuccess.DataBean selectedSupplier;
    private GetClassSuccess.DataBean selectedClass;

    /**
     * Kept as text; nothing here parses or checks it, and null means never set.
     */
    private String salesRatio;
    private String taxRateOverride;
    private SalesInputBottomSheet.NumEndingRound numEndingRound;

    /**
     * All flags start false; the two sync flags are separate fields, so nothing here stops both
     * from being true at once.
     */
    private boolean syncAllProductInfoFlag = false;
    private boolean syncSalesPriceOnlyFlag = false;
    private boolean autoTranslateFlag = false;
    private boolean saveImageFlag = false;
    /**
     * Only records the state; setting it triggers no work.
     */
    private boolean isPreprocessed = false;

    /**
     * Defaults to 2; the setter accepts any int.
     */
    private int selectProType = 2;

    public GetSupplierSuccess.DataBean getSelectedSupplier() {
        return selectedSupplier;
    }

    public void setSelectedSupplier(GetSupplierSuccess.DataBean selectedSupplier) {
        this.selectedSupplier = selectedSupplier;
    }

    public GetClassSuccess.DataBean getSelectedClass() {
        return selectedClass;
    }

    public void setSelectedClass(GetClassSuccess.DataBean selectedClass) {
        this.selectedClass = selectedClass;
    }

    public int getSelectProType() {
        return selectProType;
    }

    public void setSelectProType(int selectProType) {
        this.selectProType = selectProType;
    }

    public String getSalesRatio() {
        return salesRatio;
    }

    public void setSalesRatio(String salesRatio) {
        this.salesRatio = salesRatio;
    }

    public String getTaxRateOverride() {
        return taxRateOverride;
    }

    public void setTaxRateOverride(String taxRateOverride) {
        this.taxRateOverride = taxRateOverride;
    }

    public SalesInputBottomSheet.NumEndingRound getNumEndingRound() {
        return numEndingRound;
    }

    /**
     * Returns the same field as getNumEndingRound, so the two getters always agree.
     */
    public SalesInputBottomSheet.NumEndingRound getEndingRound() {
        return numEndingRound;
    }

    public void setNumEndingRound(SalesInputBottomSheet.NumEndingRound numEndingRound) {
        this.numEndingRound = numEndingRound;
    }

    public boolean isSyncAllProductInfoFlag() {
        return syncAllProductInfoFlag;
    }

    public void setSyncAllProductInfoFlag(boolean syncAllProductInfoFlag) {
        this.syncAllProductInfoFlag = syncAllProductInfoFlag;
    }

    public boolean isSyncSalesPriceOnlyFlag() {
        return syncSalesPriceOnlyFlag;
    }

    public void setSyncSalesPriceOnlyFlag(boolean syncSalesPriceOnlyFlag) {
        this.syncSalesPriceOnlyFlag = syncSalesPriceOnlyFlag;
    }

    public boolean isAutoTranslateFlag() {
        return autoTranslateFlag;
    }

    public void setAutoTranslateFlag(boolean autoTranslateFlag) {
        this.autoTranslateFlag = autoTranslateFlag;
    }

    public boolean isSaveImageFlag() {
        return saveImageFlag;
    }

    public void setSaveImageFlag(boolean saveImageFlag) {
        this.saveImageFlag = saveImageFlag;
    }

    public boolean isPreprocessed() {
        return isPreprocessed;
    }

    public void setPreprocessed(boolean preprocessed) {
        isPreprocessed = preprocessed;
    }
}
