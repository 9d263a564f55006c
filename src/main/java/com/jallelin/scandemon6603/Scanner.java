/*
 * Wraps a bound Android service, reached through the IScanService interface, behind one shared
 * Scanner instance. connect binds to a fixed component and stores a callback; the binder arrives
 * later in onServiceConnected, which sets iService and then calls onConnected. The device methods
 * forward to iService only when it is non-null. Calls made before the connection completes, after
 * disconnect or after the service drops are silently skipped, and getters then return a default of
 * -1, false or an empty string. A RemoteException is printed and swallowed, leaving the same
 * default.
 */
package com.jallelin.scandemon6603;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;

import java.util.List;

import rskscanner.IScanService;

public class Scanner {

    private static final String TAG = "Scanner";
    /**
     * Created eagerly when the class loads, so getInstance never returns null and all callers
     * share one binding and one callback.
     */
    private static Scanner sScanner = new Scanner();
    private IScanService iService;
    /**
     * Application context saved by connect; unbindService in disconnect must go through the same
     * context the bind used.
     */
    private Context mContext = null;
    /**
     * True from a bind the system accepted until disconnect. onServiceDisconnected leaves it set,
     * so disconnect still unbinds after the service process drops.
     */
    private boolean mBound = false;

    public static Scanner getInstance() {
        return sScanner;
    }


    /**
     * Resolves an implicit service intent by querying PackageManager and returns null unless
     * exactly one service matches. Otherwise it copies the intent, keeping its action and extras,
     * and sets that one service's package and class as the component.
     */
    private static Intent createExplicitFromImplicitIntent(Context context, Intent implicitIntent) {
        // Retrieve all services that can match the given intent
        PackageManager pm = context.getPackageManager();
        List resolveInfo = pm.queryIntentServices(implicitIntent, 0);
        // Make sure only one match was found
        if (resolveInfo == null || resolveInfo.size() != 1) {
            return null;
        }
        // Get component info and create ComponentName
        ResolveInfo serviceInfo = (ResolveInfo) resolveInfo.get(0);
        String packageName = serviceInfo.serviceInfo.packageName;
        String className = serviceInfo.serviceInfo.name;
        ComponentName component = new ComponentName(packageName, className);
        // Create a new intent. Use the old one for extras and such reuse
        Intent explicitIntent = new Intent(implicitIntent);
        // Set the component to be explicit
        explicitIntent.setComponent(component);
        return explicitIntent;
    }

    public boolean connect(Context context, ScannerConnection onScanResult) {
        // Unbinding first makes a repeated connect replace the previous binding instead of leaving
        // it bound. On the first call mBound is false and this does nothing.
        disconnect();


        // The application context outlives any Activity passed in, so the binding does not hold on
        // to a destroyed screen.
        mContext = context.getApplicationContext();

        Intent intent = new Intent();


        // Stored before binding so it is already in place when onServiceConnected runs.
        mOnScanResult = onScanResult;

        // The target is named directly by package and class, so the bind fails when no such
        // service component is installed.
        intent.setComponent(new ComponentName("com.example.scanservicen6603", "com.rskservice.n6603scan.ScanService"));
        // BIND_AUTO_CREATE starts the service if it is not running. A true result only means the
        // bind was accepted. iService stays null until onServiceConnected, so device calls made
        // right after connect are skipped; wait for onConnected instead.
        mBound = mContext.bindService(intent, mConnection, context.BIND_AUTO_CREATE);
        return mBound;
    }

    public void disconnect() {
        // Guarded by mBound so that calling disconnect without a prior successful bind never
        // reaches unbindService, which throws for an unregistered connection.
        if (mBound) {
            mContext.unbindService(mConnection);
            mBound = false;
            // Cleared here because unbinding does not trigger onServiceDisconnected, so nothing
            // else would reset the stale binder.
            iService = null;
        }
    }

