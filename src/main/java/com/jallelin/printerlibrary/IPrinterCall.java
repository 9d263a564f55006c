/*
 * Callback for billPrinter: onInput's result is stored; onPrintStatus reports outcome.
 */
package com.jallelin.printerlibrary;

public interface IPrinterCall {
    int onInput();
    void onPrintStatus(int printStatus,int fsn,String msg);
}
