package com.ralnoro.services.information.metadata;

import com.ralnoro.services.information.InMemoryInformationService;
import com.ralnoro.services.security.Permission;
import com.ralnoro.services.storedprocess.StoredProcess2Interface;
import com.ralnoro.services.storedprocess.StoredProcessStandIn;
import com.ralnoro.services.storedprocess.metadata.StoredProcessInterface;
import com.ralnoro.services.storedprocess.metadata.StoredProcessOptions;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in implementation of every metadata object of the in-memory metadata server: folders (type
 * {@code Tree}), identities, logical servers, stored processes and smart objects. Its path is the names of
 * its folders and its own, each behind a slash.
 */
public class MetadataObject implements FolderInterface, IdentityInterface, LogicalServerInterface, StoredProcessInterface {

	private final String type;
	private final String publicType;
	private final String name;
	private final MetadataObject folder;
	private final List<MetadataInterface> members = new ArrayList<MetadataInterface>();
	private final Map<String, List<Permission>> permissions = new HashMap<String, List<Permission>>();

	public MetadataObject(String type, String publicType, String name, MetadataObject folder) {
		this.type = type;
		this.publicType = publicType;
		this.name = name;
		this.folder = folder;
	}

	public String getType() {
		return type;
	}

	public String getName() {
		return name;
	}

	public String getPath() {
		return (folder == null ? "" : folder.getPath()) + "/" + name;
	}

	public String getAttribute(String attribute) {
		if ("Name".equals(attribute)) {
			return name;
		}
		return "PublicType".equals(attribute) ? publicType : null;
	}

	public List<MetadataInterface> getMembers() {
		return members;
	}

	public List<Permission> getPermissions(String identityName) {
		return permissions.get(identityName);
	}

	public void update() {
		InMemoryInformationService.getInstance().store(this);
	}

	public void delete() {
		InMemoryInformationService.getInstance().remove(this);
		if (folder != null) {
			folder.members.remove(this);
		}
	}

	public boolean isAuthorized(String permission) {
		for (List<Permission> identityPermissions : permissions.values()) {
			for (Permission set : identityPermissions) {
				if ("DENY".equals(set.getAuthorization()) && permission.equals(set.getPermission())) {
					return false;
				}
			}
		}
		return true;
	}

	public void setPermission(IdentityInterface identity, Permission permission) {
		if (!permissions.containsKey(identity.getName())) {
			permissions.put(identity.getName(), new ArrayList<Permission>());
		}
		permissions.get(identity.getName()).add(permission);
	}

	public String getRepository() {
		return "METASERVER";
	}

	public void addItem(MetadataInterface item) {
		members.add(item);
	}

	public StoredProcess2Interface newServiceObject(StoredProcessOptions options) {
		return new StoredProcessStandIn();
	}

	@Override
	public String toString() {
		return getPath() + "(" + type + ")";
	}
}
