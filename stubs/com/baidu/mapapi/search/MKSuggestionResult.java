// Stand-in for the Baidu map SDK (v2) suggestion result; no caller reads it, the error code tells found (0) from not found.
package com.baidu.mapapi.search;

public class MKSuggestionResult {
}
