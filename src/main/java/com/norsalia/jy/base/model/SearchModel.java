package com.norsalia.jy.base.model;

/**
 * One search-history entry: the words searched and the kind of search. Two entries with the same
 * words and kind are equal, so the history lists each once.
 */
public class SearchModel {
	private String search_name;
	private int search_type;

	public String getSearch_name() {
		return search_name;
	}

	public void setSearch_name(String search_name) {
		this.search_name = search_name;
	}

	public int getSearch_type() {
		return search_type;
	}

	public void setSearch_type(int search_type) {
		this.search_type = search_type;
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}
		if (!(o instanceof SearchModel)) {
			return false;
		}
		SearchModel other = (SearchModel) o;
		return search_type == other.search_type
				&& (search_name == null ? other.search_name == null : search_name.equals(other.search_name));
	}

	@Override
	public int hashCode() {
		return 31 * (search_name == null ? 0 : search_name.hashCode()) + search_type;
	}
}
