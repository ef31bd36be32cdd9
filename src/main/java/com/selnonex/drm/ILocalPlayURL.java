/*
 * Contract for one play session: license check and response, local proxy URL, and network
 * timeouts.
 */
package com.selnonex.drm;

public interface ILocalPlayURL {
	public  Result<String> checkLicense();
	public Result<String> getLocalUrl();
	public Result<byte[]> setLicenseResponsedata(String responseInfo);

    void setTimeout(int connectionTimeoutMs, int readTimeoutMs, int bufferSpace);
}
