package rallavex.configuration;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.util.Properties;

import rallavex.message.MessageFactory;
import rallavex.message.MessageRegistrar;
import rallavex.util.Math;

/**
 * The device's settings: the defaults in defaults.properties beside this class, and the changed
 * values in the settings file that the system property rallavex.settings names
 * (~/.rallavex-settings.properties when unset).
 */
public class ConfigurationManager {

	private static ConfigurationManager s_instance = null;

	private Properties m_props;

	private ConfigurationManager() {
		Properties defaults = new Properties();
		m_props = new Properties(defaults);
		try (Reader reader = new InputStreamReader(getClass().getResourceAsStream("defaults.properties"), StandardCharsets.UTF_8)) {
			defaults.load(reader);
			if (getSettingsFile().exists()) {
				try (Reader fileReader = new FileReader(getSettingsFile(), StandardCharsets.UTF_8)) {
					m_props.load(fileReader);
				}
			}
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	public static synchronized ConfigurationManager getInstance() {
		if (s_instance == null) {
			s_instance = new ConfigurationManager();
		}
		return s_instance;
	}

	private static File getSettingsFile() {
		return new File(System.getProperty("rallavex.settings", System.getProperty("user.home") + "/.rallavex-settings.properties"));
	}

	/**
	 * the value, or null when unset
	 */
	public String getConfigVar(String strName) {
		return m_props.getProperty(strName);
	}

	public boolean getConfigVarBoolean(String strName) {
		return Math.atoiBoolean(getConfigVar(strName));
	}

	/**
	 * Sets the value, writes the settings file when bSave, and posts config update 19 (name, value)
	 * to the name's subscribers. Setting the room, meeting or remote password records when it
	 * changed, as pwchanged<type> in ms, for the password age rules. When the file can't be written
	 * nothing changes, objUI tells the user, and the answer is false.
	 */
	public synchronized boolean setConfigVar(String strName, String strValue, boolean bSave, SecurityFIPSConfigUserFeedback objUI) {
		Properties props = (Properties) m_props.clone();
		props.setProperty(strName, strValue);
		if (strName.matches("(room|meeting|remote)password")) {
			props.setProperty("pwchanged" + strName.replace("password", ""), Long.toString(System.currentTimeMillis()));
		}
		if (bSave) {
			try (Writer writer = new FileWriter(getSettingsFile(), StandardCharsets.UTF_8)) {
				props.store(writer, null);
			} catch (IOException e) {
				objUI.showSaveFailed(strName, e.getMessage());
				return false;
			}
		}
		m_props = props;
		MessageRegistrar.getInstance().post(MessageFactory.getInstance().getMessage(1, MessageRegistrar.CONFIG_UPDATE, strName, strValue));
		return true;
	}
}
