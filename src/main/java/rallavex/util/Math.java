package rallavex.util;

/**
 * Number helpers for setting values.
 */
public final class Math {

	/**
	 * true for "true" in any letter case, or for a value whose leading whole number, read as atoi
	 * reads it, is not 0
	 */
	public static boolean atoiBoolean(String strValue) {
		if (strValue == null) {
			return false;
		}
		String str = strValue.trim();
		if (str.equalsIgnoreCase("true")) {
			return true;
		}
		for (int i = (str.startsWith("-") || str.startsWith("+")) ? 1 : 0; i < str.length() && Character.isDigit(str.charAt(i)); i++) {
			if (str.charAt(i) != '0') {
				return true;
			}
		}
		return false;
	}
}
