/*
 * Declares an empty final class with no fields or methods to call.
 */
package com.galnotra.changepriceandprint;

public final class VerifyActivity$$ExternalSyntheticBackportWithForwarding0 {
}
