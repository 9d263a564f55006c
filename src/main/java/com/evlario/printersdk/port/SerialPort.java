/*
 * Drives a serial device node through a native library. The constructor makes sure the app can
 * read and write the node, using su to chown and chmod it if not; open() gets a FileDescriptor
 * from the native open and wraps it in one input and one output stream, which read() and write()
 * use. close() calls the native close1() and nulls the device, so an instance cannot be reopened
 * once closed. The inner SerialPortFinder lists candidate serial nodes by parsing
 * /proc/tty/drivers and matching files under /dev.
 */
package com.evlario.printersdk.port;

import com.evlario.printersdk.utils.Logs.ILog;

import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.LineNumberReader;
import java.util.Iterator;
import java.util.Vector;

public class SerialPort implements BasePort {
    private static String TAG = "SerialPort";
    static {
        // Binds the native open and close1 when the class loads; without the library, first use of
        // the class fails with UnsatisfiedLinkError.
        System.loadLibrary("izm_serial_port");
    }
    private File comDevice;
    private int comBaudrate;
    private int comFlags;
    private int ctsrts;
    private FileDescriptor mFd;
    private FileInputStream mFileInputStream;
    private FileOutputStream mFileOutputStream;
    private boolean isConnected = false;

    public SerialPort(File device, int baudrate, int ctsrts) {
        this.comDevice = device;
        this.comBaudrate = baudrate;
        // comFlags is fixed at 0 here and passed unchanged to the native open.
        this.comFlags = 0;
        this.ctsrts = ctsrts;
        try {
            // Escalates only when this process lacks read or write access: su changes the owner to
            // this app's uid, grants the owner read/write and removes all access for others.
            if (!comDevice.canRead() || !comDevice.canWrite()) {
                Process su;
                su = Runtime.getRuntime().exec("/system/bin/su");
                // The path is single-quoted and each embedded quote becomes '\'' so the shell
                // treats the whole path as one literal word.
                String path = "'" + device.getAbsolutePath().replace("'", "'\\''") + "'";
                String cmd = "chown " + android.os.Process.myUid() + " " + path
                        + " && chmod u+rw,o-rwx " + path + "\n" + "exit\n";
                su.getOutputStream().write(cmd.getBytes());
                // waitFor() blocks until su exits after the trailing exit command; a non-zero
                // status or still-missing access means the change did not take.
                if ((su.waitFor() != 0) || !comDevice.canRead() || !comDevice.canWrite()) {
                    throw new SecurityException();
                }
            }
        } catch (Exception e) {
            ILog.e(TAG, "SerialPort.java 构造 exception:" + e.getMessage());
            e.printStackTrace();
            // Every failure, including a missing su binary (exec throws IOException), becomes an
            // unchecked SecurityException without a message, so constructing the port can throw.
            throw new SecurityException();
        }
    }

    @Override
    public boolean open() {
        // Unlike the other ports, an already open port is kept as is rather than closed and
        // reopened.
        if (this.isConnected) {
            return true;
        }
        try {
            // comDevice is null after close(), so a closed instance always fails here.
            if (this.comDevice == null) {
                ILog.d(TAG, "SerialPort.java open()  comDevice==null.");
                return false;
            }
            // A null descriptor from the native call is treated as failure below.
            this.mFd = open(comDevice.getAbsolutePath(),
                    comBaudrate, comFlags, ctsrts);
        } catch (Exception e) {
            mFd = null;
            ILog.e(TAG, "SerialPort.java open() Exception e.getMessage:" + e.getMessage());
            e.printStackTrace();
        }
        if (mFd == null) {
            ILog.e(TAG, "SerialPort.java open() native open returns null");
            return false;
        } else {
            // Both streams share the one descriptor, so reads and writes go to the same open
            // device.
            mFileInputStream = new FileInputStream(mFd);
            mFileOutputStream = new FileOutputStream(mFd);
            this.isConnected = true;
            return true;
        }
    }

    @Override
    public void close() {
        // The native close1() runs first; the Java streams are only dropped here, not closed.
        close1();
        // Clearing comDevice makes later open() calls return false, so a new SerialPort is needed
        // to reconnect.
        this.comDevice = null;
        this.mFileInputStream = null;
        this.mFileOutputStream = null;
        if (this.isConnected) {
            this.isConnected = false;
        }

    }

    @Override
    public int write(byte[] byteArray) {
        // The argument check (-1) comes before the open check (-2), as in the other ports.
        if (byteArray == null || byteArray.length == 0) {
            return -1;
        }
        if (mFileOutputStream == null) {
            return -2;
        }
        try {
            mFileOutputStream.write(byteArray);
            mFileOutputStream.flush();
            return byteArray.length;
        } catch (Exception e) {
            e.printStackTrace();
            ILog.e(TAG, "SerialPort.java write() write failed. Exception e.getMessage:" + e.getMessage());
            return -3;
        }
    }

