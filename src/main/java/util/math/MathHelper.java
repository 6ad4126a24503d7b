/*
 * Package-private class holding only an empty public constructor and no other members.
 */
package util.math;

/**
 * 辅助类
 */
class MathHelper {

	public MathHelper() {
	}

}
