/*
 * Stand-in for the Flutter engine's BinaryMessenger, the link between Java and the Dart side. There
 * is no Dart side here: a host implements this interface itself. EventChannel.setStreamHandler
 * hands its channel name and handler to the messenger; a host starts a stream by calling the
 * handler's onListen with its own EventSink, e.g.
 * {@code (channel, handler) -> handler.onListen(null, event -> events.add(event))}.
 */
package io.flutter.plugin.common;

public interface BinaryMessenger {

	void setStreamHandler(String channel, EventChannel.StreamHandler handler);
}
