package com.ralnoro.services.information;

import com.ralnoro.services.information.metadata.FolderInterface;
import com.ralnoro.services.information.metadata.MetadataInterface;
import com.ralnoro.services.information.metadata.MetadataObject;
import com.ralnoro.services.information.metadata.PathUrl;
import com.ralnoro.services.user.UserContextInterface;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the metadata server: one in-memory repository shared by the whole JVM. Objects enter it
 * through {@link MetadataObject#update()} and leave it through {@link MetadataObject#delete()}.
 */
public class InMemoryInformationService implements InformationServiceInterface {

	private static final InMemoryInformationService INSTANCE = new InMemoryInformationService();

	private final List<MetadataObject> objects = new ArrayList<MetadataObject>();

	public static InMemoryInformationService getInstance() {
		return INSTANCE;
	}

	public synchronized void store(MetadataObject object) {
		if (!objects.contains(object)) {
			objects.add(object);
		}
	}

	public synchronized void remove(MetadataObject object) {
		objects.remove(object);
	}

	public synchronized List search(UserContextInterface userContext, Filter filter) {
		List<MetadataObject> found = new ArrayList<MetadataObject>();
		for (MetadataObject object : objects) {
			if (filter.matches(object)) {
				found.add(object);
			}
		}
		return found;
	}

	public MetadataInterface newMetadataInFolder(FolderInterface folder, String repository, String publicType, String name) {
		return new MetadataObject("Folder".equals(publicType) ? "Tree" : publicType, publicType, name, (MetadataObject) folder);
	}

	public synchronized MetadataInterface getObjectByPath(UserContextInterface userContext, PathUrl pathUrl) {
		for (MetadataObject object : objects) {
			if (object.getPath().equals(pathUrl.getPath()) && (pathUrl.getType() == null || pathUrl.getType().equals(object.getType()))) {
				return object;
			}
		}
		return null;
	}
}
