// Stand-in for the AIDL interface rskscanner.IScanService of the K60 scan service
// (com.example.scanservicen6603, a vendor app in no registry): only the members this app calls.
// Stub is a working in-process service: it keeps each setting it is given and answers it back, and
// appends every call other than a getter to its calls list ("setScanMode(0)", "open()"), so a
// test binds "new IScanService.Stub()" (e.g. with
// ShadowApplication.setComponentNameAndServiceForBindService) and reads it afterwards.
// asInterface only accepts such an in-process Stub (no remote transactions here).
package rskscanner;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public interface IScanService extends IInterface {
    void open() throws RemoteException;

    void close() throws RemoteException;

    void start() throws RemoteException;

    void stop() throws RemoteException;

    boolean getIsOpen() throws RemoteException;

    int getScanMode() throws RemoteException;

    void setScanMode(int mode) throws RemoteException;

    boolean getSound() throws RemoteException;

    void setSound(boolean on) throws RemoteException;

    boolean getVibrator() throws RemoteException;

    void setVibrator(boolean on) throws RemoteException;

    int getEndKey() throws RemoteException;

    void setEndKey(int key) throws RemoteException;

    String getDes() throws RemoteException;

    void setDes(String des) throws RemoteException;

    String getPrefix() throws RemoteException;

    void setPrefix(String prefix) throws RemoteException;

    String getSuffix() throws RemoteException;

    void setSuffix(String suffix) throws RemoteException;

    String getFilter() throws RemoteException;

    void setFilter(String filter) throws RemoteException;

    boolean getContinuity() throws RemoteException;

    void setContinuity(boolean on) throws RemoteException;

    boolean getKeypress() throws RemoteException;

    void setKeypress(boolean on) throws RemoteException;

    boolean getHardDecoding() throws RemoteException;

    void setHardDecoding(boolean on) throws RemoteException;

    String getDecodedImage() throws RemoteException;

    void setOCR(int policy) throws RemoteException;

    void disableAllSymbol() throws RemoteException;

    void resetSetting() throws RemoteException;

    /**
     * Unlike a Stub generated from AIDL, this class is concrete and does not override onTransact.
     * A generated Stub is abstract, leaves each method to the service that extends it, and
     * unmarshals incoming transactions by code. This one implements every method itself, so a call
     * made through transact from another process is never dispatched to these methods.
     */
    class Stub extends Binder implements IScanService {
        private static final String DESCRIPTOR = "rskscanner.IScanService";
        public final List<String> calls = Collections.synchronizedList(new ArrayList<>());
        private boolean isOpen, sound, vibrator, continuity, keypress, hardDecoding;
        private int scanMode, endKey;
        private String des, prefix, suffix, filter;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * For a binder from another process, queryLocalInterface gives null, so this method
         * returns null. A generated asInterface would instead wrap such a binder in a Proxy that
         * forwards each call through transact. The result here is non-null only for a Stub built
         * in the same process.
         */
        public static IScanService asInterface(IBinder binder) {
            IInterface local = binder == null ? null : binder.queryLocalInterface(DESCRIPTOR);
            return local instanceof IScanService ? (IScanService) local : null;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public void open() {
            calls.add("open()");
            isOpen = true;
        }

        @Override
        public void close() {
            calls.add("close()");
            isOpen = false;
        }

        @Override
        public void start() {
            calls.add("start()");
        }

        @Override
        public void stop() {
            calls.add("stop()");
        }

        @Override
        public boolean getIsOpen() {
            return isOpen;
        }

        @Override
        public int getScanMode() {
            return scanMode;
        }

        @Override
        public void setScanMode(int mode) {
            calls.add("setScanMode(" + mode + ")");
            scanMode = mode;
        }

        @Override
        public boolean getSound() {
            return sound;
        }

        @Override
        public void setSound(boolean on) {
            calls.add("setSound(" + on + ")");
            sound = on;
        }

        @Override
        public boolean getVibrator() {
            return vibrator;
        }

        @Override
        public void setVibrator(boolean on) {
            calls.add("setVibrator(" + on + ")");
            vibrator = on;
        }

        @Override
        public int getEndKey() {
            return endKey;
        }

        @Override
        public void setEndKey(int key) {
            calls.add("setEndKey(" + key + ")");
            endKey = key;
        }

        @Override
        public String getDes() {
            return des;
        }

        @Override
        public void setDes(String des) {
            calls.add("setDes(" + des + ")");
            this.des = des;
        }

        @Override
        public String getPrefix() {
            return prefix;
        }

        @Override
        public void setPrefix(String prefix) {
            calls.add("setPrefix(" + prefix + ")");
            this.prefix = prefix;
        }

        @Override
        public String getSuffix() {
            return suffix;
        }

        @Override
        public void setSuffix(String suffix) {
            calls.add("setSuffix(" + suffix + ")");
            this.suffix = suffix;
        }

        @Override
        public String getFilter() {
            return filter;
        }

        @Override
        public void setFilter(String filter) {
            calls.add("setFilter(" + filter + ")");
            this.filter = filter;
        }

        @Override
        public boolean getContinuity() {
            return continuity;
        }

        @Override
        public void setContinuity(boolean on) {
            calls.add("setContinuity(" + on + ")");
            continuity = on;
        }

        @Override
        public boolean getKeypress() {
            return keypress;
        }

        @Override
        public void setKeypress(boolean on) {
            calls.add("setKeypress(" + on + ")");
            keypress = on;
        }

        @Override
        public boolean getHardDecoding() {
            return hardDecoding;
        }

        @Override
        public void setHardDecoding(boolean on) {
            calls.add("setHardDecoding(" + on + ")");
            hardDecoding = on;
        }

        /** Null: no scan image here. */
        @Override
        public String getDecodedImage() {
            return null;
        }

        @Override
        public void setOCR(int policy) {
            calls.add("setOCR(" + policy + ")");
        }

        @Override
        public void disableAllSymbol() {
            calls.add("disableAllSymbol()");
        }

        @Override
        public void resetSetting() {
            calls.add("resetSetting()");
        }
    }
}
