/*
 * Prints a supplier return-order slip on the device's built-in printer. printReturnOrder checks
 * the device type and passes the order number, supplier name and item list to an S60 routine or a
 * K60 routine; any other device type prints nothing. Each routine shows a toast and prints a
 * header with today's date. It then prints a name line and a code/price/quantity line for each
 * item, followed by the line count, the price and quantity totals and a signature line. The S60
 * routine uses PrintUtil, and the K60 routine uses PrinterManager.
 */
package com.galnotra.module_return_order;

import android.content.Context;
import android.widget.Toast;

import com.example.lc_print_sdk.PrintUtil;
import com.galnotra.common.base.DeviceManager;
import com.galnotra.common.base.ScanPrintManager;
import com.galnotra.common.utils.FormatUtil;
import com.galnotra.common.utils.PrinterUtils;
import com.galnotra.common.utils.SPUtil;
import com.galnotra.module_return_order.model.ReturnedArticulo;
import com.jallelin.printerlibrary.PrinterManager;
import com.jallelin.printerlibrary.common.Printer_Params;

import java.math.BigDecimal;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.List;

public class ReturnOrderModule {
    private Context context;

    /**
     * Supplies the S60 print engine. The K60 routine does not use it.
     */
    private ScanPrintManager manager;

    public ReturnOrderModule(Context context, ScanPrintManager manager) {
        this.context = context;
        this.manager = manager;
    }
    /**
     * Device types other than S60 and K60 fall through to default, so they get no toast and no
     * print.
     */
    public void printReturnOrder(String returnOrderNo, String supplier , List<ReturnedArticulo> returnedArticuloList) {
        switch (DeviceManager.getDeviceType()) {
            case S60:
                printS60ReturnOrder(context, returnOrderNo, supplier, returnedArticuloList);
                break;
            case K60:
                printK60ReturnOrder(context,  returnOrderNo, supplier, returnedArticuloList);
                break;
            default:
                break;
        }
    }

    private void printS60ReturnOrder(Context context, String documento, String supplier, List<ReturnedArticulo> items) {
        String msg = context.getString(R.string.start_print_return_order, documento);
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();

        // Gap/continuous paper selection
        boolean continuesPaperRemind = SPUtil.getRemin(context);

        // Get the S60 print engine
        PrintUtil s60LightPrintUtil = manager.getS60PrintUtil();
        // Disable mark detection by default
        PrintUtil.printEnableMark(false);
        // The stored preference is true for continuous paper. For gap paper, this branch turns
        // mark detection on and sets the feed space and unwind length before any text is printed.
        if (!continuesPaperRemind) {
            // Enable mark detection when using gap paper
            PrintUtil.printEnableMark(true);
            // Set the feed paper space
            PrintUtil.setFeedPaperSpace(1000);
            // Set the length of Unwind paper
            PrintUtil.setUnwindPaperLen(SPUtil.getUnwindPaperLen(context));
        } else {
            PrintUtil.printEnableMark(false);
        }

        PrintUtil.printText("供应商退货单据\n");
        PrintUtil.printText("Documento de Devolución al Proveedor\n");
        PrintUtil.printText("Proveedor:" + supplier + "\n");
        // Format the date as "yyyy/MM/dd"
        DateTimeFormatter formatter = DateTimeFormatter.ofPattern("yyyy/MM/dd");
        PrintUtil.printText("Fecha:" + LocalDateTime.now().format(formatter) + "\n");
        PrintUtil.printText("NO.:" + documento + "\n");
        PrintUtil.printText("产品\t\t\t\t进价\t\t数量 \n");

        for (ReturnedArticulo item: items){
            // Names longer than 30 characters are cut to their first 30. Shorter names print
            // whole.
            if (item.getNombreES().length() > 30){
                PrintUtil.printText(item.getNombreES().substring(0, 30) + "\n");
            } else {
                PrintUtil.printText(item.getNombreES() + "\n");
            }
            // The raw item ID is printed here. The K60 layout passes it through formatBarcode and
            // uses fewer tabs.
            String content = item.getArticuloID()
                    + "\t\t\t\t\t" + FormatUtil.formatDecimal(BigDecimal.valueOf(item.getPrecio()))
                    + "\t\t\t" + FormatUtil.formatDecimal(item.getCantidad()) + "\n";
            PrintUtil.printText(content);
        }

        PrintUtil.printText("Linea:" + items.size()+"\n");
        // Each price goes through BigDecimal.valueOf, so a price such as 1.1 stays exactly 1.1
        // before it is multiplied by the quantity. For example, prices 1.5 and 2 with quantities 2
        // and 3 give a price total of 9 and a quantity total of 5.
        BigDecimal totalPrice = BigDecimal.ZERO;
        BigDecimal totalQuantity = BigDecimal.ZERO;
        for (ReturnedArticulo item : items) {
            totalPrice = totalPrice.add(BigDecimal.valueOf(item.getPrecio()).multiply(item.getCantidad()));
            totalQuantity = totalQuantity.add(item.getCantidad());
        }
        // The price total is printed through doubleValue rather than formatDecimal, so a total of
        // 9 appears as 9.0.
        PrintUtil.printText("Total:" + totalPrice.doubleValue() + "(" + FormatUtil.formatDecimal(totalQuantity) + ")\n");
        PrintUtil.printText("FIRMA OPERADOR\n");
        PrintUtil.printLine(4);

        // All slip text is passed to PrintUtil before start() is called. Afterwards, the engine
        // moves to the next mark only for gap paper.
        PrintUtil.start();
        // Go to the next mark after printing
        if (!continuesPaperRemind) {
            s60LightPrintUtil.printGoToNextMark();
        }
    }

