/*
 * Drives the User Setup screen in its own window through the same calls the program makes: the
 * screen is opened once with Main.open, and before each test the meeting password rules and the
 * stored password go back to known values. Settings change through ConfigurationManager without
 * saving, and settle waits until the config update messages reach the screen on the event thread.
 * Popups are found among the open dialogs: message boxes are the non-modal ones, questions and
 * input boxes the modal ones. A modal popup blocks the event-thread call that raised it, so it is
 * answered from a thread started before that call.
 */
package rallavex.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Window;
import java.awt.event.KeyEvent;
import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;
import java.util.function.BooleanSupplier;

import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import rallavex.Main;
import rallavex.configuration.ConfigurationManager;
import rallavex.configuration.SecurityFIPSConfigUserFeedback;
import rallavex.constants.LanguageBuilder;
import rallavex.control.PTextField;
import rallavex.message.ButtonPressed;
import rallavex.message.Message;
import rallavex.message.MessageRegistrar;

public class UserSetupTest {

	/**
	 * the same singleton the screen reads, so values set here reach the screen through its config
	 * update messages
	 */
	private static final ConfigurationManager CONFIG = ConfigurationManager.getInstance();
	private static final long DAY_MS = 24L * 3600L * 1000L;

	private static UserSetup s_screen;
	private static PTextField s_field;
	private static PTextField s_confirm;

	@BeforeClass
	public static void open() throws Exception {
		set("meetingpassword", "secret1");
		s_screen = edt(Main::open);
		s_field = (PTextField) s_screen.findWidgetVariable("meetingpassword").getComponent();
		s_confirm = (PTextField) s_screen.findWidgetVariable("confirmmeetingpassword").getComponent();
	}

	@Before
	public void reset() throws Exception {
		// "Off" reads as a rule of 0, which turns the rule off. meetingpassword comes before
		// pwchangedmeeting because setting a password records the current time as
		// pwchangedmeeting; the later 0 makes the password's age the whole time since 1970, so no
		// age rule holds it back.
		for (String strRule : new String[] { "securemode=0", "pwmaxagemeeting=Off", "pwminagemeeting=Off", "pwminchangedcharsmeeting=Off", "meetingpassword=secret1", "pwchangedmeeting=0" }) {
			set(strRule.split("=")[0], strRule.split("=")[1]);
		}
		// the screen has already refreshed the field from the config update of meetingpassword
		assertEquals("secret1", s_field.getText());
		focus(s_field);
	}

	/** gives the field the focus, as the window manager gives it back to the window after a popup */
	private static void focus(PTextField field) throws Exception {
		// the focus request runs on the event thread and arrives later, so the test thread polls
		// for it
		SwingUtilities.invokeLater(() -> {
			SwingUtilities.getWindowAncestor(field).toFront();
			field.requestFocus();
		});
		waitFor(() -> field.isFocusOwner());
	}

	@After
	public void closeDialogs() throws Exception {
		// dialogs still open, such as timed message boxes that stay up 10000 ms, would otherwise
		// be found by findPane in the next test
		edt(() -> {
			for (Window w : Window.getWindows()) {
				if (w instanceof JDialog) {
					w.dispose();
				}
			}
			return null;
		});
	}

	private static void set(String strName, String strValue) throws Exception {
		// bSave false keeps the settings file untouched; only the value in memory changes and a
		// config update is posted
		CONFIG.setConfigVar(strName, strValue, false, new SecurityFIPSConfigUserFeedback());
		settle();
	}

	private static <T> T edt(Callable<T> call) throws Exception {
		FutureTask<T> task = new FutureTask<>(call);
		// an exception thrown by call comes back from get, wrapped in an ExecutionException
		SwingUtilities.invokeAndWait(task);
		return task.get();
	}

	/** lets the posted messages, and those they post, be delivered */
	private static void settle() throws Exception {
		// each empty invokeAndWait returns only after everything queued before it has run; three
		// rounds cover a posted message and up to two further rounds of messages posted while
		// handling it
		for (int i = 0; i < 3; i++) {
			SwingUtilities.invokeAndWait(() -> { });
		}
	}

