package rallavex.framework;

import java.awt.GridLayout;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

import rallavex.configuration.ConfigurationManager;
import rallavex.constants.LanguageBuilder;
import rallavex.message.Message;
import rallavex.message.MessageRegistrar;
import rallavex.util.PVector;
import rallavex.widget.Widget;
import rallavex.widget.WidgetEditBox;

/**
 * A screen of the menu. Its widgets come from the screen definition beside the screen's class,
 * named after it with ".screen": a widget a line, its type (1 label, 2 edit box), its variable and,
 * for a label, its language tag. The screen receives the messages it subscribes to in update.
 */
public abstract class ContentPanel extends JPanel implements FocusListener {

	private static final long serialVersionUID = 1L;

	private final PVector m_vWidgets = new PVector();

	public ContentPanel() {
		super(new GridLayout(0, 1, 0, 6));
		setBorder(BorderFactory.createEmptyBorder(12, 12, 12, 12));
	}

	/**
	 * builds the screen's widgets from its definition
	 */
	public void init() {
		String strDefinition = getClass().getSimpleName() + ".screen";
		try (BufferedReader reader = new BufferedReader(new InputStreamReader(getClass().getResourceAsStream(strDefinition), StandardCharsets.UTF_8))) {
			String strLine;
			while ((strLine = reader.readLine()) != null) {
				String[] arrFields = strLine.trim().split("\\s+");
				if (arrFields.length < 2) {
					continue;
				}
				Widget w = arrFields[0].equals("2") ? new WidgetEditBox(arrFields[1])
						: new Widget(1, arrFields[1], new JLabel(LanguageBuilder.translateTag(arrFields[2])));
				m_vWidgets.add(w);
				add(w.getComponent());
			}
		} catch (IOException e) {
			throw new UncheckedIOException(strDefinition, e);
		}
	}

	/**
	 * called once the screen shows: the edit boxes that the screen does not listen to yet report
	 * their focus to it
	 */
	public void postPaintInit() {
		for (Object o : m_vWidgets) {
			JComponent component = ((Widget) o).getComponent();
			if (((Widget) o).getType() == 2 && !Arrays.asList(component.getFocusListeners()).contains(this)) {
				component.addFocusListener(this);
			}
		}
	}

	/**
	 * the widget bound to that variable, or null
	 */
	public Widget findWidgetVariable(String strVariable) {
		for (Object o : m_vWidgets) {
			if (((Widget) o).getVariable().equals(strVariable)) {
				return (Widget) o;
			}
		}
		return null;
	}

	/**
	 * gives the widget's component the focus
	 */
	public void setSelected(Widget w) {
		w.getComponent().requestFocusInWindow();
	}

	/**
	 * the stored value, "" when unset
	 */
	public String getConfigValue(String strName) {
		String strValue = ConfigurationManager.getInstance().getConfigVar(strName);
		return (strValue == null) ? "" : strValue;
	}

	public boolean getConfigVarBoolean(String strName) {
		return ConfigurationManager.getInstance().getConfigVarBoolean(strName);
	}

	/**
	 * the screen then receives the button pressed message 43 of that button: the remote control
	 * posts it under the button's number as its group
	 */
	public void subscribeRemoteControl(int nButton) {
		MessageRegistrar.getInstance().subscribe(nButton, 43, this);
	}

	/**
	 * a screen's edit box gained the focus; the base screen has nothing to do
	 */
	public void focusGained(FocusEvent e) {
	}

	/**
	 * a screen's edit box lost the focus; the base screen has nothing to do
	 */
	public void focusLost(FocusEvent e) {
	}

	/**
	 * a message the screen subscribed to
	 */
	public abstract void update(Message aMessage);
}
