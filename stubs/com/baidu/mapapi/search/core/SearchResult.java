/*
 * Stand-in for the Baidu search SDK's SearchResult: the base of the geocoder results, holding an
 * error code (the stand-in geocoder answers NETWORK_ERROR when no point is set).
 */
package com.baidu.mapapi.search.core;

public class SearchResult {

	public enum ERRORNO {
		NO_ERROR,
		NETWORK_ERROR
	}

	public ERRORNO error = ERRORNO.NO_ERROR;
}
