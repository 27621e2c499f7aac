package rallavex.control;

import javax.swing.JPasswordField;
import javax.swing.text.AbstractDocument;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.DocumentFilter;

/**
 * The text field of an edit box: plain until its echo character is set, and refusing input past
 * its maximum number of characters.
 */
public class PTextField extends JPasswordField {

	private static final long serialVersionUID = 1L;

	private int m_nMaxChar = Integer.MAX_VALUE;

	public PTextField() {
		super(20);
		setEchoChar((char) 0);
		((AbstractDocument) getDocument()).setDocumentFilter(new DocumentFilter() {
			public void insertString(FilterBypass fb, int nOffset, String strText, AttributeSet attrs) throws BadLocationException {
				replace(fb, nOffset, 0, strText, attrs);
			}

			public void replace(FilterBypass fb, int nOffset, int nLength, String strText, AttributeSet attrs) throws BadLocationException {
				int nRoom = Math.max(0, m_nMaxChar - fb.getDocument().getLength() + nLength);
				super.replace(fb, nOffset, nLength, (strText == null || strText.length() <= nRoom) ? strText : strText.substring(0, nRoom), attrs);
			}
		});
	}

	public void setMaxChar(int nMaxChar) {
		m_nMaxChar = nMaxChar;
	}
}
