// Stand-in for the MoPub SDK's NativeErrorCode (com.mopub.nativeads): the MoPub SDK is not served
// here. It holds only the codes that this project's native events report.
package com.mopub.nativeads;

public enum NativeErrorCode {
    NATIVE_ADAPTER_CONFIGURATION_ERROR,
    NETWORK_INVALID_REQUEST,
    NETWORK_INVALID_STATE,
    NETWORK_NO_FILL,
    UNSPECIFIED
}
