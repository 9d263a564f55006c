package com.common.sdk.command.common;

import com.common.sdk.connect.BaseConnection;
import com.common.sdk.constant.PaperTypeEnum;
import com.common.sdk.command.tspl.Command;
import com.common.sdk.util.Tools;

public class PrinterCommonHelper {
    private BaseConnection mBaseConnection;
    private long TIMEOUT = 2000;

    private PrinterCommonHelper() {
    }

    public PrinterCommonHelper(BaseConnection mBaseConnection) {
        this.mBaseConnection = mBaseConnection;
    }

    private boolean isConnected() {
        if (mBaseConnection == null || !mBaseConnection.isConnect())
            return false;
        return true;
    }

    public boolean writeData(byte[] data) {
        if (!isConnected())
            return false;
        return mBaseConnection.writeData(data);
    }

    public byte[] readData(long timeout) {
        if (!isConnected())
            return new byte[]{};
        return mBaseConnection.readData(timeout);
    }

    public void cleanReadBuffer() {
        if (!isConnected())
            return;
        // Drain any pending data until a read returns nothing
        while ((readData(50)).length > 0) {

        }
    }

    public String getPrinterVersion() {// printer_version
        if (!isConnected())
            return "";
        cleanReadBuffer();
        if (!writeData(Command.getVal("printer_version")))
            return "";
        byte[] response;
        if ((response = readData(TIMEOUT)) != null && response.length != 0) {
            return new String(response).replaceAll("", "");
        }
        return "";
    }

    public String getPrinterModel() {
        if (!isConnected())
            return "";
        cleanReadBuffer();
        if (!writeData(Command.getKey(Tools.intTo2BytesL(0x04), 1, 0x20)))
            return "";
        byte[] respond;
        if ((respond = readData(TIMEOUT)) != null && respond.length != 0) {
            return new String(respond).replaceAll("", "");
        }
        return "";
    }

    public String getPrinterSN() {
        if (!isConnected())
            return "";
        cleanReadBuffer();
        if (!writeData(Command.getKey(Tools.intTo2BytesL(0x01), 1, 0x20)))
            return "";
        byte[] respond;
        if ((respond = readData(TIMEOUT)) != null && respond.length != 0) {
            return new String(respond).replaceAll("", "");
        }
        return "";
    }

    public int getPrinterPaperType() {
        if (!isConnected()) {
            return -1;
        }
        cleanReadBuffer();
        if (!writeData(Command.getKey(Tools.intTo2BytesL(0xce), 1, 0x01))) {
            return -1;
        }
        byte[] respond;
        if ((respond = readData(TIMEOUT)) != null && respond.length != 0) {
            return respond[0];
        }
        return -1;
    }

    public boolean setPrinterPaperType(PaperTypeEnum type) {
        if (!isConnected())
            return false;
        if (!writeData(Command.setKey(Tools.intTo2BytesL(0xce), 1, new byte[]{(byte) type.getValue()})))
            return false;
        if (!writeData(Command.commandDoString("save_param_zone")))
            return false;
        return true;
    }

    public boolean setRePrintSwitch(boolean opened) {
        if (!isConnected())
            return false;
        if (!writeData(Command.setKey(Tools.intTo2BytesL(0xec), 1, new byte[]{(byte) (opened ? 1 : 0)})))
            return false;
        if (!writeData(Command.commandDoString("save_param_zone")))
            return false;
        return true;
    }
}
