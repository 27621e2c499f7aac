package rallavex.screens;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import rallavex.configuration.ConfigurationManager;
import rallavex.configuration.SecurityFIPSConfigUserFeedback;
import rallavex.constants.LanguageBuilder;
import rallavex.constants.SystemType;
import rallavex.control.PTextField;
import rallavex.control.PopupFrame;
import rallavex.framework.ContentPanel;
import rallavex.message.ButtonPressed;
import rallavex.message.Message;
import rallavex.message.MessageFactory;
import rallavex.message.MessageRegistrar;
import rallavex.util.PVector;
import rallavex.widget.Widget;
import rallavex.widget.WidgetEditBox;

/**
 * Class for User Setup
 */
public class UserSetup extends ContentPanel implements ActionListener, KeyListener, FocusListener {

	/************************* User Setup Related Members ****************************/
	private final String MEETINGPASSWORD 			= "meetingpassword";
	private final String CONFIRM_MEETINGPASSWORD 	= "confirmmeetingpassword";
	private final String CONFIRM_MEETINGLABEL 		= "confirmmeetinglabel";

	private final String CHANGE_MEETING_PASSWORD 	= "CHANGE_MEETING_PASSWORD";

	private final int	POPUP_WAIT_SECS				= 60;
   
	private final MessageRegistrar	REGISTRAR 			= MessageRegistrar.getInstance();

	private final SecurityManager	SECURITY_MGR		= SecurityManager.getInstance();
	
	private final ConfigurationManager CONFIG_MANAGER	= ConfigurationManager.getInstance();

	private String       				m_currentFocusWidget	  	= null;
	
	private WidgetEditBox 				m_widgetMeetingPassword 	= null;
	private PTextField 					m_textMeetingPasswordField  = null;
	
	private WidgetEditBox 				m_widgetMeetingConfirm 		= null;
	private PTextField 					m_textMeetingConfirmField   = null;
	
	/**
	 * Read once at construction; update keeps it current when the securemode config variable
	 * changes.
	 */
	private boolean						m_bSecureMode 				= CONFIG_MANAGER.getConfigVarBoolean("securemode");
	private boolean                     m_bDisplayConfirmMeetingPassword = false;
	private boolean                     m_bInMeetingPasswordField 	    = false;
	
	private boolean						m_bChangeMeetingPasswordAllowed = false;
	

	/**
	 * Constructor
	 */
	public UserSetup() {
		super();
		
		// subscribe for any secure mode and only meeting password set changes
	    REGISTRAR.subscribeConfigUpdate("securemode", this);
   	  	REGISTRAR.subscribeConfigUpdate(MEETINGPASSWORD, this);
   	  	
   	  	// subscribe for password change requests and the remote control right button
   	  	REGISTRAR.subscribe(2, 9, this);
   	  	// Button 15 is the one update checks for in the button pressed case.
   	  	subscribeRemoteControl(15);
	}

