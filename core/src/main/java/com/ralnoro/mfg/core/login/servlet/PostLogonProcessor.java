/*
 * Handles the request that follows a successful login: it logs the session attributes and the
 * user's granted authorities, then checks the license, then checks the database or reuses an
 * earlier result. It stores that outcome, the user context, the user name and a joined list of
 * failed tables in the session, then forwards to the home page. An invalid license forwards to an
 * error page instead and skips every later step. Along the way it releases all object locks held
 * under the user's name.
 */
package com.ralnoro.mfg.core.login.servlet;

import com.ralnoro.mfg.core.Exception.MfgCoreException;
import com.ralnoro.mfg.core.data.service.ApplicationDataValidationService;
import com.ralnoro.mfg.core.data.service.impl.ApplicationDataValidationResult;
import com.ralnoro.mfg.core.data.service.impl.ApplicationDataValidationResultHolder;
import com.ralnoro.mfg.core.license.LicenseService;
import com.ralnoro.mfg.core.objectlocking.service.ObjectLockingService;
import com.ralnoro.svcs.authentication.helper.UserSessionFactory;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.log4j.Logger;
import org.springframework.security.core.GrantedAuthority;
import org.springframework.security.core.context.SecurityContext;
import org.springframework.web.HttpRequestHandler;

public class PostLogonProcessor implements HttpRequestHandler {

	/**
	 * Separator put before each failed table name; the later trim removes it from both ends of the
	 * joined text.
	 */
	private static final String FLEX_NEW_LINE_CHAR = " ";

	public static final String USER_RK_SESSION_PARAMETER = "sas.ddcf.user.rk";
	
	/**
	 * These collaborators are set through the setters below and used by handleRequest, so they
	 * must be set before any request is handled.
	 */
	private ApplicationDataValidationService applicationDataValidationService;

	private ObjectLockingService objectLockingService;
	
	private LicenseService licenseService;
	
	private Logger logger = Logger.getLogger(PostLogonProcessor.class);
	
	
	private UserSessionFactory userSessionFactory;
	
	

	public ApplicationDataValidationService getApplicationDataValidationService() {
		return applicationDataValidationService;
	}

	public void setApplicationDataValidationService(
			ApplicationDataValidationService applicationDataValidationService) {
		this.applicationDataValidationService = applicationDataValidationService;
	}
	
	public ObjectLockingService getObjectLockingService() {
		return objectLockingService;
	}

	public void setObjectLockingService(ObjectLockingService objectLockingService) {
		this.objectLockingService = objectLockingService;
	}

	public LicenseService getLicenseService() {
		return licenseService;
	}

	public void setLicenseService(LicenseService licenseService) {
		this.licenseService = licenseService;
	}

	public UserSessionFactory getUserSessionFactory() {
		return userSessionFactory;
	}

	public void setUserSessionFactory(UserSessionFactory userSessionFactory) {
		this.userSessionFactory = userSessionFactory;
	}

