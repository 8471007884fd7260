// Stand-in for the Baidu map SDK (v2) overlay base class.
package com.baidu.mapapi.map;

public class Overlay {
}