	/**
	 * init method override
	 */
	public void init() {
		super.init();
		
		Widget w = findWidgetVariable(MEETINGPASSWORD);
  	  	// Type 2 is the widget type cast to WidgetEditBox; any other type leaves both fields null.
  	  	if (w != null && w.getType() == 2) {
  	  		
  	  		m_textMeetingPasswordField = (PTextField) w.getComponent();
			m_widgetMeetingPassword = (WidgetEditBox) w;
            String strPassword = CONFIG_MANAGER.getConfigVar( MEETINGPASSWORD );
  			if (null != strPassword && strPassword.length()>0)
            {
                  m_textMeetingPasswordField.setText(strPassword);
                  m_widgetMeetingPassword.setPasswordField(true);
            }
            else
            {
                  // The field holds non-empty text while password mode is switched on and is
                  // emptied afterwards, so it ends empty and in password mode.
                  m_textMeetingPasswordField.setText("*");
                  m_widgetMeetingPassword.setPasswordField(true);
                  m_textMeetingPasswordField.setText("");
            }
			
  			m_widgetMeetingPassword.setHelpLanguageTag( "SW_HELP" );
            m_textMeetingPasswordField.addFocusListener(this);
            m_textMeetingPasswordField.addKeyListener(this);
            
            // Both password fields accept at most 32 characters.
            m_textMeetingPasswordField.setMaxChar(32);
  		}
  	  	
		w = findWidgetVariable(CONFIRM_MEETINGPASSWORD);
  	  	if (w != null && w.getType() == 2) {
  	  		
  	  		m_textMeetingConfirmField = (PTextField) w.getComponent();
	  	  	m_widgetMeetingConfirm    = (WidgetEditBox) w;
  	  		m_textMeetingConfirmField.setText("*");
  	  		m_widgetMeetingConfirm.setPasswordField( true );
  	  		m_textMeetingConfirmField.setText("");
  	  		
  	  		m_widgetMeetingConfirm.setHelpLanguageTag( "CONFIRM_PSWD" );
            
            m_textMeetingConfirmField.setMaxChar(32);
  	  	}

  	  	// The label and the confirm field start hidden, since m_bDisplayConfirmMeetingPassword
  	  	// stays false until an edit begins.
  	  	w = findWidgetVariable(CONFIRM_MEETINGLABEL);
  	    if( w != null && w.getType() == 1 )
        {
		    if (w.isValid())
		    {
		       w.setVisible(m_bDisplayConfirmMeetingPassword);
		    }
        }
        w = findWidgetVariable(CONFIRM_MEETINGPASSWORD);
  	      if( w != null && w.getType() == 2 )
        {
		    if (w.isValid())
		    {
		       w.setVisible(m_bDisplayConfirmMeetingPassword);
		    }
        }
	}

	/**
	 * postPaintInit method override
	 */
	public void postPaintInit() {
		super.postPaintInit();
		
		// With bSetVisibility false nothing changes, so the visibility set in init stands.
		redraw(false,false);
	}
	
	/**
	 * Action performed check of userSetup.
	 */
	public void actionPerformed (ActionEvent e) {
		// this action handler should not be called,
	 }
	/**
	 * redraw the UserSetup Screen
	 */
	public void redraw() {
		redraw(true, true);
	}
	
	/**
	 * show or hide the confirm meeting password label and field
	 */
	public void redraw(boolean bSetVisibility, boolean bAnimation) {
				
		// The confirm label and the confirm field are shown or hidden together, following
		// m_bDisplayConfirmMeetingPassword.
		if (bSetVisibility)
		{
			Widget w = findWidgetVariable(CONFIRM_MEETINGLABEL);
			if (w != null && w.getType() == 1 )
			{
				if (w.isValid())
				{
					w.setVisible(m_bDisplayConfirmMeetingPassword);
				}
			}
		
			w = findWidgetVariable(CONFIRM_MEETINGPASSWORD);
			if (w != null && w.getType() == 2)
			{
				if (w.isValid())
				{
					w.setVisible(m_bDisplayConfirmMeetingPassword);
				}
			}
		}
	}
	
	/**
	 * allowScreenChange
	 */
	public boolean allowScreenChange(String strNewScreen) {
		
		// Screensaver and logout are always allowed, in any letter case, without validating or
		// saving the field.
		if (strNewScreen.equalsIgnoreCase("screensaver") || strNewScreen.equalsIgnoreCase("logout")) {
			return true;
		}

		// A failed validation or save keeps the user on this screen.
		if (!checkAndUpdateValues()) {
			return false;
		}

		return true;
	}

	// text of the confirm field, empty on HuangHe systems
	private String getMeetingConfirmFieldText(){
		return ( SystemType.isHuangHe() ) ? "" : m_textMeetingConfirmField.getText();
	}
	// sets the confirm field text, except on HuangHe systems
	private void setMeetingConfirmFieldText(String text){		
		if(!SystemType.isHuangHe())
			m_textMeetingConfirmField.setText(text);
	}
   
