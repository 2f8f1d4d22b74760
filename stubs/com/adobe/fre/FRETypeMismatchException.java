// Stand-in for the AIR runtime's FRETypeMismatchException (com.adobe.fre), which the runtime itself provides on a device.
package com.adobe.fre;

public class FRETypeMismatchException extends Exception {
}
