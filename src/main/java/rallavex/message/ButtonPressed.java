package rallavex.message;

/**
 * Payload of the button pressed message 43: the function of the remote control button pressed.
 */
public class ButtonPressed {

	private final int m_nButtonFunction;

	public ButtonPressed(int nButtonFunction) {
		m_nButtonFunction = nButtonFunction;
	}

	public int getButtonFunction() {
		return m_nButtonFunction;
	}
}