	/**
	 * checkAndUpdateValues() validate the meeting password field and set the new value to the config var.  
	 */
	public final boolean checkAndUpdateValues() {
		boolean rc 				= true;
		boolean validateMeetingPW = true;
		
		boolean securemode         					= getConfigVarBoolean("securemode");

		String szCurrentMeetingPassword    		= getConfigValue( MEETINGPASSWORD );
		String szNewMeetingPassword        		= m_textMeetingPasswordField.getText().trim();

		boolean currentUseRoomPassword  		= getConfigVarBoolean( "useroompassword" );

		String szDefaultPassword    			= getConfigValue( "serialnumber" );
		StringBuffer defaultPWBuff 				= new StringBuffer(szDefaultPassword);
		String reversedDefaultPW         		= defaultPWBuff.reverse().toString();
		
		SecurityFIPSConfigUserFeedback objUI = new SecurityFIPSConfigUserFeedback();
		
		String szMessage 	     = "";
		String currentPWAgeStatusRoom 			= "";
		String currentPWAgeStatusMeeting 		= "";
		String currentPWAgeStatusRemote 		= "";
		
		//Option of Continue and Cancel
		String[] arrBtnNames 	= {LanguageBuilder.translateTag("CONTINUE_STR"), 
								LanguageBuilder.translateTag("CANCEL_STR")};

		/*********************************** Begin password age max validations begin **************************************************/
		// validate the password age max for room/meeting/remote passwords.
		SECURITY_MGR.validateMaxPasswordAge();
		
		// get room password max age state
		currentPWAgeStatusRoom = SECURITY_MGR.getMaxAgeStatus("room");
		
		// get meeting password max age state: "PW_AGE_VALID", "PW_AGE_WARNING..." or "PW_AGE_EXPIRED..."
		currentPWAgeStatusMeeting = SECURITY_MGR.getMaxAgeStatus("meeting");
		
		// if room password is being used for remote access then there is no need to check for max aging against remotepassword
		// else, get remote password max age state
		currentPWAgeStatusRemote = "PW_AGE_VALID";
		// When the room password serves remote access, the remote age status stays "PW_AGE_VALID".
		if(!currentUseRoomPassword)
			currentPWAgeStatusRemote = SECURITY_MGR.getMaxAgeStatus("remote");
		/*********************************** Password age max validations end **************************************************/
		
		/*********************************** Begin password age max Validations begin **************************************************/
		// Meeting password has not been changed
		// Retry or cancel if the current two passwords are the same and expired or warning
		if ((szCurrentMeetingPassword.length() > 0 ) && (szNewMeetingPassword.length() > 0)	
			&& szCurrentMeetingPassword.equals(szNewMeetingPassword)		
			&& SECURITY_MGR.getPWAgeEnabled("pwmaxage", "meeting")) {
                    
			if(currentPWAgeStatusMeeting.startsWith("PW_AGE_EXPIRED")){
				szMessage = LanguageBuilder.translateTag("JITC_PASSEXPIRED");
				// An expired password blocks the screen change outright; the message stays up to
				// 20000 ms.
				PopupFrame.getInstance().showMessageBox(szMessage, null, null, 20000L);
			    
				return false;
			} else if(currentPWAgeStatusMeeting.startsWith("PW_AGE_WARNING")){
				szMessage = LanguageBuilder.translateTag("JITC_PASSEXPIREDAYS");
			    // POPUP_WAIT_SECS*1000L gives 60000 ms; a result of 0 keeps the user on this
			    // screen.
			    if( PopupFrame.getInstance().showModalMessageBox(szMessage, arrBtnNames, POPUP_WAIT_SECS*1000L) == 0){
			    	return false;
			    }
			}    	
		}
		
		// return if nothing changed in the meeting password 
		if (szCurrentMeetingPassword.equals(szNewMeetingPassword)) {
			return true;
		}

		PopupFrame popupFrame = PopupFrame.getInstance();  
		
		/*********************************** Validation pw length begins ******************************************/
		String szConfirmMeetingPassword = getMeetingConfirmFieldText().trim();
        
		if( rc )
		{		
			if( rc && validateMeetingPW )
			{
				// Meeting Password
				if (szNewMeetingPassword.equals(szCurrentMeetingPassword)) {
					// if user did not change the password, just return ok.
					rc = true;
				} else if (m_widgetMeetingConfirm.isVisible()) { // When confirm meeting password visible
					// confirm password
					if (!szNewMeetingPassword.equals(szConfirmMeetingPassword)){
						// confirmation does not match the new meeting password
						popupFrame.showMessageBox( LanguageBuilder.translateTag("ADMIN_PASSWORD_SECURE_MATCH"), null,null,20000L);
						
						// clear the confirm field
						setMeetingConfirmFieldText("");
						// redraw the confirm field
						redraw();
						
						rc = false;
					}
				}			
			}   

            
		    if (rc && validateMeetingPW) {
		    	// *** Begin validate password min changed characters ***
				PVector validationCodeVector =  new PVector();
				// Code 4 marks a new password that fails the minimum changed characters rule; 0
				// means it passes or the rule is off or unset.
				if((szNewMeetingPassword!=null) && (szCurrentMeetingPassword.equals(szNewMeetingPassword)==false)){ 
					String requireMinChangedMeeting = CONFIG_MANAGER.getConfigVar("pwminchangedcharsmeeting");
					// continue to check Min Changed only when it is not "Off"
					if(requireMinChangedMeeting!=null && !requireMinChangedMeeting.equalsIgnoreCase("Off")){
						if(!SECURITY_MGR.validPWMinChangedChars(requireMinChangedMeeting, szCurrentMeetingPassword, szNewMeetingPassword)){
							validationCodeVector.add(Integer.toString(4));
						}else{
							validationCodeVector.add(Integer.toString(0));
						}
					}else{
						validationCodeVector.add(Integer.toString(0));
					}
				}else{
					validationCodeVector.add(Integer.toString(0));
				}
	
				// a first code other than 0 means the new password was rejected
		       
				if(validationCodeVector!=null && validationCodeVector.size()!=0){
					String firstCode = (String)validationCodeVector.get(0);
	
					// Only the first code decides; any other value is handed to the security
					// manager for user feedback and nothing is saved.
					if(firstCode.equals(Integer.toString(0))){
						rc = true;
					}
					else{
						SECURITY_MGR.processPasswordValidationCode(validationCodeVector, MEETINGPASSWORD, true);
						// user must reenter password, do not save
						rc = false;
					}
				}
				else{
					rc = false;				// Don't know what's wrong, deny access
				}
		    }

			if( rc )
			{
				boolean bReturn = true;

	            // user changed the meeting password, save it
	            if ( bReturn && !szNewMeetingPassword.equals(szCurrentMeetingPassword)) {
					
					// A failed write makes the method return false, so the screen change is
					// refused.
					bReturn = CONFIG_MANAGER.setConfigVar (MEETINGPASSWORD, szNewMeetingPassword, true, objUI);
				}
				
	            rc = bReturn;
			} 
		}
		return rc;

	}
	/**
	 * changePassword
	 * 
	 * Change an existing password. This is called upon receiving the 
	 * corresponding message from message handler each time the operator
	 * attempts to change the meeting password.
	 * 
	 * @param pwType  - identifies the type of password to change
	 */
    private void changePassword(String pwType)
    {
    	// A null or empty type does nothing, not even the minimum age check.
    	if(pwType==null || pwType.length()==0){
    		return;
    	}
    	
    	// Runs before getMinAgeStatus so that the status read below reflects the current minimum
    	// age.
    	SECURITY_MGR.validateMinPasswordAge();
    	
    	if (pwType.equals(CHANGE_MEETING_PASSWORD)) 
    	{
    		//first check if the password exists to change, if it doesn't, don't do anything else
    		String strMeetingPassword = CONFIG_MANAGER.getConfigVar( MEETINGPASSWORD );
    		
    		// With no stored meeting password there is nothing to reprompt for or age-check, so
    		// the change is allowed at once.
    		if (null == strMeetingPassword || strMeetingPassword.length()==0) 
    		{
    			m_bChangeMeetingPasswordAllowed = true;
    			return;
    		}
    		/*********************************** Begin password age min Validations begin **************************************************/
    		// get the meeting password min age state, "PW_AGE_VALID" when a change is allowed
    		String currentPWAgeStatusMeeting = SECURITY_MGR.getMinAgeStatus("meeting");
			
			// Only a valid minimum age status allows a change; any other status restores the
			// stored text and shows the configured wait from pwminagemeeting.
			if(currentPWAgeStatusMeeting.startsWith("PW_AGE_VALID")){
			     if ( m_bSecureMode == true) {
	
	                  // Once granted, later requests skip the reprompt until focusLost clears the
	                  // grant.
	                  if ( !m_bChangeMeetingPasswordAllowed) {
	                        String tempMinChangedMeeting = CONFIG_MANAGER.getConfigVar( "pwminchangedcharsmeeting" );
	                        
	                        // A reprompt is asked only when a minimum changed characters rule is
	                        // set; null or "Off", in any letter case, allows the change directly.
	                        if (null != tempMinChangedMeeting && !tempMinChangedMeeting.equalsIgnoreCase("Off"))
	                        {
	                              // ask for the current password before allowing a change
	                              if (SECURITY_MGR.securityReprompt(false, "PW_CHANGE_REPROMPT", "meeting", false) == true)
	                              {
	                                    m_bChangeMeetingPasswordAllowed = true;
	                                    // Both outcomes put the stored password back in the field
	                                    // and reselect it, discarding what was typed before the
	                                    // reprompt.
	                                    m_textMeetingPasswordField.setText(strMeetingPassword);
	                                    setSelected( m_widgetMeetingPassword );
	                              } else {
	                                    m_bChangeMeetingPasswordAllowed = false;
	                                    m_textMeetingPasswordField.setText(strMeetingPassword);
	                                    setSelected( m_widgetMeetingPassword );
	                                    PopupFrame.getInstance().showMessageBox(LanguageBuilder.translateTag("PSWD_INVALID_REENTER"));
	                              }
	                        } else {
	                              m_bChangeMeetingPasswordAllowed = true;
	                              m_textMeetingPasswordField.setText(strMeetingPassword);
	                              setSelected( m_widgetMeetingPassword );
	                        }
	                  }
	            } else {
	            	m_bChangeMeetingPasswordAllowed = true;
	            }
				
			} else {
				m_bChangeMeetingPasswordAllowed = false;
				
				m_textMeetingPasswordField.setText(strMeetingPassword);
				setSelected( m_widgetMeetingPassword );
				PopupFrame.getInstance().showMessageBox(LanguageBuilder.translateTag("JITC_MINWAITC") + 
						" " + CONFIG_MANAGER.getConfigVar("pwminagemeeting"));
				
				
			}
    		/*********************************** Password age min Validations end **************************************************/
    		
    	}
    }
    
