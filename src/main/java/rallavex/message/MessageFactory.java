package rallavex.message;

/**
 * Makes the messages that screens and managers post.
 */
public class MessageFactory {

	private static final MessageFactory INSTANCE = new MessageFactory();

	public static MessageFactory getInstance() {
		return INSTANCE;
	}

	/**
	 * a message of that group and identifier with these text parameters
	 */
	public Message getMessage(int nGroup, int nIdentifier, String... arrParameters) {
		return new Message(nGroup, nIdentifier, null, arrParameters);
	}
}
