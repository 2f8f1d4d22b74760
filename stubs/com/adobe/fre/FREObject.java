// Stand-in for the AIR runtime's FREObject (com.adobe.fre): an ActionScript value, here only a string.
package com.adobe.fre;

public class FREObject {

    private final String value;

    private FREObject(String value) {
        this.value = value;
    }

    public static FREObject newObject(String value) throws FREWrongThreadException {
        // No thread check here; AIR throws FREWrongThreadException there.
        return new FREObject(value);
    }

    public String getAsString() throws FRETypeMismatchException, FREInvalidObjectException, FREWrongThreadException {
        return value;
    }
}
