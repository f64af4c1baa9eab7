// Stand-in for the Umeng share SDK (not on Maven Central): the share entity handed to SnsPostListener.
package com.umeng.socialize.bean;

public class SocializeEntity {
}
