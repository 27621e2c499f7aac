package rallavex.screens;

import java.util.HashMap;
import java.util.Map;

import rallavex.configuration.ConfigurationManager;
import rallavex.constants.LanguageBuilder;
import rallavex.control.PopupFrame;
import rallavex.util.PVector;

/**
 * The rules of the "room", "meeting" and "remote" passwords, from the settings pwmaxage<type>
 * (days), pwminage<type> (hours) and pwminchangedchars<type>, each a number or "Off", held
 * against the time each password last changed, pwchanged<type> (ms since 1970; none: long ago).
 */
public class SecurityManager {

	private static final String[]	TYPES			= { "room", "meeting", "remote" };
	private static final long		HOUR_MS			= 3600L * 1000L;
	private static final long		DAY_MS			= 24L * HOUR_MS;
	/** the max age status warns in these last days before the max age */
	private static final long		WARNING_DAYS	= 7;

	private static final SecurityManager INSTANCE = new SecurityManager();

	private final ConfigurationManager CONFIG_MANAGER = ConfigurationManager.getInstance();

	private final Map<String, String> m_mapMaxAgeStatus = new HashMap<>();
	private final Map<String, String> m_mapMinAgeStatus = new HashMap<>();

	public static SecurityManager getInstance() {
		return INSTANCE;
	}

	/**
	 * the number a rule's value holds; 0 for "Off", unset or not a number
	 */
	private static long toNumber(String strValue) {
		try {
			return (strValue == null) ? 0 : Long.parseLong(strValue.trim());
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	private long getRule(String strRule, String strType) {
		return toNumber(CONFIG_MANAGER.getConfigVar(strRule + strType));
	}

	/**
	 * ms since the password of that type last changed
	 */
	private long getAge(String strType) {
		return System.currentTimeMillis() - toNumber(CONFIG_MANAGER.getConfigVar("pwchanged" + strType));
	}

	/**
	 * whether the rule (pwmaxage, pwminage, pwminchangedchars) is on for that type
	 */
	public boolean getPWAgeEnabled(String strRule, String strType) {
		return getRule(strRule, strType) > 0;
	}

	/**
	 * works out each password's max age status
	 */
	public void validateMaxPasswordAge() {
		for (String strType : TYPES) {
			long lMaxAge = getRule("pwmaxage", strType) * DAY_MS;
			long lAge = getAge(strType);
			String strStatus = "PW_AGE_VALID";
			if (lMaxAge > 0 && lAge >= lMaxAge) {
				strStatus = "PW_AGE_EXPIRED";
			} else if (lMaxAge > 0 && lAge >= lMaxAge - WARNING_DAYS * DAY_MS) {
				strStatus = "PW_AGE_WARNING";
			}
			m_mapMaxAgeStatus.put(strType, strStatus);
		}
	}

	/**
	 * "PW_AGE_VALID", "PW_AGE_WARNING" in the warning days before the max age, or "PW_AGE_EXPIRED"
	 * once it has passed, as validateMaxPasswordAge last found
	 */
	public String getMaxAgeStatus(String strType) {
		return m_mapMaxAgeStatus.getOrDefault(strType, "PW_AGE_VALID");
	}

	/**
	 * works out each password's min age status
	 */
	public void validateMinPasswordAge() {
		for (String strType : TYPES) {
			m_mapMinAgeStatus.put(strType, (getAge(strType) >= getRule("pwminage", strType) * HOUR_MS) ? "PW_AGE_VALID" : "PW_AGE_MIN_WAIT");
		}
	}

	/**
	 * "PW_AGE_VALID" once the min age has passed or while the rule is off, "PW_AGE_MIN_WAIT" before,
	 * as validateMinPasswordAge last found
	 */
	public String getMinAgeStatus(String strType) {
		return m_mapMinAgeStatus.getOrDefault(strType, "PW_AGE_VALID");
	}

	/**
	 * whether at least strRule characters differ, place by place, between the two passwords
	 */
	public boolean validPWMinChangedChars(String strRule, String strOld, String strNew) {
		int nChanged = 0;
		for (int i = 0; i < Math.max(strOld.length(), strNew.length()); i++) {
			if (i >= strOld.length() || i >= strNew.length() || strOld.charAt(i) != strNew.charAt(i)) {
				nChanged++;
			}
		}
		return nChanged >= toNumber(strRule);
	}

	/**
	 * the text that tells why the first code other than "0" refused the password of that
	 * variable, shown to the user when bShow; null when all are "0"
	 */
	public String processPasswordValidationCode(PVector codes, String strVariable, boolean bShow) {
		for (Object code : codes) {
			if (!"0".equals(code)) {
				String strText = LanguageBuilder.translateTag("PW_VALIDATION_" + code);
				if ("4".equals(code)) {
					strText += " " + CONFIG_MANAGER.getConfigVar("pwminchangedchars" + strVariable.replace("password", ""));
				}
				if (bShow) {
					PopupFrame.getInstance().showMessageBox(strText);
				}
				return strText;
			}
		}
		return null;
	}

	/**
	 * asks, with the tag's text, for the current password of that type: whether the answer matches
	 * the stored one. bAdmin and bLogin tell who asks; the one user level of this device makes no
	 * difference between them.
	 */
	public boolean securityReprompt(boolean bAdmin, String strTag, String strType, boolean bLogin) {
		String strAnswer = PopupFrame.getInstance().showInputBox(LanguageBuilder.translateTag(strTag), true);
		return strAnswer != null && strAnswer.equals(CONFIG_MANAGER.getConfigVar(strType + "password"));
	}
}
