// Stand-in for the Adobe AIR runtime's extension API, which cannot be had here: only what this
// project and its examples call. Each getter throws when the object holds another type.
package com.adobe.fre;

public class FREObject {
	private final Object value;

	FREObject(Object value) {
		this.value = value;
	}

	public static FREObject newObject(int value) {
		return new FREObject(value);
	}

	public static FREObject newObject(double value) {
		return new FREObject(value);
	}

	public static FREObject newObject(boolean value) {
		return new FREObject(value);
	}

	public static FREObject newObject(String value) {
		return new FREObject(value);
	}

	public int getAsInt() {
		return (Integer) as(Integer.class);
	}

	/** An int is a Number too, as in ActionScript. */
	public double getAsDouble() {
		return ((Number) as(Number.class)).doubleValue();
	}

	public boolean getAsBool() {
		return (Boolean) as(Boolean.class);
	}

	public String getAsString() {
		return (String) as(String.class);
	}

	/** The value as the host shows it. */
	@Override
	public String toString() {
		return String.valueOf(value);
	}

	private Object as(Class<?> type) {
		if (!type.isInstance(value)) {
			throw new IllegalStateException("type mismatch: the object is not a " + type.getSimpleName());
		}
		return value;
	}
}
