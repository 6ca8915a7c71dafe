// Stand-in for the registrant that Flutter's tool generates from the app's plugins; this app's
// Flutter side uses none.
package io.flutter.plugins;

import io.flutter.embedding.engine.FlutterEngine;

public final class GeneratedPluginRegistrant {
    public static void registerWith(FlutterEngine flutterEngine) {
    }
}
