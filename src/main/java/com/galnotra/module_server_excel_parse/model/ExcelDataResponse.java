package com.galnotra.module_server_excel_parse.model;

/**
 * One row of an order file as /scan/getExcelData returns it (numbers as text).
 */
public class ExcelDataResponse {
    String barcode;
    String productName;
    String productName2;
    String unitPrice;
    String quantity;
    String subTotal;
    String tax;
}