    /**
     * Prints directly through PrinterManager, with no paper-mode or mark handling. The Chinese
     * title, supplier, date and number print double-height. The Spanish title, column header and
     * item rows print at normal size, and the count, totals and signature print double-height.
     */
    private void  printK60ReturnOrder(Context context, String documento, String supplier, List<ReturnedArticulo> items) {
        String msg = context.getString(R.string.start_print_return_order, documento);
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();

        // Get the K60 printer manager
        PrinterManager k60PrinterUtil = PrinterUtils.getManager();
        // Set Magnification
        k60PrinterUtil.PrintFontMagnify(Printer_Params.TEXT_ENLARGE.HEIGHT_DOUBLE);

        k60PrinterUtil.PrintChars("供应商退货单据\n");
        k60PrinterUtil.PrintFontMagnify(Printer_Params.TEXT_ENLARGE.NORMAL);
        k60PrinterUtil.PrintChars("Documento de Devolución al Proveedor\n");
        k60PrinterUtil.PrintFontMagnify(Printer_Params.TEXT_ENLARGE.HEIGHT_DOUBLE);
        k60PrinterUtil.PrintChars("Proveedor:" + supplier + "\n");
        // Format the date as "yyyy/MM/dd"
        DateTimeFormatter formatter = DateTimeFormatter.ofPattern("yyyy/MM/dd");
        k60PrinterUtil.PrintChars("Fecha:" + LocalDateTime.now().format(formatter) + "\n");
        k60PrinterUtil.PrintChars("NO.:" + documento + "\n");

        k60PrinterUtil.PrintFontMagnify(Printer_Params.TEXT_ENLARGE.NORMAL);
        k60PrinterUtil.PrintChars("产品\t\t\t进价\t数量 \n");
        for (ReturnedArticulo item: items){
            if (item.getNombreES().length() > 30){
                k60PrinterUtil.PrintChars(item.getNombreES().substring(0, 30) + "\n");
            } else {
                k60PrinterUtil.PrintChars(item.getNombreES() + "\n");
            }
            // The item ID passes through formatBarcode here, with fewer tabs between fields than
            // the S60 layout uses.
            String content = FormatUtil.formatBarcode(item.getArticuloID())
                    + "\t" + FormatUtil.formatDecimal(BigDecimal.valueOf(item.getPrecio()))
                    + "\t\t" + FormatUtil.formatDecimal(item.getCantidad()) + "\n";
            k60PrinterUtil.PrintChars(content);
        }

        k60PrinterUtil.PrintFontMagnify(Printer_Params.TEXT_ENLARGE.HEIGHT_DOUBLE);
        k60PrinterUtil.PrintChars("Linea:" + items.size()+"\n");
        // The totals are computed the same way as in the S60 routine, and the price total again
        // prints through doubleValue.
        BigDecimal totalPrice = BigDecimal.ZERO;
        BigDecimal totalQuantity = BigDecimal.ZERO;
        for (ReturnedArticulo item : items) {
            totalPrice = totalPrice.add(BigDecimal.valueOf(item.getPrecio()).multiply(item.getCantidad()));
            totalQuantity = totalQuantity.add(item.getCantidad());
        }
        k60PrinterUtil.PrintChars("Total:" + totalPrice.doubleValue() + "(" + FormatUtil.formatDecimal(totalQuantity) + ")\n");
        k60PrinterUtil.PrintChars("FIRMA OPERADOR\n");
        // Feed 4 lines
        k60PrinterUtil.PrintLines(4);
    }
}
