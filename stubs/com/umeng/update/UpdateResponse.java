// Stand-in for Umeng's update-check answer; the stand-in agent never has an update to describe.
package com.umeng.update;

public class UpdateResponse {
}
