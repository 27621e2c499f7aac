package rallavex.remote;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

import rallavex.message.ButtonPressed;
import rallavex.message.Message;
import rallavex.message.MessageRegistrar;

/**
 * STAND-IN for the remote control, a device these machines lack: reads button numbers from
 * standard input, one a line, and posts each as the button pressed message 43, under the button's
 * number as its group, with its ButtonPressed payload.
 */
public class RemoteControl {

	public static void start() {
		Thread thread = new Thread(() -> {
			try (BufferedReader reader = new BufferedReader(new InputStreamReader(System.in))) {
				String strLine;
				while ((strLine = reader.readLine()) != null) {
					try {
						int nButton = Integer.parseInt(strLine.trim());
						MessageRegistrar.getInstance().post(new Message(nButton, 43, new ButtonPressed(nButton)));
					} catch (NumberFormatException e) {
						System.err.println("remote control: not a button number: " + strLine);
					}
				}
			} catch (IOException e) {
				System.err.println("remote control: " + e);
			}
		}, "remote control");
		thread.setDaemon(true);
		thread.start();
	}
}
