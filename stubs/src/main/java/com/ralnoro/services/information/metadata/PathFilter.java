package com.ralnoro.services.information.metadata;

import com.ralnoro.services.information.Filter;

/**
 * Stand-in for the platform's path filter: matches the object at the url's path.
 */
public class PathFilter extends Filter {

	private final PathUrl pathUrl;

	public PathFilter(PathUrl pathUrl) {
		super(null, 0, null);
		this.pathUrl = pathUrl;
	}

	@Override
	public boolean matches(MetadataObject object) {
		return super.matches(object) && object.getPath().equals(pathUrl.getPath());
	}
}
