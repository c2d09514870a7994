package com.telrirex.push;

import library.ReceiverDelegate;

/**
 * The handler {@link MyReceiver} passes each push broadcast on to (set by library.PushManager).
 */
public class ReceiverHolder {
    public static volatile ReceiverDelegate delegate;
}
