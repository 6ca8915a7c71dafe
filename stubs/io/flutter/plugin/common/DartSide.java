// Stand-in for the Flutter app's Dart code: it calls a channel's handler as Dart's invokeMethod
// does, and keeps and prints what comes back.
package io.flutter.plugin.common;

import java.util.Map;

import io.flutter.embedding.engine.FlutterEngine;

public class DartSide implements MethodChannel.Result {
    /** What came back: "success: ...", "error: ..." or "notImplemented"; null while it waits. */
    public volatile String answer;

    public static DartSide invokeMethod(FlutterEngine engine, String channel, String method, Map<String, Object> arguments) {
        DartSide reply = new DartSide();
        MethodChannel.MethodCallHandler handler = engine.getDartExecutor().getBinaryMessenger().getHandler(channel);
        if (handler == null) {
            reply.notImplemented();
        } else {
            handler.onMethodCall(new MethodCall(method, arguments), reply);
        }
        return reply;
    }

    private void answer(String text) {
        if (answer != null) {
            throw new IllegalStateException("Reply already submitted");
        }
        answer = text;
        System.out.println("Flutter got " + text);
    }

    @Override
    public void success(Object result) {
        answer("success: " + result);
    }

    @Override
    public void error(String errorCode, String errorMessage, Object errorDetails) {
        answer("error: " + errorCode + " " + errorMessage);
    }

    @Override
    public void notImplemented() {
        answer("notImplemented");
    }
}
