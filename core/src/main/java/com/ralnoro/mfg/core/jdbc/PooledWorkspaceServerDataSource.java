/*
 * Implements a JDBC DataSource whose connections come from a pooled workspace server found through
 * a metadata server. On the first getConnection call, or once the cached user context is
 * destroyed, initializeConnectionFactory connects using the settings in metadataConfig, logs in a
 * user, searches for logical servers of the pooled-workspace type and builds a platform connection
 * factory for the first match. Each getConnection then borrows a pooled connection for that user
 * and narrows it to a workspace. It wraps the workspace's data service in an MVAConnection whose
 * close also returns the borrowed connection. metadataConfig must be set before the first
 * getConnection, or initialization fails with an SQLException.
 */
package com.ralnoro.mfg.core.jdbc;

import com.ralnoro.framework.services.metadata.BaseAssociationFilter;
import com.ralnoro.iom.SAS.IDataService;
import com.ralnoro.iom.SAS.IWorkspace;
import com.ralnoro.iom.SAS.IWorkspaceHelper;
import com.ralnoro.mfg.core.MetadataConfig;
import com.ralnoro.rio.MVAConnection;
import com.ralnoro.services.connection.ConnectionFactoryException;
import com.ralnoro.services.connection.ConnectionInterface;
import com.ralnoro.services.connection.platform.PlatformConnectionFactoryConfiguration;
import com.ralnoro.services.connection.platform.PlatformConnectionFactoryInterface;
import com.ralnoro.services.connection.platform.PlatformConnectionFactoryManager;
import com.ralnoro.services.deployment.MetadataSourceInterface;
import com.ralnoro.services.deployment.OMRMetadataSource;
import com.ralnoro.services.deployment.ServiceLoader;
import com.ralnoro.services.discovery.DiscoveryService;
import com.ralnoro.services.discovery.LocalDiscoveryServiceInterface;
import com.ralnoro.services.discovery.ServiceTemplate;
import com.ralnoro.services.information.InformationServiceInterface;
import com.ralnoro.services.information.metadata.LogicalServerInterface;
import com.ralnoro.services.user.UserContextInterface;
import com.ralnoro.services.user.UserServiceInterface;
import com.ralnoro.services.webapp.ServicesFacade;

import java.io.PrintWriter;
import java.rmi.RemoteException;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.List;
import java.util.Properties;

import javax.sql.DataSource;

import org.apache.log4j.Logger;

public class PooledWorkspaceServerDataSource implements DataSource {

	public MetadataConfig getMetadataConfig() {
		return metadataConfig;
	}

	public void setMetadataConfig(MetadataConfig metadataConfig) {
		this.metadataConfig = metadataConfig;
	}

	private Logger logger = Logger.getLogger(getClass());
	private MetadataConfig metadataConfig;
	/**
	 * Set together by initializeConnectionFactory and checked by connectionValid; they are written
	 * only while getConnection holds the instance lock.
	 */
	private UserContextInterface userContext;
	private PlatformConnectionFactoryInterface platformConnectionFactory;

	/**
	 * The logging, timeout and wrapper methods keep no state: the log writer and parent logger are
	 * always null, the timeout always 0, and unwrap returns null for any interface.
	 */
	public PrintWriter getLogWriter() throws SQLException {
		return null;
	}

	public void setLogWriter(PrintWriter out) throws SQLException {

	}

	public void setLoginTimeout(int seconds) throws SQLException {

	}

	public int getLoginTimeout() throws SQLException {
		return 0;
	}

	public java.util.logging.Logger getParentLogger() {
		return null;
	}

	public <T> T unwrap(Class<T> iface) throws SQLException {
		return null;
	}

	public boolean isWrapperFor(Class<?> iface) throws SQLException {
		return false;
	}

