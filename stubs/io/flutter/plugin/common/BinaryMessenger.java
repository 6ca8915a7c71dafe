// Stand-in for Flutter's messenger: it keeps each channel's method handler, where Flutter keeps a
// binary message handler; DartSide looks the handler up here.
package io.flutter.plugin.common;

import java.util.HashMap;
import java.util.Map;

public class BinaryMessenger {
    private final Map<String, MethodChannel.MethodCallHandler> handlers = new HashMap<>();

    void setHandler(String channel, MethodChannel.MethodCallHandler handler) {
        if (handler == null) {
            handlers.remove(channel);
        } else {
            handlers.put(channel, handler);
        }
    }

    public MethodChannel.MethodCallHandler getHandler(String channel) {
        return handlers.get(channel);
    }
}
