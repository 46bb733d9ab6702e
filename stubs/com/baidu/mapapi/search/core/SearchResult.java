/*
 * Stand-in for the Baidu search SDK's SearchResult: the base of the geocoder results, holding an
 * error code. The stand-in geocoder always answers NETWORK_ERROR (there is no search service).
 */
package com.baidu.mapapi.search.core;

public class SearchResult {

	public enum ERRORNO {
		NO_ERROR,
		NETWORK_ERROR
	}

	public ERRORNO error = ERRORNO.NO_ERROR;
}