	/**
	 * update
	 */
	public void update (Message aMessage) {

		switch ( aMessage.getIdentifier( ) )
		{
			// config update
			case MessageRegistrar.CONFIG_UPDATE:
			{
				String messageType = aMessage.parameterAt( 0 );
				String newConfigVal = aMessage.parameterAt( 1 );

				// A missing type or value ignores the message; an empty value is still applied.
				if ( messageType == null || messageType.length( ) == 0 || newConfigVal == null )
				{
					return;
				}
		
				boolean bRedraw = false;
		
				if ( messageType.equalsIgnoreCase("securemode") )
				{
					m_bSecureMode	= rallavex.util.Math.atoiBoolean( newConfigVal );
					bRedraw = true;
				}		
				else if ( messageType.equalsIgnoreCase(MEETINGPASSWORD) )
				{
					// Shows the new stored value in the field; only securemode changes trigger a
					// redraw.
					m_widgetMeetingPassword.setValue( newConfigVal );
				}
	
				if ( bRedraw )
				{
					redraw();
				}
				break;	
			}
			
			// button pressed
			case 43:
			{
				ButtonPressed button = (ButtonPressed) aMessage.getPayload( );
				if ( button != null )
				{
					int buttonType = button.getButtonFunction( );

					if ( buttonType == 15)
					{
						boolean showFullKeyboard = true;
						if (m_currentFocusWidget != null)
						{
							if( m_currentFocusWidget.equals( MEETINGPASSWORD ) )
							{										
								m_bDisplayConfirmMeetingPassword = true;
								m_bInMeetingPasswordField = true;
								redraw();
								
								changePassword(CHANGE_MEETING_PASSWORD);

								// The keyboard opens only if changePassword granted the change;
								// otherwise changePassword has already reset the field or shown
								// why.
								if (m_bChangeMeetingPasswordAllowed) {
									m_widgetMeetingPassword.onShowKeyboard();
								}								
															
								// This break leaves the whole switch, so the confirm field check
								// below runs only when focus is not on the meeting password field.
								break;
							}
							if( m_currentFocusWidget.equals( CONFIRM_MEETINGPASSWORD ) )
							{
								m_widgetMeetingConfirm.onShowKeyboard();
							}

						}
					}
				}
				break;
			}
	
			// password change request
			case 9:
			{
				String messageType = null;
				// parameterCount is checked before reading, so a request without parameters is
				// ignored.
				if (aMessage.parameterCount() > 0)
				{
					messageType = aMessage.parameterAt(0);
				}
				if (messageType != null)
				{
					if ( messageType.equals( CHANGE_MEETING_PASSWORD ) )
					{
						changePassword(CHANGE_MEETING_PASSWORD);
					}
				}
				
				break;
			}
		}
	}
	
