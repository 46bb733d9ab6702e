/*
 * Stand-in for the Flutter engine's EventChannel: a named stream of events from Java to the Dart
 * side. It keeps its handler and hands it to its BinaryMessenger (see there), which plays the
 * Dart side and decides when to call onListen and onCancel.
 */
package io.flutter.plugin.common;

public final class EventChannel {

	/** The Java side of a stream: told when the other side starts or stops listening. */
	public interface StreamHandler {

		void onListen(Object arguments, EventSink events);

		void onCancel(Object arguments);
	}

	/** Where the Java side sends its events while the stream is listened to. */
	public interface EventSink {

		void success(Object event);
	}

	private final BinaryMessenger messenger;
	private final String name;
	private StreamHandler handler;

	public EventChannel(BinaryMessenger messenger, String name) {
		this.messenger = messenger;
		this.name = name;
	}

	public void setStreamHandler(StreamHandler handler) {
		this.handler = handler;
		messenger.setStreamHandler(name, handler);
	}
}
