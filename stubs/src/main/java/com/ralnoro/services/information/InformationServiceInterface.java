package com.ralnoro.services.information;

import com.ralnoro.services.information.metadata.FolderInterface;
import com.ralnoro.services.information.metadata.MetadataInterface;
import com.ralnoro.services.information.metadata.PathUrl;
import com.ralnoro.services.user.UserContextInterface;

import java.util.List;

/**
 * Stand-in for the platform's metadata information service.
 */
public interface InformationServiceInterface {

	List search(UserContextInterface userContext, Filter filter);

	MetadataInterface newMetadataInFolder(FolderInterface folder, String repository, String publicType, String name);

	MetadataInterface getObjectByPath(UserContextInterface userContext, PathUrl pathUrl);
}