    public void open() {
        // This null check is shared by every device method. A null iService means the service is
        // not yet connected, was disconnected or died, and the call is skipped without any signal
        // to the caller.
        if (iService != null) {
            try {
                iService.open();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    public void close() {
        if (iService != null) {
            try {
                iService.close();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    public void start() {
        // Has no effect until onConnected has fired; the caller gets no error either way.
        if (iService != null) {
            try {
                iService.start();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    public void stop() {
        if (iService != null) {
            try {
                iService.stop();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 扫描头是否打开
     */
    public boolean IsOpen() {
        // Stays false when not connected or when the call fails, so a false result cannot tell a
        // closed scan head from a missing service.
        boolean isopen = false;
        if (iService != null) {
            try {
                isopen = iService.getIsOpen();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return isopen;
    }

    //获取扫描模式
    public int getScanMode() {
        // -1 marks no answer from the service, whether because there is no connection or because a
        // RemoteException occurred.
        int mode = -1;
        if (iService != null) {
            try {
                mode = iService.getScanMode();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return mode;
    }

    //设置扫描模式
    public void setScanMode(int Policy) {
        if (iService != null) {
            try {
                iService.setScanMode(Policy);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    //获取条码扫描结束时是否有声音提示
    public boolean getSound() {
        boolean mode = false;
        if (iService != null) {
            try {
                mode = iService.getSound();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return mode;
    }


    //设置条码扫描结束时是否有声音提示
    public void setSound(boolean Policy) {
        if (iService != null) {
            try {
                iService.setSound(Policy);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    //获取条码扫描结束时是否有震动提示
    public boolean getVibrator() {
        boolean mode = false;
        if (iService != null) {
            try {
                mode = iService.getVibrator();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return mode;
    }

    //设置条码扫描结束时是否有震动提示
    public void setVibrator(boolean Policy) {
        if (iService != null) {
            try {
                iService.setVibrator(Policy);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    //获取扫描结束后的结束字符后缀
    public int getEndKey() {
        // Same -1 default as getScanMode when the service cannot be reached.
        int mode = -1;
        if (iService != null) {
            try {
                mode = iService.getEndKey();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return mode;
    }

    //设置扫描结束后的结束字符后缀
    public void setEndKey(int Policy) {
        if (iService != null) {
            try {
                iService.setEndKey(Policy);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    //获取扫码输出目标
    public String getDes() {
        // Defaults to an empty string when unconnected or on failure. A value returned by the
        // service is passed through unchanged.
        String mode = "";
        if (iService != null) {
            try {
                mode = iService.getDes();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return mode;
    }

    //设置扫码输出目标
    public void setDes(String Policy) {
        if (iService != null) {
            try {
                iService.setDes(Policy);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    //获取条码前缀
    public String getPrefix() {
        String mode = "";
        if (iService != null) {
            try {
                mode = iService.getPrefix();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return mode;
    }

    //设置条码前缀
    public void setPrefix(String Policy) {
        if (iService != null) {
            try {
                iService.setPrefix(Policy);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    //获取条码后缀
    public String getSuffix() {
        String mode = "";
        if (iService != null) {
            try {
                mode = iService.getSuffix();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return mode;
    }

    //设置条码后缀
    public void setSuffix(String Policy) {
        if (iService != null) {
            try {
                iService.setSuffix(Policy);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    //获取条码过滤
    public String getFilter() {
        String mode = "";
        if (iService != null) {
            try {
                mode = iService.getFilter();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return mode;
    }

    //设置条码过滤
    public void setFilter(String Policy) {
        if (iService != null) {
            try {
                iService.setFilter(Policy);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    //获取连续扫描
    public boolean getContinuity() {
        // false here means either continuous scanning is off or the service could not be asked.
        boolean mode = false;
        if (iService != null) {
            try {
                mode = iService.getContinuity();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return mode;
    }

    //设置连续扫描
    public void setContinuity(boolean Policy) {
        if (iService != null) {
            try {
                iService.setContinuity(Policy);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    //获取是否是模拟键盘输出
    public boolean getKeypress() {
        boolean mode = false;
        if (iService != null) {
            try {
                mode = iService.getKeypress();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return mode;
    }

    //设置是否是模拟键盘输出
    public void setKeypress(boolean Policy) {
        if (iService != null) {
            try {
                iService.setKeypress(Policy);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    //获取硬解
    public boolean getHardDecoding() {
        boolean mode = false;
        if (iService != null) {
            try {
                mode = iService.getHardDecoding();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return mode;
    }

    //设置硬解
    public void setHardDecoding(boolean Policy) {
        if (iService != null) {
            try {
                iService.setHardDecoding(Policy);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    //获取扫描到的图片
    public String getDecodedImage() {
        // Same empty-string default as the other string getters when no service is bound.
        String mode = "";
        if (iService != null) {
            try {
                mode = iService.getDecodedImage();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return mode;
    }

    //设置OCR识别
    public void setOCR(int Policy) {
        if (iService != null) {
            try {
                iService.setOCR(Policy);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    //禁用所有条码
    public void disableAllSymbol(){
        // Forwarded like the setters; whether the service applied it is not reported back.
        if (iService != null) {
            try {
                iService.disableAllSymbol();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    //恢复默认设置
    public void resetSetting(){
        // Skipped without notice if called before onConnected, so settings are not restored in
        // that case.
        if (iService != null) {
            try {
                iService.resetSetting();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    //服务连接的一些状态
    private ServiceConnection mConnection = new ServiceConnection() {

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // Runs when the service process dies or the binding drops. Only iService is cleared,
            // so device calls become no-ops while mBound stays true, and the system may later call
            // onServiceConnected again on the same binding.
            iService = null;
            Log.d(TAG, "onServiceDisconnected");
        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // asInterface returns the local object when the service runs in this process and a
            // proxy otherwise. iService is set before the callback runs, so onConnected handlers
            // can use the scanner at once.
            iService = IScanService.Stub.asInterface(service);
            Log.d(TAG, "onServiceConnected: 服务 连接成功 " + iService);
            // A null callback is allowed and simply skipped.
            if (mOnScanResult != null)
                mOnScanResult.onConnected();
        }
    };

    /**
     * Set by connect and replaced on each call to it, so only the most recent callback is
     * notified.
     */
    private ScannerConnection mOnScanResult;

    /**
     * Implemented by callers to learn when the service binder is available, the earliest point at
     * which device methods take effect.
     */
    public interface ScannerConnection {
        void onConnected();
    }

}