	@Override
	public void handleRequest(final HttpServletRequest request, final HttpServletResponse response) throws ServletException, IOException {

		logger.info("inside handleRequest() of PostLogonProcessor");
		
		HttpSession session = request.getSession();
		
		
		
		if(session != null){
			// following method will log all the session attributes in log file.
			logSessionAttributes(session);
			
			System.out.println("Login Successful !! [User:"+getLoggedInUserName(session)+"]");
			
			logger.info("Login Successful !!");
			
			// The license is checked on every login, before any database check.
			boolean isLicenseValid = licenseService.isLicenseValid();
			logger.info("License validation result :"+isLicenseValid);
			
			
			
			System.out.println("License validation result :"+isLicenseValid);
			
			// An invalid license ends the request at the error page, with nothing stored in the
			// session and no locks released.
			if(!isLicenseValid){
				request.getRequestDispatcher("/jsp/licenseError.jsp").forward(request, response);				
				return;
			}
			
			// A valid result cached in the shared holder is reused; a missing or invalid one
			// triggers a fresh database check, whose result replaces the cached one.
			ApplicationDataValidationResult validationResult = ApplicationDataValidationResultHolder.getResult();
			if(validationResult == null || !validationResult.isValid()){
				try {
					validationResult = applicationDataValidationService.isDataBaseInstallationComplete();
					logger.info("Database validation result :"+validationResult.isValid());
					ApplicationDataValidationResultHolder.setResult(validationResult);
				} catch (MfgCoreException e) {
					e.printStackTrace();
					// a database that cannot be checked counts as not validated
					if (validationResult == null) {
						validationResult = new ApplicationDataValidationResult();
						validationResult.setResult(false);
					}
				}
			}
			
			// Stores a Boolean, so pages read true or false rather than the result object.
			session.setAttribute(ApplicationDataValidationService.DATA_VALIDATION_SESSION_PARAMETER, validationResult.isValid());	
			logger.info("seting validation result to session");
			
		    String userName = getUserSessionFactory().getLocalUser().getName();
            String escapedUserName = userName.replace("\\", "\\\\");
			
			session.setAttribute("sas.framework.UserContext", getUserSessionFactory().getLocalUser());
			session.setAttribute("sas.framework.user.name", escapedUserName);
			
			logger.info("getting the username by  "+ getUserSessionFactory().getLocalUser());
			logger.info("getting the username by session  "+ escapedUserName);
			String names = "";
			List<String> failedTableNames = validationResult.getValidationFailedTableNames();
			// Builds the error text from the failed table names; e.g. tables A and B build " A, B,
			// ", which trim turns into "A, B,"; a null or empty list leaves names as the empty
			// string.
			if(failedTableNames !=null && failedTableNames.size()>0){
				StringBuffer sb = new StringBuffer();
				sb.append(FLEX_NEW_LINE_CHAR);
				for(String tableName: failedTableNames) {
					sb.append(tableName);
					sb.append(",");

					sb.append(FLEX_NEW_LINE_CHAR);				
				}
				
				names = sb.toString().trim();
			}
			
			// Releases every lock held under the logged-in user's name, so locks that user still
			// holds from earlier sessions do not remain.
			objectLockingService.unlockAllObjects(getLoggedInUserName(session));
			session.setAttribute(ApplicationDataValidationService.DATA_VALIDATION_ERROR_MSG_SESSION_PARAMETER, names);  
			
		}				
		
		// Reached after the session has been filled in, or directly if there is no session.
		request.getRequestDispatcher("/jsp/DDCFHome.jsp").forward(request, response);	
	}
	
	/**
	 * Logs every session attribute as name = value, then the authority strings of the current
	 * authentication; it needs a SPRING_SECURITY_CONTEXT session attribute whose authentication is
	 * set.
	 */
	private void logSessionAttributes(HttpSession session){
		StringBuilder msg = new StringBuilder(10);
		msg.append("==================== Session Attributes ====================\n");
		Enumeration<Object> names = session.getAttributeNames();
		while(names.hasMoreElements()){
			String name = names.nextElement().toString();
			Object value = session.getAttribute(name);
			msg.append(name + " = " + value+"\n");
		}
		
		List<String> allowedCapabilities = new ArrayList<String>();
		SecurityContext securityContext = getSecurityContext(session);
		Collection<? extends GrantedAuthority> authorities = securityContext.getAuthentication().getAuthorities();
		for (Iterator<? extends GrantedAuthority> iterator = authorities.iterator(); iterator.hasNext();) {
			GrantedAuthority grantedAuthority = iterator.next();
			allowedCapabilities.add(grantedAuthority.getAuthority());
		}
		msg.append("Allowed Capabilities:"+allowedCapabilities+"\n");
		msg.append("============================================================\n");
		
		logger .info(msg);
		
	}
	
	/**
	 * Returns the unescaped name of the factory's local user.
	 */
	private String getLoggedInUserName(HttpSession session) throws IOException{
         return getUserSessionFactory().getLocalUser().getName();
	}
	
	private SecurityContext getSecurityContext(HttpSession session){
		return (SecurityContext) session.getAttribute("SPRING_SECURITY_CONTEXT");
	}

}
