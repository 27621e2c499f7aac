package rallavex.constants;

import rallavex.configuration.ConfigurationManager;

/**
 * The type of system the device is, from the setting systemtype.
 */
public class SystemType {

	public static boolean isHuangHe() {
		return "HuangHe".equalsIgnoreCase(ConfigurationManager.getInstance().getConfigVar("systemtype"));
	}
}
