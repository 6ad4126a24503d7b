/*
 * Rounds a double or float to int or long with Math.round, so 2.5 becomes 3 and -2.5 becomes -2.
 */
package util.math;

/**
 * Rounding to the nearest whole number, halves rounded up.
 */
class MathBase {

	static int roundToInt(double number) {
		return (int) Math.round(number);
	}

	static int roundToInt(float number) {
		return Math.round(number);
	}

	static long roundToLong(double number) {
		return Math.round(number);
	}
}
