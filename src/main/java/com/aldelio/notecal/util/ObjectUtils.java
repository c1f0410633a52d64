package com.aldelio.notecal.util;

/**
 * This is utility class for object operation
 */
public class ObjectUtils {

	/**
	 * Object#equals(Object)の演算をnull-safeにするメソッド<br>
	 * objectAとobjectBの双方の値がnullの場合はtrueを返します。
	 *
	 * @param objectA object A
	 * @param objectB object B
	 * @return 等しい場合はtrue、そうでない場合はfalse
	 */
	public static boolean equal(Object objectA, Object objectB) {
		// The identity check covers the case where both are null, which returns true. If only one
		// is null, the result is false and equals is never called.
		if (objectA == objectB) {
			return true;
		}
		if ((objectA == null) || (objectB == null)) {
			return false;
		}
		return objectA.equals(objectB);
	}

}
