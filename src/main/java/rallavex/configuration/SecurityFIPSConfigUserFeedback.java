package rallavex.configuration;

import rallavex.constants.LanguageBuilder;
import rallavex.control.PopupFrame;

/**
 * Tells the user that a setting could not be saved.
 */
public class SecurityFIPSConfigUserFeedback {

	public void showSaveFailed(String strName, String strReason) {
		PopupFrame.getInstance().showMessageBox(LanguageBuilder.translateTag("CONFIG_SAVE_FAILED") + " " + strName + ": " + strReason);
	}
}
