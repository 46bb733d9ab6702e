/*
 * Flutter host activity; all behaviour comes from FlutterActivity unchanged.
 */
package com.example.qxbox_flutter;

import io.flutter.embedding.android.FlutterActivity;

public class MainActivity extends FlutterActivity {
}