	public void focusGained(FocusEvent e) {
		super.focusGained(e);
		Object objSource = e.getSource();
		
		if( objSource instanceof PTextField && m_widgetMeetingPassword != null && m_widgetMeetingPassword.getComponent( ).equals( e.getSource( ) ) )
		{
			m_currentFocusWidget = MEETINGPASSWORD;				
			
			String szCurrentMeetingPassword = getConfigValue(MEETINGPASSWORD);
			
			String szNewMeetingPassword = m_textMeetingPasswordField.getText();
			
			// Text differing from the stored value means an edit is in progress, so the confirm
			// field is shown empty if it is hidden.
			if (!szCurrentMeetingPassword.equals(szNewMeetingPassword)) 
			{
				if ( !m_widgetMeetingConfirm.isVisible( ))
				{
					// display two additional fields to get confirmation
					m_bDisplayConfirmMeetingPassword = true;							
					m_textMeetingConfirmField.setText("");
					
					m_bInMeetingPasswordField = true;				
					redraw();
				}
			}
		}
		else if( objSource instanceof PTextField && m_widgetMeetingConfirm != null && m_widgetMeetingConfirm.getComponent( ).equals( e.getSource( ) ) )
		{
			// the confirm field is hidden, move the focus back to the meeting password field
			if ( !m_widgetMeetingConfirm.isVisible( ) )
			{
				// A hidden confirm field must not keep focus, so focus goes back to the meeting
				// password field.
				setSelected(m_widgetMeetingPassword);
			}
			else
			{
				m_currentFocusWidget = CONFIRM_MEETINGPASSWORD;			
			}
		}
	}

