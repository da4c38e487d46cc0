// Stand-in for the MoPub SDK's MoPubErrorCode (com.mopub.mobileads): the MoPub SDK is not served
// here. It holds only the codes that this project's events report.
package com.mopub.mobileads;

public enum MoPubErrorCode {
	ADAPTER_NOT_FOUND,
	ADAPTER_CONFIGURATION_ERROR,
	INTERNAL_ERROR,
	NETWORK_INVALID_STATE,
	NETWORK_TIMEOUT,
	NO_FILL,
	UNSPECIFIED
}
