/*
 * Stand-in for the Flutter engine's FlutterActivity. There is no Flutter engine here: it is a plain
 * Activity that shows nothing.
 */
package io.flutter.embedding.android;

import android.app.Activity;

public class FlutterActivity extends Activity {
}
