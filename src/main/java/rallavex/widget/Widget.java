package rallavex.widget;

import javax.swing.JComponent;

/**
 * A widget of a screen: its type (1 label, 2 edit box), the variable it is bound to, and its
 * component.
 */
public class Widget {

	private final int			m_nType;
	private final String		m_strVariable;
	private final JComponent	m_component;

	public Widget(int nType, String strVariable, JComponent component) {
		m_nType = nType;
		m_strVariable = strVariable;
		m_component = component;
	}

	public int getType() {
		return m_nType;
	}

	public String getVariable() {
		return m_strVariable;
	}

	public JComponent getComponent() {
		return m_component;
	}

	/**
	 * whether the widget was built with a component
	 */
	public boolean isValid() {
		return m_component != null;
	}

	public boolean isVisible() {
		return m_component.isVisible();
	}

	public void setVisible(boolean bVisible) {
		m_component.setVisible(bVisible);
	}
}
