/*
 * Holds a lookup table, sized to the number of ConnectionState constants, that the service insert
 * and update adapters index by status ordinal to choose which status string they bind.
 */
package com.quavatix.accountmeter.sdk.internal.data;

import com.quavatix.accountmeter.sdk.external.ConnectionState;

public abstract class ConnectionStatusMapping {
    // Maps a ConnectionState ordinal to the case label used when storing its name
    public static final int[] $SwitchMap$com$quavatix$accountmeter$sdk$external$ConnectionState = new int[ConnectionState.values().length];

    static {
        // Each block sets slot i to case number i+1, so ordinal 0 gives case 1 and ordinal 4 gives
        // case 5. A NoSuchFieldError is swallowed so the later slots still get filled. Any slot
        // left at 0 falls to the adapters' default branch, which throws.
        try {
            Object notConnected = ConnectionState.NOT_CONNECTED;
            $SwitchMap$com$quavatix$accountmeter$sdk$external$ConnectionState[0] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            Object notConnected = ConnectionState.NOT_CONNECTED;
            $SwitchMap$com$quavatix$accountmeter$sdk$external$ConnectionState[1] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            Object notConnected = ConnectionState.NOT_CONNECTED;
            $SwitchMap$com$quavatix$accountmeter$sdk$external$ConnectionState[2] = 3;
        } catch (NoSuchFieldError e) {
        }
        try {
            Object notConnected = ConnectionState.NOT_CONNECTED;
            $SwitchMap$com$quavatix$accountmeter$sdk$external$ConnectionState[3] = 4;
        } catch (NoSuchFieldError e) {
        }
        try {
            Object notConnected = ConnectionState.NOT_CONNECTED;
            $SwitchMap$com$quavatix$accountmeter$sdk$external$ConnectionState[4] = 5;
        } catch (NoSuchFieldError e) {
        }
    }
}
