/*
 * Runs one named stored process through the discovery, user, session and information services,
 * with Spring supplying the connection settings. afterPropertiesSet may replace the user and
 * password with values from environment properties. The first execute calls init, which connects
 * an inner session once and resolves the stored process from the parent path and name, then caches
 * it. Each execute pushes the inputs and runs the process. For a synchronous run that reports
 * status 3, it copies the typed outputs into the instance map or the config's output map. The
 * declare methods synchronize on lock, while execute and clearAllParameters do not.
 */
package com.ralnoro.mfg.core.storedproc;

import com.ralnoro.services.deployment.OMRMetadataSource;
import com.ralnoro.services.discovery.DiscoveryService;
import com.ralnoro.services.discovery.LocalDiscoveryServiceInterface;
import com.ralnoro.services.discovery.ServiceTemplate;
import com.ralnoro.services.information.InformationServiceInterface;
import com.ralnoro.services.information.metadata.MetadataInterface;
import com.ralnoro.services.information.metadata.PathUrl;
import com.ralnoro.services.session.SessionContextInterface;
import com.ralnoro.services.session.SessionServiceInterface;
import com.ralnoro.services.storedprocess.Execution2Interface;
import com.ralnoro.services.storedprocess.OutputParameterInterface;
import com.ralnoro.services.storedprocess.StoredProcess2Interface;
import com.ralnoro.services.storedprocess.metadata.StoredProcessFilter;
import com.ralnoro.services.storedprocess.metadata.StoredProcessInterface;
import com.ralnoro.services.storedprocess.metadata.StoredProcessOptions;
import com.ralnoro.services.user.UserContextInterface;
import com.ralnoro.services.user.UserServiceInterface;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Properties;

import org.apache.log4j.Logger;
import org.springframework.beans.factory.InitializingBean;

public class FawLegacySasStoredProcedure implements SasStoredProcedure,InitializingBean {


	private String name;
	private String host;
	private int port;
	private String user;
	private String password;
	private String repository;
	private String authDomain;

	/**
	 * Defaults to true. Outputs are collected only when this is true, so an asynchronous run never
	 * fills any output map.
	 */
	private boolean synchronous = true;

	/**
	 * Source for afterPropertiesSet: the two property-name fields below are keys looked up in
	 * these properties.
	 */
	private Properties environmentProperties;

	private String fmStoredProcessUserProperty;
	private String fmStoredProcessPasswordProperty;
	/**
	 * Joined with "/" and the procedure name to form the metadata path that search resolves.
	 */
	private String storedProcessParentPathUri;

	private Logger logger = Logger.getLogger(FawLegacySasStoredProcedure.class);

	/**
	 * Created on the first init and kept for reuse by any later init. Its connection info is fixed
	 * at that point, so later host or user changes do not reach it.
	 */
	private SasStoredProcedureSession session;
	/**
	 * Set only after connect and search both succeed, so a failed init is retried on the next
	 * execute.
	 */
	private boolean initialized;
	private HashMap<String, Object> inputParametersMap;
	private HashMap<String, Object> outputParametersMap;
	/**
	 * Guards the lazy creation and updates of the two parameter maps in the declare methods.
	 */
	private Object lock;
	private StoredProcess2Interface storedProcess;
	/**
	 * Only the name and lock are set here. Host, port, credentials and path must be set before the
	 * first execute, because init reads them then.
	 */
	public FawLegacySasStoredProcedure(String name)
	{
		setName(name);
		lock= new Object();
	}

	public boolean isSynchronous() {
		return synchronous;
	}

