package com.ralnoro.mfg.core.objectlocking.listener;

import com.ralnoro.mfg.core.objectlocking.service.ObjectLockingService;

import javax.servlet.http.HttpSession;
import javax.servlet.http.HttpSessionEvent;
import javax.servlet.http.HttpSessionListener;

import org.springframework.context.ApplicationContext;
import org.springframework.web.context.support.WebApplicationContextUtils;

/**
 * Releases every object lock a user holds when their HTTP session ends, so locks do not outlive
 * the session.
 */
public class ObjectLockingSessionListener implements HttpSessionListener {

	@Override
	public void sessionCreated(HttpSessionEvent se) {
		
	}

	@Override
	public void sessionDestroyed(HttpSessionEvent se) {
		HttpSession session = se.getSession();		
		if(session!=null){
			// The user name is read from a session attribute and passed on unchecked, so a session
			// without a login passes null.
			String userName = (String)session.getAttribute("sas.framework.user.name");
			unlockObjects(session, userName);
		}
			

	}
	
	private void unlockObjects(final HttpSession session, String userName){		
		
	        ApplicationContext ctx = WebApplicationContextUtils.getWebApplicationContext(session.getServletContext());
	        //bean which has to be looked up from application context
	        //This bean name is defined as init param which is available for servlet context		
	     	ObjectLockingService service = (ObjectLockingService) ctx.getBean(session.getServletContext().getInitParameter("ObjectLockingServiceBeanName"));
	        
	        //Unlock objects for userName which is not logged out
	        service.unlockAllObjects(userName);
	}

}
