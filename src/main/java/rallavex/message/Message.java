package rallavex.message;

/**
 * A message: its group and identifier, its text parameters and an optional payload.
 */
public class Message {

	private final int		m_nGroup;
	private final int		m_nIdentifier;
	private final Object	m_payload;
	private final String[]	m_arrParameters;

	public Message(int nGroup, int nIdentifier, Object payload, String... arrParameters) {
		m_nGroup = nGroup;
		m_nIdentifier = nIdentifier;
		m_payload = payload;
		m_arrParameters = arrParameters;
	}

	public int getGroup() {
		return m_nGroup;
	}

	public int getIdentifier() {
		return m_nIdentifier;
	}

	public Object getPayload() {
		return m_payload;
	}

	public int parameterCount() {
		return m_arrParameters.length;
	}

	/**
	 * the parameter at that index, null past the last
	 */
	public String parameterAt(int nIndex) {
		return nIndex < m_arrParameters.length ? m_arrParameters[nIndex] : null;
	}
}
