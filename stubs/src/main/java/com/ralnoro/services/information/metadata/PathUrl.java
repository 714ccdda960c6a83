package com.ralnoro.services.information.metadata;

/**
 * Stand-in for the platform's metadata path: parses {@code sbip://REPOSITORY/folder/.../name(Type)} and plain
 * {@code /folder/...} paths.
 */
public class PathUrl {

	private static final String SCHEME = "sbip://";

	private String path;
	private String type;

	public PathUrl(String url) {
		path = url;
		if (path.toLowerCase().startsWith(SCHEME)) {
			path = path.substring(path.indexOf('/', SCHEME.length()));
		}
		if (path.endsWith(")") && path.lastIndexOf('(') > 0) {
			type = path.substring(path.lastIndexOf('(') + 1, path.length() - 1);
			path = path.substring(0, path.lastIndexOf('('));
		}
	}

	public String getPath() {
		return path;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}
}
