package util.math;

/**
 * 工具类
 */
public final class MathUtils extends MathBase {

	/**
	 * Private constructor blocks instantiation; the static methods forward to MathBase.
	 */
	private MathUtils() {
	}

	// Delegates to MathBase
	public static int roundToInt(double number) {
		return MathBase.roundToInt(number);
	}

	// Delegates to MathBase
	public static int roundToInt(float number) {
		return MathBase.roundToInt(number);
	}

	// Delegates to MathBase
	public static long roundToLong(double number) {
		return MathBase.roundToLong(number);
	}

}