	public Connection getConnection() throws SQLException {
		// A ConnectionFactoryException reaching this handler is logged and rethrown as an
		// SQLException with only its message; SQLExceptions from initialization pass through
		// unchanged.
		try {
			// Checking and initializing under the lock keeps concurrent first callers from
			// building two factories; the borrow below runs outside the lock, so callers wait only
			// during initialization.
			synchronized (this) {
				if (!connectionValid()) {
					initializeConnectionFactory();				
				}
			}
			// Each call borrows its own pooled connection for the shared userContext, and it goes
			// back to the pool only through its close.
			final ConnectionInterface connection = platformConnectionFactory.getConnection(userContext);
			try {
				org.omg.CORBA.Object obj = connection.getObject();

				// narrow throws if the object is not a workspace, which the catch below handles by
				// returning the borrowed connection.
				final IWorkspace iWorkspace = IWorkspaceHelper.narrow(obj);
				IDataService dataServiceObject = iWorkspace.DataService();
				
				// Closing the JDBC connection also returns the pooled workspace connection
				Connection mvaConnection = new MVAConnection(dataServiceObject, new Properties()) {
					@Override
					public void close() throws SQLException {
						super.close();
						connection.close();
						logger.info("PooledWorkspaceServerDataSource.connection.close()");
					}
				};
				return mvaConnection;
			} catch (Exception e) {
				// the pooled workspace connection goes back to the pool when no JDBC connection is handed out
				connection.close();
				throw e;
			}
		} catch (ConnectionFactoryException e) {
			e.printStackTrace();
			logger.error(e);
			throw new SQLException(e.getMessage());
		} 

	}

	/**
	 * Any failure below is logged and rethrown as an SQLException with the original message. If it
	 * happens after userContext is set, the factory stays null, so connectionValid stays false and
	 * the next call starts over.
	 */
	private void initializeConnectionFactory() throws SQLException {
		try {

			LocalDiscoveryServiceInterface discoveryService = DiscoveryService.defaultInstance();
			MetadataSourceInterface metadataSource = new OMRMetadataSource(getMetadataConfig().getMetadataHost(),
					getMetadataConfig().getMetadataPort(), getMetadataConfig().getMetadataUser(),
					getMetadataConfig().getMetadataPassword(), getMetadataConfig().getRepository(),
					getMetadataConfig().getSoftwareComponent(), getMetadataConfig().getServiceComponent());
			// Must run before findService, which looks up services in the discoveryService passed
			// here.
			ServiceLoader.lookupRemoteDiscoveryServices(metadataSource, discoveryService);

			UserServiceInterface userService = (UserServiceInterface) discoveryService.findService(new ServiceTemplate(
					new Class[] { UserServiceInterface.class }));

			// Uses the same metadata user and password plus the authentication domain; this
			// context serves the search below and every later borrow.
			userContext = userService.newUser(getMetadataConfig().getMetadataUser(),
					getMetadataConfig().getMetadataPassword(), getMetadataConfig().getAuthenticationDomain());
			BaseAssociationFilter filter = new BaseAssociationFilter();
			filter.setType("LogicalServer");
			filter.setXMLSelect("<XMLSELECT search=\"LogicalServer[@PublicType='LogicalServer.PooledWorkspace']\" />");
			InformationServiceInterface informationService = ServicesFacade.getInformationService();
			@SuppressWarnings("unchecked")
			List<LogicalServerInterface> list = informationService.search(userContext, filter);
			// This SQLException is itself caught below and rethrown with the same message.
			if (list == null || list.size() < 1) {
				throw new SQLException("No Pooled workspace found");
			}
			// When several pooled workspace servers match, the first one in the search result is
			// used.
			LogicalServerInterface logicalServer = list.get(0);

			PlatformConnectionFactoryManager platformConnectionFactoryManager = new PlatformConnectionFactoryManager();
			platformConnectionFactory = platformConnectionFactoryManager
					.getPlatformFactory(new PlatformConnectionFactoryConfiguration(logicalServer));
			logger.info("PooledWorkspaceServerDataSource.initialize()");
		} catch (Exception e) {
			logger.error("PooledWorkspaceServerDataSource.initialize():ERROR");
			throw new SQLException(e.getMessage());
		}
	}

	/**
	 * A RemoteException from isDestroyed counts as invalid, so the next getConnection rebuilds the
	 * user context and factory.
	 */
	private boolean connectionValid() {
		boolean connectionValid = false;
		try {
			if (!(userContext == null || platformConnectionFactory == null || userContext.isDestroyed()))
				connectionValid = true;
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return connectionValid;
	}

	/**
	 * The arguments are ignored; every connection uses the metadata user from metadataConfig.
	 */
	public Connection getConnection(String username, String password) throws SQLException {
		return getConnection();
	}

}
