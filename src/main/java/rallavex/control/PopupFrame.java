package rallavex.control;

import java.awt.Dialog;
import java.awt.KeyboardFocusManager;
import java.awt.Window;
import java.util.Arrays;

import javax.swing.Icon;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JPasswordField;
import javax.swing.JTextField;
import javax.swing.Timer;

/**
 * The popups of the menu: messages, questions and text input, each in a dialog of its own.
 */
public class PopupFrame {

	private static final long DEFAULT_TIMEOUT = 10000L;

	private static final PopupFrame INSTANCE = new PopupFrame();

	public static PopupFrame getInstance() {
		return INSTANCE;
	}

	public void showMessageBox(String strMessage) {
		showMessageBox(strMessage, null, null, DEFAULT_TIMEOUT);
	}

	/**
	 * shows the message, with the title and icon when given, and takes it down after lTimeout ms
	 */
	public void showMessageBox(String strMessage, String strTitle, Icon icon, long lTimeout) {
		show(new JOptionPane(strMessage, JOptionPane.INFORMATION_MESSAGE, JOptionPane.DEFAULT_OPTION, icon), strTitle, false, lTimeout);
	}

	/**
	 * waits for the user's choice: the index of the button chosen, -1 when lTimeout ms pass with
	 * none
	 */
	public int showModalMessageBox(String strMessage, String[] arrButtons, long lTimeout) {
		JOptionPane pane = new JOptionPane(strMessage, JOptionPane.QUESTION_MESSAGE, JOptionPane.DEFAULT_OPTION, null, arrButtons);
		return Arrays.asList(arrButtons).indexOf(show(pane, null, true, lTimeout));
	}

	/**
	 * asks for a text, masked when bMasked: the text entered, or null when cancelled
	 */
	public String showInputBox(String strPrompt, boolean bMasked) {
		JTextField field = bMasked ? new JPasswordField(20) : new JTextField(20);
		JOptionPane pane = new JOptionPane(new Object[] { strPrompt, field }, JOptionPane.QUESTION_MESSAGE, JOptionPane.OK_CANCEL_OPTION) {
			public void selectInitialValue() {
				field.requestFocusInWindow();
			}
		};
		return Integer.valueOf(JOptionPane.OK_OPTION).equals(show(pane, null, true, 0)) ? field.getText() : null;
	}

	/**
	 * shows the pane over the menu's window, taken down after lTimeout ms when lTimeout is above
	 * 0; a modal one answers the pane's value once it is down
	 */
	private Object show(JOptionPane pane, String strTitle, boolean bModal, long lTimeout) {
		Window owner = KeyboardFocusManager.getCurrentKeyboardFocusManager().getActiveWindow();
		while (owner instanceof Dialog) {
			owner = owner.getOwner();
		}
		JDialog dialog = pane.createDialog(owner, strTitle);
		dialog.setModal(bModal);
		Timer timer = new Timer((int) lTimeout, e -> dialog.dispose());
		timer.setRepeats(false);
		if (lTimeout > 0) {
			timer.start();
		}
		dialog.setVisible(true);
		if (bModal) {
			timer.stop();
		}
		return pane.getValue();
	}
}
