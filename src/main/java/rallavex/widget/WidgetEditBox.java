package rallavex.widget;

import rallavex.constants.LanguageBuilder;
import rallavex.control.PTextField;
import rallavex.control.PopupFrame;

/**
 * An edit box: a text field, plain or masked as a password.
 */
public class WidgetEditBox extends Widget {

	public WidgetEditBox(String strVariable) {
		super(2, strVariable, new PTextField());
	}

	private PTextField getField() {
		return (PTextField) getComponent();
	}

	/**
	 * masks the text, or shows it
	 */
	public void setPasswordField(boolean bPassword) {
		getField().setEchoChar(bPassword ? '*' : (char) 0);
	}

	/**
	 * shows that tag's text as the field's help
	 */
	public void setHelpLanguageTag(String strTag) {
		getField().setToolTipText(LanguageBuilder.translateTag(strTag));
	}

	public void setValue(String strValue) {
		getField().setText(strValue);
	}

	/**
	 * the on-screen keyboard: the text entered in it, masked as the box is, stands in the box
	 */
	public void onShowKeyboard() {
		String strText = PopupFrame.getInstance().showInputBox(getField().getToolTipText(), getField().echoCharIsSet());
		if (strText != null) {
			setValue(strText);
		}
	}
}
