// Stand-in for the AIR runtime's FREExtension (com.adobe.fre): what the runtime loads as an extension.
package com.adobe.fre;

public interface FREExtension {

    FREContext createContext(String contextType);

    void dispose();

    void initialize();
}
