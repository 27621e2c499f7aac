package rallavex.message;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.SwingUtilities;

import rallavex.framework.ContentPanel;

/**
 * Delivers each posted message, on the Swing event thread, to the screens subscribed to it: a
 * config update (19) to the subscribers of its variable's name (parameter 0), any other message to
 * the subscribers of its group and identifier.
 */
public class MessageRegistrar {

	public static final int CONFIG_UPDATE = 19;

	private static final MessageRegistrar INSTANCE = new MessageRegistrar();

	private final Map<String, List<ContentPanel>> m_mapListeners = new HashMap<>();

	public static MessageRegistrar getInstance() {
		return INSTANCE;
	}

	public void subscribe(int nGroup, int nIdentifier, ContentPanel listener) {
		add(nGroup + ":" + nIdentifier, listener);
	}

	public void subscribeConfigUpdate(String strName, ContentPanel listener) {
		add("config:" + strName, listener);
	}

	public void post(Message msg) {
		String strKey = (msg.getIdentifier() == CONFIG_UPDATE) ? "config:" + msg.parameterAt(0) : msg.getGroup() + ":" + msg.getIdentifier();
		SwingUtilities.invokeLater(() -> {
			for (ContentPanel listener : getListeners(strKey)) {
				listener.update(msg);
			}
		});
	}

	private synchronized void add(String strKey, ContentPanel listener) {
		m_mapListeners.computeIfAbsent(strKey, k -> new ArrayList<>()).add(listener);
	}

	private synchronized List<ContentPanel> getListeners(String strKey) {
		return new ArrayList<>(m_mapListeners.getOrDefault(strKey, List.of()));
	}
}