	public void focusLost(FocusEvent e) {
		super.focusLost(e);
		Object objSource = e.getSource();
		
		if( objSource instanceof PTextField && m_widgetMeetingPassword != null && m_widgetMeetingPassword.getComponent( ).equals( e.getSource( ) ) )
		{
			// Check if any changes not saved for the meeting password
			
			String szCurrentMeetingPassword = getConfigValue(MEETINGPASSWORD);
			String szNewMeetingPassword = m_textMeetingPasswordField.getText();
						
			// The confirm field is hidden and emptied only when the field matches the stored value
			// again; a pending edit keeps it shown.
			if ( szCurrentMeetingPassword.equals(szNewMeetingPassword) ) 
			{
				// password change has been canceled or confirmed
				m_bDisplayConfirmMeetingPassword = false;
				m_textMeetingConfirmField.setText("");

				redraw();
			}
			
			m_bInMeetingPasswordField = false;
			// Permission to change is dropped on every focus loss, so the next edit goes through
			// changePassword again, including any secure mode reprompt.
			m_bChangeMeetingPasswordAllowed = false;
		}
		
		// the focusWidget should always be set to null because if focus leaves then we know we are not focused on either of them
		m_currentFocusWidget		= null;
	}

	public void keyTyped(KeyEvent e) {
		
		Object objSource = e.getSource();
		
		if( objSource instanceof PTextField && m_widgetMeetingPassword != null && m_widgetMeetingPassword.getComponent( ).equals( e.getSource( ) ) )
		{	
			// The change request is posted rather than handled here; the subscribe(2, 9) in the
			// constructor routes it back to update, case 9, which calls changePassword.
			Message messageNew = MessageFactory.getInstance( ).getMessage( 2, 9, CHANGE_MEETING_PASSWORD );
	  		MessageRegistrar.getInstance( ).post( messageNew );	
	  		
			if (m_bInMeetingPasswordField)
			{
				m_textMeetingConfirmField.setText("");							
				m_bInMeetingPasswordField = false;							
				redraw();
			}
		}
	}

