package android.bld.print.aidl;

/**
 * Callback interface of the S60 print service (its methods are the service's; none is called here).
 */
public interface PrinterBinderListener {
}
