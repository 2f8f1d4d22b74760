// Stand-in for the AIR runtime's FREInvalidObjectException (com.adobe.fre), which the runtime itself provides on a device.
package com.adobe.fre;

public class FREInvalidObjectException extends Exception {
}