	private static void waitFor(BooleanSupplier condition) throws Exception {
		// polls at most 100 times, 50 ms apart, about 5 s, then fails the test if the condition
		// still does not hold
		for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
			Thread.sleep(50);
		}
		assertTrue(condition.getAsBoolean());
	}

	/** presses a key in the meeting password field, typing its character */
	private static void type(int nKeyCode, char cKey) throws Exception {
		edt(() -> {
			// KEY_PRESSED reaches the screen's key handling and KEY_TYPED inserts the character;
			// keys with no character, such as shift or the arrows, send only the press
			s_field.dispatchEvent(new KeyEvent(s_field, KeyEvent.KEY_PRESSED, 0, 0, nKeyCode, cKey));
			if (cKey != KeyEvent.CHAR_UNDEFINED) {
				s_field.dispatchEvent(new KeyEvent(s_field, KeyEvent.KEY_TYPED, 0, 0, KeyEvent.VK_UNDEFINED, cKey));
			}
			return null;
		});
		settle();
	}

	private static JOptionPane findPane(boolean bModal) {
		for (Window w : Window.getWindows()) {
			if (w instanceof JDialog && w.isShowing() && ((JDialog) w).isModal() == bModal) {
				return (JOptionPane) ((JDialog) w).getContentPane().getComponent(0);
			}
		}
		return null;
	}

	/** answers the next modal popup: enters strText in its field, when given, and chooses value */
	private static void answer(String strText, Object value) {
		// the popup appears while the test thread is blocked inside edt, so the answer has to come
		// from another thread
		new Thread(() -> {
			try {
				waitFor(() -> findPane(true) != null);
			} catch (Exception e) {
				return;
			}
			JOptionPane pane = findPane(true);
			SwingUtilities.invokeLater(() -> {
				if (strText != null) {
					((JTextField) ((Object[]) pane.getMessage())[1]).setText(strText);
				}
				pane.setValue(value);
			});
		}).start();
	}

	private static void assertShown(String strTag) throws Exception {
		// compares only the start, because some messages append a detail such as a name, a reason
		// or a number
		waitFor(() -> findPane(false) != null && findPane(false).getMessage().toString().startsWith(LanguageBuilder.translateTag(strTag)));
	}

	@Test
	public void opensMaskedWithStoredPasswordHelpAndHiddenConfirm() throws Exception {
		assertTrue(s_field.echoCharIsSet());
		assertEquals(LanguageBuilder.translateTag("SW_HELP"), s_field.getToolTipText());
		assertFalse(s_confirm.isVisible());
		assertFalse(s_screen.findWidgetVariable("confirmmeetinglabel").isVisible());
		// 33 characters go in, and the field keeps 32 because the screen sets that maximum
		s_field.setText("123456789012345678901234567890123");
		assertEquals(32, s_field.getText().length());
	}

	@Test
	public void editShowsConfirmLeftClearsItAndLeavingUnchangedHidesIt() throws Exception {
		type(KeyEvent.VK_X, 'x');
		assertEquals("secret1x", s_field.getText());
		assertTrue(s_confirm.isVisible() && s_screen.findWidgetVariable("confirmmeetinglabel").isVisible());
		// shift types nothing, so the confirmation text survives until the left arrow clears it
		type(KeyEvent.VK_SHIFT, KeyEvent.CHAR_UNDEFINED);
		s_confirm.setText("abc");
		type(KeyEvent.VK_LEFT, KeyEvent.CHAR_UNDEFINED);
		assertEquals("", s_confirm.getText());
		s_field.setText("secret1");
		s_confirm.requestFocusInWindow();
		// moving the focus away once the text is back to the stored value hides the confirmation
		// again
		waitFor(() -> !s_confirm.isVisible());
	}

	@Test
	public void storedPasswordChangeShowsInTheField() throws Exception {
		set("meetingpassword", "other9");
		assertEquals("other9", s_field.getText());
	}

	@Test
	public void leavingSavesAChangedPasswordOnly() throws Exception {
		s_field.setText("zzz");
		// leaving for "ScreenSaver" returns true, yet the stored password stays the same
		assertTrue(edt(() -> s_screen.allowScreenChange("ScreenSaver")));
		assertEquals("secret1", CONFIG.getConfigVar("meetingpassword"));
		type(KeyEvent.VK_X, 'x');
		s_field.setText("newpass1");
		s_confirm.setText("newpass9");
		// the two texts differ, so the screen stays and the confirmation is cleared
		assertFalse(edt(() -> s_screen.allowScreenChange("home")));
		assertShown("ADMIN_PASSWORD_SECURE_MATCH");
		assertEquals("", s_confirm.getText());
		assertEquals("secret1", CONFIG.getConfigVar("meetingpassword"));
		s_confirm.setText("newpass1");
		assertTrue(edt(() -> s_screen.allowScreenChange("home")));
		assertEquals("newpass1", CONFIG.getConfigVar("meetingpassword"));
		// reads the file named by rallavex.settings; with that property unset, new File(null)
		// throws
		assertTrue(Files.readString(new File(System.getProperty("rallavex.settings")).toPath()).contains("meetingpassword=newpass1"));
	}

	@Test
	public void minChangedCharsRefusesTooFewAndSavesEnough() throws Exception {
		set("pwminchangedcharsmeeting", "3");
		// "secret1" to "secret2" differs in one place, fewer than 3; "secrXYZ" differs in the last
		// three places and is saved
		s_field.setText("secret2");
		s_confirm.setText("secret2");
		assertFalse(edt(() -> s_screen.allowScreenChange("home")));
		assertShown("PW_VALIDATION_4");
		assertEquals("secret1", CONFIG.getConfigVar("meetingpassword"));
		s_field.setText("secrXYZ");
		s_confirm.setText("secrXYZ");
		assertTrue(edt(() -> s_screen.allowScreenChange("home")));
		assertEquals("secrXYZ", CONFIG.getConfigVar("meetingpassword"));
	}

	@Test
	public void maxAgeRefusesExpiredAndAsksInTheWarningDays() throws Exception {
		set("pwmaxagemeeting", "30");
		// with pwchangedmeeting at 0 the age is far past 30 days, so the password counts as
		// expired; 25 days is at least 30 - 7 = 23, so the warning asks, and 22 days is below 23
		// and counts as valid
		assertFalse(edt(() -> s_screen.allowScreenChange("home")));
		assertShown("JITC_PASSEXPIRED");
		set("pwchangedmeeting", Long.toString(System.currentTimeMillis() - 25 * DAY_MS));
		answer(null, LanguageBuilder.translateTag("CONTINUE_STR"));
		assertFalse(edt(() -> s_screen.allowScreenChange("home")));
		answer(null, LanguageBuilder.translateTag("CANCEL_STR"));
		assertTrue(edt(() -> s_screen.allowScreenChange("home")));
		set("pwchangedmeeting", Long.toString(System.currentTimeMillis() - 22 * DAY_MS));
		assertTrue(edt(() -> s_screen.allowScreenChange("home")));
	}

	@Test
	public void minAgeRestoresTheStoredPasswordAndTellsTheWait() throws Exception {
		set("pwminagemeeting", "24");
		set("pwchangedmeeting", Long.toString(System.currentTimeMillis()));
		type(KeyEvent.VK_X, 'x');
		assertEquals("secret1", s_field.getText());
		assertShown("JITC_MINWAITC");
		// the wait message ends with the pwminagemeeting value of 24 hours
		assertTrue(findPane(false).getMessage().toString().endsWith(" 24"));
	}

	@Test
	public void secureModeAsksForTheCurrentPasswordBeforeAnEdit() throws Exception {
		set("pwminchangedcharsmeeting", "2");
		set("securemode", "1");
		// the reprompt opens when the key is pressed, so its answer is set up first; a wrong
		// answer leaves the field as stored
		answer("wrong", JOptionPane.OK_OPTION);
		type(KeyEvent.VK_X, 'x');
		waitFor(() -> findPane(false) != null);
		assertEquals("secret1", s_field.getText());
		assertShown("PSWD_INVALID_REENTER");
		answer("secret1", JOptionPane.OK_OPTION);
		type(KeyEvent.VK_X, 'x');
		// once the right answer has been given, a later key edits the field without asking again
		waitFor(() -> findPane(true) == null);
		type(KeyEvent.VK_Y, 'y');
		assertEquals("secret1y", s_field.getText());
	}

	@Test
	public void unwritableSettingsFileKeepsTheScreenAndTellsTheUser() throws Exception {
		String strSettings = System.getProperty("rallavex.settings");
		// a path below pom.xml, a file, cannot be opened for writing, so saving fails; finally
		// restores the path for the later tests
		System.setProperty("rallavex.settings", new File("pom.xml/settings").getAbsolutePath());
		try {
			s_field.setText("newpass2");
			s_confirm.setText("newpass2");
			assertFalse(edt(() -> s_screen.allowScreenChange("home")));
			assertShown("CONFIG_SAVE_FAILED");
			assertEquals("secret1", CONFIG.getConfigVar("meetingpassword"));
		} finally {
			System.setProperty("rallavex.settings", strSettings);
		}
	}

	@Test
	public void remoteButton15OpensTheKeyboardOfTheFocusedBox() throws Exception {
		answer("typed9", JOptionPane.OK_OPTION);
		// the group is the button number the screen subscribed to; button 15 opens the keyboard
		// for the edit box that has the focus
		MessageRegistrar.getInstance().post(new Message(15, 43, new ButtonPressed(15)));
		waitFor(() -> s_field.getText().equals("typed9"));
		focus(s_field);
		// "typed9" differs from the stored password, so the confirmation box shows
		assertTrue(s_confirm.isVisible());
		focus(s_confirm);
		MessageRegistrar.getInstance().post(new Message(14, 43, new ButtonPressed(14)));
		settle();
		// button 14 opens no input box
		assertEquals(null, findPane(true));
		answer("typed9", JOptionPane.OK_OPTION);
		MessageRegistrar.getInstance().post(new Message(15, 43, new ButtonPressed(15)));
		waitFor(() -> s_confirm.getText().equals("typed9"));
	}

	@Test
	public void minChangedCharsCountsEveryPlaceThatDiffers() {
		SecurityManager manager = SecurityManager.getInstance();
		// "abc" and "abcde" differ in two places, "abcd" and "abxd" in one, "abcd" and "bacd" in
		// two
		assertTrue(manager.validPWMinChangedChars("2", "abc", "abcde"));
		assertFalse(manager.validPWMinChangedChars("2", "abcd", "abxd"));
		assertTrue(manager.validPWMinChangedChars("2", "abcd", "bacd"));
	}
}
