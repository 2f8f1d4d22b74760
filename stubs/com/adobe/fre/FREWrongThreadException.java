// Stand-in for the AIR runtime's FREWrongThreadException (com.adobe.fre), which the runtime itself provides on a device.
package com.adobe.fre;

public class FREWrongThreadException extends Exception {
}