	/**
	 * Key pressed arrives before key typed for the same key, so a printable key sets
	 * m_bInMeetingPasswordField here and keyTyped then clears the confirm field and resets the
	 * flag.
	 */
	public void keyPressed(KeyEvent e) {
		
		Object objSource = e.getSource();
		
		if( objSource instanceof PTextField && m_widgetMeetingPassword != null && m_widgetMeetingPassword.getComponent( ).equals( e.getSource( ) ) )
		{
			if ( e.getKeyCode() == KeyEvent.VK_ENTER )
			{
				// display two additional fields to get confirmation
				m_bDisplayConfirmMeetingPassword = true;
											
				m_bInMeetingPasswordField = true;
				redraw();
				return;
			}
			else if ( e.getKeyCode() == KeyEvent.VK_LEFT )
			{
				// Left clears the confirm field only during an edit begun in this field; otherwise
				// the key is ignored here.
				if (m_bInMeetingPasswordField)
				{			
					m_textMeetingConfirmField.setText("");							
					redraw();
					return;
				}
			}
			else if ( e.getKeyCode() == KeyEvent.VK_BACK_SPACE )
			{
				// display two additional fields to get confirmation
				m_bDisplayConfirmMeetingPassword = true;
							
				m_bInMeetingPasswordField = true;
				redraw();

				// only request the password change in secure mode
				if ( m_bSecureMode == true && !m_bChangeMeetingPasswordAllowed)
				{
					Message messageNew = MessageFactory.getInstance( ).getMessage( 2, 9, CHANGE_MEETING_PASSWORD );
				  	MessageRegistrar.getInstance( ).post( messageNew );		
				}
				return;
			}		
			// any other non-action key
			else if (!e.isActionKey() && !m_bInMeetingPasswordField ) {
				m_bDisplayConfirmMeetingPassword = true;
							
				m_bInMeetingPasswordField = true;
				redraw();
				return;	
			}
		}
	}

	public void keyReleased(KeyEvent e) {
	}

}
