/*
 * Static argument checks, each of which returns normally when the value is acceptable and
 * otherwise throws IllegalArgumentException with the offending value in the message. The boxed
 * overloads either skip a null when the caller allows it or reject it through validateNonNull
 * before delegating to the matching primitive check.
 */
package com.ralnoro.mfg.core.util;

import java.util.Collection;

/**
 * Validates the data passed.
 * 
 * 
 */
public class DataValidator {

	public static void validateNonNull(Object object) {
		if (object == null) {
			throw new IllegalArgumentException("the object " + object
					+ " is null.");
		}
	}

	public static void validateNonEmpty(String value) {
		// Trimming first means a whitespace-only value such as "  " is rejected as empty.
		if (value == null || value.trim().equals("")) {
			throw new IllegalArgumentException("the value " + value
					+ " is null or is empty.");
		}
	}

	public static void validateNonNegativeInteger(int value) {
		if (value < 0) {
			throw new IllegalArgumentException("the value " + value
					+ " is less than 0");
		}
	}

	public static void validateNonNegativeInteger(Integer value,
			boolean ignoreNullValue) {
		// With ignoreNullValue false, a null fails in validateNonNull below, so unboxing never
		// throws a NullPointerException; e.g. (null, true) returns, (-1, true) throws.
		if (ignoreNullValue && value == null) {
			return;
		}
		validateNonNull(value);
		validateNonNegativeInteger(value.intValue());
	}

	public static void validateNonNegativeDecimalNumber(double value) {
		// -0.0 is not less than 0.0, so it passes.
		if (value < 0.0) {
			throw new IllegalArgumentException("the value " + value
					+ " is less than 0");
		}
	}

	public static void validateNonNegativeDecimalNumber(Double value,
			boolean ignoreNullValue) {
		if (ignoreNullValue && value == null) {
			return;
		}
		validateNonNull(value);
		validateNonNegativeDecimalNumber(value.doubleValue());
	}

	public static void validateBetween(int value, int lowerLimit, int upperLimit) {
		// Both limits are inclusive: validateBetween(5, 1, 5) passes, 6 throws; if lowerLimit
		// exceeds upperLimit every value throws.
		if (value < lowerLimit || value > upperLimit) {
			throw new IllegalArgumentException("the value " + value
					+ " is less than " + lowerLimit + " or greater than "
					+ upperLimit);
		}
	}

	public static void validateExistsIn(int value, int[] inValues) {
		boolean exists = false;
		// Linear scan that stops at the first match; an empty array always ends in the exception.
		for (int inValue : inValues) {
			if (value == inValue) {
				exists = true;
				break;
			}
		}
		if (!exists) {
			throw new IllegalArgumentException("the value " + value
					+ " does not exist is " + inValues);
		}
	}

	public static void validateNonEmptyCollection(Collection collection) {
		if (collection == null || collection.isEmpty()) {
			throw new IllegalArgumentException("the collection " + collection
					+ " is null or empty");
		}
	}

	public static void validateLessThan(Number lowerNumber, Number higherNumber) {
		validateNonNull(lowerNumber);
		validateNonNull(higherNumber);

		double lowerValue = lowerNumber.doubleValue();
		double higherValue = higherNumber.doubleValue();
		// Only a strictly greater lower value throws, so equal numbers such as 3 and 3.0 pass;
		// both are compared as doubles.
		if (lowerValue > higherValue) {
			throw new IllegalArgumentException("The lower number "
					+ lowerNumber
					+ " is greater than the higher number " + higherNumber);
		}
	}

	public static void validateInstanceOf(Object object, Class clazz) {
		validateNonNull(object);
		validateNonNull(clazz);

		// isInstance also accepts subclasses and implementations of clazz.
		if (!clazz.isInstance(object)) {
			throw new IllegalArgumentException("The object " + object
					+ " is not an instance of the class " + clazz);
		}
	}

	/**
	 * Validate that the specified array is not empty.
	 * 
	 * @param array
	 */
	public static void validateNonEmptyArray(Object[] array) {
		// Null is rejected first so the length read below cannot fail.
		validateNonNull(array);
		if (array.length == 0) {
			throw new IllegalArgumentException("The array " + array
					+ " is empty.");
		}
	}
}