    @Override
    public int read(byte[] byteArray) {
        int len;
        if (byteArray == null || byteArray.length == 0) {
            return -1;
        }
        if (mFileInputStream == null) {
            return -2;
        }
        try {
            // Reads only what available() reports as pending, returning 0 without blocking when
            // nothing has arrived, otherwise at most byteArray.length bytes.
            len = mFileInputStream.available();
            if (len > 0) {
                len = mFileInputStream.read(byteArray);
            }
        } catch (IOException e) {
            ILog.e(TAG, "SerialPort.java write() read error：" + e.getMessage());
            e.printStackTrace();
            return -3;
        }
        ILog.d(TAG, "SerialPort.java read() read length:" + len);
        return len;
    }

    /**
     * Takes the node path, baud rate, flags and the ctsrts value given to the constructor and
     * returns the descriptor that open() wraps.
     */
    private static native FileDescriptor open(String path, int baudrate, int flags, int ctsrts);

    public native void close1();

    /**
     * Non-static inner class, so a SerialPort instance is needed to create it; it caches the
     * driver list and each driver's device list after the first scan.
     */
    public class SerialPortFinder {

        /**
         * One serial driver line from /proc/tty/drivers, holding its name and the device path
         * prefix used to match nodes in /dev.
         */
        public class Driver {
            private String mDriverName;
            private String mDeviceRoot;
            Vector<File> mDevices = null;

            public Driver(String name, String root) {
                mDriverName = name;
                mDeviceRoot = root;
            }

            /**
             * Scans /dev once and keeps every entry whose absolute path starts with mDeviceRoot,
             * e.g. root /dev/ttyS matches /dev/ttyS0 and /dev/ttyS1. If /dev cannot be listed it
             * returns null, but mDevices was already set to an empty vector, so later calls return
             * that empty vector.
             */
            public Vector<File> getDevices() {
                try {
                    if (mDevices == null) {
                        mDevices = new Vector<File>();
                        File dev = new File("/dev");
                        File[] files = dev.listFiles();

                        if (files == null) {
                            return null;
                        }

                        for (int i = 0; i < files.length; i++) {
                            if (files[i].getAbsolutePath().startsWith(mDeviceRoot)) {
                                ILog.d(TAG, "Found new device: " + files[i]);
                                mDevices.add(files[i]);
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    return null;
                }
                return mDevices;
            }

            public String getName() {
                return mDriverName;
            }
        }

        private static final String TAG = "SerialPort";

        private Vector<Driver> mDrivers = null;

        /**
         * Parses /proc/tty/drivers once and caches the result; an IOException from opening or
         * reading reaches the caller.
         */
        Vector<Driver> getDrivers() throws IOException {
            if (mDrivers == null) {
                mDrivers = new Vector<Driver>();
                LineNumberReader r = new LineNumberReader(new FileReader(
                        "/proc/tty/drivers"));

                String l;
                while ((l = r.readLine()) != null) {
                    // The driver name is taken as the first 0x15 (21) characters of the line,
                    // trimmed.
                    String drivername = l.substring(0, 0x15).trim();

                    // Fields are split on runs of spaces; a serial line needs at least five fields
                    // ending in serial, and the device root is the fourth from last. A line with
                    // fields serial, /dev/ttyS, 4, 64-111, serial has five, so its root is
                    // /dev/ttyS.
                    String[] w = l.split(" +");
                    if ((w.length >= 5) && (w[w.length - 1].equals("serial"))) {
                        ILog.d(TAG, "Found new driver " + drivername + " on " + w[w.length - 4]);
                        mDrivers.add(new Driver(drivername, w[w.length - 4]));
                    }
                }
                r.close();
            }
            return mDrivers;
        }

        /**
         * Builds display strings "device (driver)", such as ttyS0 (serial). If any driver's scan
         * returns null the whole result is an empty array; an IOException returns whatever was
         * collected before it.
         */
        public String[] getAllDevices() {
            Vector<String> devices = new Vector<String>();

            try {
                Iterator<Driver> itdriv = getDrivers().iterator();

                while (itdriv.hasNext()) {
                    Driver driver = itdriv.next();

                    if (driver.getDevices() == null) {
                        return new String[0];
                    }
                    // getDevices() caches its vector, so this second call reuses the same list.
                    Iterator<File> itdev = driver.getDevices().iterator();

                    while (itdev.hasNext()) {
                        String device = itdev.next().getName();
                        String value = String.format("%s (%s)", new Object[]{
                                device, driver.getName()
                        });
                        devices.add(value);
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
            }

            return devices.toArray(new String[devices.size()]);
        }

        /**
         * Same walk as getAllDevices() but yields absolute paths such as /dev/ttyS0, which can be
         * turned into the File the constructor takes.
         */
        public String[] getAllDevicesPath() {
            Vector<String> devices = new Vector<String>();

            try {
                if (getDrivers() == null) {
                    return new String[0];
                }

                Iterator<Driver> itdriv = getDrivers().iterator();

                while (itdriv.hasNext()) {
                    Driver driver = itdriv.next();

                    if (driver.getDevices() == null) {
                        return new String[0];
                    }
                    Iterator<File> itdev = driver.getDevices().iterator();

                    while (itdev.hasNext()) {
                        String device = itdev.next().getAbsolutePath();
                        devices.add(device);
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
            }

            return devices.toArray(new String[devices.size()]);
        }
    }
}