	public void setSynchronous(boolean synchronous) {
		this.synchronous = synchronous;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getHost() {
		return host;
	}

	public void setHost(String host) {
		this.host = host;
	}

	public int getPort() {
		return port;
	}

	public void setPort(int port) {
		this.port = port;
	}

	public String getUser() {
		return user;
	}

	public void setUser(String user) {
		this.user = user;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getRepository() {
		return repository;
	}

	public void setRepository(String repository) {
		this.repository = repository;
	}

	public String getAuthDomain() {
		return authDomain;
	}

	public void setAuthDomain(String authDomain) {
		this.authDomain = authDomain;
	}

	public Properties getEnvironmentProperties() {
		return environmentProperties;
	}

	public void setEnvironmentProperties(Properties environmentProperties) {
		this.environmentProperties = environmentProperties;
	}

	public String getFmStoredProcessUserProperty() {
		return fmStoredProcessUserProperty;
	}

	public void setFmStoredProcessUserProperty(String fmStoredProcessUserProperty) {
		this.fmStoredProcessUserProperty = fmStoredProcessUserProperty;
	}

	public String getFmStoredProcessPasswordProperty() {
		return fmStoredProcessPasswordProperty;
	}

	public void setFmStoredProcessPasswordProperty(String fmStoredProcessPasswordProperty) {
		this.fmStoredProcessPasswordProperty = fmStoredProcessPasswordProperty;
	}

	public String getStoredProcessParentPathUri() {
		return storedProcessParentPathUri;
	}

	public void setStoredProcessParentPathUri(String storedProcessParentPathUri) {
		this.storedProcessParentPathUri = storedProcessParentPathUri;
	}

	@Override
	public void afterPropertiesSet() throws Exception {
		String fmStoredProcessUserProperty = getFmStoredProcessUserProperty();
		String fmStoredProcessPasswordProperty = getFmStoredProcessPasswordProperty();
		String fmStoredProcessUserValue = getEnvironmentProperties().getProperty(fmStoredProcessUserProperty);
		String fmStoredProcessPasswordValue = getEnvironmentProperties().getProperty(fmStoredProcessPasswordProperty);
		if (fmStoredProcessUserValue!=null && !fmStoredProcessUserValue.trim().isEmpty()){
			setUser(fmStoredProcessUserValue);
		}
		if (fmStoredProcessPasswordValue!=null && !fmStoredProcessPasswordValue.trim().isEmpty()){
			setPassword(fmStoredProcessPasswordValue);
		}
	}

	private void init() throws Exception {
		// Snapshots the current fields. The snapshot is only used when no session exists yet.
		SasConnectionInfo info= new SasConnectionInfo();
		info.setHost(host);
		info.setPort(port);
		info.setUser(user);
		info.setPassword(password);
		info.setRepository(repository);
		info.setAuthDomain(authDomain);

		// a session connected before is used again, so that no locked session context is left behind
		if(session==null){
			session= new SasStoredProcedureSession(info);
		}
		// Has no effect if the session is already connected.
		session.connect();

		StoredProcessFilter filter= new StoredProcessFilter("Name",1, name);
		// The stored process is located by the parent path and this object's name, and the result
		// is also stored in the storedProcess field.
		storedProcess=session.search(filter);
		initialized=true;
	}
	public void declareInputParameter(String name , Object value ){
		// The map is created lazily under the lock. Declaring the same name again overwrites the
		// earlier value.
		synchronized (lock) {
			if(inputParametersMap==null){
				inputParametersMap= new HashMap<String, Object>();
			}
			inputParametersMap.put(name,value);
		}
	}
	public void declareOutputParameter(String name ) {
		synchronized (lock) {
			if(outputParametersMap==null){
				outputParametersMap= new HashMap<String, Object>();
			}
			// Records the name with a null value, so getOutputParameter returns null for it until
			// a synchronous run replaces the map.
			outputParametersMap.put(name, null);
		}
	}
	public void execute() throws Exception {
		if(!initialized){
			init();
		}
		try{
			// When inputs are null or empty, setParameterValues is not called at all.
			if(inputParametersMap!=null&&!inputParametersMap.isEmpty())
			{
				storedProcess.setParameterValues(inputParametersMap);
			}
			Execution2Interface ei=storedProcess.execute(synchronous, null, false, null);
			logger.debug("[execute] \n name:"+name+" \n input parameters:"+inputParametersMap);

			if(synchronous) {
				int status=ei.getStatus();
				// Outputs are read only when the status equals 3. For any other status, the output
				// map stays as declared.
				if(status==3) {
					// Replaces the declared map, so only the names the run returns remain. They
					// keep the order that getOutputParameters gives.
					outputParametersMap= new LinkedHashMap<String, Object>();
					List<OutputParameterInterface>outputParameters=ei.getOutputParameters();
					for (OutputParameterInterface outputParameterInterface : outputParameters) {
						outputParametersMap.put(outputParameterInterface.getName(), outputParameterInterface.getTypedValue());
					}
				}
			}
		}catch(Exception e){
			throw e;
		}
	}

	/**
	 * Works like execute() but keeps no per-call state on this object. Inputs come from the
	 * config, and every returned output is put into the config's output map, whether or not it was
	 * declared. Failures are logged and rethrown.
	 */
	@Override
	public void execute(StoredProcConfig storedProcConfig) throws Exception {
		if(!initialized){
			init();
		}
		try{
			if(storedProcConfig.getInputParametersMap()!=null&&!storedProcConfig.getInputParametersMap().isEmpty())
			{
				storedProcess.setParameterValues(storedProcConfig.getInputParametersMap());
			}
			Execution2Interface ei=storedProcess.execute(synchronous, null, false, null);
			logger.debug("[execute] \n name:"+name+" \n input parameters:"+storedProcConfig.getInputParametersMap());

			if(synchronous) {
				int status=ei.getStatus();
				if(status==3) {
					List<OutputParameterInterface>outputParameters=ei.getOutputParameters();
					for (OutputParameterInterface outputParameterInterface : outputParameters) {
						storedProcConfig.getOutputParametersMap().put(outputParameterInterface.getName(), outputParameterInterface.getTypedValue());
					}
				}
			}
		}catch(Exception e){
			logger.error(e.getMessage(),e);
			throw e;
		}
	}

	public Object getOutputParameter(String parameterName) {
		// Throws a NullPointerException if neither declareOutputParameter nor a synchronous
		// status-3 run has created the map yet.
		return outputParametersMap.get(parameterName);
	}

	/**
	 * Null maps are skipped. The maps stay allocated, only emptied, and this runs without the
	 * lock.
	 */
	public void clearAllParameters() {

		if(inputParametersMap!=null){
			inputParametersMap.clear();
		}
		if(outputParametersMap!=null){
			outputParametersMap.clear();
		}

	}

	/**
	 * Holds one connection's service handles. connect must succeed before search, and the
	 * connected flag makes repeat connects do nothing.
	 */
	private class SasStoredProcedureSession
	{
		private SasConnectionInfo connectionInfo;

		private boolean connected ;
		/**
		 * Component names passed to OMRMetadataSource together with the connection info.
		 */
		private String softwareComponent = "Remote Services";
		private String serviceComponent = "Core";

		private InformationServiceInterface informationService;
		private UserServiceInterface userService ;
		private UserContextInterface userContext ;
		private LocalDiscoveryServiceInterface discoveryService;

		private StoredProcessInterface storedProcessInterface;

		private SessionContextInterface sessionContext;

		private Object sessionLock;


		public SasStoredProcedureSession(SasConnectionInfo connectionInfo){

			this.connectionInfo = connectionInfo;

		}

		public void connect() throws Exception {
			// connected is set only on the last step, so a failure partway leaves it false and the
			// next call restarts from the beginning.
			if(connected) {
				return;
			}

			LocalDiscoveryServiceInterface discoveryService = DiscoveryService.defaultInstance();
			new OMRMetadataSource(connectionInfo.getHost(),
					connectionInfo.getPort()+"", connectionInfo.getUser(),
					connectionInfo.getPassword(), connectionInfo.getRepository(),
					softwareComponent, serviceComponent);
			informationService = (InformationServiceInterface) discoveryService
					.findService(new ServiceTemplate(
							new Class[] { InformationServiceInterface.class }));
			userService = (UserServiceInterface) discoveryService
					.findService(new ServiceTemplate(new Class[] { UserServiceInterface.class }));
			// The user context built from the stored credentials feeds both the session context
			// and every metadata lookup in search.
			userContext = userService
					.newUser(connectionInfo.getUser(), connectionInfo.getPassword(),
							connectionInfo.getAuthDomain());
			SessionServiceInterface ssi = (SessionServiceInterface) discoveryService.findService(new ServiceTemplate(
					new Class[] { SessionServiceInterface.class }));
			sessionContext = ssi.newSessionContext(userContext);
			sessionContext.lock("com.ralnoro.mg.core.storedproc");
			sessionContext.setTimeoutDisabled(true);
			connected=true;
		}

		public StoredProcess2Interface search(StoredProcessFilter filter) throws Exception {
			if(!connected ){
				throw new Exception("Not Connected !!!");
			}

			PathUrl pathUrl = makeUrl(getStoredProcessParentPathUri()+"/"+getName(), null, userContext);
			MetadataInterface metadata = informationService.getObjectByPath(userContext, pathUrl);
			logger.info(" metadata = "+metadata);
			StoredProcessInterface spmetadata = (StoredProcessInterface) metadata;
			logger.info("spmetadata = "+spmetadata);
			StoredProcessOptions spOptions = new StoredProcessOptions();
			// Assigns the enclosing object's storedProcess field directly and also returns it.
			storedProcess = (StoredProcess2Interface) spmetadata.newServiceObject(spOptions);
			logger.info("storedProcess = "+storedProcess);
			return storedProcess;

		}
	}
	/**
	 * The type is discarded; only the name is recorded.
	 */
	@Override
	public void declareOutputParameter(String name, Class type)
	{
		declareOutputParameter(name);
	}

	private PathUrl makeUrl( String inprogram, String repository,UserContextInterface userContext )
	{
		PathUrl path = null;
		String program;
		String suffix = "(StoredProcess)";      // if url does not end in (StoredProcess) it has to be appended.
		if( inprogram == null ){
			return null;
		}

		// if program ends with (StoredProcess), no need to append.
		if( inprogram.endsWith(suffix) ){
			program = inprogram;
		}
		else{
			program = inprogram + suffix;
		}

		try{
			if( program.toLowerCase().startsWith("sbip:") ){
				path = new PathUrl( program );
			}
			else if( program.startsWith("//") ){
				path = new PathUrl( "sbip:"+program );
			}
			else if( program.startsWith("/") )        // no URL-- just a path from root
			{
				// search always passes null here, so its lookups take the METASERVER branch.
				if( repository != null ){
					path= new PathUrl( "sbip://"+repository+program );
				}
				else{
					// use the general metadata repository
					path= new PathUrl( "sbip://METASERVER"+program );
				}
			}

		}
		catch( Exception e ){
			throw new IllegalArgumentException("Invalid stored process location "+program, e);
		}

		if( path != null ){
			path.setType( "StoredProcess" );
		}

		return path;
	}


	/**
	 * Plain holder for the connection settings, copied from the outer fields by init.
	 */
	private class SasConnectionInfo
	{
		private String host;
		private int port;
		private String user;
		private String password;
		private String repository;
		private String authDomain;

		public String getHost() {
			return host;
		}

		public void setHost(String host) {
			this.host = host;
		}

		public int getPort() {
			return port;
		}

		public void setPort(int port) {
			this.port = port;
		}

		public String getUser() {
			return user;
		}

		public void setUser(String user) {
			this.user = user;
		}

		public String getPassword() {
			return password;
		}

		public void setPassword(String password) {
			this.password = password;
		}

		public String getRepository() {
			return repository;
		}

		public void setRepository(String repository) {
			this.repository = repository;
		}

		public final String getAuthDomain() {
			return authDomain;
		}

		public final void setAuthDomain(String authDomain) {
			this.authDomain = authDomain;
		}

	}


}
