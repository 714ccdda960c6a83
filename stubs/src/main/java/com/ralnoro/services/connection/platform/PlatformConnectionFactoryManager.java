package com.ralnoro.services.connection.platform;

import com.ralnoro.iom.SAS.Workspace;
import com.ralnoro.services.connection.ConnectionInterface;
import com.ralnoro.services.user.UserContextInterface;

import java.util.ArrayDeque;
import java.util.Deque;

/**
 * Stand-in for the platform's connection factory manager. The factory it gives hands out the workspaces of
 * the logical server from a pool; closing a connection gives its workspace back to the pool.
 */
public class PlatformConnectionFactoryManager {

	public PlatformConnectionFactoryInterface getPlatformFactory(PlatformConnectionFactoryConfiguration configuration) {
		final String serverName = configuration.getLogicalServer().getName();
		final Deque<Workspace> idleWorkspaces = new ArrayDeque<Workspace>();
		return new PlatformConnectionFactoryInterface() {
			public ConnectionInterface getConnection(UserContextInterface userContext) {
				synchronized (idleWorkspaces) {
					final Workspace workspace = idleWorkspaces.isEmpty() ? new Workspace(serverName) : idleWorkspaces.pop();
					return new ConnectionInterface() {
						public org.omg.CORBA.Object getObject() {
							return workspace;
						}

						public void close() {
							synchronized (idleWorkspaces) {
								idleWorkspaces.push(workspace);
							}
						}
					};
				}
			}
		};
	}
}
