package rallavex;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;
import javax.swing.WindowConstants;

import rallavex.configuration.ConfigurationManager;
import rallavex.constants.LanguageBuilder;
import rallavex.remote.RemoteControl;
import rallavex.screens.UserSetup;

/**
 * Starts the menu on the User Setup screen, with the remote control reading standard input.
 */
public class Main {

	public static void main(String[] args) throws Exception {
		ConfigurationManager.getInstance();
		SwingUtilities.invokeAndWait(Main::open);
		RemoteControl.start();
	}

	/**
	 * opens the User Setup screen in a window; closing it asks the screen to go home, and the
	 * program ends only when the screen allows it
	 */
	public static UserSetup open() {
		JFrame frame = new JFrame(LanguageBuilder.translateTag("USER_SETUP"));
		UserSetup screen = new UserSetup();
		frame.setContentPane(screen);
		screen.init();
		frame.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
		frame.addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				if (screen.allowScreenChange("home")) {
					System.exit(0);
				}
			}
		});
		frame.pack();
		frame.setVisible(true);
		screen.postPaintInit();
		return screen;
	}
}
