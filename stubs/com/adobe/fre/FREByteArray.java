// Stand-in for the Adobe AIR runtime's extension API, which cannot be had here: only what this
// project and its examples call. The host makes one from a byte[], as AIR passes a ByteArray.
package com.adobe.fre;

import java.nio.ByteBuffer;

public class FREByteArray extends FREObject {
	private final byte[] bytes;
	private boolean acquired;

	public FREByteArray(byte[] bytes) {
		super(bytes);
		this.bytes = bytes;
	}

	public void acquire() {
		acquired = true;
	}

	/** Valid only between acquire and release. */
	public ByteBuffer getBytes() {
		if (!acquired) {
			throw new IllegalStateException("the ByteArray is not acquired");
		}
		return ByteBuffer.wrap(bytes);
	}

	public long getLength() {
		if (!acquired) {
			throw new IllegalStateException("the ByteArray is not acquired");
		}
		return bytes.length;
	}

	public void release() {
		acquired = false;
	}
}
