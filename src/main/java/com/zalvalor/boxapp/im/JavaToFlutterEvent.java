/*
 * Declares one callback that receives a single string as an event.
 */
package com.zalvalor.boxapp.im;

public interface JavaToFlutterEvent {
    void sendEventMethod(final String param);
}
